package com.pellera.robotplus.configurations;

import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.bukkit.plugin.Plugin;

/**
 * Configuration is a class which handle multiples YML configurations files
 * @param <Type> Type of the map key to get the handler afterwards
 */
public class Configuration<Type> {

    private Plugin plugin;
    /**
     * Adding a key that is already present replaces the earlier handler.
     */
    private Map<Type, ConfigurationHandler> configurations;

    /**
     * Constructor Configuration
     * @param plugin
     *        Plugin is needed for accessing the path
     */
    public Configuration(Plugin plugin) {
        this.plugin = plugin;
        this.configurations = new HashMap<>();
        // The data folder must exist before any ConfigurationHandler creates its file inside it. A
        // failure here is only printed, so later file creation fails too.
        check();
    }

    /**
     * Method which creates the plugin data folder if it does not exist yet
     */
    private void check() {
        // createDirectory makes a single level, so the folder's parent must already exist.
        if (Files.notExists(this.plugin.getDataFolder().toPath())) {
            try {
                Files.createDirectory(this.plugin.getDataFolder().toPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Method to save every single configuration stored in the map
     * @return
     *        The current instance
     */
    public Configuration<Type> saveAll() {
        this.configurations.values().forEach(ConfigurationHandler::save);
        return this;
    }

    /**
     * Method to reload every configurations stored in the map
     * @return
     *        the current instance
     */
    public Configuration<Type> reloadAll() {
        // Handlers reload in HashMap iteration order, which is not defined.
        this.configurations.values().forEach(ConfigurationHandler::reload);
        return this;
    }

    /**
     * add is a method which create instance of ConfigurationHandler and feeds the map with our configuration
     * @param key
     *        key is the key to provide in the map
     * @param fileName
     *        fileName is the name of the configuration file
     * @return
     *        the current instance
     */
    public Configuration<Type> add(Type key, String fileName) {
        // The handler is built right away, so the file is created or copied from the jar resource
        // at this point.
        this.configurations.put(key, new ConfigurationHandler(this.plugin, fileName));
        return this;
    }

    /**
     * get is a method to collect, if exists, a stored ConfigurationHandler wrapped in an Optional
     * @param key
     *        key is the key to provide in the map to get our ConfigurationHandler
     * @return
     *        Return an Optional for saving the possibility of not having any instance of a ConfigurationHandler in our map
     */
    public Optional<ConfigurationHandler> get(Type key) {
        // Unknown keys give an empty Optional rather than null.
        return this.configurations.get(key) != null ? Optional.of(this.configurations.get(key)) : Optional.empty();
    }

}

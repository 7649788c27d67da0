package com.pellera.robotplus.configurations;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Wraps one YAML file in the plugin data folder and holds its parsed contents in memory.
 */
public class ConfigurationHandler {

    private Path path;
    private FileConfiguration configuration;

    /**
     * Constructor ConfigurationHandler
     * @param plugin
     *        Plugin will be use to get the Path and the Folder of our Plugin
     * @param fileName
     *        fileName will be added to our path folder for the configuration file
     */
    ConfigurationHandler(Plugin plugin, String fileName) {
        // Parent folders named in fileName must already exist, since createFile does not create
        // them.
        this.path = Paths.get(plugin.getDataFolder().toPath() + File.separator + fileName);

        if (Files.notExists(path)) {
            try {
                // REPLACE_EXISTING is required because createFile has just made the empty target;
                // without it copy throws FileAlreadyExistsException. The resource must sit at the
                // jar root under the same name.
                Files.createFile(path);
                Files.copy(this.getClass().getResourceAsStream("/" + fileName), path, StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Bukkit's loadConfiguration logs read or parse errors and returns an empty configuration
        // instead of throwing.
        this.configuration = YamlConfiguration.loadConfiguration(path.toFile());
    }

    /**
     * Method to save the actual configuration to the path of the configuration file
     */
    void save() {
        try {
            configuration.save(this.path.toFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to reload configuration deleting old model and call save method
     */
    void reload() {
        // Values set in memory since the last save are discarded, then the freshly loaded contents
        // are written back. Anyone holding the object from getConfiguration keeps the old one.
        this.configuration = YamlConfiguration.loadConfiguration(path.toFile());
        save();
    }

    /**
     * Method to get the Object thanks to the key
     * @param key
     *        key is the key to get the object from the configuration file
     * @return
     *        the object get from the key or null if it is not found
     */
    public Object get(String key) {
        // Returns null for a missing key; callers that call toString on the result need the key to
        // exist.
        return this.configuration.get(key);
    }

    /**
     * set is a method to change the value of a field in our configuration file
     * @param key
     *        key is the key to change the value with
     * @param value
     *        value is the object to insert in the configuration file
     * @return
     *        the current instance of the ConfigurationHandler
     */
    public ConfigurationHandler set(String key, Object value) {
        // The change stays in memory until save() is called.
        this.configuration.set(key, value);
        return this;
    }

    /**
     * getConfiguration
     * @return
     *        FileConfiguration of the current ConfigurationHandler instance
     */
    public FileConfiguration getConfiguration() {
        return this.configuration;
    }
}

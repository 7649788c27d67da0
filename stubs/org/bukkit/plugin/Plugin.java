// Stand-in of the Bukkit API (the server is a host), written from the calls of RobotPlus.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {

    File getDataFolder();
}

// Stand-in for the Bukkit API (not the real one): a plugin's main class; the server builds it, then hands it its plugin.yml.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin implements Plugin {
    private PluginDescriptionFile description;

    /** Works in the constructor too, before the server hands over the description. */
    public final Server getServer() {
        return Bukkit.getServer();
    }

    public void setDescription(PluginDescriptionFile description) {
        this.description = description;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public String getName() {
        return description.getName();
    }

    /** The command of that name declared in this plugin's plugin.yml, else null. */
    public Command getCommand(String name) {
        Command command = getServer().commands.get(name.toLowerCase());
        return command != null && command.getPlugin() == this ? command : null;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}

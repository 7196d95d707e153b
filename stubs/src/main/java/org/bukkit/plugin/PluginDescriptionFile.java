// Stand-in for the Bukkit API (not the real one): what a plugin's plugin.yml says.
package org.bukkit.plugin;

import java.util.Map;
import java.util.Set;

public class PluginDescriptionFile {
    private final String name, main, version;
    private final Set<String> commands;

    public PluginDescriptionFile(String name, String main, String version, Set<String> commands) {
        this.name = name;
        this.main = main;
        this.version = version;
        this.commands = commands;
    }

    /** Read from the parsed plugin.yml. */
    public PluginDescriptionFile(Map<?, ?> yml) {
        this((String) yml.get("name"), (String) yml.get("main"), String.valueOf(yml.get("version")),
                yml.get("commands") instanceof Map<?, ?> c ? (Set<String>) c.keySet() : Set.of());
    }

    public String getName() { return name; }
    public String getMain() { return main; }
    public String getVersion() { return version; }
    public Set<String> getCommands() { return commands; }
}

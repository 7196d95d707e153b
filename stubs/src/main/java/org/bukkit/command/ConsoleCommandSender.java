// Stand-in for the Bukkit API (not the real one): the server console, which may do anything.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}

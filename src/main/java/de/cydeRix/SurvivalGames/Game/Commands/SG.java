/*
 * Replies to the command with two lines, each after the "Prefix" message: a credit and a pointer
 * to the help topic.
 */
package de.cydeRix.SurvivalGames.Game.Commands;

import de.cydeRix.SurvivalGames.Game.Main.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class SG implements CommandExecutor {
    public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {
        // Any sender, the console too, gets the credits.
        sender.sendMessage(Main.getMessage("Prefix") + "§6Plugin developed by SampleDev.");
        sender.sendMessage(Main.getMessage("Prefix") + "§e/help survivalgames §6for all commands.");
        // Returning true keeps Bukkit from adding the usage text.
        return true;
    }
}

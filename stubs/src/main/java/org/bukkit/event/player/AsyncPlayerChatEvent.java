// Stand-in for the Bukkit API (not the real one): a player's chat line and who will read it.
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {
    private final String message;
    private final Set<Player> recipients;

    public AsyncPlayerChatEvent(Player player, String message, Set<Player> recipients) {
        super(player);
        this.message = message;
        this.recipients = recipients;
    }

    public String getMessage() { return message; }
    public Set<Player> getRecipients() { return recipients; }
}

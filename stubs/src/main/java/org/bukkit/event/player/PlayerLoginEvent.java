// Stand-in for the Bukkit API (not the real one): a player asks to come in; handlers may let or turn them away.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent extends PlayerEvent {
    public enum Result { ALLOWED, KICK_FULL, KICK_OTHER }

    private Result result;
    private String message;

    public PlayerLoginEvent(Player player, Result result, String message) {
        super(player);
        this.result = result;
        this.message = message;
    }

    public Result getResult() { return result; }
    public String getKickMessage() { return message; }

    public void allow() {
        result = Result.ALLOWED;
    }

    public void disallow(Result result, String message) {
        this.result = result;
        this.message = message;
    }
}

// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerPortalEvent extends PlayerTeleportEvent {
    private final TeleportCause cause;

    /**
     * Player argument ignored, unlike Bukkit.
     */
    public PlayerPortalEvent(Player player, TeleportCause cause) { this.cause = cause; }
    public TeleportCause getCause() { return cause; }
}

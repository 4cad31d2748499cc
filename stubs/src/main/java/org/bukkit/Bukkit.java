// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.boss.*;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }
    public static World getWorld(String name) { return server.worlds.get(name); }
    /**
     * Title, color and style are ignored, unlike Bukkit.
     */
    public static BossBar createBossBar(String title, BarColor color, BarStyle style) { return new BossBar(); }
    public static void broadcastMessage(String message) { server.players.values().forEach(p -> p.sendMessage(message)); }
    public static void unloadWorld(String name, boolean save) { if (getWorld(name) != null) unloadWorld(getWorld(name), save); }
    /**
     * Returns nothing; Bukkit returns success.
     */
    public static void unloadWorld(World world, boolean save) { if (world.getPlayers().isEmpty()) server.worlds.remove(world.getName(), world); }
}

// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    /**
     * No already-scheduled check, unlike Bukkit.
     */
    public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) { return Bukkit.getServer().runTaskTimer(this, delay, period); }
}

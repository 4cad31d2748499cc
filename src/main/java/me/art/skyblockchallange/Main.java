/*
 * Writes the default config if it is missing, sets the static instance before constructing
 * Commands, and registers the command executor, a separate listener instance and the tab
 * completer; on disable it clears the instance and empties the shared boss bar.
 */
package me.art.skyblockchallange;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {

    public static Main instance;

    public static Main getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        saveDefaultConfig();
        instance = this;
        getCommand("randomsb").setExecutor(new Commands());
        Bukkit.getServer().getPluginManager().registerEvents(new Commands(), this);
        getCommand("randomsb").setTabCompleter(new TabComplete());
    }

    @Override
    public void onDisable() {
        instance = null;
        Commands.bossBar.setVisible(false);
        Commands.bossBar.removeAll();
    }
}

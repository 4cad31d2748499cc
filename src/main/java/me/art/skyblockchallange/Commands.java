/*
 * Runs a timed random-item skyblock challenge. The "start" subcommand builds a void world named
 * SkyblockWorld, moves the players of "world" onto a bedrock block at its spawn, rings the nearest
 * stronghold position with end portal frames and starts a per-tick task that drains the boss bar
 * and hands out random items. "confirm" cancels that task, empties the bar, sends players back to
 * "world", deletes the skyblock folder and rebuilds "world_the_end" as a void end. While
 * SkyblockWorld exists, the event handlers keep joining players in it and block nether portals.
 * The static boss bar is shared by every instance and by Main, while started and the task handle
 * belong to each instance.
 */
package me.art.skyblockchallange;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.StructureType;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.type.EndPortalFrame;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class Commands implements CommandExecutor, Listener {

    /**
     * Created when the class loads and shared by all instances, so players stay on it until
     * "confirm" or plugin disable clears it.
     */
    public static BossBar bossBar = Bukkit.createBossBar("Time Until Next Item", BarColor.RED, BarStyle.SOLID);
    /**
     * Read when the instance is built, so Main.instance has to be assigned before any new
     * Commands().
     */
    private final Main plugin = Main.getInstance();

    /**
     * Blocks a second "start" while a game runs, and gates startRandomizer, which does nothing
     * while this is false.
     */
    public boolean started = false;
    /**
     * Kept so the running timer can be cancelled before a new one replaces it and on "confirm".
     */
    private BukkitTask randomizer;

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        // Redirects only while the skyblock world is loaded; otherwise joins are left alone.
        if (Bukkit.getWorld("SkyblockWorld") != null) {
            if (e.getPlayer().getWorld() != Bukkit.getWorld("SkyblockWorld")) {
                e.getPlayer().teleport(Bukkit.getWorld("SkyblockWorld").getSpawnLocation());
            }
        }
    }

    @EventHandler
    public void onMove(PlayerPortalEvent e) {
        if (Bukkit.getWorld("SkyblockWorld") != null) {
            // Only nether portal travel is cancelled, so end portals still work.
            if (e.getCause() == PlayerTeleportEvent.TeleportCause.NETHER_PORTAL) {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onPlayerHit(EntityDamageByEntityEvent e) {
        // Read on every hit, so a config reload takes effect at once; true here means player
        // damage is cancelled.
        boolean pvp = plugin.getConfig().getBoolean("toggle-pvp");
        if (pvp) {
            if (e.getDamager() instanceof Player && e.getEntity() instanceof Player) {
                if (Bukkit.getWorld("SkyblockWorld") != null) {
                    if (e.getEntity().getWorld() == Bukkit.getWorld("SkyblockWorld")) {
                        e.setCancelled(true);
                        Player damager = (Player) e.getDamager();
                        damager.sendMessage(ChatColor.RED + "PVP has been disabled due to an angry cheb");
                        plugin.saveConfig();
                    }
                }
            }
        }
        else {
            // Events cancelled earlier never reach this handler because of ignoreCancelled, so
            // this leaves the hit uncancelled.
            e.setCancelled(false);
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            // Console senders get no reply, and onCommand returns true on every path so Bukkit
            // never prints its own usage text.
            if(args.length==0) sender.sendMessage("Incorrect usage please specify start/end");
            else if (args.length > 0) {
                Player p = (Player) sender;
                try {
                    // Unknown subcommands match no case and do nothing.
                    switch (args[0]) {
                        case "troubleshoot" -> {
                            p.sendMessage(ChatColor.GOLD + "Finding errors");
                            // Rebuilds the timer and refills the bar only when a game is marked
                            // started.
                            startRandomizer(Bukkit.getWorld("SkyblockWorld"));
                            plugin.reloadConfig();
                            p.sendMessage(ChatColor.GREEN + "Errors found and reloaded!");
                        }
                        case "start" -> {
                            if (!started) {
                                // Set before the world is built so startRandomizer below accepts
                                // the call.
                                started = true;
                                Bukkit.broadcastMessage(ChatColor.BLUE + "Starting the creation of the world...");
                                WorldCreator wc = new WorldCreator("SkyblockWorld");
                                wc.generator(new VoidGen());
                                wc.generatorSettings("minecraft:air;minecraft:air");
                                wc.generateStructures(true);
                                wc.createWorld();
                                World sbWorld = Bukkit.getWorld("SkyblockWorld");
                                // Only players in "world" are moved; players in other worlds stay
                                // where they are.
                                World mainWorld = Bukkit.getWorld("world");
                                Bukkit.broadcastMessage(ChatColor.BLUE + "Teleporting players to the new world...");
                                for(Player player : mainWorld.getPlayers()) {
                                    player.teleport(sbWorld.getSpawnLocation());
                                    // Bedrock goes under the spawn point each player lands on,
                                    // giving a platform in the void.
                                    Block under = player.getLocation().subtract(0, 1, 0).getBlock();
                                    under.setType(Material.BEDROCK);
                                }
                                Bukkit.broadcastMessage(ChatColor.BLUE + "Starting randomizer and creating end portal...");
                                // Runs after the teleports, so a sender who was in "world"
                                // searches from their new spot in the skyblock world.
                                createPortal(p);
                                startRandomizer(sbWorld);
                                Bukkit.broadcastMessage(ChatColor.BLUE + "Remember: Nether is disabled, " +
                                    "you can change settings in the config, endereyes still work for finding the portal");
                            } else p.sendMessage(ChatColor.RED + "ERROR: Please Stop The Other Gamemode Before Making Another");
                        }
                        // Only warns; nothing is deleted until "confirm".
                        case "stop" -> sender.sendMessage(ChatColor.RED + "WARNING: Doing this will result in the current world being deleted, we suggest you copy the world file before deleting, when ready do /randomsb confirm to delete the world ");
                        case "confirm" -> {
                            World sbWorld = Bukkit.getWorld("SkyblockWorld");
                            World mainWorld = Bukkit.getWorld("world");
                            if (sbWorld != null) {
                                started = false;
                                // Stops the item timer before the world it feeds is unloaded.
                                if (randomizer != null) randomizer.cancel();
                                bossBar.setVisible(false);
                                bossBar.removeAll();
                                // Reset to full so the next game's bar starts at the top.
                                bossBar.setProgress(1);
                                // Players are moved out first because Bukkit will not unload a
                                // world that still holds players.
                                for(Player player : sbWorld.getPlayers()){
                                    player.teleport(mainWorld.getSpawnLocation());
                                }
                                // Unloaded without saving, since the folder is deleted next.
                                Bukkit.unloadWorld("SkyblockWorld", false);
                                deleteWorld(sbWorld.getWorldFolder());
                                // Clears the end as well, so the next game gets a fresh end
                                // dimension.
                                resetWorld(Bukkit.getWorld("world_the_end"));
                            } else p.sendMessage(ChatColor.RED + "ERROR:No ongoing game!");
                        }
                        case "help" -> sender.sendMessage(ChatColor.GREEN + "Welcome to my Plugin. " +
                                "This plugin Random Skyblock was made by me ExampleUser#0000. By running the command /randomsb start " +
                                "you will be warped into a fresh world(randomsb commands for the list of commands) with two things, one peice of bedrock below your feet. And a end portal ready to be used. U can find" +
                                " the end portal the normal way using eyes, but how you get there is up to you." +
                                " Every 6 seconds you get a new random item, and use these to defeat the ender dragon." +
                                " The nether is disabled so u need to collect the eyes using farms etc." +
                            ChatColor.RED + "WARNING: AS OF NOW YOU MUST USE ESSENTIALS TO SET YOUR SPAWN ONCE IN THE SKYBLOCK WORLD IF NOT YOU WILL SPAWN IN THE WRONG PLACE" + ChatColor.GREEN +
                            " Have fun!"
                        );
                        case "tp" -> {
                            if (Bukkit.getWorld("SkyblockWorld") != null)
                                p.teleport(Bukkit.getWorld("SkyblockWorld").getSpawnLocation());
                            else p.sendMessage(ChatColor.RED + "ERROR:No ongoing game!");
                        }
                        case "commands" -> {
                            List<String> commands = new ArrayList<>();
                            commands.add(ChatColor.BLUE + "Commands    "+ChatColor.YELLOW+"  Function");
                            commands.add("------------------------------------------");
                            commands.add(ChatColor.BLUE + "/start    "+ChatColor.YELLOW+"  Starts the gamemode(warps all players)");
                            commands.add(ChatColor.BLUE + "/stop    "+ChatColor.YELLOW+"  Stops the gamemode");
                            commands.add(ChatColor.BLUE + "/help    "+ChatColor.YELLOW+"  Tells you about my plugin");
                            commands.add(ChatColor.BLUE + "/tp      "+ChatColor.YELLOW+"  Teleports you to the ost recent active world");
                            commands.add(ChatColor.BLUE + "/reload  "+ChatColor.YELLOW+"  Reloads the config to apply changes");
                            commands.add(ChatColor.BLUE + "/troubleshoot  "+ChatColor.YELLOW+"  Assess any errors in the code and fixes them");
                            p.sendMessage(commands.toArray(new String[0]));
                        }
                        case "reload" ->  {
                            // Non-op senders get no reply.
                            if(sender.isOp()){
                                plugin.reloadConfig();
                                sender.sendMessage(ChatColor.GREEN + "CONFIG RELOADED!");
                            }
                        }
                    }
                }
                catch (ArrayIndexOutOfBoundsException ignored) {}
            }
        }
        return true;
    }


    /**
     * Does nothing unless started is true; given the loaded SkyblockWorld it shows the bar, adds
     * its players and replaces any running timer, and for any other world it hides and empties the
     * bar.
     */
    public void startRandomizer(World world) {
        if(this.started) {
            if (world == Bukkit.getWorld("SkyblockWorld")) {
                bossBar.setVisible(true);
                bossBar.setProgress(1);
                for (Player player : world.getPlayers()) {
                    bossBar.addPlayer(player);
                }
                if (randomizer != null) randomizer.cancel();
                randomizer = new BukkitRunnable() {
                    // Built once per task; legacy materials are filtered out so only current item
                    // types are handed out.
                    final List<Material> materials = Arrays.stream(Material.values()).filter(material -> !material.toString().contains("LEGACY")).collect(Collectors.toList());
                    final int baseSeconds = plugin.getConfig().getInt("item-seconds");
                    // counted in ticks (20 per second) so the boss bar drains smoothly
                    final double original = baseSeconds * 20;
                    // Example with item-seconds 6: original is 120, the bar drops 119/120 ...
                    // 0/120, and on the next tick items are given and ticks returns to 120, so one
                    // cycle takes 121 ticks; with 0, items are given on every tick.
                    int ticks = baseSeconds * 20;

                    @Override
                    public void run() {
                        if (ticks == 0) {
                            for (Player player : world.getPlayers()) {
                                // Players who enter the world after the timer starts are added to
                                // the bar at the next drop.
                                if (!bossBar.getPlayers().contains(player))
                                    bossBar.addPlayer(player);

                                Material material = materials.get(new Random().nextInt(materials.size()));
                                ItemStack randomItem = new ItemStack(material);
                                // firstEmpty returns -1 when no slot is free, so the item is
                                // dropped at the player's feet instead.
                                if (player.getInventory().firstEmpty() == -1) {
                                    world.dropItemNaturally(player.getLocation(), randomItem);
                                    continue;
                                }
                                player.getInventory().addItem(randomItem);
                            }
                            bossBar.setProgress(1);
                            ticks = (int) original;
                        } else {
                            --ticks;
                            // ticks stays between 0 and original here, so the ratio stays within
                            // the 0 to 1 range the bar accepts.
                            bossBar.setProgress(ticks / original);
                        }
                    }
                }.runTaskTimer(plugin, 0, 1);
            }
            else {
                bossBar.setVisible(false);
                bossBar.removeAll();
                bossBar.setProgress(1);
            }
        }
    }
    /**
     * Removes files depth-first so each directory is empty before it is deleted; the result is
     * only that of deleting the top path, which is false when it never existed.
     */
    public boolean deleteWorld(File path) {
        if (path.exists()) {
            File[] files = path.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteWorld(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return (path.delete());
    }

    public void createPortal(Player p){
        // Searches up to radius 200 and includes unexplored strongholds; with none found, no
        // portal is built.
        Location loc = p.getWorld().locateNearestStructure(p.getLocation(), StructureType.STRONGHOLD, 200, true);
        if (loc == null) return;
        Block center = loc.getBlock();
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                Block b = center.getRelative(x, 0, z);
                // Only the 5x5 square's edge cells get frames; the explicit pair skips two corners
                // and x == z on the edge skips (-2,-2) and (2,2), leaving 3 frames on each of the
                // 4 sides.
                if ((z == -2 || z == 2 || x == 2 || x == -2)) {
                    if((x == 2 && z == -2) || (x == -2 && z == 2)){}
                    else if (x == z){}
                    else {
                        b.setType(Material.END_PORTAL_FRAME);
                        EndPortalFrame frameData = (EndPortalFrame) b.getBlockData();
                        // Each frame faces the center, e.g. (-2, 0) faces EAST toward +x; corners
                        // are already skipped, so the x checks never clash with the z checks.
                        if (x == -2) frameData.setFacing(BlockFace.EAST); else if (x == 2) frameData.setFacing(BlockFace.WEST); else if (z == -2) frameData.setFacing(BlockFace.SOUTH); else frameData.setFacing(BlockFace.NORTH);
                        b.setBlockData(frameData);
                    }
                }
            }
        }
    }
    public void removeWorld(World world) {
        Bukkit.unloadWorld(world.getName(), true);       //unloads the world and deletes its folder
        deleteWorld(world.getWorldFolder());
    }
    /**
     * Sends the end's players to the spawn of "world", unloads and deletes the end, then recreates
     * a world with the same name as a void THE_END world.
     */
    public void resetWorld(World world) {
        for (Player player : world.getPlayers()) {
            player.teleport(Bukkit.getWorld("world").getSpawnLocation());
        }
        Bukkit.unloadWorld(world, true);
        removeWorld(world);
        WorldCreator wc = new WorldCreator(world.getName());
        wc.generator(new VoidGen());
        wc.environment(World.Environment.THE_END);
        wc.createWorld();
    }
}

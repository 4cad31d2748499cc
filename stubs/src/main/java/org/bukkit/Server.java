// Stand-in for the Bukkit API and a Minecraft server, with its console.
package org.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final File root;
    final Map<String, World> worlds = new HashMap<>();
    final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private JavaPlugin plugin;
    private long now;

    public Server(File root) {
        this.root = root;
        Bukkit.server = this;
        new WorldCreator("world").createWorld();
        new WorldCreator("world_the_end").environment(World.Environment.THE_END).createWorld();
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public JavaPlugin enablePlugin() throws ReflectiveOperationException {
        Map<String, Map<String, ?>> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName("" + yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.dataFolder = new File(root, "plugins/" + yml.get("name"));
        yml.get("commands").keySet().forEach(name -> plugin.commands.put(name, new Command()));
        plugin.onEnable();
        return plugin;
    }

    public Player join(String name) {
        Player player = new Player(name, Bukkit.getWorld("world").getSpawnLocation());
        players.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /**
     * Splits on single spaces and throws on an unknown label; Bukkit reports it and returns false,
     * and sends usage when the executor returns false.
     */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] w = line.split(" ");
        Command command = plugin.commands.get(w[0]);
        return command.executor.onCommand(sender, command, w[0], Arrays.copyOfRange(w, 1, w.length));
    }

    public List<String> tabComplete(CommandSender sender, String line) {
        String[] w = line.split(" ", -1);
        Command command = plugin.commands.get(w[0]);
        return command.completer.onTabComplete(sender, command, w[0], Arrays.copyOfRange(w, 1, w.length));
    }

    public BukkitTask runTaskTimer(Runnable task, long delay, long period) {
        tasks.put(task, new long[] {now + Math.max(delay, 1), period});
        return () -> tasks.remove(task);
    }

    /**
     * Bukkit's Server has no such method; each call advances n ticks, running due timer tasks in
     * registration order.
     */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            now++;
            for (var task : new ArrayList<>(tasks.entrySet())) {
                if (task.getValue()[0] <= now) {
                    task.getValue()[0] += task.getValue()[1];
                    task.getKey().run();
                }
            }
        }
    }

    private void print(Event event) { System.out.println("cancelled: " + pluginManager.callEvent(event).isCancelled()); }

    /**
     * Not part of Bukkit: reads commands such as join, op, cmd, tab, hit, portal, look and tick
     * from standard input.
     */
    public static void main(String[] args) throws ReflectiveOperationException {
        Server server = new Server(new File(args[0]));
        server.enablePlugin();
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String[] w = in.nextLine().split(" ", 3);
            try {
                Player p = w[0].equals("join") ? server.join(w[1]) : server.players.get(w[1]);
                switch (w[0]) {
                    case "op" -> p.setOp(true);
                    case "cmd" -> server.dispatchCommand(p, w[2]);
                    case "tab" -> System.out.println(server.tabComplete(p, w[2]));
                    case "hit" -> server.print(new EntityDamageByEntityEvent(p, server.players.get(w[2])));
                    case "portal" -> server.print(new PlayerPortalEvent(p, PlayerTeleportEvent.TeleportCause.NETHER_PORTAL));
                    case "look" -> System.out.println(p.getWorld().getName() + " " + p.getLocation() + " "
                        + Arrays.stream(p.getInventory().getContents()).filter(Objects::nonNull).map(item -> item.getType()).toList());
                    case "tick" -> server.tick(Integer.parseInt(w[1]));
                }
            } catch (RuntimeException e) {
                System.out.println(e);
            }
        }
        server.plugin.onDisable();
    }
}

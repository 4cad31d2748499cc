/*
 * Tests the plugin end to end on the stub Server: each test enables it in a fresh temp folder,
 * joins Alice and Bob, and makes only Alice op. Tests send /randomsb subcommands as Alice, then
 * check her latest message, the worlds, inventories, the static boss bar in Commands and event
 * cancellation. Timed behaviour is driven by server.tick, so expectations are exact tick counts.
 */
package me.art.skyblockchallange;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.block.data.type.EndPortalFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {
    /**
     * A new empty directory per test, used as the server root for world folders and the plugin's
     * config.
     */
    @TempDir File dir;
    Server server;
    Main plugin;
    Player alice, bob;

    @BeforeEach
    void enable() throws Exception {
        server = new Server(dir);
        plugin = (Main) server.enablePlugin();
        alice = server.join("Alice");
        bob = server.join("Bob");
        alice.setOp(true);
    }

    /**
     * Dispatches as Alice and returns her newest message; throws if she has received none.
     */
    String cmd(String args) {
        server.dispatchCommand(alice, ("randomsb " + args).trim());
        return alice.messages.get(alice.messages.size() - 1);
    }

    World world(String name) { return Bukkit.getWorld(name); }

    boolean cancelled(Event e) { return server.getPluginManager().callEvent(e).isCancelled(); }

    /**
     * Loads and caches the config before overwriting the file, so the new values only apply after
     * a reload.
     */
    void config(String yaml) throws Exception {
        plugin.getConfig();
        Files.writeString(new File(plugin.dataFolder, "config.yml").toPath(), yaml);
    }

    @Test
    void enableAndDisable() {
        assertTrue(new File(dir, "plugins/SkyblockChallange/config.yml").exists());
        cmd("start");
        plugin.onDisable();
        assertFalse(Commands.bossBar.isVisible());
        assertEquals(List.of(), Commands.bossBar.getPlayers());
    }

    @Test
    void messages() {
        assertEquals("Incorrect usage please specify start/end", cmd(""));
        assertTrue(cmd("stop").contains("/randomsb confirm"));
        assertTrue(cmd("help").contains("Every 6 seconds"));
        assertTrue(cmd("commands").contains("/troubleshoot"));
    }

    @Test
    void start() {
        cmd("start");
        World sb = world("SkyblockWorld");
        assertInstanceOf(VoidGen.class, sb.generator);
        assertEquals(List.of(alice, bob), sb.getPlayers());
        // Directly below the stub spawn point at 0,64,0.
        assertEquals(Material.BEDROCK, sb.getBlockAt(0, 63, 0).getType());
        // The stub returns one fixed spot whatever the arguments, so this is the portal centre the
        // plugin used.
        Block center = sb.locateNearestStructure(null, StructureType.STRONGHOLD, 200, true).getBlock();
        String frames = "";
        for (int i = 0; i < 25; i++) {
            // Row by row over a 5x5 square: i = 7 gives dx 7 % 5 - 2 = 0 and dz 7 / 5 - 2 = -1.
            Block b = center.getRelative(i % 5 - 2, 0, i / 5 - 2);
            frames += b.getType() == null ? "." : ((EndPortalFrame) b.getBlockData()).getFacing().name().charAt(0);
        }
        // Twelve frames with empty corners and centre: south-facing on row dz = -2, east on column
        // dx = -2, west on dx = 2, north on dz = 2.
        assertEquals(".SSS.E...WE...WE...W.NNN.", frames);
        assertTrue(cmd("start").contains("ERROR"));
    }

    @Test
    void randomizer() {
        // Bob's 36 slots are all full, so his first random item must drop into the world.
        for (int i = 0; i < 36; i++) bob.getInventory().addItem(new ItemStack(Material.DIRT));
        cmd("start");
        // After 120 ticks the bar reads 0; tick 121 delivers one item each, Alice's into slot 0
        // and Bob's onto the ground, and the bar resets to 1.
        server.tick(120);
        assertEquals(0, Commands.bossBar.getProgress());
        server.tick(1);
        assertEquals(1, alice.getInventory().firstEmpty());
        assertEquals(1, world("SkyblockWorld").dropped.size());
        assertEquals(1, Commands.bossBar.getProgress());
        // Enough ticks to fill every one of Alice's slots, since a null slot would fail in the
        // loop below.
        server.tick(121 * 35);
        for (ItemStack item : alice.getInventory().getContents()) assertFalse(item.getType().name().startsWith("LEGACY"));
    }

    @Test
    void confirm() {
        assertTrue(cmd("confirm").contains("No ongoing game"));
        World end = world("world_the_end");
        cmd("start");
        File folder = world("SkyblockWorld").getWorldFolder();
        bob.teleport(end.getSpawnLocation());
        cmd("confirm");
        server.tick(60);
        assertEquals(1, Commands.bossBar.getProgress());
        assertEquals(List.of(alice, bob), world("world").getPlayers());
        // The stub only unloads a world with no players, so this also shows everyone left it.
        assertNull(world("SkyblockWorld"));
        assertFalse(folder.exists());
        assertNotSame(end, world("world_the_end"));
        assertEquals(World.Environment.THE_END, world("world_the_end").environment);
    }

    @Test
    void tp() {
        assertTrue(cmd("tp").contains("No ongoing game"));
        cmd("start");
        alice.teleport(world("world").getSpawnLocation());
        cmd("tp");
        assertSame(world("SkyblockWorld"), alice.getWorld());
    }

    @Test
    void reload() throws Exception {
        config("item-seconds: 1");
        server.dispatchCommand(bob, "randomsb reload");
        // Bob is not op, so his reload leaves the cached value unchanged.
        assertEquals(6, plugin.getConfig().getInt("item-seconds"));
        cmd("reload");
        assertEquals(1, plugin.getConfig().getInt("item-seconds"));
    }

    @Test
    void troubleshoot() throws Exception {
        config("item-seconds: 1");
        cmd("troubleshoot");
        // Without a game, Alice's only messages are troubleshoot's two lines.
        assertEquals(List.of("\u00a76Finding errors", "\u00a7aErrors found and reloaded!"), alice.messages);
        cmd("start");
        cmd("troubleshoot");
        server.tick(21);
        // With item-seconds 1 now loaded, the first item lands within 21 ticks.
        assertEquals(1, alice.getInventory().firstEmpty());
    }

    @Test
    void tabComplete() {
        assertEquals(List.of("start", "stop"), server.tabComplete(alice, "randomsb st"));
        assertEquals(List.of(), server.tabComplete(alice, "randomsb start s"));
    }

    @Test
    void joinDuringGame() {
        cmd("start");
        assertSame(world("SkyblockWorld"), server.join("Carol").getWorld());
    }

    @Test
    void netherPortal() {
        var portal = new PlayerPortalEvent(alice, PlayerTeleportEvent.TeleportCause.NETHER_PORTAL);
        assertFalse(cancelled(portal));
        cmd("start");
        assertTrue(cancelled(portal));
    }

    @Test
    void pvp() throws Exception {
        cmd("start");
        var hit = new EntityDamageByEntityEvent(bob, alice);
        assertFalse(cancelled(hit));
        hit.setCancelled(true);
        // A hit cancelled elsewhere stays cancelled; the plugin does not uncancel it.
        assertTrue(cancelled(hit));
        config("toggle-pvp: true");
        cmd("reload");
        assertTrue(cancelled(new EntityDamageByEntityEvent(bob, alice)));
        // With toggle-pvp on after reload, hits are cancelled and the attacker is told why.
        assertTrue(bob.messages.contains("\u00a7cPVP has been disabled due to an angry cheb"));
    }
}

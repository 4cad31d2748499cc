// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
    /**
     * Not in Bukkit; records each message sent.
     */
    public final List<String> messages = new ArrayList<>();
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private Location location;
    private boolean op;

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public String getName() { return name; }
    public World getWorld() { return location.world(); }
    public Location getLocation() { return location; }
    /**
     * Fires no event and returns nothing, unlike Bukkit's teleport.
     */
    public void teleport(Location location) { this.location = location; }
    public PlayerInventory getInventory() { return inventory; }
    public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(name + " < " + message);
    }
}

// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];

    public int firstEmpty() { return Arrays.asList(slots).indexOf(null); }
    public ItemStack[] getContents() { return slots; }

    /**
     * Never stacks; leftovers vanish, unlike Bukkit.
     */
    public void addItem(ItemStack item) {
        int slot = firstEmpty();
        if (slot >= 0) slots[slot] = item;
    }
}

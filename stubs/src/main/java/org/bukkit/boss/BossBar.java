// Stand-in for the Bukkit API.
package org.bukkit.boss;

import java.util.*;

import org.bukkit.entity.Player;

public class BossBar {
    private final Set<Player> players = new LinkedHashSet<>();
    private double progress = 1;
    private boolean visible = true;

    public List<Player> getPlayers() { return new ArrayList<>(players); }
    public void addPlayer(Player player) { players.add(player); }
    public void removeAll() { players.clear(); }
    public double getProgress() { return progress; }
    /**
     * Accepts any value; Bukkit throws outside 0 to 1.
     */
    public void setProgress(double progress) { this.progress = progress; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
}

// Stand-in for the Bukkit API.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
    boolean isOp();

    default void sendMessage(String... messages) {
        for (String message : messages) sendMessage(message);
    }
}

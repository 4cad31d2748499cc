/*
 * Suggests the subcommand names that begin with the first typed argument, matching
 * case-sensitively; an empty argument matches all eight, and any other argument count gives an
 * empty list.
 */
package me.art.skyblockchallange;

import java.util.List;
import java.util.stream.Stream;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class TabComplete implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        return Stream.of("start", "stop", "confirm", "help", "tp", "commands", "reload", "troubleshoot")
            .filter(sub -> args.length == 1 && sub.startsWith(args[0])).toList();
    }
}

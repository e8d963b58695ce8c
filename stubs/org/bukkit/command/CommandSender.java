// Stand-in for the Bukkit API: who sends a command; what it is told prints as "[name] text", without colours.
package org.bukkit.command;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class CommandSender {
    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        // Colours are stripped here, unlike Bukkit.
        Bukkit.getServer().print("[" + name + "] " + ChatColor.stripColor(message));
    }
}

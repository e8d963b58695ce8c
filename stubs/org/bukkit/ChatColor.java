// Stand-in for the Bukkit API: colour codes are a section sign and one character.
package org.bukkit;

public final class ChatColor {
    private ChatColor() {
    }

    public static String stripColor(String text) {
        // Unlike Bukkit, this keeps the hex marker code x.
        return text == null ? null : text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
    }
}

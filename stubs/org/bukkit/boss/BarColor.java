// Stand-in for the Bukkit API: the boss bar colours that the plug-in uses.
package org.bukkit.boss;

public enum BarColor {
    GREEN, BLUE
}

// Stand-in for the Bukkit API: a command, which the plug-in tells apart by its label.
package org.bukkit.command;

public class Command {
}

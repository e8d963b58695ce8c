// Stand-in for the Bukkit API: a task that schedules itself.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    public int runTaskTimer(JavaPlugin plugin, long delay, long period) {
        return plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, this, delay, period);
    }
}

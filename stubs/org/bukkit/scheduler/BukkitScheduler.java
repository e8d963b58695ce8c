// Stand-in for the Bukkit API: runs repeating tasks on ticks, which the stand-in server advances.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private long tick;
    private int nextId = 1;

    /** The first run is delay ticks from now, at the least the next tick; then one every period ticks. */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        tasks.put(nextId, new Task(runnable, tick + Math.max(1, delay), Math.max(1, period)));
        return nextId++;
    }

    public void cancelTask(int id) {
        tasks.remove(id);
    }

    /** One tick of the server: runs the tasks that fall due. */
    public void tick() {
        tick++;
        for (int id : new ArrayList<>(tasks.keySet())) {
            Task task = tasks.get(id);
            if (task != null && task.due <= tick) {
                task.due += task.period;
                task.runnable.run();
            }
        }
    }

    private static class Task {
        final Runnable runnable;
        final long period;
        long due;

        Task(Runnable runnable, long due, long period) {
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }
}

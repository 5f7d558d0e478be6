// Stand-in for the server's API (Bukkit): a task that the server runs after a delay, then every
// period, in ticks (20 a second), until it is cancelled.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    private static final List<BukkitRunnable> TASKS = new ArrayList<>();

    private long wait;
    private long period;
    private boolean cancelled;

    /**
     * The plugin is ignored, no task is returned and scheduling twice is allowed, while Bukkit
     * throws.
     */
    public void runTaskTimer(Plugin plugin, long delay, long period) {
        this.wait = delay;
        this.period = period;
        TASKS.add(this);
    }

    public void cancel() {
        cancelled = true;
    }

    /** One tick of the server: runs each task that is due; one that fails is logged. */
    public static void tick() {
        for (BukkitRunnable task : new ArrayList<>(TASKS)) {
            if (!task.cancelled && --task.wait <= 0) {
                task.wait = task.period;
                try {
                    task.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        TASKS.removeIf(task -> task.cancelled);
    }
}

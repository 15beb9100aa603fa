/*
 * Repeats callbacks on a given Handler. schedule wraps each runnable once in a task that runs it
 * and then posts itself again after the delay, so it runs again every delay. Calling schedule
 * again for the same runnable removes the pending post and restarts the wait.
 */
package com.ab.ads.support;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class DelayedRunner {

  private Handler handler;
  private Map<Runnable, Runnable> pendingTasks = new HashMap<Runnable, Runnable>();

  public DelayedRunner(Handler handler) {
    this.handler = handler;
  }

  public void schedule(final Runnable runnable, final long delay, boolean runNow) {
    if (runNow) {
      runnable.run();
    }

    // Wraps the runnable once so it re-posts itself after every run
    Runnable task = pendingTasks.get(runnable);
    // The wrapper keeps the delay from the first schedule call for this runnable. A later call
    // with another delay uses the new value only for its own first post; the repeats that follow
    // use the first delay.
    if (task == null) {
      task = new Runnable() {

        @Override
        public void run() {
          runnable.run();
          reschedule(runnable, delay);
        }
      };
      pendingTasks.put(runnable, task);
    }
    reschedule(runnable, delay);
  }

  private void reschedule(Runnable runnable, long delay) {
    Runnable task = pendingTasks.get(runnable);
    handler.removeCallbacks(task);
    handler.postDelayed(task, delay);
  }

}

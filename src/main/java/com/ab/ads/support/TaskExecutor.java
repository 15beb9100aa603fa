/*
 * Runs background work on one process-wide thread pool. The core size is 2 to 4 threads depending
 * on CPU count, with at most 20 threads and a queue bounded at 128 tasks. Idle threads, core ones
 * included, stop after 30 seconds.
 */
package com.ab.ads.support;

import android.os.Handler;
import android.os.Looper;

import com.XorDecoderG;
import com.bellalor.commonlib.utils.LogUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {

  private static Handler mainHandler = new Handler(Looper.getMainLooper());
  private static final String TAG = TaskExecutor.class.getName();
  private static final int cpuCount = Runtime.getRuntime().availableProcessors();
  /**
   * With 8 CPUs, min(7, 4) gives 4. With 2 CPUs, min(1, 4) gives 1, which max raises to 2.
   */
  private static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
  private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>(128);
  private static final ThreadPoolExecutor executor = new ThreadPoolExecutor
      (corePoolSize, 20, 30L, TimeUnit.SECONDS,
          taskQueue, new NamedThreadFactory(),
          new ThreadPoolExecutor.DiscardOldestPolicy());

  static {
    executor.allowCoreThreadTimeOut(true);
  }

  public static void execute(Runnable runnable) {
    ThreadPoolExecutor executor = TaskExecutor.executor;
    // Checks the queue size before handing the task over. With 128 tasks queued, or after
    // shutdown, the task does not run and only an error is logged.
    if (executor.getQueue().size() != 128 && !executor.isShutdown()) {
      executor.execute(runnable);
    } else {
      LogUtils.e(TAG, XorDecoderG.decrypt(new byte[]{}, ""), true);
    }
  }

  public static class NamedThreadFactory implements ThreadFactory {

    public static String namePrefix = XorDecoderG.decrypt(new byte[]{}, "");

    /**
     * Each thread name is the prefix, a separator and a number.
     */
    public Thread newThread(Runnable r) {
      AtomicInteger threadNumber = new AtomicInteger(1);
      LogUtils.e(XorDecoderG.decrypt(new byte[]{}, "") + threadNumber.getAndIncrement(), true);
      return new Thread(r, namePrefix + XorDecoderG.decrypt(new byte[]{}, "") + threadNumber
          .getAndIncrement());
    }
  }
}

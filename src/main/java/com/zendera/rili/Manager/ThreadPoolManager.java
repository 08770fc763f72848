package com.zendera.rili.Manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared pool for background work (database reads, file and bitmap work).
 */
public class ThreadPoolManager {
    private static ThreadPoolManager manager = new ThreadPoolManager();
    private ExecutorService mExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return manager;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}

// Stand-in for android.arch.core.executor.ArchTaskExecutor (android.arch.core:runtime): no
// registry serves it; only the three members Room 1.1.1's runtime calls (RoomDatabase.
// assertNotMainThread, InvalidationTracker.refreshVersionsAsync).
package android.arch.core.executor;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ArchTaskExecutor {

    private static volatile ArchTaskExecutor instance;

    private final ExecutorService diskIO = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "arch_disk_io");
            thread.setDaemon(true);
            return thread;
        }
    });

    private ArchTaskExecutor() {
    }

    public static ArchTaskExecutor getInstance() {
        if (instance == null) {
            synchronized (ArchTaskExecutor.class) {
                if (instance == null) {
                    instance = new ArchTaskExecutor();
                }
            }
        }
        return instance;
    }

    public void executeOnDiskIO(Runnable runnable) {
        diskIO.execute(runnable);
    }

    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}

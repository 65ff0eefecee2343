// Stand-in for the JChat module's thread helper: runs work on a background thread.
package jiguang.chat.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {
    private static final ExecutorService pool = Executors.newSingleThreadExecutor();

    public static void runInThread(Runnable task) {
        pool.execute(task);
    }
}

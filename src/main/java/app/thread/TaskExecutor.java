/*
 * Owns one process-wide thread pool, created when the class is first loaded, and runs submitted
 * functions on it. submit wraps each function in a CallableTask, so its return value, or any
 * exception it throws, reaches the caller through the returned Future.
 */
package app.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TaskExecutor {
    public static TaskExecutor INSTANCE = null;
    private static ExecutorService executor;

    private TaskExecutor() {
        INSTANCE = this;
        // The core pool size is twice the processor count the runtime reports at load time. For
        // example, 4 processors give 8 threads.
        ExecutorService service = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2);
        Intrinsics.checkNotNullExpressionValue(service, "Executors.newScheduledTh…().availableProcessors())");
        executor = service;
    }

    static {
        new TaskExecutor();
    }

    public final <T> Future<T> submit(final Function0<? extends T> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        // Submitting a Callable rather than a Runnable is what makes the Future carry the task's
        // return value.
        Future future = executor.submit(task == null ? null : new CallableTask(task));
        Intrinsics.checkNotNullExpressionValue(future, "executor.submit(task)");
        return future;
    }
}

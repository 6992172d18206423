/*
 * Adapts a no-argument function to Callable so an executor runs it and returns its result through
 * a Future.
 */
package app.thread;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

final class CallableTask<V> implements Callable<V> {
    private final Function0<V> task;

    CallableTask(Function0<? extends V> task) {
        this.task = (Function0<V>) task;
    }

    @Override
    public final V call() {
        return task.invoke();
    }
}

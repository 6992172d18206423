/*
 * Runs work on the shared TaskExecutor pool and hands values back to the main thread without
 * keeping the receiver strongly reachable. submitTask wraps the receiver in a WeakHolder, gives
 * that holder to the task on a pool thread and sends any throwable to an error handler. runIfAlive
 * takes such a holder, checks that the referent still exists and runs a function on the main
 * thread through MainThread. It drops the call there for a fragment that is no longer added.
 */
package app.thread;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.concurrent.Future;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AsyncKt {

    public static final Function1<Throwable, Unit> DEFAULT_ERROR_HANDLER = StackTracePrinter.INSTANCE;
    /**
     * Only a weak reference to receiver reaches the pool thread, so the receiver can be collected
     * while the task runs. The task must go through the holder rather than assume the receiver is
     * alive.
     */
    public static final <T> Future<Unit> submitTask(final T receiver, final Function1<? super Throwable, Unit> errorHandler, final Function1<? super WeakHolder<T>, Unit> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        final WeakHolder<T> holder = new WeakHolder<T>(new WeakReference<T>(receiver));
        final class SubmitTask extends Lambda<Unit> implements Function0<Unit> {
            SubmitTask() {
                super(0);
            }

            @Override
            public Unit invoke() {
                execute();
                return Unit.INSTANCE;
            }

            public final void execute() {
                try {
                    task.invoke(holder);
                } catch (Throwable t) {
                    // Whether the handler returns Unit or there is no handler, execute ends
                    // normally and the Future completes without an exception. A throwable is lost
                    // when errorHandler is null. If the handler itself throws, that throwable
                    // fails the Future.
                    Unit result = errorHandler != null ? errorHandler.invoke(t) : null;
                    if (result != null) {
                        return;
                    }
                }

            }
        }

        return TaskExecutor.INSTANCE.submit(new SubmitTask());
    }

    /**
     * Mask bit 1 replaces errorHandler with DEFAULT_ERROR_HANDLER. For example, mask 1 ignores the
     * passed handler, while mask 0 keeps it even when it is null. The marker is never read.
     */
    public static Future submitTask(Object receiver, Function1 errorHandler, Function1 task, int mask, Object marker) {
        if ((mask & 1) != 0) {
            errorHandler = DEFAULT_ERROR_HANDLER;
        }
        return submitTask(receiver, errorHandler, task);
    }

    /**
     * Returns false once the referent has been collected. Otherwise runs f on the main thread,
     * directly if already there, and returns true. A fragment no longer added to its screen, such
     * as one whose screen the user left while its request ran, is skipped there.
     */
    public static final <T> boolean runIfAlive(final WeakHolder<T> holder, final Function1<? super T, Unit> f) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(f, "f");
        // The local holds a strong reference, and the posted Runnable captures it. This keeps the
        // referent alive from this check until f runs.
        final T value = holder.getReference().get();
        if (value != null) {
            MainThread mainThread = MainThread.INSTANCE;
            if (Intrinsics.areEqual(mainThread.getMainThread(), Thread.currentThread())) {
                // On the main thread already, f runs synchronously before this method returns.
                if (!(value instanceof Fragment) || ((Fragment) value).isAdded()) f.invoke(value);
            } else {
                mainThread.getHandler().post(new Runnable() {
                    @Override
                    public final void run() {
                        // isAdded is checked again inside the Runnable because the fragment's
                        // state can change before the main thread gets to it.
                        if (!(value instanceof Fragment) || ((Fragment) value).isAdded()) f.invoke(value);
                    }
                });
            }

            // True means the referent was alive at the check. f may still be skipped for a
            // detached fragment or not yet run when it was posted.
            return true;
        } else {
            return false;
        }
    }
}

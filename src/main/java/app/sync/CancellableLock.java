/*
 * Waits for the wrapped lock in 50 ms rounds and runs a cancellation callback after each round
 * that fails, so a waiting thread can be stopped by a callback that throws. An interrupt during
 * the wait goes to the handler given at construction instead of leaving lock().
 */
package app.sync;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Lock wrapper that runs a cancellation check while waiting for the lock and passes interruptions to a handler.
 */
public final class CancellableLock extends BasicLock {
    private final Runnable checkCancelled;
    private final Function1<InterruptedException, Unit> interruptedExceptionHandler;

    public CancellableLock(Runnable checkCancelled, Function1<? super InterruptedException, Unit> interruptedExceptionHandler) {
        this(new ReentrantLock(), checkCancelled, interruptedExceptionHandler);
    }

    public CancellableLock(Lock lock, Runnable checkCancelled, Function1<? super InterruptedException, Unit> interruptedExceptionHandler) {
        super(lock);
        this.checkCancelled = checkCancelled;
        // The cast lets the field be invoked with an InterruptedException, which any handler
        // declared for a supertype accepts.
        this.interruptedExceptionHandler = (Function1<InterruptedException, Unit>) interruptedExceptionHandler;
    }

    @Override
    public void lock() {
        try {
            // Each failed 50 ms attempt runs checkCancelled before the next try. A lock taken on
            // the third attempt has waited about 100 ms, with two callback runs in between.
            while (!getLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                checkCancelled.run();
            }
        } catch (InterruptedException e) {
            // When the handler returns normally, lock() returns without the lock being acquired by
            // this call, so callers must not assume they hold it.
            interruptedExceptionHandler.invoke(e);
        }
    }
}

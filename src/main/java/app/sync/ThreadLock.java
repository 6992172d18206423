/*
 * Minimal lock contract with lock and unlock, plus a shared factory constant. LockFactory returns
 * a CancellableLock only when both callbacks are given.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ThreadLock {
    void unlock();

    void lock();

    LockFactory FACTORY = LockFactory.INSTANCE;
    final class LockFactory {
        static final LockFactory INSTANCE = new LockFactory();

        private LockFactory(){}

        public final BasicLock createLock(Runnable checkCancelled, Function1<? super InterruptedException, Unit> interruptedExceptionHandler) {
            if (checkCancelled != null && interruptedExceptionHandler != null) {
                return new CancellableLock(checkCancelled, interruptedExceptionHandler);
            } else {
                // If either callback is null, the result is a plain BasicLock. Mask 1 makes that
                // constructor create a new ReentrantLock, so the null lock argument is never used.
                return new BasicLock(null, 1, null);
            }
        }
    }
}

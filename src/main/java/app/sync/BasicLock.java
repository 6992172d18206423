/*
 * Forwards lock and unlock to one wrapped java.util.concurrent Lock fixed at construction.
 * Subclasses reach that lock through getLock and can replace how lock() waits while keeping the
 * plain unlock.
 */
package app.sync;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Wrapper around {@link Lock}.
 */
public class BasicLock implements ThreadLock {
    private final Lock lockImpl;

    public BasicLock(Lock lock) {
        this.lockImpl = lock;
    }

    // Default-argument constructor: bit 1 of mask selects a new ReentrantLock.
    public BasicLock(Lock lock, int mask, DefaultConstructorMarker marker) {
        // With mask 1 the lock argument is ignored and may be null, as LockFactory passes it. With
        // mask 0 the given lock is kept. The marker is never read.
        this((mask & 1) != 0 ? new ReentrantLock() : lock);
    }

    @Override
    public void unlock() {
        lockImpl.unlock();
    }

    @Override
    public void lock() {
        lockImpl.lock();
    }

    protected final Lock getLock() {
        return lockImpl;
    }
}

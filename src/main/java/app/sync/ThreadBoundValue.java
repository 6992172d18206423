package app.sync;

/**
 * A container for a value that is initialized in one thread and exposed in this exact thread.
 */
class ThreadBoundValue<T> {
    private final T value;
    private final Thread ownerThread;

    ThreadBoundValue(T value) {
        this.value = value;
        // The owner is whichever thread runs the constructor, not the thread that later reads the
        // value.
        this.ownerThread = Thread.currentThread();
    }

    /** @return The value that is exposed to its exact thread. */
    public T getValue() {
        // Any other thread gets an exception, never the value or null.
        if (isCurrentThread()) {
            return value;
        } else {
            throw new IllegalStateException("No value in this thread (hasValue should be checked before)");
        }
    }

    /** @return `true` if the value was initialized in this thread. */
    public boolean isCurrentThread() {
        return this.ownerThread == Thread.currentThread();
    }
}

package app.thread;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

/**
 * Used in combination with {@link WeakReference} to submit tasks.
 * @see AsyncKt#submitTask
 */
public final class WeakHolder<T> {

    private final WeakReference<T> reference;

    public final WeakReference<T> getReference() {
        return this.reference;
    }

    /**
     * Holds only the weak reference, so the object can be collected while a submitted task is
     * still waiting.
     */
    public WeakHolder(WeakReference<T> weakRef) {
        Intrinsics.checkNotNullParameter(weakRef, "weakRef");
        this.reference = weakRef;
    }
}

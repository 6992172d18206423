package app.sync;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class DelegatesKt {

    /**
     * Getter for a delegated property. The receiver object is not used, and p is only passed to
     * Intrinsics.checkNotNullParameter.
     */
    public static final <T> T getLazyValue(Lazy<? extends T> $this$lazyValue, Object $receiver, KProperty<?> p) {
        Intrinsics.checkNotNullParameter($this$lazyValue, "<this>");
        Intrinsics.checkNotNullParameter(p, "p");
        // Every property read calls invoke again. Any caching is up to the Lazy itself.
        return $this$lazyValue.invoke();
    }

    public static final <T> T getSimpleLazyValue(SimpleLazy<? extends T> $this$simpleLazyValue, Object $receiver, KProperty<?> p) {
        Intrinsics.checkNotNullParameter($this$simpleLazyValue, "<this>");
        Intrinsics.checkNotNullParameter(p, "p");
        return $this$simpleLazyValue.invoke();
    }
}

package app.sync;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class DelegatesKt {

    /**
     * Getter for a delegated property. The receiver object is not used, and p is only passed to
     * Intrinsics.checkNotNullParameter.
     */
    public static final <T> T getLazyValue(Lazy<? extends T> lazy, Object thisRef, KProperty<?> p) {
        Intrinsics.checkNotNullParameter(lazy, "<this>");
        Intrinsics.checkNotNullParameter(p, "p");
        // Every property read calls invoke again. Any caching is up to the Lazy itself.
        return lazy.invoke();
    }

    public static final <T> T getSimpleLazyValue(SimpleLazy<? extends T> lazy, Object thisRef, KProperty<?> p) {
        Intrinsics.checkNotNullParameter(lazy, "<this>");
        Intrinsics.checkNotNullParameter(p, "p");
        return lazy.invoke();
    }
}

package app.sync;

import kotlin.jvm.functions.Function0;

/**
 * A {@link Function0} without further methods.
 */
public interface SimpleLazy<T> extends Function0<T> {
}

/*
 * A zero-argument function whose value is read by invoking it, with an initialization query.
 */
package app.sync;

import kotlin.jvm.functions.Function0;

public interface Lazy<T> extends Function0<T> {
    boolean isInitialized();
}

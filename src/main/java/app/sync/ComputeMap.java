/*
 * Declares one lookup: the value stored for a key, or one made by the given function.
 */
package app.sync;

import kotlin.jvm.functions.Function0;

public interface ComputeMap<K, V> {
    V getOrCompute(K key, Function0<? extends V> f);
}

/*
 * Declares factory methods for this package's lazy values, caches, mappers and maps, each typed by
 * its interface. It also declares runLocked, which takes a function and returns a value of that
 * function's result type.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface ConcurrencyFactory {
    <T> Lazy<T> createLazy(Function0<? extends T> initializer);

    <T> Lazy<T> createLazyWithValue(Function0<? extends T> placeholder, T value);

    <T> Lazy<T> createLazyWithCallbacks(Function0<? extends T> initializer, Function1<? super Boolean, ? extends T> placeholder, Function1<? super T, Unit> onInitialized);

    <T> SimpleLazy<T> createSimpleLazy(Function0<? extends T> initializer);

    <K, V> MapCache<K, V> createMapCache();

    <K, V> ComputeMap<K, V> createComputeMap();

    <K, V> Mapper<K, V> createCache(Function1<? super K, ? extends V> f);

    <K, V> PredicateMapper<K, V> createPredicateMapper(Function1<? super K, ? extends V> f);

    <T> T runLocked(Function0<? extends T> f);
}

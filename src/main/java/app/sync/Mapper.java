/*
 * One-argument function type that createCache in ConcurrencyFactory returns.
 */
package app.sync;

import kotlin.jvm.functions.Function1;

public interface Mapper<P, R> extends Function1<P, R> {

}

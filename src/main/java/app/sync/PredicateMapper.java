package app.sync;

import kotlin.jvm.functions.Function1;

/**
 * A {@link Function1} with an additional boolean check on its argument.
 */
public interface PredicateMapper<P, R> extends Function1<P, R> {
    /**
     * Implementations supply test alongside invoke for the same argument type P.
     */
    boolean test(P value);
}

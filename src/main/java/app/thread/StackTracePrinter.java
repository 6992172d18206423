/*
 * A single shared one-argument function that prints a throwable's stack trace to standard error
 * and returns Unit. AsyncKt uses it as DEFAULT_ERROR_HANDLER for submitted tasks.
 */
package app.thread;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StackTracePrinter extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public static final StackTracePrinter INSTANCE = new StackTracePrinter();

    @Override
    public Unit invoke(Throwable throwable) {
        this.print(throwable);
        return Unit.INSTANCE;
    }

    public final void print(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        throwable.printStackTrace();
    }

    StackTracePrinter() {
        // The arity of 1 passed to Lambda matches the single parameter of invoke.
        super(1);
    }
}

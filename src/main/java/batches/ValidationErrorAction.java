/*
 * Relays a ValidationResult from DepositsFragment.showValidationError. Submitted through
 * AsyncKt.submitTask, invoke receives the fragment's WeakHolder and passes a
 * ValidationErrorDialogAction for the same result to AsyncKt.runIfAlive.
 */
package batches;

import telvatra.eps.mobile.rdc.models.ValidationResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.thread.WeakHolder;
import app.thread.AsyncKt;
import org.jetbrains.annotations.NotNull;

final class ValidationErrorAction extends Lambda implements Function1 {
    ValidationErrorAction(ValidationResult result, DepositsFragment fragment) {
        super(1);
        this.result = result;
        this.fragment = fragment;
    }

    /**
     * Hands the validation error over to the UI thread.
     *
     * @param context
     * the async context of the fragment
     */
    public final void showValidationErrorAsync(@NotNull WeakHolder<DepositsFragment> context) {
        // The dialog action receives the fragment captured here directly, not the one held by the
        // holder.
        AsyncKt.runIfAlive(context, new ValidationErrorDialogAction(result, fragment));
    }

    @Override
    public Object invoke(Object value) {
        showValidationErrorAsync((WeakHolder<DepositsFragment>)value);
        return Unit.INSTANCE;
    }

    final ValidationResult result;
    final DepositsFragment fragment;

}

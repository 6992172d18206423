/*
 * The task body that ChecksFragment.showValidationError passes to AsyncKt.submitTask. It forwards
 * the error to ValidationErrorDialog through runIfAlive, using the holder it receives.
 */
package app.checks;

import telvatra.eps.mobile.rdc.models.ValidationResult;

import app.thread.AsyncKt;
import app.thread.WeakHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ValidationErrorTask extends Lambda implements Function1 {
   final ValidationResult result;
   final ChecksFragment fragment;

   ValidationErrorTask(ValidationResult result, ChecksFragment fragment) {
      super(1);
      this.result = result;
      this.fragment = fragment;
   }

   /**
    * The dialog is built with the captured fragment, not the one held by asyncContext.
    */
   public final void showValidationErrorAsync(WeakHolder<ChecksFragment> asyncContext) {
      AsyncKt.runIfAlive(asyncContext, new ValidationErrorDialog(this.result, this.fragment));
   }

   @SuppressWarnings("unchecked")
   @Override
   public Object invoke(Object asyncContext) {
      // Raw cast: the caller passes a WeakHolder of ChecksFragment.
      this.showValidationErrorAsync((WeakHolder) asyncContext);
      return Unit.INSTANCE;
   }
}

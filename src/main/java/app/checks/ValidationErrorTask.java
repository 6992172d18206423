package app.checks;

import telvatra.eps.mobile.rdc.models.ValidationResult;

import x2.x_2;

/**
 * Holds a validation result and fragment and passes them on to a ValidationErrorDialog. Both are
 * captured when it is created.
 */
final class ValidationErrorTask extends j3.l_2 implements i3.l_2 {
   final ValidationResult result;
   final ChecksFragment fragment;

   ValidationErrorTask(ValidationResult result, ChecksFragment fragment) {
      super(1);
      this.result = result;
      this.fragment = fragment;
   }

   public final void showValidationErrorAsync(j6.a_2<ChecksFragment> asyncContext) {
      j6.b_2.c(asyncContext, new ValidationErrorDialog(this.result, this.fragment));
   }

   @SuppressWarnings("unchecked")
   @Override
   public Object i(Object asyncContext) {
      this.showValidationErrorAsync((j6.a_2) asyncContext);
      return x_2.a;
   }
}

/*
 * Keeps an EditText showing a currency amount in the default locale while the user types, and
 * pushes the parsed amount into the view model. On each change that differs from the text it last
 * wrote, the watcher strips every non-digit and reads the remaining digits as cents. It then sets
 * an error on the layout for zero or over-limit amounts, writes back the formatted value and moves
 * the cursor to the end. The watcher detaches itself during the write-back and remembers the text
 * it wrote, so its own setText does not reformat again. getAmount parses the displayed text back
 * into a two-decimal BigDecimal.
 */
package app.datafields;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.example.bgulotta.rdareferenceapp.ui.check.CheckViewModel;
import com.google.android.material.textfield.TextInputLayout;
import com.oconeestatebankga.rdc.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class CurrencyInputKt {
    public static final void bindCurrencyInput(final EditText editText, final TextInputLayout parentLayout, final CheckViewModel checkViewModel) {
        editText.addTextChangedListener(new TextWatcher() {
            // The last text this watcher wrote into the field, compared on each change to spot its
            // own write-back; it starts empty, so the first real edit is always processed.
            private String lastFormatted = "";
            // The limit is compared with the count of cents, not currency units, so it caps the
            // amount at 2147483647 cents.
            private final int maxAmount = Integer.MAX_VALUE;

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Skip the change caused by writing back the formatted text
                if (!Intrinsics.areEqual(String.valueOf(charSequence), this.lastFormatted)) {
                    // Detaching before setText and re-attaching at the end keeps setText from
                    // calling onTextChanged again while the text is being replaced.
                    editText.removeTextChangedListener(this);
                    double cents = 0.0d;
                    // Example: the field shows "$12.34" and the user types 5, giving "$12.345",
                    // which becomes the digits "12345", then 12345 cents, then "$123.45" in a US
                    // locale; each new digit shifts the others one place left.
                    String digits = new Regex("\\D").replace(String.valueOf(charSequence), "");
                    // Empty text, or text with no digits, leaves cents at 0, so the required error
                    // is shown.
                    if (!StringsKt.isBlank(digits)) {
                        cents = Double.parseDouble(digits);
                    }
                    if (cents <= 0.0d) {
                        parentLayout.setError(editText.getContext().getString(R.string.required));
                    } else if (cents > this.maxAmount) {
                        parentLayout.setError(editText.getContext().getString(R.string.exceed_max_amount));
                    } else {
                        // An empty string replaces any earlier error message.
                        parentLayout.setError("");
                    }
                    // Dividing by 100 turns cents into whole currency units before the
                    // default-locale currency format is applied.
                    String formatted = NumberFormat.getCurrencyInstance().format(cents / 100);
                    this.lastFormatted = formatted;
                    editText.setText(formatted);
                    // The cursor goes to the end so the next typed digit becomes the new last cent
                    // digit.
                    editText.setSelection(formatted.length());
                    // The amount is read back from the text just written, so the view model gets
                    // the same value parseAmount yields.
                    checkViewModel.setAmount(CurrencyInputKt.getAmount(editText));
                    editText.addTextChangedListener(this);
                }
            }
        });
    }

    /**
     * Parses with the same default-locale currency format used for display, then rounds to two
     * decimals with HALF_EVEN; "$123.45" gives 123.45. The checked ParseException that
     * NumberFormat.parse can throw passes through rethrowUnchecked, so callers need no throws
     * clause.
     */
    private static final BigDecimal parseAmount(EditText editText) {
        try {
            return new BigDecimal(NumberFormat.getCurrencyInstance().parse(editText.getText().toString()).doubleValue()).setScale(2, RoundingMode.HALF_EVEN);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    public static final BigDecimal getAmount(EditText editText) {
        return parseAmount(editText);
    }

    // Rethrows any exception, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

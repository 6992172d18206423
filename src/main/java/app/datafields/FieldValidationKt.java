/*
 * Checks a text field against a DataField's rules as the user types, and stores each new value in
 * the view model. On every change it clears the layout's error and helper text, then shows an
 * error when a required field is empty or non-empty text does not fully match the field's
 * validation pattern. Otherwise it restores the "required" helper for required fields. Every
 * change, valid or not, sends the view model a copy of the DataField that carries the typed text
 * as its value.
 */
package app.datafields;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.example.bgulotta.rdareferenceapp.ui.check.CheckViewModel;
import com.google.android.material.textfield.TextInputLayout;
import com.oconeestatebankga.rdc.R;

import telvatra.eps.mobile.rdc.models.DataField;

import kotlin.text.Regex;

public final class FieldValidationKt {
    public static final void bindValidation(final EditText editText, final TextInputLayout textInputLayout, final CheckViewModel checkViewModel, final DataField dataField) {
        // Required fields show the hint before any typing, since the watcher runs only after the
        // first change.
        if (dataField.isRequired()) {
            textInputLayout.setHelperText(editText.getContext().getString(R.string.required));
        }
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Resetting all four settings first lets each pass start from a neutral state, so
                // an old error never stays after the text is fixed.
                textInputLayout.setErrorEnabled(false);
                textInputLayout.setHelperTextEnabled(false);
                textInputLayout.setError(null);
                textInputLayout.setHelperText(null);
                boolean missingRequired = dataField.isRequired() && (charSequence == null || charSequence.length() == 0);
                // The pattern is checked only when it is non-empty and the text is non-empty, so
                // empty optional fields pass. Regex.matches needs the whole text to match: a
                // pattern of \d{4} rejects "12345".
                boolean patternMismatch = dataField.getValidation().length() > 0 && charSequence != null && charSequence.length() != 0 && !new Regex(dataField.getValidation()).matches(charSequence.toString());

                if (missingRequired || patternMismatch) {
                    textInputLayout.setErrorEnabled(true);
                    String error;
                    // The two failure cases exclude each other, since one needs empty text and the
                    // other non-empty text.
                    if (missingRequired) {
                        error = editText.getContext().getString(R.string.required);
                    } else {
                        error = dataField.getValidationMessage();
                    }

                    textInputLayout.setError(error);
                }

                // Errors are enabled here only if the block above set them, because they were
                // disabled at the start of this pass.
                if (!textInputLayout.isErrorEnabled()) {
                    textInputLayout.setHelperTextEnabled(true);
                    String helperText = null;
                    if (dataField.isRequired()) {
                        helperText = editText.getContext().getString(R.string.required);
                    }

                    // For optional fields the helper text is set to null, so no hint is shown.
                    textInputLayout.setHelperText(helperText);
                }

                // Only the value (fourth property) is replaced; the others keep their current values
                checkViewModel.updateDataField(DataField.copy$default(dataField, null, null, false, String.valueOf(charSequence), null, null, null, 119, null));
            }
        });
    }
}

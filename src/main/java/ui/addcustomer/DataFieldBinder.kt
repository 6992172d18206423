package ui.addcustomer

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import customer.CustomerViewModel
import telvatra.eps.mobile.rdc.models.DataField

/**
 * Ties one customer field's text box to the view model: every change of the text is handed to
 * CustomerViewModel.replaceField as a copy of the field with the new value.
 */
object DataFieldBinder {
    fun bind(editText: TextInputEditText, layout: TextInputLayout, viewModel: CustomerViewModel, field: DataField) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Mask 119 keeps every property but the value (bit 8).
                viewModel.replaceField(DataField.`copy$default`(field, null, null, false, s.toString(), null, null, null, 119, null))
            }
        })
    }
}

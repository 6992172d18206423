/*
 * Runs a screen where the user picks a location, types a batch number and, when settings ask for
 * it, a custom batch id, then creates a deposit batch. newInstance stores the Deposit as a string
 * argument, and onActivityCreated rebuilds it and gets a BatchViewModel from the activity's store.
 * The fragment observes the view model's locations, settings and batch data, pushes typed text
 * back into it, and recomputes the action button from each batch value. A click shows progress and
 * calls createBatch. Failures come back through the ErrorListener callbacks and are shown as
 * dialogs, some ending in logout through DepositHost.
 */
package app.deposit.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.isProgressActive
import com.github.razir.progressbutton.showProgress
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.thread.AsyncKt
import app.deposit.vm.BatchViewModel
import app.deposit.vm.BatchViewModelFactory
import app.deposit.vm.Deposit
import telvatra.eps.mobile.rdc.models.GetSettingsResponse
import telvatra.eps.mobile.rdc.models.Location
import telvatra.eps.mobile.rdc.models.ValidationResult
import rdc.service.ErrorListener
import host.DepositHost
import com.oconeestatebankga.rdc.R

class CreateDepositFragment : Fragment(), ErrorListener {
    /**
     * Set only in onActivityCreated from the "Deposit" argument, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var deposit: Deposit
    private lateinit var viewModel: BatchViewModel

    companion object Factory {
        /**
         * The key "Deposit" must match the one onActivityCreated reads with !!, so a fragment
         * built without this method crashes there.
         */
        fun newInstance(deposit: Deposit): CreateDepositFragment {
            val args = Bundle()
            args.putString("Deposit", deposit.serialize())
            val fragment = CreateDepositFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Fills the location dropdown with names, then stops and disables the loading button once the
     * list has arrived.
     */
    private fun bindLocations(locations: List<Location>) {
        val adapter = ArrayAdapter(requireContext(),
            R.layout.custom_simple_spinner_item,
            locations.map { it.name }.toMutableList())
        val locationsInput = requireView().findViewById<AutoCompleteTextView>(R.id.locationsInput)
        locationsInput.setAdapter(adapter)

        locationsInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Matching is exact and case-sensitive and takes the first hit: with a location
                // named "Main", typing "Main" selects it, "Mai" or "main" selects nothing, and
                // duplicate names always resolve to the first.
                val location = locations.find { it.name == s.toString() }
                if (location != null) {
                    viewModel.selectLocation(location)
                }
            }
        })

        locationsInput.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) { }

            override fun onNothingSelected(adapter: AdapterView<*>?) { }
        }

        val loading = requireView().findViewById<Button>(R.id.locationsLoading)
        // Replaces the spinner with the empty string, so the loading button no longer shows a
        // label.
        loading.hideProgress(R.string.empty)
        loading.isEnabled = false
    }

    private fun bindSettings(settings: GetSettingsResponse) {
        val customBatchIdLayout = requireView().findViewById<TextInputLayout>(R.id.customBatchIdLayout)
        customBatchIdLayout.visibility = if (settings.isShowCustomBatchId) {
            View.VISIBLE
        } else {
            // INVISIBLE still keeps the field's space in the layout. updateActionState only skips
            // the custom id rule when the field is not VISIBLE.
            View.INVISIBLE
        }
        customBatchIdLayout.helperText = getString(R.string.required)
        // The batch observer ran before the settings came; its rule depends on this visibility.
        viewModel.batch.value?.let { updateActionState(it) }
    }

    /**
     * Only clickability is turned off, which blocks a second submit while progress shows. The
     * button stays enabled, and the error callbacks set it clickable again.
     */
    private fun onActionClicked(view: View) {
        (view as Button).isClickable = false
        val action = requireView().findViewById<Button>(R.id.actionButton)
        action.showProgress {
            buttonText = getString(R.string.creating_deposit)
            progressRadiusPx = 30
            progressColor = view.currentTextColor
        }

        // The result arrives later, either as a new batch value or through showError or
        // showValidationError.
        viewModel.createBatch()
    }

    /**
     * Progress is hidden unless the deposit reports ready, so a ready deposit keeps the spinner.
     * The button is enabled when the batch number is non-empty and the custom id is either hidden
     * or filled. Example: number "42", field visible, custom id "" shows the required error and
     * disables the button. If the field is hidden, the same values enable it.
     */
    private fun updateActionState(deposit: Deposit) {
        if (!deposit.isReady()) {
            requireView().findViewById<Button>(R.id.actionButton).hideProgress(R.string.create_deposit)
        }

        val customBatchIdLayout = requireView().findViewById<TextInputLayout>(R.id.customBatchIdLayout)
        val details = deposit.details()
        // Null and empty count the same here, so both trigger the required error.
        val customBatchEmpty = details.customBatchId() == null || details.customBatchId().isEmpty()

        val isError = customBatchIdLayout.visibility == View.VISIBLE && customBatchEmpty
        customBatchIdLayout.error = if (isError) getString(R.string.required) else null

        requireView().findViewById<Button>(R.id.actionButton).isEnabled =
            !(details.batchNumber() == null || details.batchNumber().isEmpty()) &&
                    !(customBatchIdLayout.visibility == View.VISIBLE && customBatchEmpty)
    }

    /**
     * The dialog code runs inside the block that runIfAlive receives with the holder from
     * submitTask. Progress is reset first, so the button works again even when no dialog follows.
     */
    override fun showError(error: String?) {
        AsyncKt.submitTask(this, AsyncKt.DEFAULT_ERROR_HANDLER) { holder ->
            AsyncKt.runIfAlive(holder) uiThread@{
                val action = requireView().findViewById<Button>(R.id.actionButton)
                if (action.isProgressActive()) {
                    action.hideProgress(R.string.create_deposit)
                    action.isClickable = true
                }

                val alertDialogBuilder: MaterialAlertDialogBuilder

                // The comparison ignores case. A null error never matches and falls to the plain
                // dialog with a null message.
                if (error.equals("Service is unavailable. Check your connection and try again.", true)) {
                    val activity = activity ?: return@uiThread
                    // If the host is not a DepositHost, this returns with no dialog, since logout
                    // cannot be requested.
                    if (activity !is DepositHost) { return@uiThread }

                    alertDialogBuilder = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                        .setCancelable(false)
                        .setMessage(error)
                        .setPositiveButton("OK") { dialog, _ ->
                            dialog.dismiss()
                            activity.onLogoutRequested()
                        }
                } else {
                    alertDialogBuilder = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                        .setCancelable(false)
                        .setMessage(error)
                        .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                }

                val alert = alertDialogBuilder.create()
                alert.show()
            }
        }
    }

    /**
     * "Auth-5201" gets a logout dialog without touching the button. Any other code is shown only
     * while the action button shows progress, and otherwise nothing is displayed.
     */
    override fun showValidationError(error: ValidationResult) {
        AsyncKt.submitTask(this, AsyncKt.DEFAULT_ERROR_HANDLER) { holder ->
            AsyncKt.runIfAlive(holder) uiThread@{
                val alertDialogBuilder: MaterialAlertDialogBuilder
                if (error.code == "Auth-5201") {
                    val activity = activity ?: return@uiThread
                    if (activity !is DepositHost) { return@uiThread }

                    alertDialogBuilder = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                        .setCancelable(false)
                        .setMessage(error.message)
                        .setPositiveButton("OK") { dialog, _ ->
                            dialog.dismiss()
                            activity.onLogoutRequested()
                        }

                    val alert = alertDialogBuilder.create()
                    alert.show()
                } else {
                    // The nullable view lookup makes a missing view take the silent return below.
                    val action = view?.findViewById<Button>(R.id.actionButton)
                    if (action == null || !action.isProgressActive()) {
                        return@uiThread
                    }

                    action.hideProgress(R.string.create_deposit)
                    action.isClickable = true

                    alertDialogBuilder = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                        .setCancelable(false)
                        .setMessage(error.message)
                        .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }

                    val alert = alertDialogBuilder.create()
                    alert.show()
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val loading = requireView().findViewById<Button>(R.id.locationsLoading)
        // Each progress button is bound before showProgress is used on it, the same way as the
        // action button below.
        bindProgressButton(loading)
        loading.showProgress {
            progressRadiusPx = 30
            progressColor = loading.currentTextColor
        }

        // A missing argument makes !! throw NullPointerException.
        deposit = Deposit.deserialize(requireArguments().getString("Deposit")!!)
        val baseUrl = getString(R.string.web_service)
        val factory = BatchViewModelFactory(baseUrl, this, deposit)
        val activity = requireActivity()
        // The factory is used only when the activity has no BatchViewModel yet. Otherwise the
        // existing instance and its state are returned.
        viewModel = ViewModelProvider(activity, factory).get(
            BatchViewModel::class.java)

        viewModel.locations.observe(
            viewLifecycleOwner, Observer<List<Location>> { locations ->
                bindLocations(locations)
            })

        viewModel.settings.observe(viewLifecycleOwner, Observer<GetSettingsResponse> { settings ->
            bindSettings(settings)
        })

        val action = requireView().findViewById<Button>(R.id.actionButton)
        bindProgressButton(action)
        action.setOnClickListener { view -> onActionClicked(view) }

        // Each batch value feeds updateActionState. The rule there reads the field visibility that
        // bindSettings sets.
        viewModel.batch.observe(viewLifecycleOwner, Observer<Deposit> { deposit ->
            updateActionState(deposit)
        })

        requireView().findViewById<TextInputEditText>(R.id.batchNumberInput).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) { }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every keystroke updates the view model. The batch observer then recomputes
                    // the action button state. The text a recreated screen gets back before it
                    // resumes is no keystroke, and keeps the number the view model holds.
                    if (isResumed) viewModel.updateBatchNumber(s.toString())
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // The view is inflated without attaching to the container. The lookups in
        // onActivityCreated rely on it through requireView.
        return inflater.inflate(R.layout.fragment_create_deposit, container, false)
    }
}

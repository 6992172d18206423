/*
 * Shows one deposit's details and lets the user submit (close) or delete it through a
 * BatchViewModel shared at activity scope. newInstance stores the deposit as a serialized string
 * in the arguments. onActivityCreated reads it back, builds the view model, observes its busy and
 * batch data, wires the two buttons and embeds a ChecksFragment. A button click shows progress on
 * the button and disables it until the batch data or an error callback restores it. A busy value
 * of true sends the user home. Errors from the ErrorListener callbacks are posted through AsyncKt
 * and shown as dialogs, and all view lookups go through a cache that is emptied when the view is
 * destroyed.
 */
package batches

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.checks.ChecksFragment
import com.example.bgulotta.rdareferenceapp.ui.home.HomeActivity
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.isProgressActive
import com.github.razir.progressbutton.showProgress
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.oconeestatebankga.rdc.R
import app.deposit.vm.BatchViewModel
import app.deposit.vm.BatchViewModelFactory
import app.deposit.vm.Deposit
import host.DepositHost
import telvatra.eps.mobile.rdc.models.Event
import telvatra.eps.mobile.rdc.models.ValidationResult
import app.thread.AsyncKt
import rdc.service.ErrorListener
import java.math.RoundingMode
import java.text.DateFormat
import java.text.NumberFormat
import java.util.regex.Pattern

class ReviewDepositFragment : Fragment(), ErrorListener
{
    companion object
    {
        // The deposit travels as a serialized string under the "Deposit" key, which
        // onActivityCreated reads back, so both places must use the same key.
        fun newInstance(deposit: Deposit): ReviewDepositFragment
        {
            val arguments = Bundle()
            arguments.putString("Deposit", deposit.serialize())
            val fragment = ReviewDepositFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    private lateinit var deposit: Deposit
    private lateinit var viewModel: BatchViewModel

    // Maps a view id to the view found for it. It is filled by findCachedViewById and emptied in
    // onDestroyView, so a recreated layout is never served views from the old one.
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    // Runs after onCreateView, so the layout views can already be found here. The !! throws if the
    // fragment was built without the "Deposit" argument that newInstance sets.
    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        super.onActivityCreated(savedInstanceState)
        val serializedDeposit = requireArguments().getString("Deposit")
        deposit = Deposit.deserialize(serializedDeposit!!)

        val activity = requireActivity()
        val baseAddress = getString(R.string.web_service)
        val modelFactory = BatchViewModelFactory(baseAddress, this, deposit)
        // The provider is scoped to the activity, so the factory is used only when the activity
        // has no BatchViewModel yet. Otherwise the existing model is returned together with the
        // deposit it was first built with.
        viewModel = ViewModelProvider(activity, modelFactory).get(BatchViewModel::class.java)
        // Both observers are tied to the view's lifecycle, so they stop delivering once the view
        // is destroyed.
        viewModel.busy.observe(viewLifecycleOwner) { onDepositUpdated(it) }
        viewModel.batch.observe(viewLifecycleOwner) { bindDeposit(it) }

        val closeButton = findCachedViewById(R.id.closeButton) as Button
        bindProgressButton(closeButton)

        val deleteButton = findCachedViewById(R.id.deleteButton) as Button
        bindProgressButton(deleteButton)

        (findCachedViewById(R.id.closeButton) as Button).setOnClickListener { onCloseClick(it) }
        (findCachedViewById(R.id.deleteButton) as Button).setOnClickListener { onDeleteClick(it) }

        // Replacing rather than adding means that running this again swaps the checks list in the
        // container instead of stacking a second one.
        childFragmentManager.beginTransaction().apply {
            replace(
                R.id.fragment_checks_container,
                ChecksFragment.newInstance(deposit)
            )
            commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.fragment_review_deposit,
        container,
        false
    )

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    // Called from onDestroyView so that cached views do not outlive their layout.
    fun clearViewCache()
    {
        viewCache.clear()
    }

    // Looks up a view of the fragment's layout and keeps it until the view is destroyed.
    fun findCachedViewById(id: Int): View?
    {
        val cached = viewCache[id]
        if (cached != null)
        {
            return cached
        }

        // A missing view, or a lookup made before the view exists, returns null without caching
        // anything, so a later call looks it up again.
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    // The dialog work runs through AsyncKt and only while the holder is still alive. Code
    // "Auth-5201" gets a non-cancelable dialog whose OK asks the host to log out, and only if the
    // activity is a DepositHost. Any other code restores both buttons and shows a plain dialog.
    override fun showValidationError(error: ValidationResult)
    {
        AsyncKt.submitTask(this, AsyncKt.DEFAULT_ERROR_HANDLER) { holder ->
            AsyncKt.runIfAlive(holder) uiThread@{
                if (error.code == "Auth-5201")
                {
                    val activity = activity

                    if (activity != null && activity is DepositHost)
                    {
                        MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme).apply {
                            setMessage(error.message)
                            setPositiveButton("OK") { dialog, which -> onAcknowledgeClicked(activity, dialog, which) }
                            setCancelable(false)
                            show()
                        }
                    }
                }
                else
                {
                    // The dialog for other codes is shown only when one of the buttons is showing
                    // progress. Otherwise the error is dropped with nothing displayed.
                    if ((findCachedViewById(R.id.deleteButton) as Button?)?.isProgressActive() == true || (findCachedViewById(R.id.closeButton) as Button?)?.isProgressActive() == true)
                    {
                        (findCachedViewById(R.id.deleteButton) as Button?)?.hideProgress(R.string.delete_deposit)
                        (findCachedViewById(R.id.closeButton) as Button?)?.hideProgress(R.string.submitting_deposit)
                        (findCachedViewById(R.id.deleteButton) as Button?)?.setClickable(true)
                        (findCachedViewById(R.id.closeButton) as Button?)?.setClickable(true)
                    }
                    else
                    {
                        return@uiThread
                    }

                    MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                        .setCancelable(false)
                        .setMessage(error.message)
                        .setPositiveButton("OK") { dialog, which -> dismissDialog(dialog, which) }
                        .create()
                        .show()
                }
            }
        }
    }

    // Both buttons are restored first, before any message check. The connectivity text is matched
    // ignoring case, and its OK also ends in a logout. A null message fails that match and gets
    // the plain dismiss dialog.
    override fun showError(message: String?)
    {
        AsyncKt.submitTask(this, AsyncKt.DEFAULT_ERROR_HANDLER) { holder ->
            AsyncKt.runIfAlive(holder) uiThread@{
                if ((findCachedViewById(R.id.deleteButton) as Button?)?.isProgressActive() == true || (findCachedViewById(R.id.closeButton) as Button?)?.isProgressActive() == true)
                {
                    (findCachedViewById(R.id.deleteButton) as Button?)?.hideProgress(R.string.delete_deposit)
                    (findCachedViewById(R.id.closeButton) as Button?)?.hideProgress(R.string.submitting_deposit)
                    (findCachedViewById(R.id.deleteButton) as Button?)?.setClickable(true)
                    (findCachedViewById(R.id.closeButton) as Button?)?.setClickable(true)
                }

                var dialog: MaterialAlertDialogBuilder

                if (message.equals(
                        "Service is unavailable. Check your connection and try again.",
                        true
                    )
                )
                {
                    val activity = activity

                    // Without a DepositHost there is nothing to log out through, so no dialog is
                    // shown for the connectivity message.
                    if (activity == null || activity !is DepositHost)
                    {
                        return@uiThread
                    }

                    dialog = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme).apply {
                        setCancelable(false)
                        setMessage(message)
                        setPositiveButton("OK") { dialog, which -> onRetryClicked(activity, dialog, which) }
                    }
                }
                else
                {
                    dialog = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme).apply {
                        setCancelable(false)
                        setMessage(message)
                        setPositiveButton("OK") { dialog, which -> dismissDialog(dialog, which) }
                    }
                }

                dialog.create().show()
            }
        }
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int)
    {
        dialog.dismiss()
    }

    // The cast holds because showValidationError wires this only after checking that the activity
    // is a DepositHost.
    private fun onAcknowledgeClicked(activity: FragmentActivity, dialog: DialogInterface, which: Int)
    {
        dialog.dismiss()
        (activity as DepositHost).onLogoutRequested()
    }

    // Does the same as onAcknowledgeClicked: it dismisses the dialog and requests a logout from
    // the host.
    private fun onRetryClicked(activity: FragmentActivity, dialog: DialogInterface, which: Int)
    {
        dialog.dismiss()
        (activity as DepositHost).onLogoutRequested()
    }

    // The button is disabled before closeBatch is called so repeated taps cannot submit twice. It
    // is re-enabled by bindDeposit or by the error callbacks.
    private fun onCloseClick(view: View)
    {
        val button = view as Button
        button.setClickable(false)

        (findCachedViewById(R.id.closeButton) as Button).showProgress {
            progressColor = button.currentTextColor
            buttonText = getString(R.string.submitting_deposit)
            textMarginPx = 30
        }

        viewModel.closeBatch()
    }

    // Progress starts before the confirmation dialog appears, and onDeleteCancelled undoes it if
    // the user answers No.
    private fun onDeleteClick(view: View)
    {
        val button = view as Button
        button.setClickable(false)

        (findCachedViewById(R.id.deleteButton) as Button).showProgress {
            progressColor = button.currentTextColor
            buttonText = getString(R.string.delete_deposit)
            textMarginPx = 30
        }

        showDeleteConfirmation()
    }

    // Runs on every batch emission and first resets both buttons, ending any pending progress. The
    // error banner appears only for a non-empty message that is not a UUID. For example,
    // "Duplicate item" is shown, while "123e4567-e89b-12d3-a456-426614174000" hides the banner.
    // The total is rounded up to a whole number, so 2.1 shows as 3. The date comes from the
    // "Opened" event, and the !! throws if the deposit has no such event.
    private fun bindDeposit(deposit: Deposit)
    {
        val deleteButton = findCachedViewById(R.id.deleteButton) as Button
        deleteButton.hideProgress(R.string.delete_deposit)
        deleteButton.isClickable = true

        val closeButton = findCachedViewById(R.id.closeButton) as Button
        closeButton.hideProgress(R.string.submitting_deposit)
        closeButton.isClickable = true

        if (deposit.details().errorMessage().isNotEmpty() &&
            !isValidUuid(deposit.details().errorMessage()))
        {
            (findCachedViewById(R.id.errorLayout) as RelativeLayout).visibility = View.VISIBLE
            (findCachedViewById(R.id.errorText) as TextView).text = deposit.details().errorMessage()
        }
        else
        {
            (findCachedViewById(R.id.errorLayout) as RelativeLayout).visibility = View.GONE
        }

        (findCachedViewById(R.id.amountText) as TextView).text = NumberFormat.getCurrencyInstance().format(deposit.details().amount())
        (findCachedViewById(R.id.totalText) as TextView).text = deposit.details().total().setScale(0, RoundingMode.UP).toString()
        (findCachedViewById(R.id.payerText) as TextView).text = deposit.details().payer()
        (findCachedViewById(R.id.memoText) as TextView).text = deposit.details().memo()

        (findCachedViewById(R.id.dateText) as TextView).text = DateFormat.getDateTimeInstance().format(deposit.details().events().find { x: Event -> x.description == "Opened" }!!.date)

        // Deposits that cannot be modified get neither action button.
        if (deposit.details().canModify())
        {
            closeButton.visibility = View.VISIBLE
            deleteButton.visibility = View.VISIBLE
        }
        else
        {
            closeButton.visibility = View.GONE
            deleteButton.visibility = View.GONE
        }
    }

    // False does nothing. True leaves for the home screen and then asks the shared view model to
    // reload the batch list.
    private fun onDepositUpdated(updated: Boolean)
    {
        if (!updated)
        {
            return
        }

        navigateHome()
        viewModel.loadBatches()
    }

    // CLEAR_TOP with NEW_TASK brings the home activity forward above any existing instance, and
    // the hosting activity is then finished.
    private fun navigateHome(): Unit
    {
        val activity = activity
        val homeIntent = Intent(activity, HomeActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        startActivityForResult(homeIntent, 404)
        activity?.finish()
    }

    // Accepts the 8-4-4-4-12 hex form with optional braces. Each brace is optional on its own, so
    // a string with only an opening brace also matches. The pattern is compiled again on every
    // call.
    private fun isValidUuid(uuid: String): Boolean
    {
        val regex = "^(\\{{0,1}([0-9a-fA-F]){8}-([0-9a-fA-F]){4}-([0-9a-fA-F]){4}-([0-9a-fA-F]){4}-([0-9a-fA-F]){12}\\}{0,1})$"
        return Pattern.matches(regex, uuid)
    }

    // Non-cancelable, so the user must answer Yes or No, and each answer decides what happens to
    // the delete button's progress.
    private fun showDeleteConfirmation()
    {
        MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme).apply {
            setTitle(getString(R.string.delete_confirmation_title))
            setMessage(getString(R.string.delete_confirmation_message))
            setCancelable(false)
            setPositiveButton("Yes") { dialog, which -> onDeleteConfirmed(dialog, which) }
            setNegativeButton("No") { dialog, which -> onDeleteCancelled(dialog, which) }
            show()
        }
    }

    // The delete button keeps showing progress until bindDeposit or an error callback restores it.
    private fun onDeleteConfirmed(dialog: DialogInterface, which: Int)
    {
        viewModel.deleteBatch()
    }

    // The progress check keeps this from resetting a button that is no longer showing progress.
    private fun onDeleteCancelled(dialog: DialogInterface, which: Int)
    {
        dialog.dismiss()

        val deleteButton = findCachedViewById(R.id.deleteButton) as Button
        val isShowingProgress = deleteButton.isProgressActive()

        if (isShowingProgress)
        {
            (findCachedViewById(R.id.deleteButton) as Button).hideProgress(R.string.delete_deposit)
            (findCachedViewById(R.id.deleteButton) as Button).setClickable(true)
        }
    }
}

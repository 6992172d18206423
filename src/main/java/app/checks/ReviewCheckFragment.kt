/*
 * Shows one check for review, with its amount, details, customer, images and delete and download
 * actions. The check arrives serialized in the arguments and is used to get an activity-scoped
 * `CheckViewModel`, which also receives this fragment as its error listener. Every check state the
 * view model publishes is drawn by `showCheck`. Button clicks start a progress spinner and ask the
 * view model to act. Each spinner is cleared either by the next state drawn in `showCheck` or by
 * `showError` and `showValidationError`, which also open a dialog. Child fragments fill the
 * data-field and event containers. Taps on an image are passed to the activity through
 * `CheckActionListener`.
 */
package app.checks

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.example.bgulotta.rdareferenceapp.ui.MobileRDC
import com.example.bgulotta.rdareferenceapp.ui.check.CheckViewModel
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.isProgressActive
import com.github.razir.progressbutton.showProgress
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.oconeestatebankga.rdc.R
import java.text.DateFormat
import java.text.NumberFormat
import host.DepositHost
import rdc.service.ErrorListener
import telvatra.eps.mobile.rdc.models.ValidationResult
import model.Check
import model.CheckViewModelFactory
import app.thread.AsyncKt

/**
 * Handles the UI for the review check fragment
 */
class ReviewCheckFragment : Fragment(), ErrorListener
{
    // Scoped to the activity, so other fragments of that activity share it. If one already exists,
    // the factory, and the check given to it, are not used again.
    private lateinit var viewModel: CheckViewModel
    // Rebuilt from the arguments; `showCheck` draws the observed state passed to it rather than
    // this field.
    private lateinit var check:Check

    companion object Factory {
        fun create(check: Check): ReviewCheckFragment {
            val args = Bundle()
            // Uses the same "Check" key and serialized form that `CheckImageFragment` reads.
            args.putString("Check", check.serialize())

            val fragment = ReviewCheckFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_review_check, container, false)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        check = Check.fromString(requireArguments().getString("Check")!!)

        val deleteButton = requireView().findViewById<Button>(R.id.button_delete_check)
        // Both buttons are registered with the progress-button library before any `showProgress`
        // or `hideProgress` call is made on them.
        bindProgressButton(deleteButton)
        val downloadButton = requireView().findViewById<Button>(R.id.button_download_images)
        bindProgressButton(downloadButton)

        deleteButton.setOnClickListener{ onDeleteClicked(it) }
        downloadButton.setOnClickListener{ onDownloadClicked(it) }

        val webServiceAddress = getString(R.string.web_service)
        // Passing this fragment as the listener is what routes service failures back into
        // `showError` and `showValidationError`.
        val viewModelFactory = CheckViewModelFactory(webServiceAddress, this, check)
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(CheckViewModel::class.java)
        // Tying the observer to `viewLifecycleOwner` stops updates once the view is destroyed, so
        // the `requireView` calls in `showCheck` run only while a view exists.
        viewModel.getCheckState().observe(viewLifecycleOwner, Observer { check -> showCheck(check) })

        val fragmentTransaction = childFragmentManager.beginTransaction()
        // Using `replace` means a recreated view puts one fresh child in each container instead of
        // stacking another on top. Both children get the check from the arguments.
        fragmentTransaction.replace(R.id.fragment_data_fields_container, DataFieldsFragment.newInstance(check))
        fragmentTransaction.replace(R.id.fragment_events_container, CheckEventsFragment.newInstance(check))
        fragmentTransaction.commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Delete the check on delete button clicked
     */
    private fun onDeleteClicked(view: View)
    {
        // The label becomes the deleting text beside a spinner tinted like the button text;
        // `showCheck` or an error callback later restores the delete label.
        requireView().findViewById<Button>(R.id.button_delete_check).showProgress {
            buttonText = getString(R.string.deleting)
            progressRadiusPx = 30
            progressColor = (view as Button).currentTextColor
        }
        viewModel.deleteItem()
    }

    /**
     * Loads the check images on download button clicked
     */
    private fun onDownloadClicked(view: View) {
        // With no `buttonText` set, the spinner is shown without a label.
        requireView().findViewById<Button>(R.id.button_download_images).showProgress {
            progressRadiusPx = 30
            progressColor = (view as Button).currentTextColor
        }
        viewModel.loadItemImages()
    }

    /**
     * Shows the check data and images
     */
    private fun showCheck(check: Check?)
    {
        val deleteButton = requireView().findViewById<Button>(R.id.button_delete_check)
        // Every state update resets the delete button, ending any spinner started by
        // `onDeleteClicked`.
        deleteButton.hideProgress(R.string.delete)

        // Show the images otherwise download them
        if (check!!.isImagesLoaded)
        {
            val downloadButton = requireView().findViewById<Button>(R.id.button_download_images)
            // Once images are present, the download button loses its label and is disabled, so the
            // images cannot be requested again.
            downloadButton.hideProgress(R.string.empty)
            downloadButton.isEnabled = false

            // Set the check front image
            val frontImageString = check.frontImage
            if(!frontImageString.isNullOrEmpty()) {
                // Get the image as a bitmap
                val imageByteArray = Base64.decode(frontImageString, Base64.NO_WRAP)
                // Unlike the full view in `CheckImageFragment`, the thumbnail is drawn without
                // rotation.
                var bmp = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.size)

                val layout = requireView().findViewById<RelativeLayout>(R.id.frontImage)
                val background = BitmapDrawable(this.resources, bmp)
                layout.background = background
                // The tap handler captures this state's check, so the full view opens with the
                // same images that were drawn here.
                layout.setOnClickListener { onFrontImageClicked(check, it)}
            }

            // Set the check back image
            val backImageString = check.backImage
            if(!backImageString.isNullOrEmpty()) {
                // Get the image as a bitmap
                val imageByteArray = Base64.decode(backImageString, Base64.NO_WRAP)
                var bmp = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.size)

                val layout = requireView().findViewById<RelativeLayout>(R.id.backImage)
                val background = BitmapDrawable(this.resources, bmp)
                layout.background = background
                layout.setOnClickListener { onBackImageClicked(check, it)}
            }
        }
        else {
            // Trigger the download button for images
            requireView().findViewById<Button>(R.id.button_download_images).performClick()
        }

        // The currency format follows the device locale; for example, 125.5 under a US locale
        // becomes "$125.50".
        requireView().findViewById<TextView>(R.id.amount).setText(NumberFormat.getCurrencyInstance().format(check.item.amount))
        requireView().findViewById<TextView>(R.id.payee).setText(check.batch.locationName)
        requireView().findViewById<TextView>(R.id.memo).setText(check.item.statusDescription)
        requireView().findViewById<TextView>(R.id.checkNumber).setText(check.item.transactionReferenceNumber)
        // Takes the first event whose description is exactly "Created", matched case-sensitively;
        // if there is none, the date field is cleared.
        val createdDate = check.item.events.firstOrNull { it.description == "Created" }?.date
        val createdDateView = requireView().findViewById<TextView>(R.id.createdDate)
        if(createdDate != null) {
            createdDateView.text = DateFormat.getDateTimeInstance().format(createdDate)
        }
        else {
            createdDateView.setText("")
        }

        // Customer information
        val customerContainer = requireView().findViewById<View>(R.id.customerContainer)
        // The edit and view customer buttons are hidden on every update of this screen.
        customerContainer.findViewById<Button>(R.id.editCustomerButton).visibility = View.GONE
        customerContainer.findViewById<View>(R.id.viewCustomerButton).visibility = View.GONE

        val depositCustomer = check.item.customer
        if (depositCustomer != null) {
            val customerLayout = requireView().findViewById<RelativeLayout>(R.id.customerLayout)
            customerLayout.visibility = View.VISIBLE

            // Name
            val firstName = depositCustomer.firstName ?: ""
            val lastName = depositCustomer.lastName ?: ""
            val customerName = customerContainer.findViewById<TextView>(R.id.customerName)
            // Missing name parts become empty strings, so a customer with only the last name
            // "Smith" shows " Smith".
            customerName.text = String.format("%s %s", firstName, lastName)

            // Home banking ID
            val homeBankingIdView = customerContainer.findViewById<TextView>(R.id.homeBankingId)
            // `INVISIBLE` keeps the view's space in the layout, so the surrounding layout does not
            // shift whether or not an ID is shown.
            homeBankingIdView.visibility = View.INVISIBLE
            if (!MobileRDC.utils.isBlank(depositCustomer.homeBankingId)) {
                homeBankingIdView.visibility = View.VISIBLE
                homeBankingIdView.text = depositCustomer.homeBankingId
            }
        }
        else {
            val customerView = requireView().findViewById<RelativeLayout>(R.id.customerLayout)
            customerView.visibility = View.GONE
        }

        // Check permissions
        if (!check.item.isNotStatus05 || !check.batch.isBatchStatus05) {
            deleteButton.visibility = View.GONE
        }
        else {
            deleteButton.visibility = View.VISIBLE
        }
    }

    /**
     * Show the full front image of the check
     */
    private fun onFrontImageClicked(check: Check, view: View) {
        // The `is` check also fails when no activity is attached; in either case the tap is
        // ignored instead of the cast throwing.
        if(activity is CheckActionListener) {
            val listener = requireActivity() as CheckActionListener
            listener.onImageSelected(true, check)
        }
    }

    /**
     * Shows the full back image of the check
     */
    private fun onBackImageClicked(check: Check, view: View) {
        if(activity is CheckActionListener) {
            val listener = requireActivity() as CheckActionListener
            listener.onImageSelected(false, check)
        }
    }

    /**
     * Invoked on validation errors and displays the error
     */
    override fun showValidationError(error: ValidationResult)
    {
        AsyncKt.submitTask(this, AsyncKt.DEFAULT_ERROR_HANDLER) { holder ->
            AsyncKt.runIfAlive(holder) uiThread@{
                val dialog: AlertDialog
                // For this exact code, a dialog appears only when the host is a `DepositHost`; its
                // OK button dismisses the dialog and then calls `onLogoutRequested`.
                if (error.code == "Auth-5201") {
                    activity?.let {
                        if (it is DepositHost) {
                            dialog = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                                .setCancelable(false)
                                .setMessage(error.message)
                                .setPositiveButton("OK") { dialog, _ ->
                                    dialog.dismiss()
                                    it.onLogoutRequested()
                                }
                                .create()
                        } else {
                            // Returning from the labelled lambda skips `dialog.show()`, so no
                            // dialog appears.
                            return@uiThread
                        }
                    } ?: return@uiThread
                } else {
                    // The safe calls let a missing view yield null buttons, which makes the check
                    // below false, and so no dialog is shown.
                    val deleteButton = view?.findViewById<Button>(R.id.button_delete_check)
                    val downloadButton = view?.findViewById<Button>(R.id.button_download_images)

                    // Other validation errors are shown only while a spinner is active. For
                    // example, a failed download resets both buttons and opens the dialog, while
                    // an error arriving with no spinner running is dropped.
                    if (deleteButton?.isProgressActive() == true || downloadButton?.isProgressActive() == true) {
                        deleteButton?.hideProgress(R.string.delete)
                        downloadButton?.hideProgress(R.string.empty)
                    } else {
                        return@uiThread
                    }

                    dialog = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                        .setCancelable(false)
                        .setMessage(error.message)
                        .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                        .create()
                }
                // The dialog is built with cancelable false, so only the OK button closes it.
                dialog.show()
            }
        }
    }

    /**
     * Invoked on service error and displays the error
     */
    override fun showError(error: String?)
    {
        // Unlike validation errors, spinners are reset first and a dialog follows whatever the
        // button state. `requireView` throws if the view is already gone.
        AsyncKt.submitTask(this, AsyncKt.DEFAULT_ERROR_HANDLER) { holder ->
            AsyncKt.runIfAlive(holder) uiThread@{
                val deleteButton = requireView().findViewById<Button>(R.id.button_delete_check)
                val downloadButton = requireView().findViewById<Button>(R.id.button_download_images)

                if (deleteButton.isProgressActive() || downloadButton.isProgressActive()) {
                    deleteButton.hideProgress(R.string.delete)
                    downloadButton.hideProgress(R.string.empty)
                }

                val dialog: AlertDialog
                // The comparison ignores letter case. A null message never equals this text, so it
                // falls to the plain dialog.
                if (error.equals("Service is unavailable. Check your connection and try again.", true)) {
                    activity?.let {
                        if (it is DepositHost) {
                            dialog = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                                .setCancelable(false)
                                .setMessage(error)
                                .setPositiveButton("OK") { dialog, _ ->
                                    dialog.dismiss()
                                    // A logout request is made only for this specific message, and
                                    // only when the host is a `DepositHost`.
                                    it.onLogoutRequested()
                                }
                                .create()
                        } else {
                            return@uiThread
                        }
                    } ?: return@uiThread
                } else {
                    dialog = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                        .setCancelable(false)
                        .setMessage(error)
                        .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                        .create()
                }
                dialog.show()
            }
        }
    }

    /**
     * Listener for when a check image is selected
     */
    interface CheckActionListener
    {
        // `isFront` is true for the front image; `check` is the state whose images were drawn.
        fun onImageSelected(isFront:Boolean, check: Check)
    }
}

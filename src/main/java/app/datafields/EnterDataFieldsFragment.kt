package app.datafields

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.isProgressActive
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.example.bgulotta.rdareferenceapp.ui.check.CheckViewModel
import com.example.bgulotta.rdareferenceapp.ui.check.create.AssociateCustomerActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.miteksystems.misnap.params.CameraParamMgr
import com.oconeestatebankga.rdc.R
import camera.AndroidCameraDevice
import camera.CameraDevice
import camera.CameraHardwareChecker
import camera.StaticImageCameraDevice
import host.DepositHost
import telvatra.eps.mobile.rdc.models.Customer
import telvatra.eps.mobile.rdc.models.DataField
import telvatra.eps.mobile.rdc.models.GetSettingsResponse
import telvatra.eps.mobile.rdc.models.ValidationResult
import model.Check
import model.CheckViewModelFactory
import app.thread.AsyncKt
import com.oconeestatebankga.rdc.R.id.button_download_data_fields
import com.oconeestatebankga.rdc.R.id.dataFieldLayout
import com.oconeestatebankga.rdc.R.id.dataField
import com.oconeestatebankga.rdc.R.id.data_fields_list
import rdc.service.ErrorListener

/**
 * The check form: takes the front and the back, then the amount, the customer and the data fields
 * of the deposit's location, and submits the check.
 */
class EnterDataFieldsFragment : Fragment(), ErrorListener, SurfaceHolder.Callback {

    private lateinit var viewModel: CheckViewModel
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var dataFieldsAdapter: RecyclerView.Adapter<*>
    private lateinit var camera: CameraDevice

    // Each picture is kept Base64-encoded, as the check holds its images.
    private fun capture(keep: (String) -> Unit) {
        camera.takePicture { data ->
            keep(Base64.encodeToString(data, Base64.NO_WRAP))
            // A camera's preview stops with each picture, so it starts again for the next side.
            camera.stopPreview()
            camera.startPreview()
        }
    }

    private fun onDownloadClick(view: View) {
        requireView().findViewById<Button>(button_download_data_fields).apply {
            showProgress {
                progressRadiusPx = 30
                // The spinner takes the button's current text color.
                progressColor = (view as Button).currentTextColor
            }
        }
        viewModel.loadDataFields()
    }

    private fun onSettingsLoaded(response: GetSettingsResponse) {
        if (response.isShowDataEntry)
            // Auto-starts the download only when the settings enable data entry; clicking routes
            // through onDownloadClick so the progress state shows first.
            requireView().findViewById<Button>(button_download_data_fields).performClick()
    }

    private fun onCheckLoaded(check: Check) {
        // Submit is allowed once both sides are taken and the amount is above zero and not over
        // the maximum.
        requireView().findViewById<Button>(R.id.submitButton).isEnabled = check.frontImage != null && check.backImage != null
                && check.item.amount.signum() > 0 && requireView().findViewById<TextInputLayout>(R.id.amountLayout).error == null
        if (check.isDataFieldsLoaded) {
            requireView().findViewById<Button>(button_download_data_fields).apply {
                // The adapter and list are rebuilt only when isProgressActive() returns true.
                if (isProgressActive()) {
                    dataFieldsAdapter = DataFieldsAdapter(viewModel, check.item.dataFields)
                    requireView().findViewById<RecyclerView>(data_fields_list).apply {
                        // use this setting to improve performance if you know that changes
                        // in dataFieldsAdapter content do not change the layout size of the RecyclerView
                        setHasFixedSize(true)

                        // use a linear layout manager
                        layoutManager = viewManager

                        // specify an dataFieldsAdapter
                        adapter = dataFieldsAdapter
                    }
                }
                // Runs whenever the check is loaded, even when isProgressActive() is false and the
                // list is not rebuilt, so the button always leaves its progress state.
                hideProgress(R.string.empty)
            }
        }
    }

    override fun showValidationError(error: ValidationResult) {
        // Whatever thread calls this, the button and dialog are touched only inside uiThread.
        AsyncKt.submitTask(this, AsyncKt.DEFAULT_ERROR_HANDLER) { holder ->
            AsyncKt.runIfAlive(holder) {
                val submitButton = requireView().findViewById<Button>(R.id.submitButton)
                requireView().findViewById<Button>(button_download_data_fields).apply {
                    if (isProgressActive() || submitButton.isProgressActive()) {
                        if (isProgressActive()) hideProgress(R.string.empty)
                        submitButton.hideProgress(R.string.submit)

                        // Not cancelable, so the message closes only through OK.
                        val alertDialog = MaterialAlertDialogBuilder(requireContext(),
                            R.style.AlertDialogTheme)
                            .setCancelable(false)
                            .setMessage(error.message)
                            .setPositiveButton("OK") { dialog, which ->
                                dialog.dismiss()
                                if (error.code == "Auth-5201") (activity as? DepositHost)?.onLogoutRequested()
                            }
                            .create()

                        alertDialog.show()
                    }

                }
            }
        }
    }

    override fun showError(message: String?) {
        AsyncKt.submitTask(this, AsyncKt.DEFAULT_ERROR_HANDLER) { holder ->
            AsyncKt.runIfAlive(holder) {
                val submitButton = requireView().findViewById<Button>(R.id.submitButton)
                requireView().findViewById<Button>(button_download_data_fields).apply {
                    if (isProgressActive() || submitButton.isProgressActive()) {
                        if (isProgressActive()) hideProgress(R.string.empty)
                        submitButton.hideProgress(R.string.submit)

                        val alertDialog = MaterialAlertDialogBuilder(requireContext(),
                            R.style.AlertDialogTheme)
                            .setCancelable(false)
                            .setMessage(message)
                            .setPositiveButton("OK") { dialog, which ->
                                dialog.dismiss()
                                if (message.equals("Service is unavailable. Check your connection and try again.", true))
                                    (activity as? DepositHost)?.onLogoutRequested()
                            }
                            .create()

                        alertDialog.show()
                    }

                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The key must match the one written in newInstance; a missing argument throws here.
        val checkJson = requireArguments().getString("Check")!!
        val checkData = Check.fromString(checkJson)

        requireView().findViewById<Button>(button_download_data_fields).apply {
            // The button must be bound before showProgress or hideProgress is called on it from
            // the click handler or callbacks.
            this@EnterDataFieldsFragment.bindProgressButton(this)
            setOnClickListener { onDownloadClick(it) }
        }

        // Set before the observers are registered, because onCheckLoaded reads it.
        viewManager = LinearLayoutManager(requireContext())

        // Scoped to the activity, so the model outlives this fragment and is shared; the factory
        // and its arguments are used only when no model exists yet.
        viewModel = ViewModelProvider(requireActivity(),
            CheckViewModelFactory(getString(R.string.web_service), this, checkData))
            .get(CheckViewModel::class.java)

        // The device's camera where it has one, otherwise the placeholder check image (a bitmap
        // among the drawables, shown as a back camera's, not rotated).
        camera = if (CameraHardwareChecker(requireContext()).hasCameraHardware())
            AndroidCameraDevice(requireContext(), CameraParamMgr())
        else StaticImageCameraDevice(requireContext(), "check_placeholder", 100, 200, true, 0)
        requireView().findViewById<SurfaceView>(R.id.cameraPreview).holder.addCallback(this)
        requireView().findViewById<Button>(R.id.captureFrontButton).setOnClickListener { capture(viewModel::setCheckFront) }
        requireView().findViewById<Button>(R.id.captureBackButton).setOnClickListener {
            capture {
                viewModel.setCheckBack(it)
                // Now that the images are loaded, the data fields can be; a back taken again keeps
                // the values already entered.
                if (viewModel.checkState.value?.isDataFieldsLoaded != true)
                    viewModel.settings.value?.let(::onSettingsLoaded)
            }
        }
        CurrencyInputKt.bindCurrencyInput(requireView().findViewById(R.id.amountField),
            requireView().findViewById(R.id.amountLayout), viewModel)
        // The search needs only the check's deposit; its images could overfill the intent.
        requireView().findViewById<Button>(R.id.customerButton).setOnClickListener {
            startActivityForResult(Intent(requireContext(), AssociateCustomerActivity::class.java)
                .putExtra("Check", Check(checkData.batch).serialize()), 301)
        }
        requireView().findViewById<Button>(R.id.submitButton).apply {
            this@EnterDataFieldsFragment.bindProgressButton(this)
            setOnClickListener {
                // A second tap while the first Submit runs would add the check again.
                if (isProgressActive()) return@setOnClickListener
                showProgress { progressRadiusPx = 30; progressColor = currentTextColor }
                viewModel.addItem()
            }
        }

        // Tied to the view lifecycle, so callbacks stop once the view is destroyed and the latest
        // value is redelivered when a new view observes.
        viewModel.settings.observe(viewLifecycleOwner, Observer(::onSettingsLoaded))
        viewModel.checkState.observe(viewLifecycleOwner, Observer(::onCheckLoaded))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_enter_data_fields, container, false)
    }

    companion object {
        fun newInstance(check: Check): EnterDataFieldsFragment {
            return EnterDataFieldsFragment().apply {
                arguments = Bundle().apply {
                    // The check is stored as JSON; onActivityCreated rebuilds it with
                    // Check.fromString.
                    putString("Check", check.serialize())
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // The customer chosen in AssociateCustomerActivity, as JSON under "Customer".
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
            val customer = Gson().fromJson(data!!.getStringExtra("Customer"), Customer::class.java)
            viewModel.setCustomer(customer)
            requireView().findViewById<TextView>(R.id.customerName).text = String.format("%s %s", customer.firstName ?: "", customer.lastName ?: "")
        }
    }

    // The camera is held only while the form shows.
    override fun onResume() {
        super.onResume()
        camera.open()
        // Without a frame callback the placeholder device shows no preview.
        camera.setPreviewCallback { }
    }

    override fun onPause() {
        super.onPause()
        camera.stopPreview()
        camera.release()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        camera.setPreviewDisplay(holder)
        camera.startPreview()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {}

    class DataFieldsAdapter(private val viewModel: CheckViewModel, private val dataSource:List<DataField>) :
        RecyclerView.Adapter<DataFieldsAdapter.FieldViewHolder>() {
        inner class FieldViewHolder(val view: View) : RecyclerView.ViewHolder(view)

        // Return the size of your dataset (invoked by the layout manager)
        override fun getItemCount() = dataSource.size

        // Replace the contents of a view (invoked by the layout manager)
        override fun onBindViewHolder(holder: FieldViewHolder, position: Int) {
            // - get data from your dataset at this position
            // - replace the contents of the view with that element
            val viewData = dataSource[position]

            holder.view.findViewById<TextInputLayout>(dataFieldLayout).apply {
                hint = viewData.text
            }

            // Each holder is bound once and never recycled, so its one TextWatcher always updates
            // the field of this position.
            holder.setIsRecyclable(false)
            FieldValidationKt.bindValidation(holder.view.findViewById<TextInputEditText>(dataField),
                holder.view.findViewById(dataFieldLayout), viewModel, viewData)
        }

        // Create new views (invoked by the layout manager)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldViewHolder {
            // create a new view
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.data_field_entry_item, parent, false)

            return FieldViewHolder(itemView)
        }

    }
}

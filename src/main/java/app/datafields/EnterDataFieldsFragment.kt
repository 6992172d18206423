package app.datafields

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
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
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.oconeestatebankga.rdc.R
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

class EnterDataFieldsFragment : Fragment(), ErrorListener {

    private lateinit var viewModel: CheckViewModel
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var dataFieldsAdapter: RecyclerView.Adapter<*>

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
        if (check.isDataFieldsLoaded) {
            requireView().findViewById<Button>(button_download_data_fields).apply {
                // The adapter and list are rebuilt only when h() returns true.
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
                // Runs whenever the check is loaded, even when h() is false and the list is not
                // rebuilt, so the button always leaves its progress state.
                hideProgress(R.string.empty)
            }
        }
    }

    override fun showValidationError(error: ValidationResult) {
        // Whatever thread calls this, the button and dialog are touched only inside uiThread.
        AsyncKt.submitTask(this, AsyncKt.DEFAULT_ERROR_HANDLER) { holder ->
            AsyncKt.runIfAlive(holder) {
                requireView().findViewById<Button>(button_download_data_fields).apply {
                    if (isProgressActive()) {
                        hideProgress(R.string.empty)

                        // Not cancelable, so the message closes only through OK.
                        val alertDialog = MaterialAlertDialogBuilder(requireContext(),
                            R.style.AlertDialogTheme)
                            .setCancelable(false)
                            .setMessage(error.message)
                            .setPositiveButton("OK") { dialog, which ->
                                dialog.dismiss()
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
                requireView().findViewById<Button>(button_download_data_fields).apply {
                    if (isProgressActive()) {
                        hideProgress(R.string.empty)

                        val alertDialog = MaterialAlertDialogBuilder(requireContext(),
                            R.style.AlertDialogTheme)
                            .setCancelable(false)
                            .setMessage(message)
                            .setPositiveButton("OK") { dialog, which ->
                                dialog.dismiss()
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
        val checkId = requireArguments().getString("Check")!!
        val checkData = Check.fromString(checkId)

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

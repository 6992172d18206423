/*
 * Shows a form for creating or editing one customer, who arrives as JSON in the fragment
 * arguments. onActivityCreated decodes the customer, gets a CustomerViewModel scoped to the
 * activity, wires the buttons, toggle group and switch, and observes the view model's customer,
 * loaded, customerType and locations values. When loaded becomes true, a programmatic click on the
 * download button fills six field sections, one RecyclerView each, from the view model's fields by
 * category, with rows bound by DataFieldAdapter. The Save button is enabled only while every field
 * passes its required and regex checks, and Save either creates or updates depending on whether
 * the customer reference was empty. Errors reported through ErrorListener show a dialog, and for
 * two specific cases the dialog's OK asks the host activity to log out.
 */
package ui.addcustomer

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
import android.widget.CompoundButton
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.isProgressActive
import com.github.razir.progressbutton.showProgress
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.oconeestatebankga.rdc.R
import customer.CustomerViewModel
import host.DepositHost
import telvatra.eps.mobile.rdc.models.Customer
import telvatra.eps.mobile.rdc.models.CustomerType
import telvatra.eps.mobile.rdc.models.DataField
import telvatra.eps.mobile.rdc.models.Location
import telvatra.eps.mobile.rdc.models.ValidationResult
import app.thread.AsyncKt
import rdc.service.ErrorListener

class AddCustomerFragment : Fragment(),
    ErrorListener {
    companion object {
        /**
         * Serializes the customer with Gson under the key "Customer", which onActivityCreated
         * reads back with a non-null assertion, so the fragment must be built through this method
         * or given that argument some other way.
         */
        fun create(customer: Customer): AddCustomerFragment {
            val args = Bundle()
            args.putString("Customer", Gson().toJson(customer))

            val fragment = AddCustomerFragment()
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Assigned in onActivityCreated before any observer or click listener is registered, and every
     * callback below relies on it being set.
     */
    private lateinit var viewModel: CustomerViewModel

    /**
     * Each section gets its own layout manager because a RecyclerView layout manager can be
     * attached to only one RecyclerView at a time. All six are created in onActivityCreated and
     * reused each time bindFields runs.
     */
    private lateinit var viewManagerName: RecyclerView.LayoutManager

    private lateinit var viewManagerAddress: RecyclerView.LayoutManager

    private lateinit var viewManagerContact: RecyclerView.LayoutManager

    private lateinit var viewManagerDl: RecyclerView.LayoutManager

    private lateinit var viewManagerFederal: RecyclerView.LayoutManager

    private lateinit var viewManagerOther: RecyclerView.LayoutManager

    /**
     * True when the customer passed in has a null or empty customerReference; onSaveClick uses it
     * to choose createCustomer over updateCustomer.
     */
    private var isIdEmpty = false
    /**
     * These strings are the category names passed to getFieldsByCategory, so a field whose
     * category matches none of the six appears in no section.
     */
    private val nameSection = "Name"
    private val addressSection = "Address"
    private val contactSection = "Contact"
    private val dlSection = "Driver's License"
    private val federalSection = "Federal"
    private val otherSection = "Other"

    /**
     * An empty list hides both the section header and its list. Otherwise a new DataFieldAdapter
     * replaces any previous one, so a second download click rebinds the section from the current
     * field list.
     */
    private fun bindFieldSection(
        fields: List<DataField>,
        header: RelativeLayout,
        recyclerView: RecyclerView,
        viewManager: RecyclerView.LayoutManager
    ) {
        if (fields.isEmpty()) {
            header.visibility = View.GONE
            recyclerView.visibility = View.GONE
            return
        }

        header.visibility = View.VISIBLE
        recyclerView.visibility = View.VISIBLE

        val viewAdapter = DataFieldAdapter(viewModel, fields)

        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = viewManager
        recyclerView.adapter = viewAdapter
    }

    /**
     * Binds the six sections in a fixed order, then ends the spinner that onDownloadClick started
     * on the download button, setting its text to the R.string.empty resource.
     */
    private fun bindFields() {
        var list = viewModel.getFieldsByCategory(nameSection)
        var header =
            requireView().findViewById<RelativeLayout>(R.id.nameFieldsHeaderLayout)
        var recyclerView = requireView().findViewById<RecyclerView>(R.id.nameFields)

        bindFieldSection(list, header, recyclerView, viewManagerName)

        list = viewModel.getFieldsByCategory(addressSection)
        header = requireView().findViewById(R.id.addressFieldsHeaderLayout)
        recyclerView = requireView().findViewById(R.id.addressFields)

        bindFieldSection(list, header, recyclerView, viewManagerAddress)

        list = viewModel.getFieldsByCategory(contactSection)
        header = requireView().findViewById(R.id.contactFieldsHeaderLayout)
        recyclerView = requireView().findViewById(R.id.contactFields)

        bindFieldSection(list, header, recyclerView, viewManagerContact)

        list = viewModel.getFieldsByCategory(dlSection)
        header = requireView().findViewById(R.id.dlFieldsHeaderLayout)
        recyclerView = requireView().findViewById(R.id.dlFields)

        bindFieldSection(list, header, recyclerView, viewManagerDl)

        list = viewModel.getFieldsByCategory(federalSection)
        header = requireView().findViewById(R.id.federalFieldsHeaderLayout)
        recyclerView = requireView().findViewById(R.id.federalFields)

        bindFieldSection(list, header, recyclerView, viewManagerFederal)

        list = viewModel.getFieldsByCategory(otherSection)
        header = requireView().findViewById(R.id.otherFieldsHeaderLayout)
        recyclerView = requireView().findViewById(R.id.otherFields)

        bindFieldSection(list, header, recyclerView, viewManagerOther)

        val button =
            requireView().findViewById<Button>(R.id.buttonDownloadCustomerFields)
        button.hideProgress(R.string.empty)
    }

    /**
     * Runs refreshFieldTexts on all six section lists; a list that has no adapter yet is skipped
     * by that method.
     */
    private fun refreshAllFields() {
        refreshFieldTexts(requireView().findViewById(R.id.nameFields))
        refreshFieldTexts(requireView().findViewById(R.id.addressFields))
        refreshFieldTexts(requireView().findViewById(R.id.contactFields))
        refreshFieldTexts(requireView().findViewById(R.id.dlFields))
        refreshFieldTexts(requireView().findViewById(R.id.federalFields))
        refreshFieldTexts(requireView().findViewById(R.id.otherFields))
    }

    // Sets each field's current text again on the UI thread.
    private fun refreshFieldTexts(view: RecyclerView) {
        if (view.adapter == null) {
            return
        }

        // Posted to the UI thread; rows the adapters set in bindFields have not laid out yet are
        // skipped, they show their value when bound.
        AsyncKt.submitTask(this, AsyncKt.DEFAULT_ERROR_HANDLER) { holder ->
            AsyncKt.runIfAlive(holder) uiThread@{
                // The item count is read inside the task, so it reflects the adapter attached when
                // the task runs, not when it was submitted.
                val count = view.adapter!!.itemCount

                for (i in 0 until count) {
                    // Returns null for any position that has no laid-out row at this moment, and
                    // such positions fall through to continue.
                    val holder = view.findViewHolderForAdapterPosition(i)
                    val dataField =
                        holder?.itemView?.findViewById<TextInputEditText>(R.id.dataField) ?: continue
                    // Setting a field's text to its own content leaves the value unchanged but
                    // fires the field's TextWatchers again, so anything bound to text changes sees
                    // the value once more.
                    dataField.setText(dataField.text)
                }
            }
        }
    }

    /**
     * The view is cast to Button to copy its text colour into the spinner. This runs both on a
     * user tap and on the performClick from onInitializedChanged.
     */
    private fun onDownloadClick(v: View) {
        requireView().findViewById<Button>(R.id.buttonDownloadCustomerFields)
            .showProgress {
                progressRadiusPx = 30
                progressColor = (v as Button).currentTextColor
            }

        bindFields()
        refreshAllFields()
    }

    /**
     * The switch's checked state is passed straight to the view model as the editing mode.
     */
    private fun onSwitchChanged(view: CompoundButton, selected: Boolean) {
        viewModel.setEditing(selected)
    }

    /**
     * The emitted customer itself is not read; the method re-checks loaded and fields, so both
     * must already hold values when customer emits or the non-null assertions throw. For example,
     * a required field with value "" is invalid, and a field with validation "^\d{5}$" and value
     * "1234" fails because Regex.matches needs the whole value to match; either one leaves Save
     * disabled.
     */
    private fun onCustomerChanged(customer: Customer?) {
        val loaded = viewModel.loaded.value!!

        val button = requireView().findViewById<Button>(R.id.actionButton)

        if (!loaded) {
            button.isEnabled = false
            return
        }

        val fields = viewModel.fields.value!!
        var invalidField: DataField? = null

        for (field in fields) {
            var invalid = false
            val value = field.value

            // A missing value in an optional field is valid and skips the regex check entirely.
            if (field.isRequired && value.isNullOrEmpty()) {
                invalid = true
            } else {
                if (field.validation.isNotEmpty() && !value.isNullOrEmpty()) {
                    invalid = !Regex(field.validation).matches(value)
                }
            }

            if (invalid) {
                invalidField = field

                // The first invalid field is enough to disable Save, so the loop stops there.
                break
            }
        }

        button.isEnabled = invalidField == null
    }

    /**
     * Once loaded becomes true, clicking the download button shows its spinner and binds and
     * refreshes every field section through onDownloadClick.
     */
    private fun onInitializedChanged(value: Boolean) {
        if (value) {
            requireView().findViewById<Button>(R.id.buttonDownloadCustomerFields)
                .performClick()
        }
    }

    /**
     * A null or unlisted customer type returns early and leaves the toggle group as it is.
     */
    private fun onCustomerTypeChanged(customerType: CustomerType?) {
        val toggle = when (customerType) {
            CustomerType.Individual -> requireView().findViewById<MaterialButton>(R.id.individualButton)
            CustomerType.Business -> requireView().findViewById<MaterialButton>(R.id.businessButton)
            else -> return
        }

        toggle.isChecked = true
    }

    /**
     * Rebuilds the suggestion list from location names each time locations emits, keeping the
     * order the view model supplies.
     */
    private fun onLocationsChanged(locations: List<Location>) {
        val items: MutableList<String> = ArrayList()

        for (location in locations) {
            items.add(location.name)
        }

        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.custom_simple_spinner_item,
            items.toList()
        )
        val autoComplete = requireView().findViewById<AutoCompleteTextView>(R.id.locationField)
        autoComplete.setAdapter(adapter)
        autoComplete.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Only an exact, case-sensitive name match sets the location, so partial typing does
            // not change the view model's location.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val location: Location? = locations.firstOrNull({ it.name == s.toString() })

                if (location != null) {
                    viewModel.setLocation(location)
                }
            }
        })
        autoComplete.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // This button serves only as a loading indicator: its spinner, started in
        // onActivityCreated, ends here and the button stays disabled.
        val button = requireView().findViewById<Button>(R.id.locationsLoading)
        button.hideProgress(R.string.empty)
        button.isEnabled = false

        // Preselects the location whose locationReference matches the current customer; customer
        // must already hold a value here. A null result clears the text.
        var currentLocation: Location? =
            locations.firstOrNull { it.locationReference == viewModel.customer.value!!.locationReference }

        // Passing false sets the text without opening the suggestion dropdown. The TextWatcher
        // added above still fires, so a matching name also sets that location on the view model.
        autoComplete.setText(currentLocation?.name, false)
    }

    /**
     * The spinner replaces the button text with the saving string until an error handler restores
     * the save text.
     */
    private fun onSaveClick(v: View) {
        val button = requireView().findViewById<Button>(R.id.actionButton)
        // A second tap while the first Save runs would save the customer again.
        if (button.isProgressActive()) return
        button.showProgress {
            buttonText = getString(R.string.saving)
            progressRadiusPx = 30
            progressColor = button.currentTextColor
        }

        if (isIdEmpty) {
            viewModel.createCustomer()
        } else {
            viewModel.updateCustomer()
        }
    }

    /**
     * The toggle group also reports buttons being unchecked, and those calls are ignored so that
     * only the newly checked button sets the customer type.
     */
    private fun onCustomerTypeToggled(
        group: MaterialButtonToggleGroup?,
        checkedId: Int,
        isChecked: Boolean
    ) {
        if (!isChecked) {
            return
        }

        // The checked id is compared with the ids of the two toggle buttons; any other id returns
        // without changing the type.
        val type: CustomerType = when (checkedId) {
            requireView().findViewById<MaterialButton>(R.id.individualButton).id -> CustomerType.Individual
            requireView().findViewById<MaterialButton>(R.id.businessButton).id -> CustomerType.Business
            else -> return
        }

        viewModel.setCustomerType(type)
    }

    /**
     * Dialog work goes through AsyncKt.submitTask and runIfAlive, so it runs only while this
     * fragment is still alive.
     */
    override fun showValidationError(error: ValidationResult) {
        AsyncKt.submitTask(this, AsyncKt.DEFAULT_ERROR_HANDLER) { holder ->
            AsyncKt.runIfAlive(holder) uiThread@{
                val builder: MaterialAlertDialogBuilder =
                    if (error.code == "Auth-5201") {
                        val act = activity ?: return@uiThread

                        if (act !is DepositHost) {
                            return@uiThread
                        }

                        MaterialAlertDialogBuilder(
                            requireContext(),
                            R.style.AlertDialogTheme
                        )
                            .setCancelable(false)
                            .setMessage(error.message).setPositiveButton(
                                "OK"
                            ) { dialog, _ ->
                                dialog.dismiss()

                                act.onLogoutRequested()
                            }
                    } else {
                        val button = view?.findViewById<Button>(R.id.actionButton)

                        // Any other validation error is shown only while a save is in progress; if
                        // the Save button has no active spinner, the error produces no dialog.
                        if (button == null || !button.isProgressActive()) {
                            return@uiThread
                        }

                        button.hideProgress(R.string.save)
                        MaterialAlertDialogBuilder(
                            requireContext(),
                            R.style.AlertDialogTheme
                        )
                            .setCancelable(false)
                            .setMessage(error.message).setPositiveButton(
                                "OK"
                            ) { dialog, _ -> dialog.dismiss() }
                    }

                builder.create().show()
            }
        }
    }

    /**
     * Follows the same pattern as showValidationError. A null message never equals the fixed text,
     * so it falls through to the save-error branch.
     */
    override fun showError(message: String?) {
        AsyncKt.submitTask(this, AsyncKt.DEFAULT_ERROR_HANDLER) { holder ->
            AsyncKt.runIfAlive(holder) uiThread@{
                val builder: MaterialAlertDialogBuilder =
                    if (message.equals(
                            "Service is unavailable. Check your connection and try again.",
                            ignoreCase = true
                        )
                    ) {
                        val act = activity ?: return@uiThread

                        if (act !is DepositHost) {
                            return@uiThread
                        }

                        MaterialAlertDialogBuilder(
                            requireContext(),
                            R.style.AlertDialogTheme
                        )
                            .setCancelable(false)
                            .setMessage(message).setPositiveButton(
                                "OK"
                            ) { dialog, _ ->
                                dialog.dismiss()

                                act.onLogoutRequested()
                            }
                    } else {
                        val button = view?.findViewById<Button>(R.id.actionButton)

                        // As in showValidationError, any other error is shown only while the Save
                        // spinner is running.
                        if (button == null || !button.isProgressActive()) {
                            return@uiThread
                        }

                        button.hideProgress(R.string.save)

                        MaterialAlertDialogBuilder(
                            requireContext(),
                            R.style.AlertDialogTheme
                        )
                            .setCancelable(false)
                            .setMessage(message).setPositiveButton(
                                "OK"
                            ) { dialog, _ -> dialog.dismiss() }
                    }

                builder.create().show()
            }
        }
    }

    /**
     * Order matters here: the view model and layout managers must exist, and the download button
     * must be bound as a progress button, before the loaded observer can trigger a download click
     * that shows its spinner.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val gson = Gson()
        // Throws if the "Customer" argument is missing, which happens when the fragment is not
        // created through create.
        val customerJson = requireArguments().getString("Customer")!!
        val customer: Customer = gson.fromJson(customerJson, Customer::class.java)

        isIdEmpty = customer.customerReference.isNullOrEmpty()

        val locationsLoading: Button = requireView().findViewById(R.id.locationsLoading)
        bindProgressButton(locationsLoading)
        locationsLoading.showProgress {
            progressRadiusPx = 30
            progressColor = locationsLoading.currentTextColor
        }

        viewManagerName = LinearLayoutManager(requireContext())
        viewManagerAddress = LinearLayoutManager(requireContext())
        viewManagerContact = LinearLayoutManager(requireContext())
        viewManagerDl = LinearLayoutManager(requireContext())
        viewManagerFederal = LinearLayoutManager(requireContext())
        viewManagerOther = LinearLayoutManager(requireContext())

        val factory = CustomerViewModel.CustomerViewModelFactory(
            getString(R.string.web_service),
            this,
            customer
        )
        // The view model is scoped to the activity, so if one already exists there the factory is
        // not used and the customer decoded here is not passed to it.
        viewModel = ViewModelProvider(requireActivity(), factory).get(CustomerViewModel::class.java)

        val download: Button =
            requireView().findViewById(R.id.buttonDownloadCustomerFields)
        bindProgressButton(download)
        download.setOnClickListener(this::onDownloadClick)

        // Observation is tied to the fragment's view, so it ends with the view.
        viewModel.customer.observe(viewLifecycleOwner, this::onCustomerChanged)
        viewModel.loaded.observe(viewLifecycleOwner, this::onInitializedChanged)
        viewModel.customerType.observe(
            viewLifecycleOwner,
            this::onCustomerTypeChanged
        )
        viewModel.locations.observe(viewLifecycleOwner, this::onLocationsChanged)

        val button: Button = requireView().findViewById(R.id.actionButton)
        bindProgressButton(button)
        button.setOnClickListener(this::onSaveClick)

        val typeGroup =
            requireView().findViewById<MaterialButtonToggleGroup>(R.id.customerTypeToggleGroup)
        // Only one of the individual and business buttons can be checked at a time, which matches
        // the single CustomerType the listener sets.
        typeGroup.isSingleSelection = true
        typeGroup.addOnButtonCheckedListener(this::onCustomerTypeToggled)

        val toggle = requireView().findViewById<SwitchMaterial>(R.id.switchToggle)
        toggle.setOnCheckedChangeListener(this::onSwitchChanged)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_add_customer, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Adapts one section's DataField list to rows, one row per field in list order. It keeps the
     * view model only to pass to DataFieldBinder.
     */
    class DataFieldAdapter(
        private val viewModel: CustomerViewModel,
        private val dataSource: List<DataField>
    ) :
        RecyclerView.Adapter<DataFieldAdapter.DataFieldHolder>() {

        inner class DataFieldHolder(val view: View) : RecyclerView.ViewHolder(view)

        override fun getItemCount(): Int {
            return dataSource.size
        }

        /**
         * Sets the row's hint to the field label and its text to the stored value, then hands the
         * edit text, its layout, the view model and the field to DataFieldBinder.bind.
         */
        override fun onBindViewHolder(holder: DataFieldHolder, position: Int) {
            val field = dataSource[position]
            val itemView = holder.view

            itemView.findViewById<TextInputLayout>(R.id.dataFieldLayout).hint = field.text
            itemView.findViewById<TextInputEditText>(R.id.dataField)
                .setText(field.value)

            val dataField = holder.view.findViewById<TextInputEditText>(R.id.dataField)
            val textField =
                holder.view.findViewById<TextInputLayout>(R.id.dataFieldLayout)
            DataFieldBinder.bind(dataField, textField, viewModel, field)
        }

        /**
         * Inflates each row with attachToRoot false, since the RecyclerView attaches rows itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataFieldHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.data_field_entry_item, parent, false)

            return DataFieldHolder(itemView)
        }
    }
}

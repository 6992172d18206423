/*
 * Lets the user search for a customer by account number, customer number or name, and returns the
 * chosen customer to the calling screen as a JSON string in the "Customer" extra. onCreate reads
 * the check from the "Check" extra and builds the view model. It then wires the toggle group, the
 * search field and the swipe refresh so that every search goes through onRefresh to the view
 * model. Each emission of the view model's customer list builds a fresh adapter. The settings
 * decide whether rows show a select button and whether the add-customer menu item is visible.
 * Tapping a row returns at once, while the select button and the add item open the customer
 * screen, whose saved customer is passed back through onActivityResult.
 */
package com.example.bgulotta.rdareferenceapp.ui.check.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;
import com.example.bgulotta.rdareferenceapp.ui.check.CheckViewModel;
import com.example.bgulotta.rdareferenceapp.ui.check.CheckViewModel.SearchType;
import com.example.bgulotta.rdareferenceapp.ui.customer.CustomerActivity;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.oconeestatebankga.rdc.R;

import model.Check;
import model.CheckViewModelFactory;

import telvatra.eps.mobile.rdc.models.Customer;
import telvatra.eps.mobile.rdc.models.GetSettingsResponse;
import telvatra.eps.mobile.rdc.models.ValidationResult;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.thread.WeakHolder;
import app.thread.AsyncKt;

import rdc.service.ErrorListener;

/**
 * Registers itself with the view model through setCallback, so errors reach the ErrorListener
 * methods below and are shown as dialogs from a submitted task.
 */
public final class AssociateCustomerActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, ErrorListener {
    /**
     * Created in onCreate. It must be set before onCreateOptionsMenu and the observers run, since
     * they read it directly.
     */
    private CheckViewModel viewModel;
    /**
     * onCreate checks the name button after adding the toggle listener, so this becomes
     * CustomerName before the first search runs.
     */
    private SearchType searchType = SearchType.AccountNumber;
    /**
     * Created once in onCreate and handed to the RecyclerView again by each updateCustomers call.
     */
    private RecyclerView.LayoutManager viewManager;
    /**
     * Replaced by a new CustomersAdapter on every customer list update rather than updated in
     * place.
     */
    private RecyclerView.Adapter<?> customersAdapter;
    /**
     * Maps a view id to the view found for it; filled lazily by findCachedView and never cleared.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();


    public AssociateCustomerActivity() {
        super();
    }

    /**
     * Observer target for the view model's customer list. The settings value must already be
     * loaded, because checkNotNull throws when it is still null.
     */
    private static final void updateCustomers(AssociateCustomerActivity activity, List<Customer> customers) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        GetSettingsResponse settings = activity.viewModel.getSettings().getValue();
        Intrinsics.checkNotNull(settings);
        // The "no results" pane is only ever shown here. It is hidden again in onRefresh, so a
        // non-empty result after an empty one leaves it hidden.
        if (customers.isEmpty())
            ((LinearLayout) activity.findCachedView(R.id.message_pane)).setVisibility(View.VISIBLE);
        ((SwipeRefreshLayout) activity.findCachedView(R.id.swiperefresh)).setRefreshing(false);
        Intrinsics.checkNotNullExpressionValue(customers, "customers");
        // Decides whether each row shows a select button that opens the customer for editing.
        boolean allowUpdate = settings.isAllowUpdateCustomer();
        // Row-tap handler: returns the tapped customer straight to the caller without opening the
        // customer screen.
        final class SelectCustomerCallback extends Lambda implements Function1 {
            SelectCustomerCallback() {
                super(1);
            }

            public final void onCustomerSelected(Customer customer) {
                Intrinsics.checkNotNullParameter(customer, "customer");
                Intent intent = new Intent();
                // The caller reads this back from the "Customer" extra as a Gson JSON string, the
                // same format openCustomer sends.
                intent.putExtra("Customer", (new Gson()).toJson(customer));
                activity.setResult(RESULT_OK, intent);
                activity.finish();
            }

            @Override
            public Object invoke(Object o) {
                onCustomerSelected((Customer) o);
                return Unit.INSTANCE;
            }
        }


        // The adapter keeps the list it is given, so a new list means a new adapter rather than a
        // data-change notice.
        activity.customersAdapter = new CustomersAdapter(customers, allowUpdate, activity);
        ((CustomersAdapter) activity.customersAdapter).setListener(new SelectCustomerCallback());

        RecyclerView customersView = (RecyclerView) activity.findCachedView(R.id.customer_list);
        // Row views keep a fixed size, so content changes do not force the list itself to be
        // remeasured.
        customersView.setHasFixedSize(true);
        customersView.setLayoutManager(activity.viewManager);
        customersView.setAdapter(activity.customersAdapter);
    }

    /**
     * The toggle group reports both the button being unchecked and the one being checked, so only
     * the checked event changes the search type. The hint and helper text on the search field
     * follow the chosen type. An id not in the three cases leaves everything unchanged.
     */
    private static final void onSearchTypeChanged(AssociateCustomerActivity activity, MaterialButtonToggleGroup group, int checkedId, boolean checked) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (checked) {
            switch (checkedId) {
                case R.id.radio_account:
                    activity.searchType = SearchType.AccountNumber;
                    ((TextInputLayout) activity.findCachedView(R.id.search_layout)).setHint(activity.getString(R.string.radio_account));
                    ((TextInputLayout) activity.findCachedView(R.id.search_layout)).setHelperText(activity.getString(R.string.account_helper));
                    break;
                case R.id.radio_customer:
                    activity.searchType = SearchType.CustomerNumber;
                    ((TextInputLayout) activity.findCachedView(R.id.search_layout)).setHint(activity.getString(R.string.radio_customer));
                    ((TextInputLayout) activity.findCachedView(R.id.search_layout)).setHelperText(activity.getString(R.string.customer_number_helper));
                    break;
                case R.id.radio_name:
                    activity.searchType = SearchType.CustomerName;
                    ((TextInputLayout) activity.findCachedView(R.id.search_layout)).setHint(activity.getString(R.string.radio_name));
                    ((TextInputLayout) activity.findCachedView(R.id.search_layout)).setHelperText(activity.getString(R.string.customer_name_helper));
                    break;
            }
        }
    }

    /**
     * Only the keyboard's search action starts a search. Returning false for any other action
     * leaves it to the default editor handling.
     */
    private static final boolean onSearchEditorAction(AssociateCustomerActivity activity, TextView view, int actionId, KeyEvent event) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.onRefresh();
            handled = true;
        }
        return handled;
    }

    /**
     * Runs on every settings emission, so the add-customer item tracks the latest
     * isAllowCreateCustomer value.
     */
    private static final void updateMenu(Menu menu, GetSettingsResponse it) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        menu.findItem(R.id.nav_add_customer).setVisible(it.isAllowCreateCustomer());
    }

    @Override
    public void showValidationError(ValidationResult error) {
        Intrinsics.checkNotNullParameter(error, "error");
        final class ShowValidationErrorCallback extends Lambda implements Function1 {

            ShowValidationErrorCallback() {
                super(1);
            }

            private void showValidationErrorAsync(WeakHolder<AssociateCustomerActivity> context) {
                Intrinsics.checkNotNullParameter(context, "context");
                AsyncKt.runIfAlive(context, new ShowValidationErrorDialog(AssociateCustomerActivity.this, error));
            }

            @Override
            public Object invoke(Object o) {
                showValidationErrorAsync((WeakHolder<AssociateCustomerActivity>) o);
                return Unit.INSTANCE;
            }
        }

        AsyncKt.submitTask(this, null, new ShowValidationErrorCallback(), 1, null);
    }

    @Override
    public void onRefresh() {
        ((SwipeRefreshLayout) this.findCachedView(R.id.swiperefresh)).setRefreshing(true);
        // Sends the current field text together with the type last set by the toggle group.
        this.viewModel.searchCustomers(String.valueOf(((TextInputEditText) this.findCachedView(R.id.search_text)).getText()), this.searchType);
        ((LinearLayout) this.findCachedView(R.id.message_pane)).setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError(String message) {
        final class ShowMessageCallback extends Lambda implements Function1 {

            ShowMessageCallback() {
                super(1);
            }

            private void showMessageAsync(WeakHolder<AssociateCustomerActivity> context) {
                Intrinsics.checkNotNullParameter(context, "context");
                AsyncKt.runIfAlive(context, new ShowMessageDialog(AssociateCustomerActivity.this, message));
            }

            @Override
            public Object invoke(Object o) {
                showMessageAsync((WeakHolder<AssociateCustomerActivity>) o);
                return Unit.INSTANCE;
            }
        }

        AsyncKt.submitTask(this, null, new ShowMessageCallback(), 1, null);
    }

    /**
     * A cache miss falls back to findViewById. Only non-null results are stored, so an id missing
     * from the layout is looked up again on every call and yields null.
     */
    public View findCachedView(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            } else {
                view = null;
            }
        }

        return view;
    }

    /**
     * Used by both the select button, with an existing customer, and the add menu item, with an
     * empty Customer. The request code 303 must match the one checked in onActivityResult.
     */
    public final void openCustomer(Customer customer) {
        Intrinsics.checkNotNullParameter(customer, "customer");
        Intent intent = new Intent(this, CustomerActivity.class);
        intent.putExtra("Customer", (new Gson()).toJson(customer));
        this.startActivityForResult(intent, 303);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pass the customer saved in CustomerActivity back to the caller
        if (303 == requestCode && RESULT_OK == resultCode) {
            Intent result = new Intent();
            Intrinsics.checkNotNull(data);
            result.putExtra("Customer", data.getStringExtra("Customer"));
            this.setResult(RESULT_OK, result);
            this.finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE: keep the screen out of screenshots and recents
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        this.setContentView(R.layout.activity_associate_customer);
        this.setTitle(null);
        ActionBar actionBar = this.getSupportActionBar();
        Intrinsics.checkNotNull(actionBar);
        // setDisplayOptions replaces every display flag with DISPLAY_SHOW_CUSTOM. The up arrow is
        // turned back on by the next call, and the title comes from the custom header instead of
        // setTitle.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar = this.getSupportActionBar();
        Intrinsics.checkNotNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar = this.getSupportActionBar();
        Intrinsics.checkNotNull(actionBar);
        actionBar.setCustomView(R.layout.header);
        actionBar = this.getSupportActionBar();
        Intrinsics.checkNotNull(actionBar);
        ((TextView) actionBar.getCustomView().findViewById(R.id.title_text)).setText(this.getString(R.string.associate_customer));
        // The caller must supply the check as JSON. checkNotNull throws if the extra is missing.
        String checkJson = this.getIntent().getStringExtra("Check");
        Intrinsics.checkNotNull(checkJson);
        Check check = Check.Companion.fromString(checkJson);
        this.viewManager = new LinearLayoutManager(this);
        String webService = this.getString(R.string.web_service);
        Intrinsics.checkNotNullExpressionValue(webService, "getString(R.string.web_service)");
        // The factory supplies the web service address, this activity and the parsed check to the
        // CheckViewModel it creates.
        CheckViewModelFactory factory = new CheckViewModelFactory(webService, this, check);
        ViewModel model = (new ViewModelProvider(this, factory)).get(CheckViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this, \u2026eckViewModel::class.java)");
        this.viewModel = (CheckViewModel) model;
        this.viewModel.setCallback(this);
        // Fires for every new list from a search and hands it to updateCustomers.
        this.viewModel.getCustomers().observe(this, list -> updateCustomers(this, list));
        ((MaterialButtonToggleGroup) this.findCachedView(R.id.search_type)).addOnButtonCheckedListener((group, checkedId, isChecked) -> onSearchTypeChanged(this, group, checkedId, isChecked));
        ((MaterialButtonToggleGroup) this.findCachedView(R.id.search_type)).check(R.id.radio_name);
        ((TextInputEditText) this.findCachedView(R.id.search_text)).setOnEditorActionListener((textView, actionId, keyEvent) -> onSearchEditorAction(this, textView, actionId, keyEvent));
        ((SwipeRefreshLayout) this.findCachedView(R.id.swiperefresh)).setOnRefreshListener(this);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) this.findCachedView(R.id.swiperefresh);
        // These are color resource ids, not color values, which is why setColorSchemeResources is
        // used.
        int[] colors = new int[]{R.color.primaryColor, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark};
        refreshLayout.setColorSchemeResources(colors);
    }

    /** Up does what Back does on this screen. */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        this.getMenuInflater().inflate(R.menu.associate_customer_menu, menu);
        this.viewModel.getSettings().observe(this, response -> updateMenu(menu, response));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        boolean handled;
        // Adding starts from an empty Customer in the customer screen. Its saved result comes back
        // through onActivityResult like an edit.
        if (item.getItemId() == R.id.nav_add_customer) {
            this.openCustomer(new Customer());
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Binds search results to rows. Row taps go to the listener set by updateCustomers, while the
     * select button goes to the activity's openCustomer.
     */
    public static final class CustomersAdapter extends RecyclerView.Adapter<CustomersAdapter.CustomerViewHolder> {
        private final List<Customer> customers;
        private final boolean showSelectButton;
        private final AssociateCustomerActivity activity;
        private Function1<? super Customer, Unit> listener;

        /**
         * The select button opens the customer screen instead of returning the customer directly
         * as a row tap does.
         */
        private static final void onSelectButtonClicked(CustomersAdapter adapter, Customer customer, View view) {
            Intrinsics.checkNotNullParameter(adapter, "adapter");
            Intrinsics.checkNotNullParameter(customer, "customer");
            adapter.activity.openCustomer(customer);
        }

        /**
         * Static accessor that the view holder uses to look up the customer at the tapped
         * position.
         */
        public static final List getCustomers(CustomersAdapter adapter) {
            return adapter.customers;
        }

        public final Function1<Customer, Unit> getListener() {
            return (Function1<Customer, Unit>) this.listener;
        }

        public final void setListener(Function1<? super Customer, Unit> listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return this.customers.size();
        }

        public CustomersAdapter(List<Customer> dataSource, boolean showSelect, AssociateCustomerActivity activity) {
            super();
            Intrinsics.checkNotNullParameter(dataSource, "dataSource");
            Intrinsics.checkNotNullParameter(activity, "activity");
            this.customers = dataSource;
            this.showSelectButton = showSelect;
            this.activity = activity;
        }

        @Override
        public void onBindViewHolder(CustomerViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            Customer customer = this.customers.get(position);
            TextView nameView = (TextView) holder.getItemView().findViewById(R.id.customer_names);
            Object[] args = (new Object[]{Objects.toString(customer.getFirstName(), ""), Objects.toString(customer.getLastName(), "")});
            String names = String.format("%s %s", Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(names, "format(format, *args)");
            nameView.setText(names);
            ((TextView) holder.getItemView().findViewById(R.id.other_names)).setVisibility(View.INVISIBLE);
            if (!MobileRDC.Companion.isNullOrEmpty(customer.getHomeBankingId())) {
                ((TextView) holder.getItemView().findViewById(R.id.other_names)).setVisibility(View.VISIBLE);
                ((TextView) holder.getItemView().findViewById(R.id.other_names)).setText(customer.getHomeBankingId());
            }

            if (this.showSelectButton) {
                ((Button) holder.getItemView().findViewById(R.id.select_button)).setVisibility(View.VISIBLE);
                ((Button) holder.getItemView().findViewById(R.id.select_button)).setOnClickListener(it -> onSelectButtonClicked(this, customer, it));
            }

        }

        @Override
        public CustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // attachToRoot is false because the RecyclerView adds the row view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_list_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026list_item, parent, false)");
            return new CustomerViewHolder(view);
        }

        /**
         * Holds the row view and installs the tap handler once when the holder is created, not on
         * each bind.
         */
        public final class CustomerViewHolder extends RecyclerView.ViewHolder {
            private final View view;

            public final View getItemView() {
                return this.view;
            }

            /**
             * The position is read at click time through getAdapterPosition, so the current row is
             * used after rebinding. No listener means the tap does nothing.
             */
            private static final void onItemClicked(CustomersAdapter adapter, CustomerViewHolder holder, View view) {
                Intrinsics.checkNotNullParameter(adapter, "adapter");
                Intrinsics.checkNotNullParameter(holder, "holder");
                Function1 listener = adapter.getListener();
                if (listener != null) {
                    listener.invoke(CustomersAdapter.getCustomers(adapter).get(holder.getAdapterPosition()));
                }

            }

            public CustomerViewHolder(View view) {
                super(view);
                Intrinsics.checkNotNullParameter(view, "view");
                this.view = view;
                itemView.setOnClickListener(it -> onItemClicked(CustomersAdapter.this, this, it));
            }
        }
    }
}

/*
 * Runs the add-or-update customer screen. onCreate reads a customer sent as Gson JSON in the
 * "Customer" extra, builds a CustomerViewModel through its factory, and shows an
 * AddCustomerFragment under a header title that depends on whether the customer has a reference.
 * When the view model's saved LiveData posts true, the screen returns the view model's current
 * customer as JSON in a RESULT_OK result and finishes. Errors from the view model are queued
 * through AsyncKt and then handed to each attached fragment by the forwarder classes. onCreate
 * must run before anything reads viewModel or actionBarView.
 */
package com.example.bgulotta.rdareferenceapp.ui.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ui.addcustomer.AddCustomerFragment;

import customer.CustomerViewModel;

import com.example.bgulotta.rdareferenceapp.ui.authentication.login.LoginActivity;
import com.google.gson.Gson;
import com.oconeestatebankga.rdc.R;

import host.DepositHost;

import telvatra.eps.mobile.rdc.models.Customer;
import telvatra.eps.mobile.rdc.models.ValidationResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.thread.WeakHolder;
import app.thread.AsyncKt;

import rdc.service.ErrorListener;

public final class CustomerActivity extends AppCompatActivity implements ErrorListener, DepositHost {
    /**
     * Set once in onCreate from ViewModelProvider. onCustomerCreated reads its customer LiveData,
     * and the saved observer is registered only after this is assigned.
     */
    private CustomerViewModel viewModel;
    /**
     * The custom header inflated from R.layout.header. Its title_text child shows the add or the
     * update title.
     */
    private View actionBarView;

    /**
     * Opens LoginActivity with a true "Logout" extra. NEW_TASK with CLEAR_TOP closes activities
     * above a login screen already in the task. The same intent is also set as the RESULT_OK
     * result before finish, so a caller that started this screen for a result sees the logout.
     */
    private final void logout() {
        Intent newIntent = new Intent(this, LoginActivity.class);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        newIntent.putExtra("Logout", true);
        setResult(RESULT_OK, newIntent);
        startActivity(newIntent);
        finish();
    }

    /**
     * Body of the observer on the saved LiveData. A false value does nothing. True serializes the
     * view model's current customer with Gson into the "Customer" extra and finishes with
     * RESULT_OK. A null flag or a null customer value throws at its Kotlin check before any result
     * is set.
     */
    private static final void onCustomerCreated(CustomerActivity customerActivity, Boolean created) {
        Intrinsics.checkNotNullParameter(customerActivity, "customerActivity");
        Intrinsics.checkNotNullExpressionValue(created, "created");
        if (created.booleanValue()) {
            Intent intent = new Intent();
            Gson gson = new Gson();
            CustomerViewModel customerViewModel = customerActivity.viewModel;
            if (customerViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                customerViewModel = null;
            }
            Object cust = customerViewModel.getCustomer().getValue();
            Intrinsics.checkNotNull(cust);
            intent.putExtra("Customer", gson.toJson(cust));
            customerActivity.setResult(RESULT_OK, intent);
            customerActivity.finish();
        }
    }

    @Override
    public void showValidationError(ValidationResult error) {
        Intrinsics.checkNotNullParameter(error, "error");
        AsyncKt.submitTask(this, null, new ValidationErrorTask(error), 1, null);
    }

    @Override
    public void onLogoutRequested() {
        logout();
    }

    @Override
    public void showError(String message) {
        AsyncKt.submitTask(this, null, new ShowMessageTask(message), 1, null);
    }

    // Background task that hands the message over to the UI thread.
    private final class ShowMessageTask extends Lambda implements Function1 {
        private final String message;

        ShowMessageTask(String message) {
            super(1);
            this.message = message;
        }

        /**
         * Takes the weak holder that AsyncKt passes in and gives AsyncKt.runIfAlive a
         * CustomerMessageForwarder bound to the outer activity and this message.
         */
        public final void forwardMessage(WeakHolder<CustomerActivity> asyncContext) {
            Intrinsics.checkNotNullParameter(asyncContext, "asyncContext");
            AsyncKt.runIfAlive(asyncContext, new CustomerMessageForwarder(CustomerActivity.this, message));
        }

        @Override
        public Object invoke(Object asyncContext) {
            forwardMessage((WeakHolder<CustomerActivity>) asyncContext);
            return Unit.INSTANCE;
        }
    }

    /** Up does what Back does on this screen. */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE: keep the screen out of screenshots
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_customer);
        setTitle(null);
        // The action bar is fetched and checked again before each use. It is set to show only the
        // custom header, with the Up arrow on, and the header view is kept in actionBarView.
        ActionBar supportActionBar = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar);
        supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ActionBar supportActionBar2 = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar2);
        boolean hasReference = true;
        supportActionBar2.setDisplayHomeAsUpEnabled(true);
        ActionBar supportActionBar3 = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar3);
        supportActionBar3.setCustomView(R.layout.header);
        ActionBar supportActionBar4 = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar4);
        View customView = supportActionBar4.getCustomView();
        Intrinsics.checkNotNullExpressionValue(customView, "supportActionBar!!.customView");
        this.actionBarView = customView;
        // Gson returns null for a missing extra, so an absent "Customer" extra fails the check
        // below before the view model is built.
        Customer cust = new Gson().fromJson(getIntent().getStringExtra("Customer"), Customer.class);
        String webService = getString(R.string.web_service);
        Intrinsics.checkNotNullExpressionValue(webService, "getString(R.string.web_service)");
        Intrinsics.checkNotNullExpressionValue(cust, "customer");
        // The factory gives the web service string, this activity and the customer to the view
        // model. ViewModelProvider reuses an existing instance across configuration changes, and
        // in that case the factory is not called.
        CustomerViewModel.CustomerViewModelFactory factory = new CustomerViewModel.CustomerViewModelFactory(webService, this, cust);
        ViewModel viewModelInstance = new ViewModelProvider(this, factory).get(CustomerViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModelInstance, "ViewModelProvider(this, \u2026merViewModel::class.java)");
        CustomerViewModel customerViewModel = (CustomerViewModel) viewModelInstance;
        this.viewModel = customerViewModel;
        // Gives the view model this activity to call back with errors.
        customerViewModel.setCallback(this);
        if (customerViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            customerViewModel = null;
        }
        // This observer is tied to this activity's lifecycle, so it stops receiving once the
        // activity is destroyed.
        customerViewModel.getSaved().observe(this, created -> onCustomerCreated(this, created));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A null or empty reference picks the add title. For example, a reference of "" has length
        // 0, so hasReference becomes false and add_customer is shown. Any other reference shows
        // update_customer. AddCustomerFragment is built from the same customer in both branches.
        CharSequence customerReference = cust.getCustomerReference();
        if (customerReference == null || customerReference.length() == 0) {
            hasReference = false;
        }
        if (hasReference) {
            transaction.replace(R.id.fragment_container, AddCustomerFragment.Companion.create(cust));
            View view = this.actionBarView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("actionBarView");
                view = null;
            }
            ((TextView) view.findViewById(R.id.title_text)).setText(getString(R.string.update_customer));
        } else {
            transaction.replace(R.id.fragment_container, AddCustomerFragment.Companion.create(cust));
            View view = this.actionBarView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("actionBarView");
                view = null;
            }
            ((TextView) view.findViewById(R.id.title_text)).setText(getString(R.string.add_customer));
        }
        Intrinsics.checkNotNullExpressionValue(transaction, "supportFragmentManager.b\u2026\n            }\n\n        }");
        // replace removes any fragment already in fragment_container, including one restored after
        // recreation, before the new one is added.
        transaction.commit();
    }

    // Background task that hands the validation error over to the UI thread.
    private final class ValidationErrorTask extends Lambda implements Function1 {
        private final ValidationResult error;

        ValidationErrorTask(ValidationResult error) {
            super(1);
            this.error = error;
        }

        /**
         * Works like forwardMessage, but wraps the error in a CustomerErrorForwarder.
         */
        public final void forwardValidationError(WeakHolder<CustomerActivity> asyncContext) {
            Intrinsics.checkNotNullParameter(asyncContext, "asyncContext");
            AsyncKt.runIfAlive(asyncContext, new CustomerErrorForwarder(CustomerActivity.this, error));
        }

        @Override
        public Object invoke(Object asyncContext) {
            forwardValidationError((WeakHolder<CustomerActivity>) asyncContext);
            return Unit.INSTANCE;
        }
    }
}

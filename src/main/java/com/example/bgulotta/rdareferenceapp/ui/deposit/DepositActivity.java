/*
 * Runs the deposit screen. onCreate deserializes a Deposit from the "Deposit" extra and builds a
 * BatchViewModel through BatchViewModelFactory. It shows CreateDepositFragment for a new deposit,
 * or ReviewDepositFragment otherwise, and loads batches only in the second case. An observer on
 * the view model's batch LiveData moves from the create screen to the review screen once the
 * deposit stops being new. Bottom navigation leads to home or to settings, the options menu offers
 * logout, and Back returns the current deposit serialized in a RESULT_OK result. View model errors
 * are queued through AsyncKt and reach the fragments through the Deposit forwarder classes.
 */
package com.example.bgulotta.rdareferenceapp.ui.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import batches.ReviewDepositFragment;

import com.example.bgulotta.rdareferenceapp.ui.authentication.login.LoginActivity;
import com.example.bgulotta.rdareferenceapp.ui.home.HomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.oconeestatebankga.rdc.R;

import app.deposit.ui.CreateDepositFragment;

import app.deposit.vm.BatchViewModelFactory;
import app.deposit.vm.Deposit;
import app.deposit.vm.BatchViewModel;

import host.DepositHost;

import telvatra.eps.mobile.rdc.models.ValidationResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.thread.WeakHolder;
import app.thread.AsyncKt;


import rdc.service.ErrorListener;

import app.settings.SettingsFragment;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DepositActivity extends AppCompatActivity implements ErrorListener, DepositHost {
    /**
     * Assigned in onCreate. onBackPressed reads its batch value, so Back relies on onCreate having
     * run.
     */
    private BatchViewModel viewModel;
    /**
     * Header view from R.layout.header. The create, review and settings titles are written into
     * its title_text child.
     */
    private View actionBarView;
    /**
     * Filled lazily by findViewCached and keyed by view id. Nothing in this class clears it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Starts HomeActivity with NEW_TASK and CLEAR_TOP and then finishes. onBackPressed is skipped
     * on this path, so no "Deposit" result is set.
     */
    private final void openHome() {
        Intent intent = new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intrinsics.checkNotNullExpressionValue(intent, "Intent(this@DepositActiv\u2026t.FLAG_ACTIVITY_NEW_TASK)");
        startActivityForResult(intent, 404);
        finish();
    }

    /**
     * Ends the session by opening LoginActivity with a true "Logout" extra and finishing this
     * screen.
     */
    private final void logout() {
        Intent newIntent = new Intent(this, LoginActivity.class);
        // Uses the same flags as openHome. The intent is also the RESULT_OK result, so a
        // caller waiting on this screen learns of the logout.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        newIntent.putExtra("Logout", true);
        setResult(RESULT_OK, newIntent);
        startActivity(newIntent);
        finish();
    }

    /**
     * deposit is the one this screen opened with; updated is the latest value from the view
     * model. Only a change from a new deposit to a not-new one swaps in the review screen. Every
     * other update is ignored here.
     * The opened-with deposit is then marked not pending, so it is no longer new: the swap
     * happens once.
     */
    private static final void onDepositChanged(Deposit deposit, DepositActivity depositActivity, Deposit updated) {
        Intrinsics.checkNotNullParameter(deposit, "deposit");
        Intrinsics.checkNotNullParameter(depositActivity, "depositActivity");
        if (deposit.isNew()) {
            // A null update throws here, but only while the opened-with deposit is still new. Once
            // it is not new, every update skips this block.
            Intrinsics.checkNotNull(updated);
            // Example: the screen opens with a new deposit. An update that is still new changes
            // nothing. A later update whose isNew is false commits the review fragment for that
            // update and sets the review_deposit title.
            if (!updated.isNew()) {
                deposit.setPending(false);
                FragmentTransaction beginTransaction = depositActivity.getSupportFragmentManager().beginTransaction();
                beginTransaction.replace(R.id.fragment_container, ReviewDepositFragment.Companion.newInstance(updated));
                View view = depositActivity.actionBarView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("actionBarView");
                    view = null;
                }
                ((TextView) view.findViewById(R.id.title_text)).setText(depositActivity.getString(R.string.review_deposit));
                Intrinsics.checkNotNullExpressionValue(beginTransaction, "supportFragmentManager.b\u2026eposit)\n                }");
                beginTransaction.commit();
            }
        }
    }

    /**
     * Handles bottom navigation taps. Deposits leaves through openHome. Settings sets the header
     * title and swaps SettingsFragment into fragment_container, and this screen stays open. Any
     * other id does nothing. True is still returned for every id, which tells BottomNavigationView
     * to show the tapped item as selected.
     */
    private static final boolean onNavigationItemSelected(DepositActivity depositActivity, MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(depositActivity, "depositActivity");
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        ActionBar supportActionBar = depositActivity.getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar);
        // Read from the action bar at tap time, so this is whatever custom view it holds then.
        // onCreate set that view to the header.
        View customView = supportActionBar.getCustomView();
        switch (menuItem.getItemId()) {
            case R.id.nav_deposits:
                depositActivity.openHome();
                break;
            case R.id.nav_settings:
                ((TextView) customView.findViewById(R.id.title_text)).setText(depositActivity.getString(R.string.settings));
                FragmentTransaction transaction = depositActivity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, SettingsFragment.Factory.create()).commit();
                break;
        }
        return true;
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
         * Takes the weak holder from AsyncKt and gives AsyncKt.runIfAlive a
         * DepositMessageForwarder bound to the outer activity and this message.
         */
        public final void forwardMessage(WeakHolder<DepositActivity> asyncContext) {
            Intrinsics.checkNotNullParameter(asyncContext, "asyncContext");
            AsyncKt.runIfAlive(asyncContext, new DepositMessageForwarder(DepositActivity.this, message));
        }

        @Override
        public Object invoke(Object asyncContext) {
            forwardMessage((WeakHolder<DepositActivity>) asyncContext);
            return Unit.INSTANCE;
        }
    }

    /**
     * Caches hits only. A null from findViewById is not stored, so a missing id is searched again
     * on each call. Example: the first call for bottomNavigation stores the view, and later calls
     * return it from viewCache without searching the layout.
     */
    public View findViewCached(int id) {
        View view = viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View newValue = findViewById(id);
            if (newValue != null) {
                viewCache.put(Integer.valueOf(id), newValue);
                view = newValue;
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        BatchViewModel depositViewModel = this.viewModel;
        if (depositViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            depositViewModel = null;
        }
        Deposit deposit = depositViewModel.getBatch().getValue();
        Intrinsics.checkNotNull(deposit);
        intent.putExtra("Deposit", deposit.serialize());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE: keep the screen out of screenshots
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_deposit);
        setTitle(null);
        ActionBar supportActionBar = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar);
        supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ActionBar supportActionBar2 = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar2);
        supportActionBar2.setDisplayHomeAsUpEnabled(true);
        ActionBar supportActionBar3 = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar3);
        supportActionBar3.setCustomView(R.layout.header);
        ActionBar supportActionBar4 = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar4);
        View customView = supportActionBar4.getCustomView();
        Intrinsics.checkNotNullExpressionValue(customView, "supportActionBar!!.customView");
        this.actionBarView = customView;
        // The extra is required: a missing "Deposit" string throws here before deserialization.
        String stringExtra = getIntent().getStringExtra("Deposit");
        Intrinsics.checkNotNull(stringExtra);
        // Kept final so the observer lambda can capture it. onDepositChanged checks later updates
        // against this opened-with instance.
        final Deposit dep = Deposit.Companion.deserialize(stringExtra);
        String webService = getString(R.string.web_service);
        Intrinsics.checkNotNullExpressionValue(webService, "getString(R.string.web_service)");
        // ViewModelProvider calls this factory only when no BatchViewModel exists yet for this
        // activity, so after recreation the existing one is returned.
        BatchViewModelFactory factory = new BatchViewModelFactory(webService, this, dep);
        ViewModel viewModelInstance = new ViewModelProvider(this, factory).get(BatchViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModelInstance, "ViewModelProvider(this, \u2026sitViewModel::class.java)");
        BatchViewModel depositViewModel = (BatchViewModel) viewModelInstance;
        this.viewModel = depositViewModel;
        // Gives the view model this activity to call back with errors.
        depositViewModel.setCallback(this);
        if (depositViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            depositViewModel = null;
        }
        DepositActivity activity = this;
        // Tied to this activity's lifecycle. It is registered before the first fragment is
        // committed, so later batch updates can replace the create fragment.
        depositViewModel.getBatch().observe(this, updated -> onDepositChanged(dep, activity, updated));
        ((BottomNavigationView) findViewCached(R.id.bottomNavigation))
                .setOnNavigationItemSelectedListener(item -> onNavigationItemSelected(activity, item));
        // A new deposit gets the create fragment and the create_deposit title. Any other deposit
        // gets the review fragment and the review_deposit title. replace clears whatever is in
        // fragment_container first.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        if (dep.isNew()) {
            beginTransaction.replace(R.id.fragment_container, CreateDepositFragment.Factory.newInstance(dep));
            View view = this.actionBarView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("actionBarView");
                view = null;
            }
            ((TextView) view.findViewById(R.id.title_text)).setText(getString(R.string.create_deposit));
        } else {
            beginTransaction.replace(R.id.fragment_container, ReviewDepositFragment.Companion.newInstance(dep));
            View view = this.actionBarView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("actionBarView");
                view = null;
            }
            ((TextView) view.findViewById(R.id.title_text)).setText(getString(R.string.review_deposit));
        }
        Intrinsics.checkNotNullExpressionValue(beginTransaction, "supportFragmentManager.b\u2026}\n            }\n        }");
        beginTransaction.commit();
        // Batches are loaded only when an existing deposit is opened, after the review fragment's
        // commit has been requested.
        if (!dep.isNew()) {
            BatchViewModel depositViewModel3 = this.viewModel;
            if (depositViewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                depositViewModel3 = null;
            }
            depositViewModel3.loadBatches();
        }
    }

    /** Up does what Back does on this screen. */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates main_menu into the options menu. Returning true lets the menu be shown.
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only nav_logout is handled here. Every other item goes to the default handling.
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == R.id.nav_logout) {
            logout();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Background task that hands the validation error over to the UI thread.
    private final class ValidationErrorTask extends Lambda implements Function1 {
        private final ValidationResult error;

        ValidationErrorTask(ValidationResult error) {
            super(1);
            this.error = error;
        }

        /**
         * Works like forwardMessage, but wraps the error in a DepositErrorForwarder.
         */
        public final void forwardValidationError(WeakHolder<DepositActivity> asyncContext) {
            Intrinsics.checkNotNullParameter(asyncContext, "asyncContext");
            AsyncKt.runIfAlive(asyncContext, new DepositErrorForwarder(DepositActivity.this, error));
        }

        @Override
        public Object invoke(Object asyncContext) {
            forwardValidationError((WeakHolder<DepositActivity>) asyncContext);
            return Unit.INSTANCE;
        }
    }
}

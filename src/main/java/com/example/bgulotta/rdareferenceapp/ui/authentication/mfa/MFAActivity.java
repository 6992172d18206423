/*
 * Hosts the multi-factor step that follows login. The MFADetail passed as JSON in the "MFA" extra
 * decides whether the setup form, the challenge form or an account-locked dialog is shown. An
 * MFAViewModel built from that detail reports back to this activity, which is its ErrorListener,
 * and error and validation callbacks are handed to AsyncKt and reach every attached fragment.
 * Observers set up in onCreate drive navigation: a Blocked status shows the locked dialog, and a
 * non-empty error message leads to HomeActivity once a MerchantViewModel has loaded settings.
 * Cancel in the menu returns to LoginActivity.
 */
package com.example.bgulotta.rdareferenceapp.ui.authentication.mfa;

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
import androidx.lifecycle.ViewModelProvider;

import com.example.bgulotta.rdareferenceapp.ui.authentication.login.LoginActivity;
import com.example.bgulotta.rdareferenceapp.ui.home.HomeActivity;
import com.google.gson.Gson;
import com.oconeestatebankga.rdc.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import telvatra.eps.mobile.rdc.models.GetSettingsResponse;
import telvatra.eps.mobile.rdc.models.MFADetail;
import telvatra.eps.mobile.rdc.models.MFAStatus;
import telvatra.eps.mobile.rdc.models.ValidationResult;

import mfachallenge.MfaChallengeFragment;
import viewmodel.MFAViewModel;
import viewmodel.MfaViewModelFactory;
import mfa.ui.MfaCollectFragment;
import rdc.service.ErrorListener;
import app.settings.MerchantViewModel;
import app.settings.MerchantViewModelFactory;
import app.thread.WeakHolder;
import app.thread.AsyncKt;
import kotlin.Unit;

/**
 * Activity that displays the MFA challenge and MFA Setup forms.
 */
public final class MFAActivity extends AppCompatActivity implements ErrorListener {

    /**
     * Created in onCreate from the parsed MFADetail; its detail and error-message LiveData are
     * observed there.
     */
    private MFAViewModel mfaViewModel;

    /**
     * Set only in navigateToHome, where it loads the settings that gate the move to HomeActivity.
     */
    private MerchantViewModel homeViewModel;

    /**
     * Custom header placed in the action bar in onCreate; its title_text view shows which form is
     * open.
     */
    private View actionBarView;

    public MFAActivity() {
        super();
    }

    /**
     * The intent is built now but started only from the getSettings observer, so nothing happens
     * until that LiveData emits.
     */
    private final void navigateToHome() {
        final Intent intent = new Intent(MFAActivity.this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        String server = this.getString(R.string.web_service);
        Intrinsics.checkNotNullExpressionValue(server, "getString(R.string.web_service)");
        MerchantViewModelFactory homeFactory = new MerchantViewModelFactory(server, this);
        // The provider is scoped to this activity, so a repeated call returns the same
        // MerchantViewModel rather than a new one.
        MerchantViewModel model = new ViewModelProvider(this, homeFactory).get(MerchantViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this, \u2026omeViewModel::class.java)");
        homeViewModel = model;
        // Hands the model this activity, which implements ErrorListener, as its callback.
        homeViewModel.setCallback(this);
        MerchantViewModel homeModel = homeViewModel;
        if (homeModel == null)
            Intrinsics.throwUninitializedPropertyAccessException("homeViewModel");
        // Each emission of the settings LiveData starts HomeActivity and finishes this activity.
        homeModel.getSettings().observe(this, response -> openHomeAndFinish(MFAActivity.this, intent, response));
    }

    /**
     * Finishing right after the start takes this activity off the back stack once home opens.
     */
    private static final void openHomeAndFinish(MFAActivity activity, Intent intent, GetSettingsResponse response) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(intent, "intent");
        activity.startActivityForResult(intent, 404);
        activity.finish();
    }

    /**
     * Reached only from the Cancel menu item.
     */
    private final void navigateToLogin() {
        final Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        setResult(RESULT_OK, intent);
        startActivity(intent);
        finish();
    }

    /**
     * Reached when onCreate finds a Blocked or Failed status, and when the observed detail later
     * turns Blocked; AccountLockedAction does the UI work.
     */
    private final void showAccountLockedDialog() {
        // Runs in the background, then shows the dialog on the UI thread.
        final class ShowDialogTask extends Lambda implements Function1 {
            ShowDialogTask() {
                super(1);
            }

            public final void run(WeakHolder<MFAActivity> context) {
                Intrinsics.checkNotNullParameter(context, "context");
                // AccountLockedAction gets this activity directly; runIfAlive gets the WeakHolder
                // that the submitted task receives.
                AsyncKt.runIfAlive(context, new AccountLockedAction(MFAActivity.this));
            }

            @Override
            public Object invoke(Object o) {
                run((WeakHolder) o);
                return Unit.INSTANCE;
            }
        }
        AsyncKt.submitTask(this, null, new ShowDialogTask(), 1, null);
    }

    /**
     * Only Blocked opens the dialog here, so a detail that later turns Failed is ignored by this
     * observer. checkNotNull throws NullPointerException if the LiveData emits null.
     */
    private static final void handleBlockedStatus(MFAActivity activity, MFADetail detail) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNull(detail);
        if (detail.getStatus() == MFAStatus.Blocked) {
            activity.showAccountLockedDialog();
        }
    }

    /**
     * The activity is not finished here. A null or empty message is ignored; any other message
     * sets RESULT_OK and starts the route to HomeActivity, which finishes this activity once
     * settings load. For example, "" does nothing, while "Timeout" navigates.
     */
    private static final void finishIfNotEmpty(MFAActivity activity, String errorMessage) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (! (errorMessage == null || errorMessage.length() == 0)) {
            activity.setResult(RESULT_OK, new Intent());
            activity.navigateToHome();
        }
    }

    @Override
    public void showValidationError(ValidationResult error) {
        // A null error throws NullPointerException before anything is queued; otherwise the error
        // is captured by the task and then by ForwardValidationToFragments.
        Intrinsics.checkNotNullParameter(error, "error");
        // Runs in the background, then forwards the error to the fragments on the UI thread.
        final class ForwardValidationTask extends Lambda implements Function1 {
            ForwardValidationTask() {
                super(1);
            }

            public final void run(WeakHolder<MFAActivity> context) {
                Intrinsics.checkNotNullParameter(context, "context");
                AsyncKt.runIfAlive(context, new ForwardValidationToFragments(MFAActivity.this, error));
            }

            @Override
            public Object invoke(Object o) {
                run((WeakHolder) o);
                return Unit.INSTANCE;
            }
        }
        AsyncKt.submitTask(this, null, new ForwardValidationTask(), 1, null);
    }

    @Override
    public void showError(String message) {
        // Runs in the background, then forwards the message to the fragments on the UI thread.
        final class ForwardMessageTask extends Lambda implements Function1 {
            ForwardMessageTask() {
                super(1);
            }

            public final void run(WeakHolder<MFAActivity> context) {
                Intrinsics.checkNotNullParameter(context, "context");
                AsyncKt.runIfAlive(context, new ForwardMessageToFragments(MFAActivity.this, message));
            }

            @Override
            public Object invoke(Object o) {
                run((WeakHolder) o);
                return Unit.INSTANCE;
            }
        }
        AsyncKt.submitTask(this, null, new ForwardMessageTask(), 1, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MFA form is kept out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_mfa);
        setTitle(null);
        ActionBar supportActionBar = getSupportActionBar();
        // The action bar is fetched again and checked before each step; a theme without an action
        // bar makes this first check throw NullPointerException.
        Intrinsics.checkNotNull(supportActionBar);

        // setDisplayOptions replaces every display option with only the custom view, so it must
        // come before setDisplayHomeAsUpEnabled; in the other order the up arrow would be cleared.
        supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        supportActionBar = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar);

        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar);

        supportActionBar.setCustomView(R.layout.header);
        supportActionBar = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar);

        View customView = supportActionBar.getCustomView();
        Intrinsics.checkNotNullExpressionValue(customView, "supportActionBar!!.customView");
        actionBarView = customView;

        // Gson returns null for a missing "MFA" extra, and the check below then throws
        // NullPointerException, so this activity must be started with that extra.
        final MFADetail mfa = (new Gson())
                .fromJson((getIntent().getStringExtra("MFA")),
                        MFADetail.class);
        String server = this.getString(R.string.web_service);
        Intrinsics.checkNotNullExpressionValue(server, "getString(R.string.web_service)");
        Intrinsics.checkNotNullExpressionValue(mfa, "mfa");
        // The factory receives the web_service string, the parsed detail and this activity; the
        // activity-scoped provider returns the same MFAViewModel on later calls.
        MFAViewModel model = new ViewModelProvider(this, new MfaViewModelFactory(server, mfa, this)).get(MFAViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this, \u2026MFAViewModel::class.java)");
        this.mfaViewModel = model;
        this.mfaViewModel.setCallback(this);
        MFAViewModel viewModel;
        // The detail is watched only while the user can still act; a flow that starts Blocked or
        // Failed shows the dialog directly further down. Example: a flow that starts as Challenge
        // and later emits Blocked reaches handleBlockedStatus, which shows the dialog.
        if (mfa.getStatus() != MFAStatus.Blocked && mfa.getStatus() != MFAStatus.Failed) {
            viewModel = this.mfaViewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

            viewModel.getMfaDetail().observe(this, (detail) -> {
                handleBlockedStatus(MFAActivity.this, detail);
            });
        }

        viewModel = this.mfaViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // Observed for every status, so an error message can move the user to home even from the
        // locked state.
        viewModel.getErrorMessage().observe(this, (errorMessage) -> {
            finishIfNotEmpty(MFAActivity.this, errorMessage);
        });
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        TextView titleLabel;
        // Collect opens the setup form and Challenge the challenge form, each with its own header
        // title; Blocked or Failed adds no fragment and only shows the dialog.
        if (mfa.getStatus() == MFAStatus.Collect) {
            transaction.replace(R.id.fragment_container, MfaCollectFragment.Companion.newInstance(mfa));
            titleLabel = (TextView) this.actionBarView.findViewById(R.id.title_text);
            titleLabel
                    .setText(this.getString(R.string.mfa_setup));

        } else if (mfa.getStatus() == MFAStatus.Challenge) {
            transaction.replace(R.id.fragment_container, MfaChallengeFragment.Factory.newInstance(mfa));
            titleLabel = (TextView) this.actionBarView.findViewById(R.id.title_text);
            titleLabel
                    .setText(this.getString(R.string.mfa_challenge));

        } else if (mfa.getStatus() == MFAStatus.Blocked || mfa.getStatus() == MFAStatus.Failed) {
            this.showAccountLockedDialog();
        }
        Intrinsics.checkNotNullExpressionValue(transaction, "supportFragmentManager.b\u2026\n            }\n\n        }");
        // Committed in every branch, so for Blocked or Failed an empty transaction is committed.
        transaction.commit();

    }

    /** Up does what Back does on this screen. */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates cancel_menu, whose nav_cancel item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.cancel_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Cancel leaves MFA for the login screen; every other item goes to the superclass.
        if (item.getItemId() == R.id.nav_cancel) {
            navigateToLogin();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}

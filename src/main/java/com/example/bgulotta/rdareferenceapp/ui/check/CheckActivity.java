package com.example.bgulotta.rdareferenceapp.ui.check;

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

import model.Check;
import model.CheckViewModelFactory;
import app.checks.Marker;
import app.checks.CheckImageFragment;
import app.checks.ReviewCheckFragment;

import com.example.bgulotta.rdareferenceapp.ui.authentication.login.LoginActivity;
import com.example.bgulotta.rdareferenceapp.ui.deposit.DepositActivity;
import com.oconeestatebankga.rdc.R;

import app.datafields.EnterDataFieldsFragment;
import app.deposit.vm.Deposit;
import kotlin.jvm.functions.Function1;
import host.DepositHost;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import telvatra.eps.mobile.rdc.models.ValidationResult;

import java.util.ArrayList;
import java.util.Locale;

import rdc.service.ErrorListener;
import app.thread.WeakHolder;
import app.thread.AsyncKt;
import kotlin.Unit;

/**
 * Activity that displays check form or check image depending on the state.
 */
public final class CheckActivity
        extends AppCompatActivity
        implements ErrorListener, ReviewCheckFragment.CheckActionListener, DepositHost {

    private CheckViewModel checkViewModel;
    /**
     * Set through setCheckFragment. In this class, only onBackPressed reads it, to decide whether
     * to reset the title.
     */
    private Marker checkFragment;
    private View actionBarView;

    public CheckActivity() {
        super();
    }

    /** Logs out and navigates back to the LoginActivity. */

    private void navigateToLogin() {
        final Intent intent = new Intent(CheckActivity.this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike the MFA cancel path, this login intent carries Logout=true.
        intent.putExtra("Logout", true);
        setResult(RESULT_OK, intent);
        startActivity(intent);
        finish();
    }

    /**
     * Returns to the deposit when a new check has been saved or when the check was deleted.
     * @param initialCheck The Check the activity was opened with.
     * @param activity The activity observing the check.
     * @param updated The updated Check.
     */
    private static final void onCheckUpdated(Check initialCheck, CheckActivity activity, Check updated) {
        // Two cases lead to the deposit. Either a new check comes back saved (initial
        // isNew()=true, updated isNew()=false), or any update has status "deleted". Every other
        // update returns without navigating.
        boolean savedNewCheck = false;
        if (initialCheck.isNew()) {
            // updated is null-checked only on the new-check path. The status branch below reads it
            // directly.
            Intrinsics.checkNotNull(updated);
            savedNewCheck = !updated.isNew();
        }

        if (!savedNewCheck) {
            // compare the lowercase status value
            String statusValue = updated.getItem().getStatusDescription().toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(statusValue, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            if (!Intrinsics.areEqual(statusValue, "deleted")) {
                return;
            }
        }

        // launch deposit activity
        final Intent intent = new Intent(activity, DepositActivity.class).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        Intrinsics.checkNotNullExpressionValue(intent, "Intent(this@CheckActivit\u2026t.FLAG_ACTIVITY_NEW_TASK)");
        // The deposit starts for the check's batch with an empty item list. It travels as JSON
        // in the "Deposit" extra.
        String deposit = new Deposit(updated.getBatch(), new ArrayList()).serialize();
        intent.putExtra("Deposit", deposit);
        activity.startActivityForResult(intent, 102);
        // Finishing right after the launch keeps this CheckActivity out of the back stack.
        activity.finish();

    }

    /**
     * Forwards a failed validation to the attached fragments.
     * @param error Object that describes the results of the validation.
     */
    @Override
    public void showValidationError(ValidationResult error) {
        Intrinsics.checkNotNullParameter(error, "error");
        // Runs in the background, then forwards the error to the fragments on the UI thread.
        final class ForwardValidationTask extends Lambda implements Function1 {
            ForwardValidationTask() {
                super(1);
            }

            public final void run(WeakHolder<CheckActivity> context) {
                Intrinsics.checkNotNullParameter(context, "context");
                // The error reaches the fragments on the UI thread, because they may update their
                // views in response.
                AsyncKt.runIfAlive(context, new ForwardValidationToFragments(CheckActivity.this, error));
            }

            @Override
            public Object invoke(Object o) {
                run((WeakHolder) o);
                return Unit.INSTANCE;
            }
        }
        AsyncKt.submitTask(this, null, new ForwardValidationTask(), 1, null);
    }

    /**
     * Interface callback that tells this activity that the user wishes to log out.
     */
    @Override
    public void onLogoutRequested() {

        navigateToLogin();
    }

    /**
     * Interface callback that tells this activity which image the user wishes to see.
     * @param isFront True when view should display the front of the check.
     * @param check Check whose image is being displayed.
     */
    @Override
    public void onImageSelected(boolean isFront, Check check) {
        // Front and back differ only in the isFront flag passed to CheckImageFragment and in the
        // title string.
        Intrinsics.checkNotNullParameter(check, "check");
        FragmentTransaction transaction;
        TextView titleLabel;
        if (isFront) {
            transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, CheckImageFragment.Factory.create(check, true))
                    .addToBackStack("commit");
            titleLabel = (TextView) this.actionBarView.findViewById(R.id.title_text);
            titleLabel
                    .setText(this.getString(R.string.check_front_side_title));

        } else {
            transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, CheckImageFragment.Factory.create(check, false))
                    .addToBackStack("commit");
            titleLabel = (TextView) this.actionBarView.findViewById(R.id.title_text);
            titleLabel
                    .setText(this.getString(R.string.check_back_side_title));
        }
        Intrinsics.checkNotNullExpressionValue(transaction, "supportFragmentManager.b\u2026_title)\n                }");
        transaction.commit();

    }

    /**
     * Forwards a message to the attached fragments.
     *
     * @param message The message to forward.
     */
    @Override
    public void showError(String message) {
        // Runs in the background, then forwards the message to the fragments on the UI thread.
        final class ForwardMessageTask extends Lambda implements Function1 {
            ForwardMessageTask() {
                super(1);
            }

            public final void run(WeakHolder<CheckActivity> context) {
                Intrinsics.checkNotNullParameter(context, "context");
                // The message reaches the fragments on the UI thread. A null message is passed on
                // unchanged.
                AsyncKt.runIfAlive(context, new ForwardMessageToFragments(CheckActivity.this, message));
            }

            @Override
            public Object invoke(Object o) {
                run((WeakHolder) o);
                return Unit.INSTANCE;
            }
        }
        AsyncKt.submitTask(this, null, new ForwardMessageTask(), 1, null);
    }

    /**
     * Null is accepted. onBackPressed then leaves the title as it is.
     */
    public final void setCheckFragment(Marker checkFragment) {
        this.checkFragment = checkFragment;
    }

    /** Sets the title back to what it should be when the back button is pressed. */
    @Override
    public void onBackPressed() {
        // The title is reset before the superclass handles back. With no check fragment set, the
        // current title stays.
        if (this.checkFragment != null) {
            ((TextView) this.actionBarView.findViewById(R.id.title_text))
                    .setText(this.getString(R.string.check));
        }
        super.onBackPressed();
    }

    /**
     * Standard onCreate method that is called when this activity is ready to be created.
     * The correct fragment is created and attached to this activity depending on the state.
     * @param savedInstanceState User interface state of the prior interrupted activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Check screens are kept out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_check);
        setTitle(null);

        ActionBar supportActionBar = getSupportActionBar();
        // This screen requires the theme to provide an action bar; without one, this check throws.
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


        // The "Check" extra is required. If it is missing, this throws before any view model or
        // fragment is created.
        String checkExtra = this.getIntent().getStringExtra("Check");
        Intrinsics.checkNotNull(checkExtra);
        final Check check = Check.Companion.fromString(checkExtra);

        String server = this.getString(R.string.web_service);
        Intrinsics.checkNotNullExpressionValue(server, "getString(R.string.web_service)");
        // The same check object goes to the view model, to the fragment below and to
        // onCheckUpdated as its baseline.
        ViewModel model = new ViewModelProvider(this, new CheckViewModelFactory(
                server, this,
                check)).get(CheckViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this, \u2026eckViewModel::class.java)");
        this.checkViewModel = (CheckViewModel) model;
        this.checkViewModel.setCallback(this);
        CheckViewModel viewModel = this.checkViewModel;
        FragmentTransaction transaction;
        TextView titleLabel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // Registered before any fragment is attached. The original check is captured here, so
        // isNew() is compared against the opening state, not the latest one.
        viewModel.getCheckState().observe(this, (updated) -> {
            onCheckUpdated(check, CheckActivity.this, updated);
        });

        transaction = this.getSupportFragmentManager().beginTransaction();
        // if check is new, display check form
        if (check.isNew()) {
            transaction.replace(R.id.fragment_container, EnterDataFieldsFragment.Companion.newInstance(check));
            titleLabel = (TextView) this.actionBarView.findViewById(R.id.title_text);
            titleLabel
                    .setText(this.getString(R.string.add_check));

            // if check is not new, display in review mode
        } else {
            transaction.replace(R.id.fragment_container, ReviewCheckFragment.Factory.create(check));
            titleLabel = (TextView) this.actionBarView.findViewById(R.id.title_text);
            titleLabel
                    .setText(this.getString(R.string.check));

        }
        Intrinsics.checkNotNullExpressionValue(transaction, "supportFragmentManager.b\u2026\n            }\n\n        }");
        // A recreated screen keeps the fragments it had, with what the user entered and the results
        // they wait for, such as the customer chosen.
        if (savedInstanceState == null) {
            transaction.commit();
        }

    }


    /**
     * Responds to the creation of the options menu and adds our custom menu item to it.
     * @param menu The Menu to add the item to if desired.
     * @return Always true.
     */
    /** Up does what Back does on this screen. */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Performs the navigation for the actions of the main menu items.
     * @param item The selected item of the menu.
     * @return True when the item's action was handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Logout is the only item handled. It goes through navigateToLogin, which finishes this
        // activity; other items fall to the superclass.
        if (item.getItemId() == R.id.nav_logout) {
            navigateToLogin();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}

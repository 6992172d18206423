/*
 * Hosts the main screen, where a bottom navigation bar swaps a deposits list or the settings page
 * into fragment_container and retitles the custom action-bar header to match. onCreate sets up the
 * header and shows a "password changed" dialog when the launching intent carries "Success" as
 * true. It then wires the navigation listener and always opens on a new deposits list. Errors
 * arriving through ErrorListener are passed on to the attached fragments, and Back does nothing.
 * Logout, from the menu or from DepositHost, hands control to LoginActivity and finishes this
 * activity.
 */
package com.example.bgulotta.rdareferenceapp.ui.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import batches.DepositsFragment;

import com.example.bgulotta.rdareferenceapp.ui.authentication.login.LoginActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.oconeestatebankga.rdc.R;

import host.DepositHost;

import telvatra.eps.mobile.rdc.models.ValidationResult;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.thread.WeakHolder;
import app.thread.AsyncKt;

import rdc.service.ErrorListener;

import app.settings.SettingsFragment;


/**
 * Android activity used for showing home content.
 *
 */
public final class HomeActivity extends AppCompatActivity implements ErrorListener, DepositHost {

    /**
     * Read in onCreate from the "Success" extra. Its field default of false is also the fallback
     * when the extra is absent.
     */
    private boolean showSuccess;
    /**
     * Id-to-view cache that getCachedView fills lazily and never clears. onCreate uses it to find
     * the bottom navigation view.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * CLEAR_TOP together with NEW_TASK removes any activities above an existing LoginActivity in
     * its task. The result is set before finish, so a caller waiting for one receives RESULT_OK
     * carrying this same logout intent.
     */
    private final void logout() {
        Intent startMain = new Intent(this, LoginActivity.class);
        startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startMain.putExtra("Logout", true);
        setResult(RESULT_OK, startMain);
        startActivity(startMain);
        finish();
    }

    /**
     * Used by the success dialog's OK button. The button index is ignored.
     */
    private static final void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Each tab replaces the container's fragment with a new instance and adds nothing to the back
     * stack, so reselecting a tab rebuilds its page. Returning true for every id lets the bar mark
     * the tapped item as selected. An id that matches neither case changes neither the title nor
     * the fragment.
     */
    private static final boolean handleNavigation(View headerView, HomeActivity activity, MenuItem item) {
        FragmentTransaction transaction;
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.nav_deposits:
                ((TextView) headerView.findViewById(R.id.title_text)).setText(activity.getString(R.string.deposit_header_text));
                // commit schedules the swap rather than running it at once.
                transaction = activity.getSupportFragmentManager().beginTransaction();
                fragment = DepositsFragment.Companion.newInstance();
                transaction.replace(R.id.fragment_container, fragment).commit();
                break;
            case R.id.nav_settings:
                ((TextView) headerView.findViewById(R.id.title_text)).setText(activity.getString(R.string.settings));
                transaction = activity.getSupportFragmentManager().beginTransaction();
                fragment = SettingsFragment.Factory.create();
                transaction.replace(R.id.fragment_container, fragment).commit();
                break;
        }

        return true;
    }

    /**
     * The fragment loop does not run inline. It goes through AsyncKt.submitTask, whose callback
     * receives a WeakHolder that runIfAlive wraps around the loop.
     */
    @Override
    public void showValidationError(final ValidationResult error) {
        // Forwards the error to the attached fragments
        AsyncKt.submitTask(this, null, new Function1() {
            @Override
            public final Object invoke(Object context) {
                AsyncKt.runIfAlive((WeakHolder) context, new Function1() {
                    @Override
                    public final Object invoke(Object it) {
                        for (Fragment fragment : HomeActivity.this.getSupportFragmentManager().getFragments()) {
                            ErrorListener errorListener = (ErrorListener) fragment;
                            if (errorListener != null) {
                                errorListener.showValidationError(error);
                            }
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        }, 1, null);
    }

    /**
     * Called through DepositHost and takes the same path as the menu's logout item.
     */
    @Override
    public void onLogoutRequested() {
        logout();
    }

    @Override
    public void showError(final String message) {
        // Forwards the message to the attached fragments
        AsyncKt.submitTask(this, null, new Function1() {
            @Override
            public final Object invoke(Object context) {
                AsyncKt.runIfAlive((WeakHolder) context, new Function1() {
                    @Override
                    public final Object invoke(Object it) {
                        for (Fragment fragment : HomeActivity.this.getSupportFragmentManager().getFragments()) {
                            ErrorListener errorListener = (ErrorListener) fragment;
                            if (errorListener != null) {
                                errorListener.showError(message);
                            }
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        }, 1, null);
    }

    /**
     * Looks up a view by id, caching it after the first lookup.
     */
    public View getCachedView(int id) {
        // A null result from findViewById is not cached, so later calls for that id search again.
        Map cache = this.viewCache;
        View view = (View) cache.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                cache.put(Integer.valueOf(id), view);
            }
        }

        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Because super is not called, Back neither finishes this activity nor pops any fragment.
     */
    @Override
    public void onBackPressed() {
        // Back presses are ignored on this screen
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing FLAG_SECURE as both flags and mask sets only that bit and leaves the other
        // window flags as they were.
        super.onCreate(savedInstanceState);
        // FLAG_SECURE: keeps the window content out of screenshots
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        this.setContentView(R.layout.activity_main);
        this.setTitle(null);
        // The theme must supply an action bar, as each returned value is used without a null
        // check. setTitle(null) clears the default title, and the custom header takes its place.
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar = this.getSupportActionBar();
        actionBar.setCustomView(R.layout.header);
        actionBar = this.getSupportActionBar();
        // Starts with the deposits title to match the fragment added at the end of onCreate. It is
        // kept final so the navigation listener can capture it.
        final View headerView = actionBar.getCustomView();
        ((TextView) headerView.findViewById(R.id.title_text)).setText(this.getString(R.string.deposit_header_text));

        this.showSuccess = this.getIntent().getBooleanExtra("Success", this.showSuccess);
        if (this.showSuccess) {
            // Not cancelable, so Back or a tap outside cannot close it, and only OK dismisses it.
            // The intent is left unchanged, so a recreated activity shows the dialog again.
            Dialog dialog = (new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme))
                    .setCancelable(false).setMessage(this.getString(R.string.password_changed))
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismissDialog(dialog, which);
                        }
                    }).create();
            dialog.show();
        }

        // The cast requires the bottomNavigation view in activity_main to be a
        // BottomNavigationView. The listener below is attached again on every onCreate.
        BottomNavigationView bottomNavigation = (BottomNavigationView) this.getCachedView(R.id.bottomNavigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public final boolean onNavigationItemSelected(MenuItem item) {
                return HomeActivity.handleNavigation(headerView, HomeActivity.this, item);
            }
        });
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // Runs on every onCreate, recreation included, so the container always starts on a new
        // deposits list, whatever was showing before. This matches the header text set above and
        // the tabs, whose selection activity_main does not save.
        fragmentManager.beginTransaction().replace(R.id.fragment_container, DepositsFragment.Companion.newInstance()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // main_menu supplies the nav_logout item that onOptionsItemSelected handles.
        this.getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        // Logout is consumed with true. Other items go to the superclass.
        switch (item.getItemId()) {
            case R.id.nav_logout:
                this.logout();

                return result;
            default:
                result = super.onOptionsItemSelected(item);
                return result;
        }
    }

    /**
     * Holds no state or methods. The marker constructor only delegates to the private one.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

/*
 * Shows one HTML page (about, help or privacy) from the merchant resources in a WebView. It picks
 * the page by the header title, which onCreate copies from the launching intent's "Title" extra.
 * onCreate must set that title before it starts observing MerchantViewModel.getMerchantResources,
 * because showResourceContent reads it back on each update and compares it with string resources.
 * Errors reported through the ErrorListener methods are passed on to the attached fragments.
 * Logout, from the menu or from DepositHost, hands control back to LoginActivity and ends this
 * activity.
 */
package com.example.bgulotta.rdareferenceapp.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.example.bgulotta.rdareferenceapp.ui.authentication.login.LoginActivity;
import com.oconeestatebankga.rdc.R;

import host.DepositHost;

import telvatra.eps.mobile.rdc.models.GetMerchantResourcesResponse;
import telvatra.eps.mobile.rdc.models.ValidationResult;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.thread.WeakHolder;
import app.thread.AsyncKt;

import rdc.service.ErrorListener;

import app.settings.MerchantViewModel;
import app.settings.MerchantViewModelFactory;


/**
 * Android activity used for showing the about, help or privacy content.
 *
 */
public final class AppInfoActivity extends AppCompatActivity implements ErrorListener, DepositHost {

    /**
     * Created in onCreate through MerchantViewModelFactory, with this activity set as its
     * callback.
     */
    private MerchantViewModel homeViewModel;
    /**
     * Id-to-view cache that getCachedView fills lazily. Entries are never removed, which holds
     * here because the content view is set only once.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * CLEAR_TOP together with NEW_TASK removes any activities above an existing LoginActivity in
     * its task. The "Logout" extra marks the launch as a logout. The result is set before finish,
     * so a caller waiting for one receives RESULT_OK with this same intent.
     */
    private final void logout() {
        Intent startMain = new Intent(this, LoginActivity.class);
        startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startMain.putExtra("Logout", true);
        setResult(RESULT_OK, startMain);
        startActivity(startMain);
        finish();
    }

    private static final void showResourceContent(View headerView, AppInfoActivity activity, GetMerchantResourcesResponse merchantResourcesResponse) {
        // A null response leaves the WebView as it was. Otherwise the chosen HTML is loaded with a
        // null base URL, so relative links in it have nothing to resolve against.
        if (merchantResourcesResponse != null) {
            // Stays empty when the title matches none of the three strings, and a blank page is
            // then loaded.
            String content = "";
            // The header title tells which page was opened
            CharSequence text = ((TextView) headerView.findViewById(R.id.title_text)).getText();
            if (Intrinsics.areEqual(text, activity.getString(R.string.about))) {
                String aboutHtml = merchantResourcesResponse.getAboutText();
                String version = activity.getString(R.string.version);
                // ignoreCase is false, so only "[VERSION_INFO]" in exactly that case is replaced,
                // at every occurrence. For example, "App [VERSION_INFO]" with version text V
                // becomes "App V".
                content = StringsKt.replace(aboutHtml, "[VERSION_INFO]", version, false);
            } else if (Intrinsics.areEqual(text, activity.getString(R.string.help))) {
                content = merchantResourcesResponse.getHelpText();
            } else if (Intrinsics.areEqual(text, activity.getString(R.string.privacy))) {
                content = merchantResourcesResponse.getMobilePrivacyPolicy();
            }
            ((WebView) activity.getCachedView(R.id.webView)).loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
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
                        for (Fragment fragment : AppInfoActivity.this.getSupportFragmentManager().getFragments()) {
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

    /**
     * Looks up a view by id, caching it after the first lookup.
     */
    public View getCachedView(int id) {
        // A null result from findViewById is not cached, so a later call for the same id searches
        // again.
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
    public void showError(final String message) {
        // Forwards the message to the attached fragments
        AsyncKt.submitTask(this, null, new Function1() {
            @Override
            public final Object invoke(Object context) {
                AsyncKt.runIfAlive((WeakHolder) context, new Function1() {
                    @Override
                    public final Object invoke(Object it) {
                        for (Fragment fragment : AppInfoActivity.this.getSupportFragmentManager().getFragments()) {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActionBar actionBar;
        MerchantViewModelFactory homeViewModelFactory;
        super.onCreate(savedInstanceState);
        // Passing the same value as both flags and mask sets only that bit and leaves the other
        // window flags as they were.
        Window window = this.getWindow();
        // FLAG_SECURE: keeps the window content out of screenshots
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_app_info);
        setTitle(null);

        // The theme must supply an action bar, since each returned value is used without a null
        // check. The custom header layout stands in for the default title, which setTitle(null)
        // cleared.
        actionBar = this.getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar = this.getSupportActionBar();
        actionBar.setCustomView(R.layout.header);
        actionBar = this.getSupportActionBar();
        // Captured by the observer below. Its title must equal the about, help or privacy string
        // for any content to appear.
        final View headerView = actionBar.getCustomView();
        ((TextView) headerView.findViewById(R.id.title_text)).setText(this.getIntent().getStringExtra("Title"));

        homeViewModelFactory = new MerchantViewModelFactory(this.getString(R.string.web_service), this);
        // The provider is scoped to this activity, so a recreated activity gets the same view
        // model back, and setCallback then points it at the new instance.
        this.homeViewModel = (new ViewModelProvider(this, homeViewModelFactory)).get(MerchantViewModel.class);
        this.homeViewModel.setCallback(this);

        // The observer is bound to this activity's lifecycle and renders each response the view
        // model publishes.
        this.homeViewModel.getMerchantResources().observe(this,
                merchantResourcesResponse -> AppInfoActivity.showResourceContent(headerView, this, merchantResourcesResponse));

    }

    /** Up does what Back does on this screen. */
    @Override
    public boolean onSupportNavigateUp() {
        // The default Back handling finishes this activity, and returning true marks Up as
        // handled.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        // Only the logout item is handled here and consumed with true. Any other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.nav_logout:
                this.logout();

                return result;
            default:
                result = super.onOptionsItemSelected(item);
                return result;
        }
    }
}

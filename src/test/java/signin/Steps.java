package signin;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;

import com.example.bgulotta.rdareferenceapp.ui.authentication.login.LoginActivity;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.oconeestatebankga.rdc.R;

import start.Screens;
import start.Start;

/** The sign-in steps a user takes, and the action bar's menu as the user reads it. */
final class Steps {

	private Steps() {
	}

	/** Opens sign-in as the launcher does, fills it in and taps Sign in. */
	static LoginActivity signIn(String company, String user, String password, boolean remember) throws Exception {
		LoginActivity login = (LoginActivity) Start.openLauncherActivity();
		Screens.settle();
		fill(login, company, user, password, remember);
		Screens.click(login, R.id.loginButton);
		return login;
	}

	static void fill(Activity login, String company, String user, String password, boolean remember) {
		Screens.type(login, R.id.company_field, company);
		Screens.type(login, R.id.username_field, user);
		Screens.type(login, R.id.password_field, password);
		((SwitchMaterial) login.findViewById(R.id.save_username_switch)).setChecked(remember);
	}

	/** Taps the item of the screen's options menu that shows the title. */
	static void menu(Activity activity, String title) {
		MenuBuilder menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		MenuItem found = null;
		for (int i = 0; i < menu.size(); i++) {
			if (title.contentEquals(menu.getItem(i).getTitle())) found = menu.getItem(i);
		}
		assertNotNull("no menu item " + title + " on " + activity.getClass().getSimpleName(), found);
		activity.onOptionsItemSelected(found);
		Screens.settle();
	}

	/** The title in the screen's action bar. */
	static String title(Activity activity) {
		View header = ((AppCompatActivity) activity).getSupportActionBar().getCustomView();
		return ((TextView) header.findViewById(R.id.title_text)).getText().toString();
	}
}

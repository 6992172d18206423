package customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bgulotta.rdareferenceapp.ui.check.create.AssociateCustomerActivity;
import com.google.gson.Gson;
import com.oconeestatebankga.rdc.R;

import java.util.Date;

import start.Screens;
import telvatra.eps.mobile.rdc.models.CreateBatchRequest;
import telvatra.eps.mobile.rdc.models.Customer;
import telvatra.eps.mobile.rdc.models.LogoutRequest;

/** What the customer tests do on the screens: sign in, open the customer step of a check, find views. */
final class Customers {

	private Customers() {
	}

	/**
	 * Signs in as demo on the sign-in screen, with a deposit open at Main Street Office, opens it
	 * from Home's card, adds a check and opens the check form's customer step.
	 */
	static AssociateCustomerActivity openCustomerStep() throws Exception {
		Activity login = Screens.signIn();
		Screens.client().createBatch(new CreateBatchRequest("r", new Date(), Screens.token(), "", "L:4401"));
		Activity home = Screens.follow(login);
		Screens.click(home, R.id.opendeposit_card);
		Activity deposit = Screens.follow(home);
		Screens.click(deposit, R.id.addCheckButton);
		Activity form = Screens.follow(deposit);
		Screens.click(form, R.id.customerButton);
		return (AssociateCustomerActivity) Screens.follow(form);
	}

	/** Ends the session on the bank's side, as when it expires. */
	static void endSession() {
		Screens.client().logout(new LogoutRequest("r", new Date(), Screens.token()));
	}

	/** Types the text and presses the keyboard's search key. */
	static void search(Activity activity, String text) {
		Screens.type(activity, R.id.search_text, text);
		((EditText) activity.findViewById(R.id.search_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screens.settle();
	}

	/** The visible view showing the text (a label, a button, a menu item), or null. */
	static View shown(Activity activity, String text) {
		return find(activity.getWindow().getDecorView(), text, false);
	}

	/** The row of the list that shows the text. */
	static View row(Activity activity, String text) {
		View view = shown(activity, text);
		while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
		return view;
	}

	/** The visible entry field with the hint. */
	static EditText field(Activity activity, String hint) {
		View field = find(activity.getWindow().getDecorView(), hint, true);
		assertNotNull("no field " + hint, field);
		return (EditText) field;
	}

	private static View find(View view, String text, boolean hint) {
		if (view.getVisibility() != View.VISIBLE) return null;
		if (view instanceof TextView && text.equals(String.valueOf(hint ? ((TextView) view).getHint() : ((TextView) view).getText()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text, hint);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Hands the result of the screen that finished to the screen that started it for a result. */
	static void returnResult(Activity from, Activity to) {
		assertEquals(Activity.RESULT_OK, shadowOf(from).getResultCode());
		shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		Screens.settle();
	}

	/** The customer a finished screen returned. */
	static Customer returned(Activity activity) {
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		return new Gson().fromJson(shadowOf(activity).getResultIntent().getStringExtra("Customer"), Customer.class);
	}
}

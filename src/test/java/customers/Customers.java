package customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;
import com.example.bgulotta.rdareferenceapp.ui.check.create.AssociateCustomerActivity;
import com.google.gson.Gson;
import com.oconeestatebankga.rdc.R;

import java.lang.reflect.Method;
import java.util.Date;

import model.Check;
import rdc.service.ErrorListener;
import rdc.service.RdcApiClient;
import start.Screens;
import start.Start;
import telvatra.eps.mobile.rdc.models.CreateBatchRequest;
import telvatra.eps.mobile.rdc.models.Customer;
import telvatra.eps.mobile.rdc.models.LogoutRequest;
import telvatra.eps.mobile.rdc.models.TokenCredentials;
import telvatra.eps.mobile.rdc.models.ValidationResult;

/** What the customer tests do on the screens: sign in, open the customer step of a check, find views. */
final class Customers {

	private Customers() {
	}

	/** Calls the stand-in as the test's own client; any error it reports fails the test. */
	static RdcApiClient client() {
		return new RdcApiClient(Screens.context().getString(R.string.web_service), new ErrorListener() {
			@Override
			public void showError(String message) {
				fail(message);
			}

			@Override
			public void showValidationError(ValidationResult result) {
				fail(result.getMessage());
			}
		}, 0, false, 4, null);
	}

	/**
	 * Signs in as demo on the sign-in screen, opens a deposit at Main Street Office and opens the
	 * customer step for a new check of it, as the check form does.
	 */
	static AssociateCustomerActivity openCustomerStep() throws Exception {
		Activity login = Start.openLauncherActivity();
		Screens.type(login, R.id.company_field, "DEMO");
		Screens.type(login, R.id.username_field, "demo");
		Screens.type(login, R.id.password_field, "Password1");
		Screens.click(login, R.id.loginButton);
		Screens.follow(login);
		Check check = new Check(client().createBatch(new CreateBatchRequest("r", new Date(), token(), "", "L:4401")).getBatch());
		Intent intent = new Intent(Screens.context(), AssociateCustomerActivity.class).putExtra("Check", check.serialize());
		return Screens.open(AssociateCustomerActivity.class, intent);
	}

	static TokenCredentials token() {
		return new TokenCredentials(MobileRDC.Companion.getToken());
	}

	/** Ends the session on the bank's side, as when it expires. */
	static void endSession() {
		client().logout(new LogoutRequest("r", new Date(), token()));
	}

	/** Types the text and presses the keyboard's search key. */
	static void search(Activity activity, String text) {
		Screens.type(activity, R.id.search_text, text);
		((EditText) activity.findViewById(R.id.search_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screens.settle();
	}

	/** Pulls the view down with a finger from its top, as pull to refresh asks. */
	static void pull(View view) {
		long start = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, 1, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, x, 1 + i * 40, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, x, 401, 0));
		Screens.settle();
		// Robolectric runs the spinner's animation without drawing it, so the spinner is not told
		// that it ended; tell it, as the frame that draws its end does.
		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
			if (((ViewGroup) view).getChildAt(i) instanceof ImageView) {
				try {
					Method ended = View.class.getDeclaredMethod("onAnimationEnd");
					ended.setAccessible(true);
					ended.invoke(((ViewGroup) view).getChildAt(i));
				} catch (ReflectiveOperationException e) {
					throw new AssertionError(e);
				}
			}
		}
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

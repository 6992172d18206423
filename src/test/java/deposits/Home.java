package deposits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;
import com.oconeestatebankga.rdc.R;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rdc.service.ErrorListener;
import rdc.service.RdcApiClient;
import start.Screens;
import start.Start;
import stubs.rdcservice.RdcServiceStub;
import telvatra.eps.mobile.rdc.models.AddItemRequest;
import telvatra.eps.mobile.rdc.models.Batch;
import telvatra.eps.mobile.rdc.models.CreateBatchRequest;
import telvatra.eps.mobile.rdc.models.GetBatchesRequest;
import telvatra.eps.mobile.rdc.models.TokenCredentials;
import telvatra.eps.mobile.rdc.models.UpdateBatchCriteriaCloseBatch;
import telvatra.eps.mobile.rdc.models.UpdateBatchRequest;
import telvatra.eps.mobile.rdc.models.ValidationResult;

/**
 * Signs in as a new user does and opens Home; puts deposits and checks on the service the way
 * another device of the same user would, through the client in the signed-in session.
 */
final class Home {

	private Home() {
	}

	/** Signs in as demo; before Home opens, runs the given step (seeding the service, mock mode). */
	static Activity signIn(Runnable beforeHome) throws Exception {
		Activity login = Start.openLauncherActivity();
		Screens.type(login, R.id.company_field, "DEMO");
		Screens.type(login, R.id.username_field, "demo");
		Screens.type(login, R.id.password_field, "Password1");
		Screens.click(login, R.id.loginButton);
		beforeHome.run();
		Activity home = Screens.follow(login);
		assertEquals("HomeActivity", home.getClass().getSimpleName());
		return home;
	}

	static Activity signIn() throws Exception {
		return signIn(() -> { });
	}

	/** Starts the stand-in with the seed data changed as given (from, to, from, to...). */
	static RdcServiceStub bootWith(String... replacements) throws Exception {
		String seed = Files.readString(Path.of("stubs/service/rdc-service.json"));
		for (int i = 0; i < replacements.length; i += 2) seed = seed.replace(replacements[i], replacements[i + 1]);
		Path data = Files.writeString(Files.createTempFile("rdc-service", ".json"), seed);
		System.setProperty("rdc.stub.data", data.toString());
		try {
			return Screens.boot();
		} finally {
			System.clearProperty("rdc.stub.data");
			Files.delete(data);
		}
	}

	// ---- the service, through the client in the session signed in

	private static RdcApiClient client() {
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

	private static TokenCredentials token() {
		return new TokenCredentials(MobileRDC.Companion.getToken());
	}

	static Batch open(String number, String location) {
		return client().createBatch(new CreateBatchRequest("r", new Date(), token(), number, location)).getBatch();
	}

	static void close(Batch batch) {
		client().updateBatch(new UpdateBatchRequest("r", new Date(), token(), new UpdateBatchCriteriaCloseBatch(batch.getBatchReference())));
	}

	/** A check on a deposit at Lockbox Payments, the location without data fields. */
	static void addCheck(Batch batch, String amount) {
		client().addItem(new AddItemRequest("r", new Date(), token(), batch.getLocationReference(), new BigDecimal(amount),
				batch.getBatchReference(), "RlJPTlQ=", "QkFDSw==", null, new ArrayList<>(), null));
	}

	/** The user's deposits as the service holds them, newest first. */
	static List<Batch> batches() {
		return client().getBatches(new GetBatchesRequest("r", new Date(), token())).getBatches();
	}

	// ---- what Home shows

	/** Pulls the deposits list down past the refresh point and lets go, as a finger does. */
	static void pullToRefresh(Activity home) {
		View view = home.findViewById(R.id.deposits_swiperefresh);
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, 20 + 40 * i, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, 420, 0));
		// The spinner now runs. When its animation to its place ends (Robolectric draws no
		// frames to end it), the widget tells its listener.
		SwipeRefreshLayout layout = (SwipeRefreshLayout) view;
		assertTrue("the list did not take the pull", layout.isRefreshing());
		try {
			Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
			listener.setAccessible(true);
			((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		Screens.settle();
	}

	/** Hands the result of a deposit screen, once it has finished, back to Home. */
	static void returnTo(Activity home, Activity screen) {
		shadowOf(home).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		Screens.settle();
	}

	static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		Start.collectTexts(view, texts);
		return texts;
	}

	/** The open-deposit card's texts, or null while it is hidden. */
	static List<String> card(Activity home) {
		View card = home.findViewById(R.id.opendeposit_card);
		return card.getVisibility() == View.VISIBLE ? texts(card) : null;
	}

	/** How many deposits the list holds, on screen or not. */
	static int listed(Activity home) {
		return ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
	}

	/** The texts of each row of the deposits list on screen. */
	static List<List<String>> rows(Activity home) {
		RecyclerView list = home.findViewById(R.id.recyclerView);
		List<List<String>> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
		return rows;
	}

	static boolean visible(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The fragment the screen shows in the container. */
	static Fragment shown(Activity activity, int container) {
		return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(container);
	}

	static String today() {
		return DateFormat.format("MM/dd/yyyy", new Date()).toString();
	}
}

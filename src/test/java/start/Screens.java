package start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.thread.TaskExecutor;
import com.oconeestatebankga.rdc.R;
import stubs.device.AndroidKeyStore;
import stubs.device.FingerprintSensor;
import rdc.service.ErrorListener;
import rdc.service.RdcApiClient;
import stubs.rdcservice.RdcServiceStub;
import telvatra.eps.mobile.rdc.models.TokenCredentials;
import telvatra.eps.mobile.rdc.models.ValidationResult;

/**
 * What a user does on the screens, with Robolectric as the host: types, clicks, waits for the
 * app's background work (app.thread's executor and the paused main looper), reads what shows and
 * follows the activity that a screen starts.
 */
public final class Screens {

	private Screens() {
	}

	/**
	 * app.thread's executor, wrapped once so that it counts the tasks not yet ended: a task taken
	 * from the pool's queue but not yet running shows in none of the pool's own counts.
	 */
	private static final class Counting extends AbstractExecutorService {
		final ExecutorService pool;
		final AtomicInteger pending = new AtomicInteger();

		Counting(ExecutorService pool) {
			this.pool = pool;
		}

		@Override
		public void execute(Runnable task) {
			pending.incrementAndGet();
			try {
				pool.execute(() -> {
					try {
						task.run();
					} finally {
						pending.decrementAndGet();
					}
				});
			} catch (RuntimeException e) {
				pending.decrementAndGet();
				throw e;
			}
		}

		@Override
		public void shutdown() {
			pool.shutdown();
		}

		@Override
		public List<Runnable> shutdownNow() {
			return pool.shutdownNow();
		}

		@Override
		public boolean isShutdown() {
			return pool.isShutdown();
		}

		@Override
		public boolean isTerminated() {
			return pool.isTerminated();
		}

		@Override
		public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
			return pool.awaitTermination(timeout, unit);
		}
	}

	private static synchronized Counting executor() {
		try {
			Field field = TaskExecutor.class.getDeclaredField("executor");
			field.setAccessible(true);
			Object executor = field.get(null);
			if (!(executor instanceof Counting)) {
				executor = new Counting((ExecutorService) executor);
				field.set(null, executor);
			}
			return (Counting) executor;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Does the host's part at the app's start: a fresh process (MobileRDC's session state as at
	 * start), the device's ANDROID_ID, as every device has one, its key store and an enrolled
	 * fingerprint (stubs/device).
	 */
	public static void device() {
		MobileRDC.Companion.setMockMode(false);
		MobileRDC.Companion.setToken("");
		Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d4e31");
		AndroidKeyStore.install();
		FingerprintSensor.install();
	}

	/** The device, and the stand-in RDC web service started at R.string.web_service. */
	public static RdcServiceStub boot() {
		device();
		return RdcServiceStub.start(context().getString(R.string.web_service));
	}

	/** Runs the main looper and the background tasks until both are idle, as time passes for a user. */
	public static void settle() {
		Counting executor = executor();
		long deadline = System.currentTimeMillis() + 15_000;
		int quiet = 0;
		while (quiet < 3) {
			// A frame's time passes, so that layout passes and short delays run.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
			boolean busy = executor.pending.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle();
			quiet = busy ? 0 : quiet + 1;
			if (System.currentTimeMillis() > deadline) fail("the app's background work did not end");
			try {
				Thread.sleep(busy ? 10 : 2);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Settles until the condition holds or 15 s have passed. */
	public static void await(String what, BooleanSupplier done) {
		long deadline = System.currentTimeMillis() + 15_000;
		while (true) {
			settle();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
		}
	}

	/** The controllers of the activities opened, by activity, so that a test can turn the device. */
	private static final Map<Activity, ActivityController<?>> controllers = new WeakHashMap<>();

	/** Opens an activity with the intent, as the system does, and settles. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		controllers.put(controller.get(), controller);
		settle();
		return controller.get();
	}

	/** Turns the device: the system recreates the activity, which the user then sees. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T rotate(T activity) {
		ActivityController<T> controller = (ActivityController<T>) controllers.remove(activity);
		assertNotNull("not opened here", controller);
		controller.recreate();
		controllers.put(controller.get(), controller);
		settle();
		return controller.get();
	}

	/** Opens the activity that the screen started last, with its intent. */
	public static Activity follow(Activity from) throws ClassNotFoundException {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(from.getClass().getSimpleName() + " started no activity", next);
		Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		return open(type, next);
	}

	/** Presses Back, and the system ends the screen at once, before the app's background work ends. */
	public static void leave(Activity activity) {
		ActivityController<?> controller = controllers.remove(activity);
		assertNotNull("not opened here", controller);
		activity.onBackPressed();
		controller.pause().stop().destroy();
	}

	public static void type(Activity activity, int id, String text) {
		type(activity.findViewById(id), text);
	}

	public static void type(View field, String text) {
		EditText edit = (EditText) field;
		edit.requestFocus();
		edit.setText(text);
		settle();
	}

	public static void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	public static void click(View view) {
		assertNotNull("no view to click", view);
		view.performClick();
		settle();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The dialog on screen, or null. */
	public static AlertDialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
	}

	/** The message of the dialog on screen. */
	public static String dialogMessage() {
		AlertDialog dialog = dialog();
		assertNotNull("no dialog shows", dialog);
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	/** Presses the dialog's button (DialogInterface.BUTTON_POSITIVE or _NEGATIVE). */
	public static void press(int which) {
		AlertDialog dialog = dialog();
		assertNotNull("no dialog shows", dialog);
		Button button = dialog.getButton(which);
		button.performClick();
		settle();
	}

	/** The visible texts and hints of the screen, in order. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<>();
		Start.collectTexts(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	/** Opens sign-in as the launcher does, signs in as DEMO / demo and returns the sign-in screen. */
	public static Activity signIn() throws ClassNotFoundException {
		Activity login = Start.openLauncherActivity();
		type(login, R.id.company_field, "DEMO");
		type(login, R.id.username_field, "demo");
		type(login, R.id.password_field, "Password1");
		click(login, R.id.loginButton);
		return login;
	}

	/**
	 * Calls the stand-in as the test's own client, in the session signed in (token()), as another
	 * device of the same user would; any error it reports fails the test.
	 */
	public static RdcApiClient client() {
		return new RdcApiClient(context().getString(R.string.web_service), new ErrorListener() {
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

	public static TokenCredentials token() {
		return new TokenCredentials(MobileRDC.Companion.getToken());
	}

	/** Pulls the list down past the refresh point and lets go, as a finger does. */
	public static void pullToRefresh(SwipeRefreshLayout layout) {
		long start = SystemClock.uptimeMillis();
		float x = layout.getWidth() / 2f;
		layout.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, 2, 0));
		for (int y = 2; y <= 402; y += 25) {
			layout.dispatchTouchEvent(MotionEvent.obtain(start, start + y, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(start, start + 450, MotionEvent.ACTION_UP, x, 402, 0));
		// The spinner shows; at the end of its animation the layout calls its listener, which
		// Robolectric's view animations don't report, so that call is made here.
		assertTrue("the list did not take the pull", layout.isRefreshing());
		ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
		settle();
	}

	public static android.content.Context context() {
		return RuntimeEnvironment.getApplication();
	}
}

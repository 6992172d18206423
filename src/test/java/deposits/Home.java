package deposits;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.oconeestatebankga.rdc.R;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import start.Screens;
import start.Start;
import stubs.rdcservice.RdcServiceStub;
import telvatra.eps.mobile.rdc.models.AddItemRequest;
import telvatra.eps.mobile.rdc.models.Batch;
import telvatra.eps.mobile.rdc.models.CreateBatchRequest;
import telvatra.eps.mobile.rdc.models.GetBatchesRequest;
import telvatra.eps.mobile.rdc.models.UpdateBatchCriteriaCloseBatch;
import telvatra.eps.mobile.rdc.models.UpdateBatchRequest;

/**
 * Signs in as a new user does and opens Home; puts deposits and checks on the service the way
 * another device of the same user would, through the client in the signed-in session.
 */
final class Home {

	private Home() {
	}

	/** Signs in as demo; before Home opens, runs the given step (seeding the service, mock mode). */
	static Activity signIn(Runnable beforeHome) throws Exception {
		Activity login = Screens.signIn();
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

	static Batch open(String number, String location) {
		return Screens.client().createBatch(new CreateBatchRequest("r", new Date(), Screens.token(), number, location)).getBatch();
	}

	static void close(Batch batch) {
		Screens.client().updateBatch(new UpdateBatchRequest("r", new Date(), Screens.token(), new UpdateBatchCriteriaCloseBatch(batch.getBatchReference())));
	}

	/** A check on a deposit at Lockbox Payments, the location without data fields. */
	static void addCheck(Batch batch, String amount) {
		Screens.client().addItem(new AddItemRequest("r", new Date(), Screens.token(), batch.getLocationReference(), new BigDecimal(amount),
				batch.getBatchReference(), "RlJPTlQ=", "QkFDSw==", null, new ArrayList<>(), null));
	}

	/** The user's deposits as the service holds them, newest first. */
	static List<Batch> batches() {
		return Screens.client().getBatches(new GetBatchesRequest("r", new Date(), Screens.token())).getBatches();
	}

	// ---- what Home shows

	/** Pulls the deposits list down past the refresh point and lets go, as a finger does. */
	static void pullToRefresh(Activity home) {
		Screens.pullToRefresh(home.findViewById(R.id.deposits_swiperefresh));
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

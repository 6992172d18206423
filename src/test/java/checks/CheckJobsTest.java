/*
 * Robolectric tests that drive the deposit screen, check form, customer search and check review as
 * a user would, with an RdcServiceStub booted before each test and stopped after it. Each test
 * signs in and creates a batch through Screens.client(). It may add checks straight on the
 * service, then opens DepositActivity with that batch serialized as its Deposit extra. Assertions
 * read both the views and what the service reports afterwards. Images travel as Base64 JPEG, so
 * they are compared by the centre pixel of the decoded bitmap, channel by channel, with a small
 * tolerance.
 */
package checks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;
import com.example.bgulotta.rdareferenceapp.ui.authentication.login.LoginActivity;
import com.example.bgulotta.rdareferenceapp.ui.check.CheckActivity;
import com.example.bgulotta.rdareferenceapp.ui.check.CheckViewModel;
import com.example.bgulotta.rdareferenceapp.ui.deposit.DepositActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.oconeestatebankga.rdc.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import app.deposit.vm.Deposit;
import imaging.BitmapCodec;
import model.Check;
import start.Screens;
import stubs.rdcservice.RdcServiceStub;
import telvatra.eps.mobile.rdc.models.AddItemRequest;
import telvatra.eps.mobile.rdc.models.Batch;
import telvatra.eps.mobile.rdc.models.CreateBatchRequest;
import telvatra.eps.mobile.rdc.models.DataField;
import telvatra.eps.mobile.rdc.models.GetBatchesRequest;
import telvatra.eps.mobile.rdc.models.FieldType;
import telvatra.eps.mobile.rdc.models.GetItemImagesRequest;
import telvatra.eps.mobile.rdc.models.GetItemsRequest;
import telvatra.eps.mobile.rdc.models.Item;
import telvatra.eps.mobile.rdc.models.Image;
import telvatra.eps.mobile.rdc.models.UpdateBatchCriteriaCloseBatch;
import telvatra.eps.mobile.rdc.models.UpdateBatchRequest;

/**
 * The check jobs as a new user runs them: signed in on the sign-in screen, from a deposit's review,
 * against the stand-in service. Without a camera the check form takes the placeholder check image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckJobsTest {

	/** The colour of res/drawable/check_placeholder.png. */
	private static final int PLACEHOLDER = Color.rgb(0xC8, 0xE0, 0xD0);

	private RdcServiceStub service;
	/**
	 * Set by signInWithADeposit and replaced in depositScreen by the service's current copy, so
	 * later requests use its references.
	 */
	private Batch batch;

	@Before
	public void boot() {
		// Each test starts with a freshly booted service and keeps its handle for stopping.
		service = Screens.boot();
	}

	@After
	public void stop() {
		service.stop();
	}

	/** A JPEG of one colour, Base64-encoded as check images travel. */
	private static String image(int color) {
		// A flat 60×28 image of one colour, so after lossy JPEG compression at quality 90 its
		// centre still lies close to that colour. NO_WRAP keeps the Base64 text on one line.
		Bitmap bitmap = Bitmap.createBitmap(60, 28, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return Base64.encodeToString(BitmapCodec.compress(bitmap, 90), Base64.NO_WRAP);
	}

	private static int middle(Bitmap bitmap) {
		// Reads the pixel at half width and half height, which is (30, 14) for the 60×28 images
		// made by image.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	private static int middle(String base64) {
		// Decodes with the same NO_WRAP flag used in image, then turns the JPEG bytes back into a
		// bitmap.
		byte[] jpeg = Base64.decode(base64, Base64.NO_WRAP);
		return middle(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
	}

	private static void assertColor(int expected, int actual) {
		// Shifts 0, 8 and 16 pick the blue, green and red bytes of an ARGB colour; alpha is not
		// compared. Each channel may differ by up to 10 to absorb JPEG loss. Expected 0xff0000
		// against 0xf80302 gives differences 2, 3 and 7 and passes, while 0xf00000 gives 15 on red
		// and fails.
		for (int shift = 0; shift <= 16; shift += 8) {
			int difference = Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff));
			// The message prints both colours in hex so the failing channel can be read off.
			assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected), difference <= 10);
		}
	}

	/** Signs in as demo on the sign-in screen and opens a deposit at Main Street Office on the service. */
	private void signInWithADeposit() throws Exception {
		Screens.follow(Screens.signIn());
		// The batch comes from the service's createBatch answer, so its batch and location
		// references are ones the service knows in later requests.
		batch = Screens.client().createBatch(new CreateBatchRequest("r", new Date(), Screens.token(), "Lunch", "L:4401")).getBatch();
	}

	/** A check added to the deposit on the service: red front, blue back, INV-9, James Jones. */
	private Item addCheck(String amount) {
		// The single Transaction field carries INV-9, which the review test expects to see under
		// the label Invoice Number.
		DataField invoice = new DataField("InvoiceNumber", "Invoice Number", true, "INV-9", "", "", FieldType.Transaction);
		// The amount string goes through BigDecimal, so 42.10 keeps its two decimals. Location and
		// batch references come from the stored batch, and customer C:1001 is the one the review
		// later shows as James Jones.
		return Screens.client().addItem(new AddItemRequest("r", new Date(), Screens.token(), batch.getLocationReference(), new BigDecimal(amount),
				batch.getBatchReference(), image(Color.RED), image(Color.BLUE), "C:1001", List.of(invoice), null)).getItem();
	}

	/** The deposit's review, as the deposits list opens it with the deposit as the service has it. */
	private Activity depositScreen() {
		// Replaces the stored batch with the listed one carrying the same batch reference, so a
		// batch closed through updateBatch reaches the screen as closed. If none matches, the
		// earlier copy stays.
		for (Batch listed : Screens.client().getBatches(new GetBatchesRequest("r", new Date(), Screens.token())).getBatches()) {
			if (listed.getBatchReference().equals(batch.getBatchReference())) batch = listed;
		}
		// The Deposit carries an empty item list, yet the first test sees one row, so the screen
		// gets its checks from the service.
		return Screens.open(DepositActivity.class, new Intent(Screens.context(), DepositActivity.class)
				.putExtra("Deposit", new Deposit(batch, new ArrayList<>()).serialize()));
	}

	private static View row(Activity activity, int list, int position) {
		RecyclerView recycler = activity.findViewById(list);
		// findViewByPosition returns only rows that are laid out and gives null for any other
		// position, so callers use it on the first few rows.
		return recycler.getLayoutManager().findViewByPosition(position);
	}

	private static int rows(Activity activity, int list) {
		RecyclerView recycler = activity.findViewById(list);
		// A list with no adapter yet counts as zero rows rather than failing.
		return recycler.getAdapter() == null ? 0 : recycler.getAdapter().getItemCount();
	}

	private static String text(View view) {
		// Assumes the view is a TextView; any other view fails with a ClassCastException.
		return ((android.widget.TextView) view).getText().toString();
	}

	private static String error(Activity activity, int layout) {
		// getError is null when the layout shows no error, and that null is passed on so
		// assertNull can check for no error.
		CharSequence error = ((TextInputLayout) activity.findViewById(layout)).getError();
		return error == null ? null : error.toString();
	}

	private static String error(View layout) {
		CharSequence error = ((TextInputLayout) layout).getError();
		return error == null ? null : error.toString();
	}

	private static Check check(Activity form) {
		// A ViewModelProvider on the form returns the CheckViewModel already kept for that owner,
		// so this reads the same check state the form shows.
		return new ViewModelProvider((ViewModelStoreOwner) form).get(CheckViewModel.class).getCheckState().getValue();
	}

	/** Add check on the deposit opens the check form; the display creates its preview surface. */
	private static Activity openCheckForm(Activity deposit) throws Exception {
		Screens.click(deposit, R.id.addCheckButton);
		Activity form = Screens.follow(deposit);
		assertEquals(CheckActivity.class, form.getClass());
		SurfaceView preview = form.findViewById(R.id.cameraPreview);
		// Under Robolectric the preview's surface holder is fake, so each registered callback is
		// told by hand that the surface exists, letting the form's preview setup run.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		Screens.settle();
		return form;
	}

	/** Front, back and amount taken on the form; the data fields are there after the back. */
	private static void takeImagesAndAmount(Activity form, String digits) {
		Screens.click(form, R.id.captureFrontButton);
		Screens.click(form, R.id.captureBackButton);
		Screens.type(form, R.id.amountField, digits);
	}

	private static void typeField(Activity form, int position, String text) {
		// Types into the dataField box of the given row of the data field list, so that row must
		// be laid out.
		Screens.type(row(form, R.id.data_fields_list, position).findViewById(R.id.dataField), text);
	}

	private static void assertLoggedOut(Activity from) {
		// Takes the next started intent, which must be the sign-in screen with Logout set to true,
		// while the screen being left is finishing.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("Logout", false));
		assertTrue(from.isFinishing());
	}

	@Test
	public void theDepositListsItsChecksAndRefreshes() throws Exception {
		signInWithADeposit();
		addCheck("42.10");
		Activity deposit = depositScreen();
		assertEquals(1, rows(deposit, R.id.checksList));
		View first = row(deposit, R.id.checksList, 0);
		assertEquals("$42.10", Screens.text(deposit, R.id.amountText));
		assertTrue(Screens.texts(deposit).containsAll(List.of("$42.10", "Created", new SimpleDateFormat("MM/dd/yyyy").format(new Date()))));
		assertTrue(((android.widget.ImageView) first.findViewById(R.id.statusIcon)).getDrawable() != null);
		assertEquals(View.VISIBLE, deposit.findViewById(R.id.addCheckButton).getVisibility());

		// The second check is added on the service after the screen opened, so only the pull to
		// refresh can bring it in. Afterwards the spinner must have stopped.
		addCheck("7.00");
		Screens.pullToRefresh(deposit.findViewById(R.id.swipeRefresh));
		assertEquals(2, rows(deposit, R.id.checksList));
		assertEquals("$7.00", text(row(deposit, R.id.checksList, 1).findViewById(R.id.checkAmount)));
		assertFalse(((SwipeRefreshLayout) deposit.findViewById(R.id.swipeRefresh)).isRefreshing());
	}

	@Test
	public void aCheckIsCapturedFilledAndAdded() throws Exception {
		signInWithADeposit();
		Activity form = openCheckForm(depositScreen());
		Screens.click(form, R.id.captureFrontButton);
		Screens.click(form, R.id.captureBackButton);
		// Both images are taken, but with no amount Submit stays off.
		assertFalse(form.findViewById(R.id.submitButton).isEnabled());
		// Digits are read as cents, so 12550 shows as $125.50.
		Screens.type(form, R.id.amountField, "12550");
		assertEquals("$125.50", Screens.text(form, R.id.amountField));
		typeField(form, 0, "INV-17");
		// The back taken again keeps the invoice number entered.
		Screens.click(form, R.id.captureBackButton);
		Screens.click(form, R.id.customerButton);
		Activity customers = Screens.follow(form);
		Screens.type(customers, R.id.search_text, "jones");
		((EditText) customers.findViewById(R.id.search_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screens.settle();
		Screens.click(row(customers, R.id.customer_list, 0));
		ShadowActivity chosen = shadowOf(customers);
		// Robolectric does not carry a result from one activity back to another by itself. The
		// customer screen's result code and intent are therefore handed to the form as the answer
		// to the intent it started for a result.
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, chosen.getResultCode(), chosen.getResultIntent());
		Screens.settle();
		assertEquals("James Jones", Screens.text(form, R.id.customerName));
		Check kept = check(form);
		// No camera is set up here, so both kept images are the placeholder colour.
		assertColor(PLACEHOLDER, middle(kept.getFrontImage()));
		assertColor(PLACEHOLDER, middle(kept.getBackImage()));

		// A second tap while Submit runs adds nothing more.
		form.findViewById(R.id.submitButton).performClick();
		Screens.click(form, R.id.submitButton);
		Activity deposit = Screens.follow(form);
		assertEquals(DepositActivity.class, deposit.getClass());
		assertTrue(form.isFinishing());
		assertEquals("$125.50", Screens.text(deposit, R.id.amountText));
		assertEquals("1", Screens.text(deposit, R.id.totalText));
		assertEquals("$125.50", text(row(deposit, R.id.checksList, 0).findViewById(R.id.checkAmount)));
		List<Item> items = Screens.client().getItems(new GetItemsRequest("r", new Date(), Screens.token(), batch.getBatchReference())).getItems();
		// Exactly one item exists despite the two taps on Submit.
		assertEquals(1, items.size());
		Item added = items.get(0);
		assertEquals("C:1001", added.getCustomer().getCustomerReference());
		assertEquals("INV-17", added.getDataFields().get(0).getValue());
		Image stored = Screens.client().getItemImages(new GetItemImagesRequest("r", new Date(), Screens.token(), added.getItemReference())).getImages();
		// The Base64 strings must match exactly, so the service holds the very images the form
		// kept.
		assertEquals(kept.getFrontImage(), stored.getFrontImage());
		assertEquals(kept.getBackImage(), stored.getBackImage());
	}

	@Test
	public void aCheckIsReviewedWithItsImages() throws Exception {
		signInWithADeposit();
		addCheck("42.10");
		// The batch is closed on the service before the screen opens. This hides Add check
		// (INVISIBLE) and, on the review, the delete button (GONE).
		Screens.client().updateBatch(new UpdateBatchRequest("r", new Date(), Screens.token(), new UpdateBatchCriteriaCloseBatch(batch.getBatchReference())));
		Activity deposit = depositScreen();
		assertEquals(View.INVISIBLE, deposit.findViewById(R.id.addCheckButton).getVisibility());
		Screens.click(row(deposit, R.id.checksList, 0));
		Activity review = Screens.follow(deposit);
		assertTrue(Screens.texts(review).containsAll(List.of("$42.10", "Main Street Office", "Sent to Processing", "James Jones", "100200",
				"Invoice Number", "INV-9", "Created", "Check")));
		// Only the start is compared: the created date text begins with today's date in MMM d,
		// yyyy form and may go on after it.
		assertTrue(Screens.text(review, R.id.createdDate).startsWith(new SimpleDateFormat("MMM d, yyyy").format(new Date())));
		assertEquals(View.GONE, review.findViewById(R.id.button_delete_check).getVisibility());
		// The review draws the check images as view backgrounds, red front and blue back, as they
		// were added.
		assertColor(Color.RED, middle(((BitmapDrawable) review.findViewById(R.id.frontImage).getBackground()).getBitmap()));
		assertColor(Color.BLUE, middle(((BitmapDrawable) review.findViewById(R.id.backImage).getBackground()).getBitmap()));

		Screens.click(review, R.id.backImage);
		assertEquals("Check back", Screens.text(review, R.id.title_text));
		Bitmap full = ((BitmapDrawable) review.findViewById(R.id.checkImageLayout).getBackground()).getBitmap();
		assertColor(Color.BLUE, middle(full));
		// The full view's bitmap is taller than wide, although the stored image is 60×28.
		assertTrue(full.getHeight() > full.getWidth());
		// The bar's Up arrow goes back, as Back does.
		shadowOf(review).clickMenuItem(android.R.id.home);
		Screens.settle();
		// After Up, the check's title and amount are shown again.
		assertEquals("Check", Screens.text(review, R.id.title_text));
		assertEquals("$42.10", Screens.text(review, R.id.amount));
	}

	@Test
	public void aCheckIsDeleted() throws Exception {
		signInWithADeposit();
		addCheck("42.10");
		Activity deposit = depositScreen();
		Screens.click(row(deposit, R.id.checksList, 0));
		Activity review = Screens.follow(deposit);
		assertEquals(View.VISIBLE, review.findViewById(R.id.button_delete_check).getVisibility());
		Screens.click(review, R.id.button_delete_check);
		Activity after = Screens.follow(review);
		assertEquals(DepositActivity.class, after.getClass());
		assertTrue(review.isFinishing());
		assertEquals("$0.00", Screens.text(after, R.id.amountText));
		assertEquals("0", Screens.text(after, R.id.totalText));
		// The deleted check stays in the list with status Deleted, while the totals drop to $0.00
		// and 0.
		assertEquals("Deleted", text(row(after, R.id.checksList, 0).findViewById(R.id.checkStatus)));
	}

	@Test
	public void errorsOnTheCheckScreensShowAndEndTheSession() throws Exception {
		signInWithADeposit();
		addCheck("42.10");
		// Turned, each screen shows the service's answers as before.
		Activity deposit = Screens.rotate(depositScreen());
		// The real token is kept so it can be restored. Setting it to ended makes the refresh come
		// back as an expired session.
		String session = MobileRDC.Companion.getToken();
		MobileRDC.Companion.setToken("ended");
		Screens.pullToRefresh(deposit.findViewById(R.id.swipeRefresh));
		assertEquals("Your session has expired. Please sign in again.", Screens.dialogMessage());
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		assertLoggedOut(deposit);

		// With the session restored the form opens again; stopping the service then makes Submit
		// fail as unavailable.
		MobileRDC.Companion.setToken(session);
		Activity form = Screens.rotate(openCheckForm(depositScreen()));
		takeImagesAndAmount(form, "500");
		typeField(form, 0, "INV-18");
		service.stop();
		Screens.click(form, R.id.submitButton);
		assertEquals("Service is unavailable. Check your connection and try again.", Screens.dialogMessage());
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		assertLoggedOut(form);
		service = Screens.boot();
	}

	@Test
	public void aServiceErrorAfterTheUserLeftTheCheckScreenIsDropped() throws Exception {
		signInWithADeposit();
		Activity form = openCheckForm(depositScreen());
		takeImagesAndAmount(form, "500");
		typeField(form, 0, "INV-18");
		service.stop();
		// performClick starts the submit, and the form is left before the failure comes back. No
		// dialog may appear afterwards.
		form.findViewById(R.id.submitButton).performClick();
		Screens.leave(form);
		Screens.settle();
		assertNull(Screens.dialog());
		service = Screens.boot();
	}

	@Test
	public void theAmountIsCheckedAndSubmitWaitsForImagesAndAmount() throws Exception {
		signInWithADeposit();
		Activity form = openCheckForm(depositScreen());
		Screens.type(form, R.id.amountField, "12550");
		assertEquals("$125.50", Screens.text(form, R.id.amountField));
		// Turned, the form keeps the amount it shows.
		form = Screens.rotate(form);
		assertEquals("$125.50", Screens.text(form, R.id.amountField));
		Button submit = form.findViewById(R.id.submitButton);
		assertNull(error(form, R.id.amountLayout));
		assertFalse(submit.isEnabled());
		Screens.click(form, R.id.captureFrontButton);
		assertFalse(submit.isEnabled());
		// The data fields come once the back is taken.
		assertEquals(0, rows(form, R.id.data_fields_list));
		Screens.click(form, R.id.captureBackButton);
		assertEquals(2, rows(form, R.id.data_fields_list));
		assertTrue(submit.isEnabled());

		// Typing replaces the amount: 0 shows as $0.00 and is refused as Required.
		Screens.type(form, R.id.amountField, "0");
		assertEquals("$0.00", Screens.text(form, R.id.amountField));
		assertEquals("Required", error(form, R.id.amountLayout));
		assertFalse(submit.isEnabled());
		// 2147483647 cents, Integer.MAX_VALUE, is accepted as $21,474,836.47; one cent more is
		// refused.
		Screens.type(form, R.id.amountField, "2147483647");
		assertEquals("$21,474,836.47", Screens.text(form, R.id.amountField));
		assertNull(error(form, R.id.amountLayout));
		assertTrue(submit.isEnabled());
		Screens.type(form, R.id.amountField, "2147483648");
		assertEquals("The amount is over the maximum allowed.", error(form, R.id.amountLayout));
		assertFalse(submit.isEnabled());
		// The refused amount is still held by the check model as 21474836.48. compareTo ignores
		// scale, unlike equals.
		assertEquals(0, new BigDecimal("21474836.48").compareTo(check(form).getItem().getAmount()));
	}

	@Test
	public void dataFieldsAreCheckedOnTheFormAndRefusalsShow() throws Exception {
		signInWithADeposit();
		Activity form = openCheckForm(depositScreen());
		takeImagesAndAmount(form, "990");
		View invoice = row(form, R.id.data_fields_list, 0).findViewById(R.id.dataFieldLayout);
		View memo = row(form, R.id.data_fields_list, 1).findViewById(R.id.dataFieldLayout);
		// Before any typing, the invoice field shows Required as helper text, not as an error.
		assertEquals("Required", ((TextInputLayout) invoice).getHelperText().toString());
		typeField(form, 0, "bad number!");
		assertEquals("Use up to 12 letters, digits or dashes.", error(invoice));
		typeField(form, 0, "");
		assertEquals("Required", error(invoice));
		typeField(form, 0, "INV-19");
		assertNull(error(invoice));
		// The second field takes any text without error.
		typeField(form, 1, "any text at all");
		assertNull(error(memo));
		assertEquals("INV-19", check(form).getItem().getDataFields().get(0).getValue());
		assertEquals("any text at all", check(form).getItem().getDataFields().get(1).getValue());

		typeField(form, 0, "bad number!");
		// Submitting with a refused field shows the same message in a dialog. After OK the button
		// reads Submit again and the form stays open.
		Screens.click(form, R.id.submitButton);
		assertEquals("Use up to 12 letters, digits or dashes.", Screens.dialogMessage());
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Submit", Screens.text(form, R.id.submitButton));
		assertFalse(form.isFinishing());

		// An ended token turns the next submit into an expired session and a logout.
		MobileRDC.Companion.setToken("ended");
		Screens.click(form, R.id.submitButton);
		assertEquals("Your session has expired. Please sign in again.", Screens.dialogMessage());
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		assertLoggedOut(form);
	}

	@Test
	public void theDevicesCameraIsUsedWhereItHasOne() throws Exception {
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// Camera 0 faces front and camera 1 back, so the opened id shows which facing was chosen.
		ShadowCamera.addCameraInfo(0, front);
		ShadowCamera.addCameraInfo(1, back);
		shadowOf(Screens.context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
		try {
			signInWithADeposit();
			openCheckForm(depositScreen());
			// The back camera, as the capture settings ask.
			assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		} finally {
			// Camera info is cleared even when the test fails, so later tests run with no camera.
			ShadowCamera.clearCameraInfo();
		}
	}
}

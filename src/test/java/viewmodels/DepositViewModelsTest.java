package viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static viewmodels.SignInViewModelsTest.await;
import static viewmodels.SignInViewModelsTest.webService;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;
import com.example.bgulotta.rdareferenceapp.ui.check.CheckViewModel;
import com.example.bgulotta.rdareferenceapp.ui.check.CheckViewModel.SearchType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.deposit.vm.BatchViewModel;
import app.deposit.vm.BatchViewModelFactory;
import app.deposit.vm.Deposit;
import model.Check;
import model.CheckViewModelFactory;
import rdc.service.RdcApiClient;
import stubs.rdcservice.RdcServiceStub;
import telvatra.eps.mobile.rdc.models.Batch;
import telvatra.eps.mobile.rdc.models.CreateBatchRequest;
import telvatra.eps.mobile.rdc.models.Customer;
import telvatra.eps.mobile.rdc.models.DataField;
import telvatra.eps.mobile.rdc.models.GetBatchesRequest;
import telvatra.eps.mobile.rdc.models.GetDataFieldsRequest;
import telvatra.eps.mobile.rdc.models.GetItemImagesRequest;
import telvatra.eps.mobile.rdc.models.GetItemsRequest;
import telvatra.eps.mobile.rdc.models.Item;
import telvatra.eps.mobile.rdc.models.Location;
import telvatra.eps.mobile.rdc.models.TokenCredentials;

/** BatchViewModel and CheckViewModel, built by their factories, against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class DepositViewModelsTest {

	private final SignInViewModelsTest.Recorder listener = new SignInViewModelsTest.Recorder();
	private RdcServiceStub service;
	private RdcApiClient client;

	@Before
	public void signIn() {
		service = RdcServiceStub.start(webService());
		client = new RdcApiClient(webService(), listener, 0, false, 4, null);
		MobileRDC.Companion.setToken(SignInViewModelsTest.signIn(client, "demo", "Password1").getCredentials().getToken());
	}

	@After
	public void stopService() {
		service.stop();
	}

	private TokenCredentials token() {
		return new TokenCredentials(MobileRDC.Companion.getToken());
	}

	private BatchViewModel batchViewModel() {
		return new BatchViewModelFactory(webService(), listener, new Deposit()).create(BatchViewModel.class);
	}

	private static Batch batch(BatchViewModel vm) {
		return vm.getBatch().getValue().getBatch();
	}

	/** A new check on a deposit just opened at the location, with its view model. */
	private CheckViewModel newCheck(String locationReference) {
		Batch batch = client.createBatch(new CreateBatchRequest("r", new Date(), token(), "Checks", locationReference)).getBatch();
		CheckViewModel vm = new CheckViewModelFactory(webService(), listener, new Check(batch)).create(CheckViewModel.class);
		await("the settings", () -> vm.getSettings().getValue() != null);
		return vm;
	}

	private static Check check(CheckViewModel vm) {
		return vm.getCheckState().getValue();
	}

	private static DataField field(CheckViewModel vm, String name) {
		for (DataField field : check(vm).getItem().getDataFields()) if (field.getFieldName().equals(name)) return field;
		throw new AssertionError("no data field " + name);
	}

	/** As the data entry screen does: the field with the typed value, replaced by its name. */
	private static void type(CheckViewModel vm, String name, String value) {
		vm.updateDataField(DataField.copy$default(field(vm, name), null, null, false, value, null, null, null, 119, null));
	}

	private static List<String> search(CheckViewModel vm, String criteria, SearchType type) {
		List<Customer> before = vm.getCustomers().getValue();
		vm.searchCustomers(criteria, type);
		await("the customers", () -> vm.getCustomers().getValue() != before);
		List<String> references = new ArrayList<>();
		for (Customer customer : vm.getCustomers().getValue()) references.add(customer.getCustomerReference());
		return references;
	}

	@Test
	public void batchViewModelKeepsTheEditsAndCreatesTheDeposit() {
		BatchViewModel noLocation = batchViewModel();
		noLocation.createBatch();
		await("the refusal", () -> !listener.validationErrors.isEmpty());
		assertEquals("Ref-0001", listener.validationErrors.get(0).getCode());
		assertTrue(noLocation.getBatch().getValue().isNew());
		listener.validationErrors.clear();

		BatchViewModel vm = batchViewModel();
		await("the locations", () -> vm.getLocations().getValue() != null);
		assertEquals(3, vm.getLocations().getValue().size());
		Location riverside = vm.getLocations().getValue().get(1);
		assertEquals("L:4402", riverside.getLocationReference());
		String generated = batch(vm).getBatchNumber();
		vm.selectLocation(riverside);
		assertEquals("L:4402", batch(vm).getLocationReference());
		assertEquals(generated, batch(vm).getBatchNumber());
		vm.updateBatchNumber("Lunch-7");
		assertEquals("Lunch-7", batch(vm).getBatchNumber());
		assertEquals("L:4402", batch(vm).getLocationReference());
		assertTrue(vm.getBatch().getValue().isNew());

		vm.createBatch();
		await("the created deposit", () -> !vm.getBatch().getValue().isNew());
		Batch created = batch(vm);
		assertTrue(created.getBatchReference().startsWith("B:"));
		assertEquals(Arrays.asList("Lunch-7", "L:4402", "BatchStatus05"),
				Arrays.asList(created.getBatchNumber(), created.getLocationReference(), created.getStatus()));
		List<Batch> listed = client.getBatches(new GetBatchesRequest("r", new Date(), token())).getBatches();
		assertEquals(created.getBatchReference(), listed.get(0).getBatchReference());
		assertFalse(vm.getBusy().getValue());

		vm.closeBatch();
		await("the closed deposit", () -> vm.getBusy().getValue());
		assertEquals("BatchStatus08", batch(vm).getStatus());
		listener.assertNothing();
	}

	@Test
	public void checkViewModelFillsTheCheckAndAddsIt() {
		CheckViewModel vm = newCheck("L:4401");
		String batchReference = check(vm).getBatch().getBatchReference();
		// What loadDataFields publishes: the location's fields, blank.
		vm.setDataFields(client.getDataFields(new GetDataFieldsRequest("r", new Date(), token(), "L:4401")).getDataFields());
		type(vm, "InvoiceNumber", "bad number!");
		assertEquals("bad number!", field(vm, "InvoiceNumber").getValue());
		assertEquals("", field(vm, "Memo").getValue());
		assertEquals("InvoiceNumber", check(vm).getItem().getDataFields().get(0).getFieldName());
		assertTrue(check(vm).isDataFieldsLoaded());

		vm.setAmount(new BigDecimal("125.50"));
		vm.setCheckFront("RlJPTlQ=");
		vm.setCheckBack("QkFDSw==");
		Check filled = check(vm);
		assertEquals(0, new BigDecimal("125.50").compareTo(filled.getItem().getAmount()));
		assertEquals(Arrays.asList("RlJPTlQ=", "QkFDSw=="), Arrays.asList(filled.getFrontImage(), filled.getBackImage()));
		assertEquals("bad number!", field(vm, "InvoiceNumber").getValue());
		assertTrue(filled.isNew());

		vm.addItem();
		await("the refusal", () -> !listener.validationErrors.isEmpty());
		assertEquals("Use up to 12 letters, digits or dashes.", listener.validationErrors.get(0).getMessage());
		assertEquals(filled, check(vm));
		listener.validationErrors.clear();

		type(vm, "InvoiceNumber", "INV-2024-17");
		vm.addItem();
		await("the added check", () -> !check(vm).isNew());
		Item added = check(vm).getItem();
		assertTrue(added.getItemReference().startsWith("I:"));
		assertEquals(0, new BigDecimal("125.50").compareTo(added.getAmount()));
		assertEquals("INV-2024-17", field(vm, "InvoiceNumber").getValue());
		List<Item> items = client.getItems(new GetItemsRequest("r", new Date(), token(), batchReference)).getItems();
		assertEquals(1, items.size());
		assertEquals(added.getItemReference(), items.get(0).getItemReference());
		assertEquals("QkFDSw==", client.getItemImages(new GetItemImagesRequest("r", new Date(), token(), added.getItemReference())).getImages().getBackImage());
		listener.assertNothing();
	}

	@Test
	public void checkViewModelSearchesCustomersByEachType() {
		CheckViewModel vm = newCheck("L:4402");
		assertEquals(Collections.singletonList("C:1001"), search(vm, "jones", SearchType.CustomerName));
		assertEquals(Arrays.asList("C:1003", "C:1004"), search(vm, "2003", SearchType.CustomerNumber));
		assertEquals(Collections.singletonList("C:1004"), search(vm, "5500123411", SearchType.AccountNumber));
		assertEquals(Collections.emptyList(), search(vm, "0000000000", SearchType.AccountNumber));

		search(vm, "Riverside", SearchType.CustomerName);
		vm.setCustomer(vm.getCustomers().getValue().get(0));
		assertEquals("C:1004", check(vm).getItem().getCustomer().getCustomerReference());
		assertTrue(check(vm).isNew());
		listener.assertNothing();
	}
}

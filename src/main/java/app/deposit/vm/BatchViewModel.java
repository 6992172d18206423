/*
 * Holds the deposit batch that the screen edits, and runs the batch, location and settings calls
 * on the RDC client. selectLocation and updateBatchNumber replace the deposit in batchState right
 * away on the calling thread. The server calls go through AsyncKt.submitTask, read batchState in
 * the background and pass the reply to one of the callback classes. On success, those callbacks
 * store the new token in MobileRDC and write results back through the package-private getters.
 * Locations and settings are fetched only when their LiveData is first asked for, and busy turns
 * true after a successful close or delete.
 */
package app.deposit.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.thread.WeakHolder;
import app.thread.AsyncKt;
import org.jetbrains.annotations.NotNull;

import telvatra.eps.mobile.rdc.models.Batch;
import telvatra.eps.mobile.rdc.models.CreateBatchRequest;
import telvatra.eps.mobile.rdc.models.CreateBatchResponse;
import telvatra.eps.mobile.rdc.models.GetBatchesRequest;
import telvatra.eps.mobile.rdc.models.GetBatchesResponse;
import telvatra.eps.mobile.rdc.models.GetLocationsRequest;
import telvatra.eps.mobile.rdc.models.GetLocationsResponse;
import telvatra.eps.mobile.rdc.models.GetSettingsRequest;
import telvatra.eps.mobile.rdc.models.GetSettingsResponse;
import telvatra.eps.mobile.rdc.models.Location;
import telvatra.eps.mobile.rdc.models.ResponseResultType;
import telvatra.eps.mobile.rdc.models.TokenCredentials;
import telvatra.eps.mobile.rdc.models.UpdateBatchCriteriaCloseBatch;
import telvatra.eps.mobile.rdc.models.UpdateBatchCriteriaDeleteBatch;
import telvatra.eps.mobile.rdc.models.UpdateBatchRequest;
import telvatra.eps.mobile.rdc.models.UpdateBatchResponse;

import java.util.List;
import java.util.UUID;

import rdc.service.ErrorListener;
import rdc.service.RdcApiClient;

/** ViewModel for managing batches in the UI. */
public final class BatchViewModel extends ViewModel {

    /** The web service client to make API calls. */
    private final RdcApiClient webService;

    /** The batch currently selected by the user. */
    private MutableLiveData<Deposit> batchState = new MutableLiveData<>();

    /** Set to true once the batch has been closed or deleted. */
    private MutableLiveData<Boolean> busy = new MutableLiveData<>(false);

    /**
     * Created on the first getLocations() call, which also starts the server request; until a
     * successful reply arrives, the LiveData has no value.
     */
    private final Lazy<MutableLiveData<List<Location>>> locationsLazy;
    private final Lazy<MutableLiveData<GetSettingsResponse>> settingsLazy;

    {
        // Initialize the lazy locations loader
        locationsLazy = LazyKt.lazy(new Function0<MutableLiveData<List<Location>>>() {
            @Override
            public MutableLiveData<List<Location>> invoke() {
                MutableLiveData<List<Location>> liveData = new MutableLiveData<>();

                // Fetch locations in background
                fetchLocations();

                // The background fetch reads this LiveData again through locationsLiveData().
                // Kotlin's lazy is synchronized by default, so that thread waits until this invoke
                // returns and then gets this same instance.
                return liveData;
            }

        });

        // Same pattern as locations: the first getSettings() call creates the LiveData and starts
        // one settings request.
        settingsLazy = LazyKt.lazy(new Function0<MutableLiveData<GetSettingsResponse>>() {

            @Override
            public MutableLiveData<GetSettingsResponse> invoke() {
                MutableLiveData<GetSettingsResponse> liveData = new MutableLiveData<>();

                // Fetch settings in background
                fetchSettings();

                return liveData;
            }

        });

    }

    /** Asynchronous call to fetch batches and select the current batch. */
    private void fetchBatches() {
        // Reached only through loadBatches. After a Success reply, SelectBatchCallback searches
        // the returned list for the current batch reference and swaps the match into the deposit.
        AsyncKt.submitTask(this, null, new Function1<WeakHolder<BatchViewModel>, Unit>() {

            @Override
            public Unit invoke(@NotNull WeakHolder<BatchViewModel> doAsync) {
                // Each request carries a fresh random UUID string and the token that MobileRDC
                // holds when the task runs, so it uses a token refreshed by an earlier callback.
                GetBatchesResponse response = webService.getBatches(new GetBatchesRequest(UUID.randomUUID().toString(),
                        null, new TokenCredentials(MobileRDC.Companion.getToken()), 2, null));

                // On a null or non-Success reply nothing is posted, and the selected batch stays
                // as it was.
                if (response != null && response.getResult() == ResponseResultType.Success) {
                    // Select the batch on the UI thread
                    String batchReference = batchState.getValue().getBatch().getBatchReference();

                    // The reference is read here, after the reply. If the user edits the batch
                    // before the callback runs, the edit is replaced by the server's copy of the
                    // batch with this reference.
                    AsyncKt.runIfAlive(doAsync, new SelectBatchCallback(response, BatchViewModel.this, batchReference));
                }
                return Unit.INSTANCE;
            }

        }, 1, null);
    }

    /** Asynchronous call to fetch locations from server. */
    private void fetchLocations() {
        AsyncKt.submitTask(this, null, new Function1<WeakHolder<BatchViewModel>, Unit>() {

            @Override
            public Unit invoke(@NotNull WeakHolder<BatchViewModel> doAsync) {
                // Only fetch locations if none are loaded yet.
                if (locationsLiveData().getValue() == null || locationsLiveData().getValue().isEmpty()) {
                    // An empty list counts as not loaded, so it is requested again.
                    GetLocationsResponse response = webService.getLocations(
                            new GetLocationsRequest(UUID.randomUUID().toString(),
                                    null, new TokenCredentials(MobileRDC.Companion.getToken()), 2, null));

                    // The reply is passed on unchecked, even when null; LoadLocationsCallback
                    // checks for null and Success before storing anything.
                    AsyncKt.runIfAlive(doAsync, new LoadLocationsCallback(response, BatchViewModel.this));
                }
                return Unit.INSTANCE;
            }

        }, 1, null);
    }

    /** Get the settings response from the server. */
    private void fetchSettings() {
        AsyncKt.submitTask(this, null, new Function1<WeakHolder<BatchViewModel>, Unit>() {

            @Override
            public Unit invoke(@NotNull WeakHolder<BatchViewModel> doAsync) {
                // Only LoadSettingsCallback sets this value, and only after a Success reply, so a
                // stored value means a request has already succeeded.
                if (settingsLiveData().getValue() != null) return Unit.INSTANCE;
                GetSettingsResponse response = webService.getSettings(new GetSettingsRequest(UUID.randomUUID().toString(),
                        null, new TokenCredentials(MobileRDC.Companion.getToken()), 2, null));

                // As with locations, the callback itself checks the reply for null and Success.
                AsyncKt.runIfAlive(doAsync, new LoadSettingsCallback(response, BatchViewModel.this));
                return Unit.INSTANCE;
            }

        }, 1, null);
    }

    /**
     * Create a new BatchViewModel with the given web service client.
     *
     * @param webService The web service client to make API calls.
     */
    public BatchViewModel(@NotNull RdcApiClient webService, @NotNull Deposit deposit) {
        this.webService = webService;

        // setValue, not postValue, so getBatch() already holds the deposit when the constructor
        // returns; every other method reads its batch from this value.
        batchState.setValue(deposit);
    }

    /** Errors of this model's service calls go to the callback, the screen that shows it now. */
    public final void setCallback(@NotNull ErrorListener callback) {
        // Passed straight to the client this model was built with; the model keeps no listener of
        // its own.
        webService.setCallback(callback);
    }

    /** Reload the batches and reselect the current batch. */
    public void loadBatches() {
        fetchBatches();
    }

    /** Update the current location. */
    public void selectLocation(@NotNull Location location) {
        // Runs on the calling thread and uses setValue, which LiveData allows only on the main
        // thread.
        Batch batch = batchState.getValue().getBatch();

        // A new Batch is built that carries the location's reference; the deposit is then copied
        // around it and set as the new value, so the old Batch and Deposit objects are not
        // changed.
        batch = Batch.copy$default(batch, null, location.getLocationReference(), null, null,
            null, null, null, null, null, 509, null);
        batchState.setValue(Deposit.copy$default(batchState.getValue(), batch, null, 2, null));
    }

    /**
     * Works like selectLocation but puts batchNumber into the batch; the text is stored as given,
     * with no check for an empty string.
     */
    public void updateBatchNumber(@NotNull String batchNumber) {
        Batch batch = batchState.getValue().getBatch();

        batch = Batch.copy$default(batch, null, null, batchNumber, null,
                null, null, null, null, null, 507, null);
        batchState.setValue(Deposit.copy$default(batchState.getValue(), batch, null, 2, null));
    }

    /**
     * Sends a close request for the batch reference held when the task runs. On Success,
     * CloseBatchCallback stores the returned batch and sets busy to true; any other reply leaves
     * all state as it is.
     */
    public void closeBatch() {
        AsyncKt.submitTask(this, null, new Function1<WeakHolder<BatchViewModel>, Unit>() {

            @Override
            public Unit invoke(@NotNull WeakHolder<BatchViewModel> doAsync) {
                UpdateBatchResponse response = webService.updateBatch(new UpdateBatchRequest(UUID.randomUUID().toString(),
                        null, new TokenCredentials(MobileRDC.Companion.getToken()),
                        new UpdateBatchCriteriaCloseBatch(batchState.getValue().getBatch().getBatchReference()), 2, null));

                if (response != null && response.getResult() == ResponseResultType.Success) {
                    AsyncKt.runIfAlive(doAsync, new CloseBatchCallback(response, BatchViewModel.this));
                }
                return Unit.INSTANCE;
            }

        }, 1, null);
    }

    /**
     * Sends the batch number and location reference held in batchState when the task runs, so the
     * server gets any edits made earlier through updateBatchNumber and selectLocation. On Success
     * the deposit's batch becomes the returned one, and busy is not changed.
     */
    public void createBatch() {
        AsyncKt.submitTask(this, null, new Function1<WeakHolder<BatchViewModel>, Unit>() {

            @Override
            public Unit invoke(@NotNull WeakHolder<BatchViewModel> doAsync) {
                CreateBatchResponse response = webService.createBatch(new CreateBatchRequest(UUID.randomUUID().toString(),
                        null, new TokenCredentials(MobileRDC.Companion.getToken()),
                            batchState.getValue().getBatch().getBatchNumber(),
                            batchState.getValue().getBatch().getLocationReference(), 2, null));

                if (response != null && response.getResult() == ResponseResultType.Success) {
                    AsyncKt.runIfAlive(doAsync, new CreateBatchCallback(response, BatchViewModel.this));
                }
                return Unit.INSTANCE;
            }

        }, 1, null);
    }

    /**
     * Same flow as closeBatch but with delete criteria; DeleteBatchCallback also sets busy to true
     * on success.
     */
    public void deleteBatch() {
        AsyncKt.submitTask(this, null, new Function1<WeakHolder<BatchViewModel>, Unit>() {

            @Override
            public Unit invoke(@NotNull WeakHolder<BatchViewModel> doAsync) {
                UpdateBatchResponse response = webService.updateBatch(new UpdateBatchRequest(UUID.randomUUID().toString(),
                        null, new TokenCredentials(MobileRDC.Companion.getToken()),
                        new UpdateBatchCriteriaDeleteBatch(batchState.getValue().getBatch().getBatchReference()), 2, null));

                if (response != null && response.getResult() == ResponseResultType.Success) {
                    AsyncKt.runIfAlive(doAsync, new DeleteBatchCallback(response, BatchViewModel.this));
                }
                return Unit.INSTANCE;
            }

        }, 1, null);
    }

    /** Return the batch to the UI. */
    public LiveData<Deposit> getBatch() {
        // Returned as read-only LiveData; writes happen only through this class's methods and the
        // package-private getters below.
        return batchState;
    }

    /**
     * Starts false and becomes true only after a successful close or delete; nothing in these
     * classes sets it back to false.
     */
    public LiveData<Boolean> getBusy() {
        return busy;
    }

    /**
     * The first call creates the LiveData and starts the locations request.
     */
    public LiveData<List<Location>> getLocations() {
        return locationsLiveData();
    }

    /**
     * The first call creates the LiveData and starts the settings request.
     */
    public LiveData<GetSettingsResponse> getSettings() {
        return settingsLiveData();
    }

    /**
     * These writable views are package-private so that the callback classes in this package can
     * store results.
     */
    MutableLiveData<Deposit> getBatchStateField() {
        return batchState;
    }

    MutableLiveData<Boolean> getBusyField() {
        return busy;
    }

    MutableLiveData<List<Location>> getLocationsLiveData() {
        return locationsLiveData();
    }

    MutableLiveData<GetSettingsResponse> getSettingsLiveData() {
        return settingsLiveData();
    }

    /** A lazy loader for the locations LiveData. */
    private MutableLiveData<List<Location>> locationsLiveData() {
        // Goes through the Lazy, so calls from fetchLocations or a callback never create a second
        // LiveData or start a second request.
        return locationsLazy.getValue();
    }

    private MutableLiveData<GetSettingsResponse> settingsLiveData() {
        return settingsLazy.getValue();
    }

}

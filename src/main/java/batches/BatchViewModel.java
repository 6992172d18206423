/*
 * Holds the list of deposits shown for batches and loads it from the remote service. The live data
 * is created lazily on its first read, and creating it starts a fetch. Each fetch calls getBatches
 * on the client with the stored token, then through runIfAlive either replaces the whole list with
 * one Deposit per returned Batch or sets it to null. updateDeposit edits that same list without a
 * reload, and refresh starts another fetch whose result overwrites such edits.
 */
package batches;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.deposit.vm.Deposit;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import telvatra.eps.mobile.rdc.models.Batch;
import telvatra.eps.mobile.rdc.models.GetBatchesRequest;
import telvatra.eps.mobile.rdc.models.GetBatchesResponse;
import telvatra.eps.mobile.rdc.models.ResponseResultType;
import telvatra.eps.mobile.rdc.models.TokenCredentials;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import rdc.service.ErrorListener;
import rdc.service.RdcApiClient;

import app.thread.AsyncKt;
import app.thread.WeakHolder;

public final class BatchViewModel extends ViewModel {
    private final RdcApiClient webService;
    private final Lazy<MutableLiveData<List<Deposit>>> batchesLiveData;

    /**
     * Initializer run once by the Lazy: it builds an empty live data and starts fetchBatches
     * before returning it, so reading the batches also triggers the first load.
     */
    private static final class BatchesLazyInit extends Lambda<MutableLiveData<List<Deposit>>> implements Function0<MutableLiveData<List<Deposit>>> {
        private final BatchViewModel self;

        BatchesLazyInit(BatchViewModel self) {
            super(0);
            this.self = self;
        }

        @Override
        public final MutableLiveData<List<Deposit>> invoke() {
            final MutableLiveData<List<Deposit>> liveData = new MutableLiveData<>();
            // Trigger initial load.
            self.fetchBatches();
            return liveData;
        }
    }

    public BatchViewModel(final RdcApiClient webService) {
        super();

        this.webService = webService;
        this.batchesLiveData = LazyKt.lazy(new BatchesLazyInit(this));
    }

    private final MutableLiveData<List<Deposit>> getBatchesLiveData() {
        return batchesLiveData.getValue();
    }

    /**
     * Sends the request inside the task passed to AsyncKt.submitTask, then hands the response to a
     * second block through AsyncKt.runIfAlive with the holder the task received.
     */
    private final void fetchBatches() {
        AsyncKt.submitTask(this, null, new Function1() {
            public final void run(final WeakHolder<BatchViewModel> asyncContext) {
                String requestId = UUID.randomUUID().toString();

                // Each call sends a fresh random UUID as the request id and the token currently
                // held by MobileRDC.
                final GetBatchesResponse response = webService.getBatches(new GetBatchesRequest(requestId, null, new TokenCredentials(MobileRDC.Companion.getToken()), 2, null));
                final BatchViewModel vm = BatchViewModel.this;

                AsyncKt.runIfAlive(asyncContext, new Function1() {
                    public final void run(BatchViewModel it) {
                        // A null response and any result other than Success both take the else
                        // branch and publish null, which observers must treat as a failed load.
                        if((response != null ? response.getResult() : null) == ResponseResultType.Success) {
                            // The token returned with a successful response replaces the stored
                            // one, so the next request uses it.
                            MobileRDC.Companion.setToken(response.getCredentials().getToken());
                            MutableLiveData<List<Deposit>> list = vm.getBatchesLiveData();
                            Iterable<Batch> batches = response.getBatches();
                            // Capacity is the size of batches when it is a Collection, otherwise
                            // 10. Each Batch becomes one Deposit with its own new empty list, in
                            // the same order.
                            Collection newDeposits = new ArrayList(CollectionsKt.collectionSizeOrDefault(batches, 10));
                            Iterator batchIterator = batches.iterator();
                            while(batchIterator.hasNext()) {
                                Batch batch = (Batch) batchIterator.next();
                                ArrayList deposits = new ArrayList();
                                Deposit newDeposit = new Deposit(batch, deposits);
                                newDeposits.add(newDeposit);
                            }
                            // Replaces the whole list, so a deposit added earlier by updateDeposit
                            // is dropped unless the server returned its batch.
                            list.setValue((List) newDeposits);
                        } else {
                            MutableLiveData<List<Deposit>> liveData = vm.getBatchesLiveData();
                            // Indicate failure condition.
                            liveData.setValue(null);
                        }
                    }

                    @Override
                    public Object invoke(Object o) {
                        run((BatchViewModel) o);
                        return Unit.INSTANCE;
                    }
                });
            }

            @Override
            public Object invoke(Object o) {
                run((WeakHolder<BatchViewModel>) o);
                return Unit.INSTANCE;
            }
        }, 1, null);
    }

    /**
     * Replaces the deposit whose batch id matches, or appends it if none does. A pending deposit
     * leaves the list untouched.
     */
    public final void updateDeposit(Deposit deposit) {
        // Pending deposits are left out.
        if (deposit.isPending())
            return;

        List<Deposit> existingBatches;
        List<Deposit> newBatches = new ArrayList<>();

        // Acquire current items.
        existingBatches = getBatchesLiveData().getValue();
        // Throws if the list is null, which is its value after a failed load and before any result
        // has been set.
        Intrinsics.checkNotNull(existingBatches);

        // Add them to the new list.
        newBatches.addAll(existingBatches);

        // Find existing matching deposit, if any.
        int indexOf = -1;
        // Linear search by batch reference with null-safe equality, and only the first match
        // counts. With references [A, B, C], a deposit for B gives index 1, while one for D leaves
        // -1.
        Iterator<Deposit> iterator = existingBatches.iterator();
        int index = 0;
        while(true) {
            if(!iterator.hasNext()) {
                indexOf = -1;
                break;
            }
            Deposit existing = iterator.next();
            if(Intrinsics.areEqual(existing.getBatch().getBatchReference(), deposit.getBatch().getBatchReference())) {
                indexOf = index;
                break;
            }
            index++;
        }

        // Depending on whether a match was found, replace item at that index or add as new.
        if(indexOf > -1) {
            // In that example, B replaces position 1 of the copy, while D would be appended as the
            // fourth item.
            newBatches.set(indexOf, deposit);
        } else {
            newBatches.add(deposit);
        }

        // A new list is published rather than changing the current one, so a list observers
        // already hold stays as it was.
        getBatchesLiveData().setValue(newBatches);
    }

    /** Errors of this model's service calls go to the callback, the screen that shows it now. */
    public final void setCallback(ErrorListener callback) {
        this.webService.setCallback(callback);
    }

    public final LiveData<List<Deposit>> getBatches() {
        return getBatchesLiveData();
    }

    /**
     * Starts another full fetch without clearing the list first, so observers keep the old value
     * until the result arrives.
     */
    public final void refresh() {
        fetchBatches();
    }
}

package batches;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.p_2;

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

import rdc.service.RdcApiClient;

/**
 * Holds the batches as deposits. The list is loaded on first access and updated locally by
 * updateDeposit.
 */
public final class BatchViewModel extends ViewModel {
    private final RdcApiClient webService;
    private final Lazy<p_2<List<Deposit>>> batchesLiveData;

    private static final class BatchesLazyInit extends Lambda<p_2<List<Deposit>>> implements Function0<p_2<List<Deposit>>> {
        private final BatchViewModel self;

        BatchesLazyInit(BatchViewModel self) {
            super(0);
            this.self = self;
        }

        @Override
        public final p_2<List<Deposit>> invoke() {
            final p_2<List<Deposit>> liveData = new p_2<>();
            // Trigger initial load.
            self.fetchBatches();
            return liveData;
        }
    }

    public BatchViewModel(final RdcApiClient webService) {
        super();

        this.webService = webService;
        // The holder is created on the first getValue call, which also starts the first fetch.
        this.batchesLiveData = LazyKt.lazy(new BatchesLazyInit(this));
    }

    private final p_2<List<Deposit>> getBatchesLiveData() {
        return batchesLiveData.getValue();
    }

    private final void fetchBatches() {
        j6.b_2.b(this, null, new Function1() {
            public final void run(final j6.a_2<BatchViewModel> asyncContext) {
                RdcApiClient service = webService;
                // Each request gets a fresh random id.
                String requestId = UUID.randomUUID().toString();

                String token = MobileRDC.Companion.getToken();
                TokenCredentials tokenCredentials = new TokenCredentials(token);
                final GetBatchesResponse response = service.getBatches(new GetBatchesRequest(requestId, null, tokenCredentials, 2, null));
                final BatchViewModel vm = BatchViewModel.this;

                j6.b_2.c(asyncContext, new Function1() {
                    public final void run(BatchViewModel it) {
                        // A null response and any result other than Success both take the failure
                        // branch.
                        if((response != null ? response.getResult() : null) == ResponseResultType.Success) {
                            // The token returned with a successful response replaces the stored
                            // one, so the next request uses it.
                            MobileRDC.Companion.setToken(response.getCredentials().getToken());
                            p_2<List<Deposit>> list = vm.getBatchesLiveData();
                            Iterable<Batch> batches = (Iterable) response.getBatches();
                            // Presized to the batch count when the batches are a Collection,
                            // otherwise to 10.
                            Collection newDeposits = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault(batches, 10)));
                            Iterator batchIterator = batches.iterator();
                            while(batchIterator.hasNext()) {
                                Batch batch = (Batch) batchIterator.next();
                                ArrayList deposits = new ArrayList();
                                // Each batch is wrapped with its own empty list of deposits.
                                Deposit newDeposit = new Deposit(batch, deposits);
                                newDeposits.add(newDeposit);
                            }
                            list.j((List) newDeposits);
                        } else {
                            // After a failure the value is null, and updateDeposit then throws
                            // until a later fetch succeeds.
                            p_2<List<Deposit>> live_data = vm.getBatchesLiveData();
                            // Indicate failure condition.
                            live_data.j(null);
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
                run((j6.a_2<BatchViewModel>) o);
                return Unit.INSTANCE;
            }
        }, 1, null);
    }

    /**
     * Replaces the deposit whose batch id matches, or appends it if none does. A locked deposit
     * leaves the list untouched.
     */
    public final void updateDeposit(Deposit deposit) {
        // Locked deposits are left out.
        if (deposit.isLocked())
            return;

        List<Deposit> existingBatches;
        // A copy is published instead of editing the current list in place.
        List<Deposit> newBatches = new ArrayList<>();

        // Acquire current items.
        existingBatches = getBatchesLiveData().d();
        // Throws when no list has been published yet or the last fetch failed.
        Intrinsics.checkNotNull(existingBatches);

        // Add them to the new list.
        newBatches.addAll(existingBatches);

        // Find existing matching deposit, if any.
        int indexOf = -1;
        List<Deposit> candidates = existingBatches;
        Iterator<Deposit> iterator = candidates.iterator();
        int index = 0;
        while(true) {
            if(!iterator.hasNext()) {
                indexOf = -1;
                break;
            }
            Deposit existing = iterator.next();
            // Only the first deposit with an equal batch id is replaced. Ids are compared with
            // equals, so two null ids also match.
            if(Intrinsics.areEqual(existing.getBatch().getId(), deposit.getBatch().getId())) {
                indexOf = index;
                break;
            }
            index++;
        }

        // Depending on whether a match was found, replace item at that index or add as new.
        if(indexOf > -1) {
            newBatches.set(indexOf, deposit);
        } else {
            newBatches.add(deposit);
        }

        getBatchesLiveData().j(newBatches);
    }

    public final LiveData<List<Deposit>> getBatches() {
        return getBatchesLiveData();
    }

    public final void refresh() {
        fetchBatches();
    }
}

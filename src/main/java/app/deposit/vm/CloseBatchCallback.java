package app.deposit.vm;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import telvatra.eps.mobile.rdc.models.UpdateBatchResponse;

/** Callback to handle the closing of a batch. */
final class CloseBatchCallback extends Lambda<Unit> implements Function1<BatchViewModel, Unit> {

    /** The response from the API call. */
    final UpdateBatchResponse response;

    /** The ViewModel to update with the closed batch. */
    final BatchViewModel viewModel;

    /** Create a CloseBatchCallback with the given response and viewModel. */
    CloseBatchCallback(@NotNull UpdateBatchResponse response, @NotNull BatchViewModel viewModel) {
        // Arity 1 matches Function1. The BatchViewModel passed to invoke is not used; the stored
        // viewModel is written instead.
        super(1);
        this.response = response;
        this.viewModel = viewModel;
    }

    /** Update MobileRDC with the new token and set the batch state. */
    @Override
    public Unit invoke(@NotNull BatchViewModel it) {
        // Posted only after a successful response. The token is replaced first, then the server's
        // batch replaces the local one while the rest of the Deposit is kept.
        MobileRDC.Companion.setToken(response.getCredentials().getToken());

        viewModel.getBatchStateField().setValue(Deposit.copy$default(viewModel.getBatchStateField().getValue(), response.getBatch(), null, 2, null));
        viewModel.getBusyField().setValue(true);
        return Unit.INSTANCE;
    }

}

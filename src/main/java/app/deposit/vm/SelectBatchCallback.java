package app.deposit.vm;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import telvatra.eps.mobile.rdc.models.GetBatchesResponse;

import java.util.Objects;

final class SelectBatchCallback extends Lambda<Unit> implements Function1<BatchViewModel, Unit> {

    final GetBatchesResponse response;

    final BatchViewModel viewModel;

    /**
     * The reference captured on the background thread before the request was sent.
     */
    final String batchReference;

    SelectBatchCallback(@NotNull GetBatchesResponse response, @NotNull BatchViewModel viewModel,
                               String batchReference) {
        super(1);
        this.response = response;
        this.viewModel = viewModel;
        this.batchReference = batchReference;
    }

    @Override
    public Unit invoke(@NotNull BatchViewModel it) {
        MobileRDC.Companion.setToken(response.getCredentials().getToken());

        Deposit deposit = viewModel.getBatchStateField().getValue();

        // Picks the first returned batch whose reference equals the captured one, and
        // Objects.equals lets null match null. If nothing matches (the mock's canned list), the
        // deposit keeps its batch.
        viewModel.getBatchStateField().setValue(Deposit.copy$default(deposit, response.getBatches().stream()
                .filter(batch -> Objects.equals(batch.getBatchReference(), batchReference)).findFirst()
                .orElse(deposit.getBatch()), null, 2, null));
        return Unit.INSTANCE;
    }

}

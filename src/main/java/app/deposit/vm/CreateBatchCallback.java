/*
 * Applies a successful create-batch reply to the model by storing the returned token in MobileRDC
 * and swapping the returned batch into the deposit.
 */
package app.deposit.vm;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import telvatra.eps.mobile.rdc.models.CreateBatchResponse;

final class CreateBatchCallback extends Lambda<Unit> implements Function1<BatchViewModel, Unit> {

    final CreateBatchResponse response;

    final BatchViewModel viewModel;

    CreateBatchCallback(@NotNull CreateBatchResponse response, @NotNull BatchViewModel viewModel) {
        super(1);
        this.response = response;
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(@NotNull BatchViewModel it) {
        // createBatch builds this only after a non-null Success reply, so the response here is
        // never null.
        MobileRDC.Companion.setToken(response.getCredentials().getToken());

        // Only the batch in the deposit is replaced; busy is not touched, unlike close and delete.
        viewModel.getBatchStateField().setValue(Deposit.copy$default(viewModel.getBatchStateField().getValue(), response.getBatch(), null, 2, null));
        return Unit.INSTANCE;
    }

}

/*
 * Applies a successful delete reply to the model: it stores the returned token, puts the returned
 * batch into the deposit and sets busy to true.
 */
package app.deposit.vm;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import telvatra.eps.mobile.rdc.models.UpdateBatchResponse;

final class DeleteBatchCallback extends Lambda<Unit> implements Function1<BatchViewModel, Unit> {

    final UpdateBatchResponse response;

    final BatchViewModel viewModel;

    DeleteBatchCallback(@NotNull UpdateBatchResponse response, @NotNull BatchViewModel viewModel) {
        super(1);
        this.response = response;
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(@NotNull BatchViewModel it) {
        // deleteBatch builds this only after a non-null Success reply, so the response is never
        // null here.
        MobileRDC.Companion.setToken(response.getCredentials().getToken());

        viewModel.getBatchStateField().setValue(Deposit.copy$default(viewModel.getBatchStateField().getValue(), response.getBatch(), null, 2, null));
        // Once set, busy stays true, because nothing in these classes sets it back to false.
        viewModel.getBusyField().setValue(true);
        return Unit.INSTANCE;
    }

}

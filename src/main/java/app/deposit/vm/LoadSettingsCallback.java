/*
 * Stores a settings reply in the model. It checks for null and Success itself, because
 * fetchSettings passes on any reply.
 */
package app.deposit.vm;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import telvatra.eps.mobile.rdc.models.GetSettingsResponse;
import telvatra.eps.mobile.rdc.models.ResponseResultType;

final class LoadSettingsCallback extends Lambda<Unit> implements Function1<BatchViewModel, Unit> {

    final GetSettingsResponse response;

    final BatchViewModel viewModel;

    LoadSettingsCallback(GetSettingsResponse response, @NotNull BatchViewModel viewModel) {
        super(1);
        this.response = response;
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(@NotNull BatchViewModel it) {
        // On a null or failed reply the token is kept and settings stay null.
        if (response != null && response.getResult()
                == ResponseResultType.Success) {
            MobileRDC.Companion.setToken(response.getCredentials().getToken());

            // The whole response is stored; once it holds a value, fetchSettings returns early
            // without sending a request.
            viewModel.getSettingsLiveData().setValue(response);
        }
        return Unit.INSTANCE;
    }

}

/*
 * Stores a locations reply in the model. Unlike the batch callbacks, it checks for null and
 * Success itself, because fetchLocations passes on any reply.
 */
package app.deposit.vm;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import telvatra.eps.mobile.rdc.models.GetLocationsResponse;
import telvatra.eps.mobile.rdc.models.ResponseResultType;

final class LoadLocationsCallback extends Lambda<Unit> implements Function1<BatchViewModel, Unit> {

    final GetLocationsResponse response;

    final BatchViewModel viewModel;

    LoadLocationsCallback(GetLocationsResponse response, @NotNull BatchViewModel viewModel) {
        super(1);
        this.response = response;
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(@NotNull BatchViewModel it) {
        // On a null or failed reply nothing changes: the token is kept and the list keeps its null
        // or empty value.
        if (response != null && response.getResult()
                == ResponseResultType.Success) {
            MobileRDC.Companion.setToken(response.getCredentials().getToken());

            // An empty list from the server is stored as well.
            viewModel.getLocationsLiveData().setValue(response.getLocations());
        }
        return Unit.INSTANCE;
    }

}

package app.deposit.vm;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import org.jetbrains.annotations.NotNull;

import rdc.service.ErrorListener;
import rdc.service.RdcApiClient;

/**
 * Factory class to render viewmodels around a non-default constructor.
 */
public final class BatchViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    /** The name of the web service to use. */
    private final String webService;

    /** The callback passed to the web service client. */
    private final ErrorListener callback;

    /** The initial deposit data to use. */
    private final Deposit deposit;

    /**
     * Create a new BatchViewModelFactory with the given web service name and callback.
     *
     * @param webService The name of the web service to use.
     * @param callback The callback passed to the web service client.
     */
    public BatchViewModelFactory(@NotNull String webService, @NotNull ErrorListener callback, @NotNull Deposit deposit) {
        // The webService string becomes the first argument of the RdcApiClient built in create().
        this.webService = webService;
        this.callback = callback;
        this.deposit = deposit;
    }


    @NotNull
    @Override
    public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
        // Ignores modelClass and always builds a BatchViewModel, so the unchecked cast holds only
        // when that class is requested. Each call makes a new RdcApiClient with the mock flag
        // read at that moment, and every model gets the same Deposit instance.
        return (T) new BatchViewModel(new RdcApiClient(webService, callback, 0, MobileRDC.Companion.getMockMode(), 4, null), deposit);
    }

}

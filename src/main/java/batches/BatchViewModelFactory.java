package batches;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import rdc.service.ErrorListener;
import rdc.service.RdcApiClient;

public final class BatchViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final String webService;
    private final ErrorListener callback;

    public BatchViewModelFactory(String webService, ErrorListener callback) {
        super();
        this.webService = webService;
        this.callback = callback;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Any requested class gets a BatchViewModel. The mock flag is read each time a model is
        // created, not when the factory is built.
        return (T) new BatchViewModel(new RdcApiClient(webService, callback, 0, MobileRDC.Companion.getMockMode(), 4, null));
    }
}

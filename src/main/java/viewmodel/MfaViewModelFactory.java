/*
 * Supplies MFAViewModel instances to a ViewModelProvider, using the service URL, starting MFA
 * detail and error listener it was built with.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import telvatra.eps.mobile.rdc.models.MFADetail;

import rdc.service.ErrorListener;
import rdc.service.RdcApiClient;

/**
 * Builds the MFAViewModel with the detail it starts from and a client reporting to callback.
 */
public final class MfaViewModelFactory extends ViewModelProvider.NewInstanceFactory {
	private final String webServiceUrl;
	private final MFADetail mfa;
	private final ErrorListener callback;

	public MfaViewModelFactory(String webService, MFADetail mfa, ErrorListener callback) {
		super();
		this.webServiceUrl = webService;
		this.mfa = mfa;
		this.callback = callback;
	}

	@Override
	public <T extends ViewModel> T create(Class<T> modelClass) {
		// Each create builds a new RdcApiClient that reports to the stored listener. Mock mode is
		// read from MobileRDC at that moment, so a change of mode after the factory is made still
		// takes effect.
		return (T)(new MFAViewModel(new RdcApiClient(this.webServiceUrl, this.callback, 0, MobileRDC.Companion.getMockMode(), 4, null), this.mfa));
	}
}

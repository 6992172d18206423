/*
 * Hands ViewModelProvider a ChangePasswordViewModel with its own RdcApiClient, which targets the
 * stored URL, reports errors to the stored callback and takes MobileRDC's mock mode as it stands
 * at creation.
 */
package password;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import rdc.service.ErrorListener;
import rdc.service.RdcApiClient;

/**
 * Builds the ChangePasswordViewModel with a client reporting to callback.
 */
public final class ChangePasswordViewModelFactory extends ViewModelProvider.NewInstanceFactory {
	private final String webServiceUrl;
	private final ErrorListener callback;

	public ChangePasswordViewModelFactory(String webService, ErrorListener callback) {
		super();
		this.webServiceUrl = webService;
		this.callback = callback;
	}

	/**
	 * modelClass is not consulted, and every call returns a new ChangePasswordViewModel.
	 */
	@Override
	public <T extends ViewModel> T create(Class<T> modelClass) {
		return (T)(new ChangePasswordViewModel(new RdcApiClient(this.webServiceUrl, this.callback, 0, MobileRDC.Companion.getMockMode(), 4, null)));
	}
}

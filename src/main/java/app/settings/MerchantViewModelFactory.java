/*
 * Builds MerchantViewModel instances for ViewModelProvider, each with its own RdcApiClient made
 * from the stored URL, the error listener and the current mock mode.
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import rdc.service.ErrorListener;
import rdc.service.RdcApiClient;

public final class MerchantViewModelFactory extends ViewModelProvider.NewInstanceFactory {
   private final ErrorListener callback;
   private final String webServiceUrl;

   public MerchantViewModelFactory(String webService, ErrorListener callback) {
      super();
      this.webServiceUrl = webService;
      this.callback = callback;
   }

   @Override
   public <T extends ViewModel> T create(Class<T> modelClass) {
      // Mock mode is read from MobileRDC each time a model is created, so a later change affects
      // only models created afterwards.
      return (T)(new MerchantViewModel(new RdcApiClient(this.webServiceUrl, this.callback, 0, MobileRDC.Companion.getMockMode(), 4, null)));
   }
}

package model;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;
import com.example.bgulotta.rdareferenceapp.ui.check.CheckViewModel;

import kotlin.jvm.internal.Intrinsics;
import rdc.service.ErrorListener;
import rdc.service.RdcApiClient;

/**
 * Factory to construct the [CheckViewModel] around one Check
 */
public final class CheckViewModelFactory extends ViewModelProvider.NewInstanceFactory {
   private final String webService;
   private final ErrorListener callback;
   private final Check check;

   public CheckViewModelFactory(String webService, ErrorListener callback, Check check) {
      super();
      Intrinsics.checkNotNullParameter(webService, "webService");
      Intrinsics.checkNotNullParameter(callback, "callback");
      Intrinsics.checkNotNullParameter(check, "check");
      this.webService = webService;
      this.callback = callback;
      this.check = check;
   }

   /**
    * Ignores modelClass and always builds a CheckViewModel. Each call also makes a new RdcApiClient.
    */
   @Override
   public <T extends ViewModel> T create(Class<T> modelClass) {
      Intrinsics.checkNotNullParameter(modelClass, "modelClass");
      // The third argument is left at its default (bit 4 of the mask).
      return (T) new CheckViewModel(new RdcApiClient(this.webService, this.callback, 0, MobileRDC.Companion.getMockMode(), 4, null), this.check);
   }
}

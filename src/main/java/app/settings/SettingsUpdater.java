/*
 * Runs after a background settings fetch. When the response is non-null and its result is Success,
 * it copies the token, the save-username permission and the password-change flag into MobileRDC's
 * shared companion state, then publishes the response to the view model's settings LiveData. Any
 * other response changes nothing, so the LiveData keeps its previous value.
 */
package app.settings;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import telvatra.eps.mobile.rdc.models.GetSettingsResponse;
import telvatra.eps.mobile.rdc.models.ResponseResultType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SettingsUpdater extends Lambda implements Function1 {
   final GetSettingsResponse settingsResponse;
   final MerchantViewModel viewModel;

   SettingsUpdater(GetSettingsResponse settingsResponse, MerchantViewModel viewModel) {
      super(1);
      this.settingsResponse = settingsResponse;
      this.viewModel = viewModel;
   }

   public final void applySettings(MerchantViewModel it) {
      GetSettingsResponse response = this.settingsResponse;
      // A null response yields null here, which never equals Success, so the lines below need no
      // null check on the response.
      if ((response != null ? response.getResult() : null) == ResponseResultType.Success) {
         MobileRDC.Companion companion = MobileRDC.Companion;
         // The token is replaced before the LiveData update, so observers that react to the new
         // settings already see the refreshed token.
         companion.setToken(this.settingsResponse.getCredentials().getToken());
         companion.setAllowSaveUsername(this.settingsResponse.isAllowSaveUsername());
         companion.setEnablePasswordChange(this.settingsResponse.isEnablePasswordChange());
         MerchantViewModel.accessSettingsData(this.viewModel).setValue(this.settingsResponse);
      }

   }

   @Override
   public Object invoke(Object o) {
      this.applySettings((MerchantViewModel)o);
      return Unit.INSTANCE;
   }
}

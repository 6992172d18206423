package password;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import telvatra.eps.mobile.rdc.models.ResponseResultType;
import telvatra.eps.mobile.rdc.models.UpdatePasswordRequest;
import telvatra.eps.mobile.rdc.models.UpdatePasswordResponse;

import java.util.Date;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.thread.AsyncKt;
import app.thread.WeakHolder;
import rdc.service.ErrorListener;
import rdc.service.RdcApiClient;

/**
 * Holds the three password fields of ChangePasswordActivity and sends the change for the current
 * user. A successful change stores the new session token and is announced through errorMessage.
 */
public final class ChangePasswordViewModel extends ViewModel {
	private final RdcApiClient webService;
	private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

	private String password = "";
	private String newPassword = "";
	private String confirm = "";

	public ChangePasswordViewModel(RdcApiClient webService) {
		this.webService = webService;
	}

	/** Errors of this model's service calls go to the callback, the screen that shows it now. */
	public final void setCallback(ErrorListener callback) {
		this.webService.setCallback(callback);
	}

	/**
	 * Any non-empty value means the password was changed.
	 */
	public final LiveData<String> getErrorMessage() {
		return this.errorMessage;
	}

	public final String getPassword() {
		return this.password;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final String getNewPassword() {
		return this.newPassword;
	}

	public final void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public final String getConfirm() {
		return this.confirm;
	}

	public final void setConfirm(String confirm) {
		this.confirm = confirm;
	}

	/**
	 * All three fields are filled and the confirmation matches the new password.
	 */
	public final boolean isValid() {
		return !this.password.isEmpty() && !this.newPassword.isEmpty() && this.confirm.equals(this.newPassword);
	}

	/**
	 * Errors reach the listener through RdcApiClient.
	 */
	public final void submit() {
		final UpdatePasswordRequest request = new UpdatePasswordRequest(UUID.randomUUID().toString(), new Date(),
				MobileRDC.Companion.getCompany(), this.newPassword, this.password, MobileRDC.Companion.getDeviceId(),
				MobileRDC.Companion.getUsername());
		Function1<WeakHolder<ChangePasswordViewModel>, Unit> task = holder -> {
			UpdatePasswordResponse response = this.webService.updatePassword(request);
			if (response != null && response.getResult() == ResponseResultType.Success) {
				if (response.getCredentials() != null) {
					MobileRDC.Companion.setToken(response.getCredentials().getToken());
				}
				this.errorMessage.postValue("Password changed");
			}
			return Unit.INSTANCE;
		};
		AsyncKt.submitTask(this, null, task, 1, null);
	}
}

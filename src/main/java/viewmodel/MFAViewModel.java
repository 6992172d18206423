package viewmodel;

import android.os.Build;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import telvatra.eps.mobile.rdc.models.AuthenticateRequest;
import telvatra.eps.mobile.rdc.models.AuthenticateResponse;
import telvatra.eps.mobile.rdc.models.DeviceTracking;
import telvatra.eps.mobile.rdc.models.MFACredentials;
import telvatra.eps.mobile.rdc.models.MFADetail;
import telvatra.eps.mobile.rdc.models.MFAQuestion;
import telvatra.eps.mobile.rdc.models.ResponseResultType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.thread.AsyncKt;
import app.thread.WeakHolder;
import rdc.service.ErrorListener;
import rdc.service.RdcApiClient;

/**
 * MFA view model shared by MFAActivity and its challenge and collect fragments (activity scoped).
 * It sends the chosen questions with their answers as MFACredentials. A new detail from the
 * service goes to mfaDetail; a token ends the MFA and is announced through errorMessage.
 */
public final class MFAViewModel extends ViewModel {
	private final RdcApiClient webService;
	private final MutableLiveData<MFADetail> mfaDetail;
	private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

	private MFAQuestion firstQuestion;
	private MFAQuestion secondQuestion;
	private MFAQuestion thirdQuestion;
	private String firstAnswer = "";
	private String secondAnswer = "";
	private String thirdAnswer = "";

	public MFAViewModel(RdcApiClient webService, MFADetail mfa) {
		this.webService = webService;
		this.mfaDetail = new MutableLiveData<>(mfa);
	}

	/** Errors of this model's service calls go to the callback, the screen that shows it now. */
	public final void setCallback(ErrorListener callback) {
		this.webService.setCallback(callback);
	}

	public final LiveData<MFADetail> getMfaDetail() {
		return this.mfaDetail;
	}

	/**
	 * The same detail under the name the collect fragment reads.
	 */
	public final LiveData<MFADetail> getDetail() {
		return this.mfaDetail;
	}

	/**
	 * Any non-empty value means the MFA succeeded and the session token is stored.
	 */
	public final LiveData<String> getErrorMessage() {
		return this.errorMessage;
	}

	public final void setFirstQuestion(MFAQuestion question) {
		this.firstQuestion = question;
	}

	public final void setSecondQuestion(MFAQuestion question) {
		this.secondQuestion = question;
	}

	public final void setThirdQuestion(MFAQuestion question) {
		this.thirdQuestion = question;
	}

	public final void setFirstAnswer(String answer) {
		this.firstAnswer = answer;
	}

	public final void setSecondAnswer(String answer) {
		this.secondAnswer = answer;
	}

	public final void setThirdAnswer(String answer) {
		this.thirdAnswer = answer;
	}

	/**
	 * Challenge: both questions are answered.
	 */
	public final boolean canSubmit() {
		return this.firstQuestion != null && this.secondQuestion != null
				&& !this.firstAnswer.isEmpty() && !this.secondAnswer.isEmpty();
	}

	/**
	 * Collect: three questions are chosen and answered.
	 */
	public final boolean isValid() {
		return canSubmit() && this.thirdQuestion != null && !this.thirdAnswer.isEmpty();
	}

	public final void submitAnswers() {
		submit();
	}

	/**
	 * Sends the set questions (two for a challenge, three for collect) with their answers. Errors
	 * reach the listener through RdcApiClient.
	 */
	public final void submit() {
		List<MFAQuestion> answered = new ArrayList<>();
		answered.add(withAnswer(this.firstQuestion, this.firstAnswer));
		answered.add(withAnswer(this.secondQuestion, this.secondAnswer));
		if (this.thirdQuestion != null) {
			answered.add(withAnswer(this.thirdQuestion, this.thirdAnswer));
		}
		MFADetail detail = this.mfaDetail.getValue();
		MFACredentials credentials = new MFACredentials(
				detail.copy(detail.getSecurityToken(), detail.getStatus(), answered), MobileRDC.Companion.getDeviceId());
		final AuthenticateRequest request = new AuthenticateRequest(UUID.randomUUID().toString(), new Date(),
				new DeviceTracking(MobileRDC.Companion.getAppBundleId(), MobileRDC.Companion.getAppVersion(),
						MobileRDC.Companion.getDeviceModel(), MobileRDC.Companion.getDeviceSystemName(),
						Build.VERSION.RELEASE, null, 32, null),
				credentials);
		Function1<WeakHolder<MFAViewModel>, Unit> task = holder -> {
			AuthenticateResponse response = this.webService.authenticate(request);
			if (response != null && response.getResult() == ResponseResultType.Success) {
				if (response.getCredentials() != null) {
					MobileRDC.Companion.setToken(response.getCredentials().getToken());
					this.errorMessage.postValue("Authenticated");
				} else if (response.getMfa() != null) {
					this.mfaDetail.postValue(response.getMfa());
				}
			}
			return Unit.INSTANCE;
		};
		AsyncKt.submitTask(this, null, task, 1, null);
	}

	private static MFAQuestion withAnswer(MFAQuestion question, String answer) {
		return question.copy(question.getId(), question.getQuestion(), answer, question.getTransactionId());
	}
}

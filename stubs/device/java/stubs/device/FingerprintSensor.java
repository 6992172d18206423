// Stand-in for the device's fingerprint sensor, as android.hardware.biometrics.BiometricPrompt
// reaches it (androidx.biometric 1.1.0's BiometricPrompt shows that prompt from Android 9 on).
// Robolectric's own ShadowBiometricPrompt answers without the CryptoObject the app passed in, which
// the app needs back; this shadow hands it back as the device does. It is installed through
// src/test/resources/robolectric.properties; install() enrolls a fingerprint in Robolectric's
// BiometricManager, and touch() answers the prompt on screen as the user's finger would.
package stubs.device;

import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

@Implements(value = BiometricPrompt.class, minSdk = Build.VERSION_CODES.P)
public class FingerprintSensor {

	/** The system locks the sensor after this many unrecognized fingers in a row. */
	private static final int TRIES = 5;

	private static BiometricPrompt.CryptoObject crypto;
	private static CancellationSignal cancel;
	private static Executor executor;
	private static BiometricPrompt.AuthenticationCallback callback;
	private static int failures;

	/** A device with a fingerprint enrolled and no prompt on screen. */
	public static void install() {
		callback = null;
		ShadowBiometricManager manager = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
		manager.setCanAuthenticate(true);
	}

	@Implementation
	protected void authenticate(BiometricPrompt.CryptoObject crypto, CancellationSignal cancel, Executor executor,
			BiometricPrompt.AuthenticationCallback callback) {
		FingerprintSensor.crypto = crypto;
		FingerprintSensor.cancel = cancel;
		FingerprintSensor.executor = executor;
		FingerprintSensor.callback = callback;
		failures = 0;
	}

	/** Whether a fingerprint prompt waits for a finger. */
	public static boolean prompting() {
		return callback != null && !cancel.isCanceled();
	}

	/**
	 * A finger on the sensor: a recognized one authenticates the prompt's CryptoObject; another one
	 * is refused, and the fifth refusal in a row ends the prompt with a lockout.
	 */
	public static void touch(boolean recognized) {
		if (!prompting()) throw new IllegalStateException("no fingerprint prompt shows");
		BiometricPrompt.AuthenticationCallback answer = callback;
		if (recognized) {
			callback = null;
			BiometricPrompt.AuthenticationResult result = new BiometricPrompt.AuthenticationResult(crypto,
					BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC);
			executor.execute(() -> answer.onAuthenticationSucceeded(result));
		} else if (++failures < TRIES) {
			executor.execute(answer::onAuthenticationFailed);
		} else {
			callback = null;
			executor.execute(() -> {
				answer.onAuthenticationFailed();
				answer.onAuthenticationError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "Too many attempts. Try again later.");
			});
		}
	}
}

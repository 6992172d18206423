package app.keystore

import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat

/**
 * Builds the biometric prompt and its texts.
 */
object BiometricHelper {

  /**
   * Creates a prompt that calls [onSuccess] on the main thread when the user authenticates, and
   * [onFailure] when the prompt ends without that (cancelled, locked out).
   */
  fun createPrompt(
    activity: AppCompatActivity,
    onSuccess: (BiometricPrompt.AuthenticationResult) -> Unit,
    onFailure: () -> Unit = {}
  ): BiometricPrompt {
    val callback = object : BiometricPrompt.AuthenticationCallback() {
      override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        onSuccess(result)
      }

      override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        super.onAuthenticationError(errorCode, errString)
        onFailure()
      }
    }
    return BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback)
  }

  /**
   * Creates the prompt's texts; [negativeText] labels the button that falls back to the password.
   */
  fun createPromptInfo(
    title: String,
    subtitle: String,
    description: String,
    negativeText: String
  ): BiometricPrompt.PromptInfo =
    BiometricPrompt.PromptInfo.Builder()
      .setTitle(title)
      .setSubtitle(subtitle)
      .setDescription(description)
      .setNegativeButtonText(negativeText)
      .build()
}

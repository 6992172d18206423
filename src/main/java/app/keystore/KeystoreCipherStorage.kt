/*
 * Keeps two kinds of keys in the Android keystore: an EC signing pair, used to export a raw public
 * key and to sign auth tokens, and AES-GCM keys that need user authentication and protect token
 * data. Callers get a cipher from createEncryptCipher or createDecryptCipher and pass it to
 * encrypt or decrypt. The resulting EncryptedPayload is stored as JSON in shared preferences. The
 * IV saved in that payload must be handed back to createDecryptCipher. Each key method reopens the
 * keystore and creates its key on first use, so the object holds no key state.
 */
package app.keystore

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Base64
import com.example.bgulotta.rdareferenceapp.ui.MobileRDC
import com.google.gson.Gson
import encoding.encode
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.Signature
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec

internal class KeystoreCipherStorage : CipherStorage {
  /**
   * Used both as the AES key length and as the EC key size, which selects a 256-bit curve for the
   * signing pair.
   */
  private val keySize = 256
  private val keyStoreProvider = "AndroidKeyStore"
  private val blockMode = KeyProperties.BLOCK_MODE_GCM
  private val encryptionPadding = KeyProperties.ENCRYPTION_PADDING_NONE
  private val keyAlgorithm = KeyProperties.KEY_ALGORITHM_AES

  /**
   * Alias of the EC signing pair shared by getPublicKeyBase64 and signAuthToken.
   */
  private val privateKeyAlias = "com.profitstars.dev.privateKey"

  private val tokenKeyAlias = "com.profitstars.token.storage.privateKey"
  /**
   * Separate AES key, created only so isHardwareBacked can inspect where keystore keys live
   * without touching the token key.
   */
  private val hardwareCheckAlias = "isHardwareBacked"

  override fun getPublicKeyBase64(): String {
      val keyPair = getOrCreateKeyPair(privateKeyAlias)
      val subjectPublicKeyInfo = keyPair.public.encoded
      // Keeps only the last 64 bytes of the X.509 encoding; for a 256-bit EC key these are the X
      // and Y coordinates, 32 bytes each, without the algorithm header and the 0x04 point prefix.
      val publicKeyBytes = subjectPublicKeyInfo.copyOfRange(subjectPublicKeyInfo.size - 64, subjectPublicKeyInfo.size)

      // Base64.DEFAULT wraps lines, so the 64 bytes become 88 characters with a line break after
      // 76 and a trailing newline.
      val publicKeyBase64 = Base64.encode(publicKeyBytes, Base64.DEFAULT).toString(Charsets.UTF_8)

      return publicKeyBase64
  }

  override fun signAuthToken(authToken: String): String {
      val signedToken = signAndVerify("SHA256withECDSA", authToken.toByteArray(Charsets.UTF_8))
      // An empty result means signing or verification failed; the fallback hashes the token here
      // and signs the raw 32-byte digest, which gives a signature over the same SHA-256 hash. If
      // both attempts fail, the empty string is returned.
      return signedToken.ifEmpty { signAndVerify("NONEwithECDSA", MessageDigest.getInstance("SHA-256").digest(authToken.toByteArray(Charsets.UTF_8))) }
  }

  override fun createEncryptCipher(): Cipher {
      val cipher = newAesGcmCipher()
      try {
        // The keystore picks a fresh random IV during init; encrypt reads it back from cipher.iv.
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey(tokenKeyAlias))
        return cipher
      } catch (exception: KeyPermanentlyInvalidatedException) {
        // The invalid key is dropped and the retry generates a new one, so anything encrypted
        // under the old key can no longer be decrypted.
        deleteKeyEntry(tokenKeyAlias)
        return createEncryptCipher()
      }
  }

  @Throws(KeyPermanentlyInvalidatedException::class)
  override fun createDecryptCipher(initializationVector: ByteArray): Cipher {
      val cipher = newAesGcmCipher()
      try {
        // The IV must be the one saved with the ciphertext. If the alias held no key, a new key is
        // created here and decrypt then fails tag verification.
        cipher.init(Cipher.DECRYPT_MODE, getOrCreateSecretKey(tokenKeyAlias), GCMParameterSpec(128, initializationVector))
        return cipher
      } catch (exception: KeyPermanentlyInvalidatedException) {
        // No retry here, since a new key could not read existing data; the caller receives the
        // exception after the key is gone.
        deleteKeyEntry(tokenKeyAlias)
        throw exception
      }
  }

  /**
   * Pairs the ciphertext, which carries the GCM tag at its end, with the IV that
   * createDecryptCipher needs later.
   */
  override fun encrypt(
    plaintext: String,
    cipher: Cipher
  ) = EncryptedPayload(cipher.doFinal(plaintext.toByteArray(charset("UTF-8"))), cipher.iv)

  @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
  override fun decrypt(
    ciphertext: ByteArray,
    cipher: Cipher
  ): String {
    // doFinal checks the GCM tag, so a wrong key, wrong IV or altered ciphertext raises
    // AEADBadTagException, a subclass of BadPaddingException.
    val bytes = cipher.doFinal(ciphertext)
    return String(bytes, charset("UTF-8"))
  }

  override fun saveCiphertext(
    ciphertextWrapper: EncryptedPayload,
    context: Context,
    filename: String,
    sharedPrefsMode: Int,
    prefKey: String
  ) {
    val json = Gson().toJson(ciphertextWrapper)
    val prefs = context.getSharedPreferences(filename, sharedPrefsMode)
    // apply() writes to disk asynchronously, but the new value is visible in memory at once.
    prefs.edit().putString(prefKey, json).apply()
  }

  override fun loadCiphertext(context: Context, filename: String, sharedPrefsMode: Int, prefKey: String): EncryptedPayload? {
    val prefs = context.getSharedPreferences(filename, sharedPrefsMode)
    val json = prefs.getString(prefKey, null)
    // With no stored value json is null, and Gson returns null for it, which gives the nullable
    // result.
    return Gson().fromJson(json, EncryptedPayload::class.java)
  }

  override fun clearCiphertext(context: Context, filename: String, sharedPrefsMode: Int, prefKey: String) {
    val prefs = context.getSharedPreferences(filename, sharedPrefsMode)
    prefs.edit().remove(prefKey).apply()
  }

  override fun isHardwareBacked(): Boolean {
      return try {
          // This key requires user authentication, so generating it needs a secure lock screen;
          // any failure here or below yields false.
          val key = getOrCreateSecretKey(hardwareCheckAlias)
          val factory = SecretKeyFactory.getInstance(key.algorithm, keyStoreProvider)
          val keyInfo = factory.getKeySpec(key, KeyInfo::class.java) as KeyInfo

          // The override flag forces true even when the key is outside secure hardware.
          return keyInfo.isInsideSecureHardware || MobileRDC.isHardwareBackingOverridden
      } catch (e: Exception) {
          false
      }
  }

  private fun getOrCreateKeyPair(alias: String): KeyPair {
      val keyStore = KeyStore.getInstance(keyStoreProvider).apply { load(null) }
      val entry = keyStore.getEntry(alias, null)

      return if (entry is KeyStore.PrivateKeyEntry) {
          // The public key comes from the certificate the keystore stores with the entry.
          KeyPair(entry.certificate.publicKey, entry.privateKey)
      } else {
          val keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, keyStoreProvider)
          val generateParams = KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY)
              .setDigests(KeyProperties.DIGEST_SHA256)
              .setKeySize(keySize)
              .build()

          // The provider persists the generated pair under alias, so later calls find it as a
          // PrivateKeyEntry.
          keyPairGenerator.apply { initialize(generateParams) }.generateKeyPair()
      }
  }

  @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
  private fun newAesGcmCipher(): Cipher= Cipher.getInstance("$keyAlgorithm/$blockMode/$encryptionPadding")

  @Throws(
      IOException::class,
      InvalidAlgorithmParameterException::class,
      KeyStoreException::class,
      NoSuchAlgorithmException::class,
      NoSuchProviderException::class,
      UnrecoverableKeyException::class,
      CertificateException::class
  )
  private fun getOrCreateSecretKey(alias: String): SecretKey {
      val keyStore = KeyStore.getInstance(keyStoreProvider)
      keyStore.load(null)

      // An existing key is returned as it is; its parameters are not compared with those below.
      keyStore.getKey(alias, null)?.let { return it as SecretKey }

      val keyGenParams = KeyGenParameterSpec.Builder(
            alias,
        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
      )
          .setBlockModes(blockMode)
          .setEncryptionPaddings(encryptionPadding)
          .setKeySize(keySize)
          .setUserAuthenticationRequired(true)
          .build()

      val generator = KeyGenerator
          .getInstance(keyAlgorithm, keyStoreProvider)
      generator
          .init(keyGenParams)
      return generator.generateKey()
  }

  @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
  private fun deleteKeyEntry(alias: String) {
      val keyStore = KeyStore.getInstance(keyStoreProvider).apply {
          load(null)
      }
      // The next getOrCreateSecretKey call for this alias then creates a fresh key.
      keyStore.deleteEntry(alias)
  }

  private fun signAndVerify(algorithm: String, data: ByteArray): String {
      return try {
        val keyPair = getOrCreateKeyPair(privateKeyAlias)
        val signature = Signature.getInstance(algorithm).apply {
            initSign(keyPair.private)
            update(data)
        }
        val signedData = signature.sign()

        // Verify the signature using the same algorithm
        val verifier = Signature.getInstance(algorithm).apply {
          initVerify(keyPair.public)
          update(data)
        }

        // Verifying with the public half right after signing checks that the key and algorithm
        // work together. A failed check returns an empty string, which signAuthToken takes as the
        // cue to try its fallback.
        if (verifier.verify(signedData)) {
          String(signedData.encode(), Charsets.UTF_8)
        } else {
            ""
        }
      } catch (e: Exception) {
          ""
      }
  }
}

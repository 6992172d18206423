package app.keystore

import android.content.Context
import javax.crypto.Cipher

/**
 * Key storage and crypto for the biometric login: an EC key pair that signs the server's auth
 * token, and an AES key that encrypts that token for storage in SharedPreferences.
 */
interface CipherStorage {
  fun getPublicKeyBase64(): String
  fun signAuthToken(authToken: String): String
  fun createEncryptCipher(): Cipher
  fun createDecryptCipher(initializationVector: ByteArray): Cipher
  fun encrypt(plaintext: String, cipher: Cipher): EncryptedPayload
  fun decrypt(ciphertext: ByteArray, cipher: Cipher): String
  fun saveCiphertext(ciphertextWrapper: EncryptedPayload, context: Context, filename: String, sharedPrefsMode: Int, prefKey: String)
  fun loadCiphertext(context: Context, filename: String, sharedPrefsMode: Int, prefKey: String): EncryptedPayload?
  fun clearCiphertext(context: Context, filename: String, sharedPrefsMode: Int, prefKey: String)
  fun isHardwareBacked(): Boolean
}

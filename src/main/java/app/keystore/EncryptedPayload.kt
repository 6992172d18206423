package app.keystore

/**
 * An encrypted value and the IV it was encrypted with, stored as JSON in SharedPreferences.
 */
class EncryptedPayload(val ciphertext: ByteArray, val iv: ByteArray)

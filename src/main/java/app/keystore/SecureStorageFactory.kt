package app.keystore

/**
 * Gives the app's [CipherStorage].
 */
object SecureStorageFactory {
  fun create(): CipherStorage = KeystoreCipherStorage()
}

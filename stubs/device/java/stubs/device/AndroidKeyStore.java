// Stand-in for the device's "AndroidKeyStore" key store (the JCA provider Android installs in each
// app), which Robolectric doesn't give. It keeps the app's keys in memory under their aliases and
// offers what app/keystore/KeystoreCipherStorage calls: KeyStore (load, getEntry, getKey,
// deleteEntry), KeyPairGenerator "EC" and KeyGenerator "AES" taking a KeyGenParameterSpec, and
// "AES/GCM/NoPadding" ciphers over its AES keys. As on a device its AES keys don't show their
// bytes, and a key that asks for user authentication is permanently invalidated when another
// fingerprint is enrolled.
package stubs.device;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.CipherSpi;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStore extends Provider {

	/** alias -> KeyPair or AesKey */
	private static final Map<String, Object> entries = new ConcurrentHashMap<>();

	/**
	 * Installs the key store, empty, as a device starts with it: last, and its ciphers first (the
	 * device's "AndroidKeyStoreBCWorkaround"), where they take only the key store's own keys.
	 */
	public static void install() {
		entries.clear();
		Security.removeProvider("AndroidKeyStoreBCWorkaround");
		Security.removeProvider("AndroidKeyStore");
		Security.insertProviderAt(new AndroidKeyStore("AndroidKeyStoreBCWorkaround"), 1);
		Security.addProvider(new AndroidKeyStore("AndroidKeyStore"));
	}

	/** The user enrolls another fingerprint: the keys that need user authentication become invalid. */
	public static void enrollFingerprint() {
		for (Object entry : entries.values()) {
			// Only AES keys are marked here; a key pair made from a spec that asks for user
			// authentication is never invalidated, while on a device such an EC key is invalidated
			// as well.
			if (entry instanceof AesKey && ((AesKey) entry).authenticationRequired) ((AesKey) entry).invalidated = true;
		}
	}

	private AndroidKeyStore(String name) {
		super(name, "1.0", "stand-in for the device's key store");
		if (name.equals("AndroidKeyStore")) {
			service("KeyStore", "AndroidKeyStore", Store::new);
			service("KeyPairGenerator", "EC", EcGenerator::new);
			service("KeyGenerator", "AES", AesGenerator::new);
		} else {
			service("Cipher", "AES/GCM/NoPadding", AesGcm::new);
		}
	}

	private void service(String type, String algorithm, Supplier<Object> spi) {
		putService(new Service(this, type, algorithm, spi.getClass().getName(), null, null) {
			@Override
			public Object newInstance(Object parameter) {
				return spi.get();
			}

			@Override
			public boolean supportsParameter(Object key) {
				return key instanceof AesKey;
			}
		});
	}

	/** An AES key kept inside the key store: its bytes stay there (getEncoded gives null). */
	static final class AesKey implements SecretKey {
		final SecretKeySpec material;
		final boolean authenticationRequired;
		volatile boolean invalidated;

		AesKey(SecretKeySpec material, boolean authenticationRequired) {
			this.material = material;
			this.authenticationRequired = authenticationRequired;
		}

		@Override public String getAlgorithm() { return "AES"; }
		@Override public String getFormat() { return null; }
		@Override public byte[] getEncoded() { return null; }
	}

	/** The certificate of a key pair, standing in for the self-signed one the key store makes. */
	static final class KeyCertificate extends Certificate {
		private final PublicKey key;

		KeyCertificate(PublicKey key) {
			super("X.509");
			this.key = key;
		}

		/**
		 * Gives the public key's encoding, not the encoding of an X.509 certificate as a real
		 * certificate does.
		 */
		@Override public byte[] getEncoded() { return key.getEncoded(); }
		/**
		 * Both verify methods accept any key without checking, whereas a real certificate's verify
		 * checks its signature and throws when it does not match.
		 */
		@Override public void verify(PublicKey key) {}
		@Override public void verify(PublicKey key, String sigProvider) {}
		@Override public String toString() { return "certificate of " + key; }
		@Override public PublicKey getPublicKey() { return key; }
	}

	public static final class Store extends KeyStoreSpi {
		@Override
		public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
			Object entry = entries.get(alias);
			if (entry instanceof KeyPair) {
				KeyPair pair = (KeyPair) entry;
				return new KeyStore.PrivateKeyEntry(pair.getPrivate(), new Certificate[] {new KeyCertificate(pair.getPublic())});
			}
			return entry == null ? null : new KeyStore.SecretKeyEntry((AesKey) entry);
		}

		@Override
		public Key engineGetKey(String alias, char[] password) {
			Object entry = entries.get(alias);
			return entry instanceof KeyPair ? ((KeyPair) entry).getPrivate() : (Key) entry;
		}

		@Override public void engineDeleteEntry(String alias) { entries.remove(alias); }
		@Override public void engineLoad(InputStream stream, char[] password) {}
		@Override public boolean engineContainsAlias(String alias) { return entries.containsKey(alias); }
		@Override public Enumeration<String> engineAliases() { return Collections.enumeration(entries.keySet()); }
		@Override public int engineSize() { return entries.size(); }
		@Override public boolean engineIsKeyEntry(String alias) { return entries.containsKey(alias); }
		@Override public boolean engineIsCertificateEntry(String alias) { return false; }
		/**
		 * Gives null even for a key pair's alias, while the device's key store returns the pair's
		 * certificate here, whose getPublicKey is a usual way to read the public key; the chain is
		 * null likewise.
		 */
		@Override public Certificate engineGetCertificate(String alias) { return null; }
		@Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
		@Override public String engineGetCertificateAlias(Certificate cert) { return null; }
		@Override public Date engineGetCreationDate(String alias) { return null; }
		@Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { throw new UnsupportedOperationException(); }
		@Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
		@Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
		@Override public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException(); }
	}

	public static final class EcGenerator extends KeyPairGeneratorSpi {
		private KeyGenParameterSpec spec;

		@Override
		public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
			spec = (KeyGenParameterSpec) params;
		}

		@Override
		public void initialize(int keysize, SecureRandom random) {
			throw new UnsupportedOperationException("the key store takes a KeyGenParameterSpec");
		}

		@Override
		public KeyPair generateKeyPair() {
			try {
				KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
				generator.initialize(spec.getKeySize());
				KeyPair pair = generator.generateKeyPair();
				entries.put(spec.getKeystoreAlias(), pair);
				return pair;
			} catch (GeneralSecurityException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public static final class AesGenerator extends KeyGeneratorSpi {
		private KeyGenParameterSpec spec;

		@Override
		protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
			spec = (KeyGenParameterSpec) params;
		}

		@Override
		protected void engineInit(SecureRandom random) {
			throw new UnsupportedOperationException("the key store takes a KeyGenParameterSpec");
		}

		@Override
		protected void engineInit(int keysize, SecureRandom random) {
			throw new UnsupportedOperationException("the key store takes a KeyGenParameterSpec");
		}

		@Override
		protected SecretKey engineGenerateKey() {
			try {
				KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
				generator.init(spec.getKeySize());
				AesKey key = new AesKey((SecretKeySpec) generator.generateKey(), spec.isUserAuthenticationRequired());
				entries.put(spec.getKeystoreAlias(), key);
				return key;
			} catch (GeneralSecurityException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** AES/GCM/NoPadding over a key of this store, done by the JDK's cipher on the key's bytes. */
	public static final class AesGcm extends CipherSpi {
		private final Cipher cipher;

		public AesGcm() {
			try {
				cipher = Cipher.getInstance("AES/GCM/NoPadding", "SunJCE");
			} catch (GeneralSecurityException e) {
				throw new IllegalStateException(e);
			}
		}

		private SecretKeySpec material(Key key) throws KeyPermanentlyInvalidatedException {
			AesKey aes = (AesKey) key;
			if (aes.invalidated) throw new KeyPermanentlyInvalidatedException();
			return aes.material;
		}

		@Override
		protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
			// No user authentication is checked before use: a key that requires it works at once,
			// while a device refuses it until the user has authenticated.
			cipher.init(opmode, material(key), random);
		}

		@Override
		protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
			cipher.init(opmode, material(key), params, random);
		}

		@Override
		protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
			cipher.init(opmode, material(key), params, random);
		}

		@Override protected void engineSetMode(String mode) {}
		@Override protected void engineSetPadding(String padding) {}
		@Override protected int engineGetBlockSize() { return cipher.getBlockSize(); }
		@Override protected int engineGetOutputSize(int inputLen) { return cipher.getOutputSize(inputLen); }
		@Override protected byte[] engineGetIV() { return cipher.getIV(); }
		@Override protected AlgorithmParameters engineGetParameters() { return cipher.getParameters(); }
		@Override protected byte[] engineUpdate(byte[] input, int offset, int len) { return cipher.update(input, offset, len); }

		@Override
		protected int engineUpdate(byte[] input, int offset, int len, byte[] output, int outputOffset) throws ShortBufferException {
			return cipher.update(input, offset, len, output, outputOffset);
		}

		@Override
		protected byte[] engineDoFinal(byte[] input, int offset, int len) throws IllegalBlockSizeException, BadPaddingException {
			return cipher.doFinal(input, offset, len);
		}

		@Override
		protected int engineDoFinal(byte[] input, int offset, int len, byte[] output, int outputOffset) throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
			return cipher.doFinal(input, offset, len, output, outputOffset);
		}
	}
}

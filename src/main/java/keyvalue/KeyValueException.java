package keyvalue;

/**
 * Thrown by KeyValueStore when a key is missing or a value cannot be stored or read.
 */
public class KeyValueException extends Exception {

	public KeyValueException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}

/*
 * Keeps int values under string keys in one JSONObject, rethrowing each JSONException as the
 * checked KeyValueException.
 */
package keyvalue;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Named int values, kept in an org.json.JSONObject.
 */
public class KeyValueStore {

	private final JSONObject values = new JSONObject();

	public void put(String key, int value) throws KeyValueException {
		try {
			values.put(key, value);
		} catch (JSONException e) {
			throw new KeyValueException(e);
		}
	}

	public Iterator<String> keys() {
		return values.keys();
	}

	public int getValue(String key) throws KeyValueException {
		try {
			// A missing key, or a value that cannot be read as an int, throws here.
			return values.getInt(key);
		} catch (JSONException e) {
			throw new KeyValueException(e);
		}
	}
}

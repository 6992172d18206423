/*
 * Turns the Gson string form of a date back into a Date.
 */
package serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Reads the JSON string "/Date(<milliseconds since epoch>)/" that DateSerializer writes.
 */
public final class DateDeserializer implements JsonDeserializer<Date> {
	@Override
	public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		String text = json.getAsString();
		// For example, "/Date(1500)/" loses its six-character prefix and two-character suffix,
		// which leaves "1500", parsed as 1500 ms since the epoch.
		return new Date(Long.parseLong(text.substring("/Date(".length(), text.length() - ")/".length())));
	}
}

/*
 * Pairs a Date with a description string, read from server JSON through the nested Deserializer,
 * which passes String input to the shared Gson instance from RdcApiClient. How the date text
 * becomes a Date is therefore set by that Gson instance, not here. The constructor rejects null
 * for both fields, and equals, hashCode and toString use only these two.
 */
package telvatra.eps.mobile.rdc.models;

import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;

import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;
import java.io.Reader;
import java.util.Date;

import com.google.gson.annotations.SerializedName;

import rdc.service.RdcApiClient;

public final class Event {
    @SerializedName("Date")
    private final Date date;

    @SerializedName("Description")
    private final String description;

    /**
     * Same shape as the other Deserializer classes: only the String form is parsed here, and the
     * other input forms pass this deserializer to ResponseDeserializable.DefaultImpls.
     */
    public static final class Deserializer implements ResponseDeserializable<Event> {
        @Override
        public Event deserialize(String content) {
            // content must be non-null; an empty string makes Gson return null rather than an
            // Event.
            Intrinsics.checkNotNullParameter(content, "content");
            return RdcApiClient.Companion.getGson().fromJson(content, Event.class);
        }

        @Override
        public Event deserialize(InputStream inputStream) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, inputStream);
        }

        @Override
        public Event deserialize(Reader reader) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
        }

        @Override
        public Event deserialize(Response response) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, response);
        }

        @Override
        public Event deserialize(byte[] bytes) {
            return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
        }
    }

    /**
     * Both arguments are checked before either is assigned.
     */
    public Event(Date date, String description) {
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(description, "description");
        this.date = date;
        this.description = description;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Event)) {
            return false;
        }
        Event event = (Event) other;
        return Intrinsics.areEqual(this.date, event.date) && Intrinsics.areEqual(this.description, event.description);
    }

    public final Date getDate() {
        return this.date;
    }

    public final String getDescription() {
        return this.description;
    }

    @Override
    public int hashCode() {
        // Equal to 31 times the date hash plus the description hash. Example: a date hash of 2 and
        // a description hash of 5 give 67.
        return this.description.hashCode() + (this.date.hashCode() * 31);
    }

    @Override
    public String toString() {
        // The date prints through Date.toString, which formats it in the JVM's default time zone.
        return "Event(date=" + this.date + ", description=" + this.description + ")";
    }
}

package telvatra.eps.mobile.rdc.models;

import i1.l_2;
import i1.v_2;
import i1.w_2;

import j3.k_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Date;

import l2.c_2;

import rdc.service.RdcApiClient;

/**
 * Pairs a Date with a description text.
 */
public final class Event {
    @c_2("Date")
    private final Date date;

    @c_2("Description")
    private final String description;

    /**
     * Same shape as the other Deserializer classes: only the String form is parsed here, and the
     * other input forms pass this deserializer to w_2.a_2.
     */
    public static final class Deserializer implements w_2<Event> {
        @Override
        public Event a(String content) {
            k_2.e(content, "content");
            return RdcApiClient.INSTANCE.getInstance().h(content, Event.class);
        }

        @Override
        public Event b(InputStream inputStream) {
            return w_2.a_2.b(this, inputStream);
        }

        @Override
        public Event d(Reader reader) {
            return w_2.a_2.c(this, reader);
        }

        @Override
        public Event e(v_2 jsonReader) throws l_2, IOException {
            return w_2.a_2.a(this, jsonReader);
        }

        @Override
        public Event c(byte[] bytes) {
            return w_2.a_2.d(this, bytes);
        }
    }

    public Event(Date date, String description) {
        k_2.e(date, "date");
        k_2.e(description, "description");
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
        return k_2.a(this.date, event.date) && k_2.a(this.description, event.description);
    }

    public final Date getDate() {
        return this.date;
    }

    public final String getDescription() {
        return this.description;
    }

    @Override
    public int hashCode() {
        // This equals 31 * date hash + description hash, the same order as the other models. A
        // date hash of 2 and a description hash of 5 give 67. Neither field may be null here.
        return this.description.hashCode() + (this.date.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "Event(date=" + this.date + ", description=" + this.description + ")";
    }
}

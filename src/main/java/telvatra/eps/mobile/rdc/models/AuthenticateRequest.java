/*
 * Holds an authentication request: a request id, a date, device tracking data and credentials of
 * any type. The nested Gson serializer writes a fixed "__type" property, then the id as a string
 * and the other three through the serialization context. The constructor rejects nulls in all
 * four. equals and hashCode cover all four in declaration order.
 */
package telvatra.eps.mobile.rdc.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AuthenticateRequest {
    private final @SerializedName("RequestId") String requestId;
    private final @SerializedName("RequestDate") Date requestDate;
    private final @SerializedName("DeviceTracking") DeviceTracking deviceTracking;
    /**
     * Declared as Object, so any credentials class can be sent. Its JSON form depends on the
     * adapter Gson picks for the runtime class.
     */
    @SerializedName("Credentials")
    private final Object credentials;
    public static final class Serializer implements JsonSerializer<AuthenticateRequest> {
        @Override
        public JsonElement serialize(AuthenticateRequest src, Type typeOfSrc,
                JsonSerializationContext context) {
            Intrinsics.checkNotNullParameter(src, "src");
            Intrinsics.checkNotNullParameter(context, "context");
            JsonObject json = new JsonObject();
            json.addProperty("__type", "AuthenticateRequest:#TelvaTra.Eps.Mobile.RDC");
            json.addProperty("RequestId", src.getRequestId());
            // Going through the context means the date uses the Gson instance's configured date
            // format rather than Date.toString.
            json.add("RequestDate", context.serialize(src.getRequestDate()));
            json.add("DeviceTracking", context.serialize(src.getDeviceTracking()));
            // The context serializes by runtime class, so a serializer registered for that class,
            // such as AuthTokenCredentials.Serializer, produces the nested object.
            json.add("Credentials", context.serialize(src.getCredentials()));
            return json;
        }
    }

    public AuthenticateRequest(String requestId, Date requestDate, DeviceTracking deviceTracking,
            Object credentials) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(requestDate, "requestDate");
        Intrinsics.checkNotNullParameter(deviceTracking, "deviceTracking");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        this.requestId = requestId;
        this.requestDate = requestDate;
        this.deviceTracking = deviceTracking;
        this.credentials = credentials;
    }

    // Default-argument constructor: bit 2 of mask selects the current date.
    public AuthenticateRequest(String requestId, Date requestDate, DeviceTracking deviceTracking, Object credentials,
            int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 discards the passed requestDate, which may then be null. With mask 0
        // the passed date must be non-null. No other bit is read.
        this(requestId, ((mask & 2) != 0 ? new Date() : requestDate), deviceTracking, credentials);
    }

    public final Object getCredentials() {
        return credentials;
    }

    public final DeviceTracking getDeviceTracking() {
        return deviceTracking;
    }

    public final Date getRequestDate() {
        return requestDate;
    }

    public final String getRequestId() {
        return requestId;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof AuthenticateRequest)) {
                return false;
            }
            AuthenticateRequest request = (AuthenticateRequest) other;
            if (!Intrinsics.areEqual(this.requestId, request.requestId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.requestDate, request.requestDate)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.deviceTracking, request.deviceTracking)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.credentials, request.credentials)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.requestId.hashCode() * 31 + this.requestDate.hashCode();
        // A 31-based fold of the four fields. credentials contributes its runtime class's
        // hashCode.
        result = (result * 31 + this.deviceTracking.hashCode()) * 31 + this.credentials.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "AuthenticateRequest(requestId=" + this.requestId + ", requestDate=" + this.requestDate + ", deviceTracking=" + this.deviceTracking + ", credentials=" + this.credentials + ')';
    }
}

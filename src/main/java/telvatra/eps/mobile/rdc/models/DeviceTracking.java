/*
 * Carries six strings describing the app build and the device, and turns them into the JSON object
 * the server expects. The nested Serializer builds that object by hand, writing a fixed "__type"
 * property ahead of the six annotated keys; it takes effect only where a Gson instance registers
 * it, and otherwise Gson's reflective adapter writes just the six annotated fields. The second
 * constructor, with a mask and a marker, substitutes "EPS" for the vendor when bit 0x20 is set.
 * equals, hashCode and toString cover all six fields in constructor order.
 */
package telvatra.eps.mobile.rdc.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

import com.google.gson.annotations.SerializedName;

public final class DeviceTracking {
    @SerializedName("AppBundleId")
    private final String appBundleId;

    @SerializedName("AppVersion")
    private final String appVersion;

    @SerializedName("DeviceModel")
    private final String deviceModel;

    @SerializedName("DeviceSystemName")
    private final String deviceSystemName;

    @SerializedName("DeviceSystemVersion")
    private final String deviceSystemVersion;

    @SerializedName("Vendor")
    private final String vendor;

    public static final class Serializer implements JsonSerializer<DeviceTracking> {
        @Override
        public JsonElement serialize(DeviceTracking src, Type typeOfSrc, JsonSerializationContext context) {
            // typeOfSrc is never read, so the output shape is the same whatever type is declared
            // for the value.
            Intrinsics.checkNotNullParameter(src, "src");
            Intrinsics.checkNotNullParameter(context, "context");
            JsonObject jsonObject = new JsonObject();
            // Added first; JsonObject keeps insertion order, so this tag comes before the data
            // properties in the written JSON.
            jsonObject.addProperty("__type", "DeviceTracking:#TelvaTra.Eps.Mobile.RDC");
            // Values come through the getters, and the keys repeat the field annotations by hand,
            // so a changed annotation must be changed here too to keep both serialization paths
            // the same.
            jsonObject.addProperty("AppBundleId", src.getAppBundleId());
            jsonObject.addProperty("AppVersion", src.getAppVersion());
            jsonObject.addProperty("DeviceModel", src.getDeviceModel());
            jsonObject.addProperty("DeviceSystemName", src.getDeviceSystemName());
            jsonObject.addProperty("DeviceSystemVersion", src.getDeviceSystemVersion());
            jsonObject.addProperty("Vendor", src.getVendor());
            return jsonObject;
        }
    }

    /**
     * All six arguments must be non-null, so the Serializer never writes a JSON null for any of
     * them.
     */
    public DeviceTracking(String appBundleId, String appVersion, String deviceModel, String deviceSystemName, String deviceSystemVersion, String vendor) {
        Intrinsics.checkNotNullParameter(appBundleId, "appBundleId");
        Intrinsics.checkNotNullParameter(appVersion, "appVersion");
        Intrinsics.checkNotNullParameter(deviceModel, "deviceModel");
        Intrinsics.checkNotNullParameter(deviceSystemName, "deviceSystemName");
        Intrinsics.checkNotNullParameter(deviceSystemVersion, "deviceSystemVersion");
        Intrinsics.checkNotNullParameter(vendor, "vendor");
        this.appBundleId = appBundleId;
        this.appVersion = appVersion;
        this.deviceModel = deviceModel;
        this.deviceSystemName = deviceSystemName;
        this.deviceSystemVersion = deviceSystemVersion;
        this.vendor = vendor;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceTracking)) {
            return false;
        }
        DeviceTracking deviceTracking = (DeviceTracking) other;
        return Intrinsics.areEqual(this.appBundleId, deviceTracking.appBundleId) && Intrinsics.areEqual(this.appVersion, deviceTracking.appVersion) && Intrinsics.areEqual(this.deviceModel, deviceTracking.deviceModel) && Intrinsics.areEqual(this.deviceSystemName, deviceTracking.deviceSystemName) && Intrinsics.areEqual(this.deviceSystemVersion, deviceTracking.deviceSystemVersion) && Intrinsics.areEqual(this.vendor, deviceTracking.vendor);
    }

    public final String getAppBundleId() {
        return this.appBundleId;
    }

    public final String getAppVersion() {
        return this.appVersion;
    }

    public final String getDeviceModel() {
        return this.deviceModel;
    }

    public final String getDeviceSystemName() {
        return this.deviceSystemName;
    }

    public final String getDeviceSystemVersion() {
        return this.deviceSystemVersion;
    }

    public final String getVendor() {
        return this.vendor;
    }

    @Override
    public int hashCode() {
        // Folds the six field hashes in constructor order with multiplier 31; int overflow wraps.
        int hash = this.appBundleId.hashCode();
        hash = hash * 31 + this.appVersion.hashCode();
        hash = hash * 31 + this.deviceModel.hashCode();
        hash = hash * 31 + this.deviceSystemName.hashCode();
        hash = hash * 31 + this.deviceSystemVersion.hashCode();
        return hash * 31 + this.vendor.hashCode();
    }

    @Override
    public String toString() {
        // Prints the six fields in constructor order, the same order the Serializer writes them.
        StringBuilder sb = new StringBuilder("DeviceTracking(appBundleId=");
        sb.append(this.appBundleId);
        sb.append(", appVersion=");
        sb.append(this.appVersion);
        sb.append(", deviceModel=");
        sb.append(this.deviceModel);
        sb.append(", deviceSystemName=");
        sb.append(this.deviceSystemName);
        sb.append(", deviceSystemVersion=");
        sb.append(this.deviceSystemVersion);
        sb.append(", vendor=");
        sb.append(this.vendor);
        sb.append(")");
        return sb.toString();
    }

    // Bit 0x20 of mask selects the default vendor "EPS"
    public DeviceTracking(String appBundleId, String appVersion, String deviceModel, String deviceSystemName, String deviceSystemVersion, String vendor, int mask, DefaultConstructorMarker marker) {
        // Only bit 0x20 is tested and marker is never read. When the bit is set, the vendor
        // argument, even null, is replaced by "EPS" before the null checks run; when it is clear,
        // a null vendor fails those checks.
        this(appBundleId, appVersion, deviceModel, deviceSystemName, deviceSystemVersion, (mask & 32) != 0 ? "EPS" : vendor);
    }
}

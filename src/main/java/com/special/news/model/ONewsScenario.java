/*
 * Packs a news scenario into four bytes of a big-endian ByteBuffer: a zero high byte, then type,
 * subCategory and category. It exposes that as an int, as formatted text, through a Parcel and in
 * content URIs. Instances come from the static factories, from text through setValue, or from a
 * Parcel, and writeToParcel and the Parcel constructor must keep the same two-string order. Each
 * URI builder adds the formatted scenario as a query parameter. Each takes its authority from
 * resolveAuthority, which caches the package name in a static field on first use.
 */
package com.special.news.model;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.special.news.StringDecoder;
import com.special.news.callback.Labeled;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ONewsScenario implements Parcelable {
    public final static String KEY_SCENARIO = StringDecoder.decode("");

    public static final String KEY_GROUP_BY = StringDecoder.decode("");

    public static final String KEY_HAVING = StringDecoder.decode("");

    public static final String KEY_ORDER_BY = StringDecoder.decode("");

    public static final String KEY_LIMIT = StringDecoder.decode("");
    public static final String KEY_EXTRA = StringDecoder.decode("");
    /**
     * Shared by all instances, it is filled from the first Context that resolveAuthority receives
     * and reused after that.
     */
    private static String packageName;

    public ONewsScenario() {

    }

    /**
     * Reads the strings in the order writeToParcel writes them. The first must be text that
     * Integer.decode accepts, or a NumberFormatException is thrown.
     */
    private ONewsScenario(Parcel in) {
        setValue(in.readString());
        value = in.readString();
    }

    /**
     * Absolute puts leave the position at 0, so a later getInt reads all four bytes. For example,
     * create(1, 1, 2) stores 0, 2, 1, 1, which reads back as 0x00020101 (131329).
     */
    public static ONewsScenario create(byte category, byte subCategory, byte type) {
        ONewsScenario scenario = new ONewsScenario();
        scenario.buffer.put(3, category);
        scenario.buffer.put(2, subCategory);
        scenario.buffer.put(1, type);
        scenario.buffer.put(0, (byte) 0);
        return scenario;
    }

    /**
     * Index 0 is the packed int's high byte and index 3 its low byte.
     */
    ByteBuffer buffer = ByteBuffer.allocate(4);

    public String getFormattedValue() {
        // A read-only view has its own position, so reading here leaves the buffer's position
        // alone and repeated calls return the same int.
        return String.format(StringDecoder.decode(""), buffer.asReadOnlyBuffer().getInt());
    }

    public byte getType() {
        return buffer.get(1);
    }

    public byte getCategory() {
        return buffer.get(3);
    }

    public byte getSubCategory() {
        return buffer.get(2);
    }

    @Override
    public String toString() {
        return String.format(StringDecoder.decode(""), getFormattedValue(), StringDecoder.decode(""));
    }

    public String getDisplayValue() {
        return String.format(StringDecoder.decode(""), buffer.asReadOnlyBuffer().getInt());
    }

    public static ONewsScenario ofType(byte type) {
        // Category and subCategory are fixed at 1, so ofType(0) packs to 0x00000101 (257).
        ONewsScenario scenario = ONewsScenario.create((byte) 1, (byte) 1, type);
        if (scenario == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        return scenario;
    }

    public static ONewsScenario fromString(String value) {
        ONewsScenario scenario = new ONewsScenario();
        scenario.setValue(value);
        return scenario;
    }

    String value;

    /**
     * Integer.decode accepts decimal, 0x or # hex, and leading-zero octal. putInt writes at the
     * current position, and flip sets the position to 0 and the limit to 4, so the next getInt
     * reads the new int; the value field is not touched.
     */
    public void setValue(String s) {
        Integer integer = Integer.decode(s);
        buffer.putInt(integer);
        ((Buffer) buffer).flip();
    }

    public static final Creator<ONewsScenario> CREATOR = new Creator<ONewsScenario>() {
        @Override
        public ONewsScenario createFromParcel(Parcel in) {
            return new ONewsScenario(in);
        }

        @Override
        public ONewsScenario[] newArray(int size) {
            return new ONewsScenario[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first string is the formatted int, which the Parcel constructor feeds back through
        // setValue.
        dest.writeString(getFormattedValue());
        dest.writeString(this.value);
    }

    /**
     * Has the same structure as buildSecondaryUri and buildTertiaryUri: a decoded scheme and path,
     * the cached authority, and the scenario parameter.
     */
    public Uri buildUri(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(StringDecoder.decode(""));
        builder.path(StringDecoder.decode(""));
        String authority = resolveAuthority(context);
        builder.authority(authority);
        builder.appendQueryParameter(KEY_SCENARIO, getFormattedValue());
        return builder.build();
    }

    private String resolveAuthority(Context context) {
        // With no cached name and a null context it throws NullPointerException. Once a name is
        // cached, the context argument is ignored, even when null.
        if (TextUtils.isEmpty(packageName)) {
            if (context == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            packageName = context.getPackageName();
        }
        return packageName;
    }

    public Uri buildSecondaryUri(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(StringDecoder.decode(""));
        builder.path(StringDecoder.decode(""));
        String authority = resolveAuthority(context);
        builder.authority(authority);
        builder.appendQueryParameter(KEY_SCENARIO, getFormattedValue());
        return builder.build();
    }

    public Uri buildTertiaryUri(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(StringDecoder.decode(""));
        builder.path(StringDecoder.decode(""));
        String authority = resolveAuthority(context);
        builder.authority(authority);
        builder.appendQueryParameter(KEY_SCENARIO, getFormattedValue());
        return builder.build();
    }

    public Uri buildSearchUri(Context context, String groupBy, String having, String orderBy, String limit) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(StringDecoder.decode(""));
        builder.path(StringDecoder.decode(""));
        String authority = resolveAuthority(context);
        builder.authority(authority);
        builder.appendQueryParameter(KEY_SCENARIO, getFormattedValue());
        // The four extra parameters follow the scenario parameter in this order.
        builder.appendQueryParameter(KEY_GROUP_BY, groupBy);
        builder.appendQueryParameter(KEY_HAVING, having);
        builder.appendQueryParameter(KEY_ORDER_BY, orderBy);
        builder.appendQueryParameter(KEY_LIMIT, limit);
        return builder.build();
    }

    public Uri buildAuthorityFirstUri(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(StringDecoder.decode(""));
        // Uri.Builder stores each part on its own, so setting the authority before the path does
        // not reorder the built URI.
        builder.authority(resolveAuthority(context));
        builder.path(StringDecoder.decode(""));
        builder.appendQueryParameter(KEY_SCENARIO, getFormattedValue());
        return builder.build();
    }

    public String resolveValue(Labeled source) {
        if (source == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        // A non-null value, which only the Parcel path sets, takes precedence over the label. The
        // source is still required either way.
        return this.value != null ? this.value : source.label();
    }

    public ONewsScenario withSubCategory() {
        // Builds a new scenario with category and subCategory 4 and this type, leaving this one
        // unchanged.
        return create((byte) 4, (byte) 4, getType());
    }

    public static ONewsScenario ofSecondaryType(byte type) {
        ONewsScenario scenario = ONewsScenario.create((byte) 5, (byte) 5, type);
        return scenario;
    }

    public static List<ONewsScenario> listAll() {
        List<ONewsScenario> scenarios = new ArrayList<>();
        // The loop runs only for i = 0, so the list holds one scenario equal to ofType(0).
        for (byte i = 0; i <= 0; i++) {
            scenarios.add(ofType(i));
        }
        return scenarios;
    }

    public static ONewsScenario getDefault() {
        // A type of -1 is byte 0xFF, so this packs to 0x00FF0003 (16711683) and getType returns
        // -1.
        return create((byte) 3, (byte) 0, (byte) -1);
    }

    public ONewsScenario withCategory() {
        // Gives the same bytes as ofSecondaryType(getType()).
        return create((byte) 5, (byte) 5, getType());
    }
}

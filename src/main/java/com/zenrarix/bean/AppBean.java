/*
 * Immutable snapshot of one installed app, built from an AppUtils.AppInfo. At construction the
 * icon is turned into a Bitmap and a one-letter sort key is derived from the name. The key drives
 * compareTo and travels through the Parcel, so a copy rebuilt from a parcel sorts the same way.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.zenrarix.bean;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;

import java.util.Locale;

/**
 * One installed app as the app manager lists it. Rows sort by their index letter (A-Z, then "#"
 * for names that start with anything else), then by name.
 */
public class AppBean implements Parcelable, Comparable<AppBean> {
    private final String appName;
    private final Bitmap icon;
    private final String packageName;
    private final String path;
    private final String versionName;
    private final int versionCode;
    private final boolean system;
    private final String sortKey;

    public AppBean(AppUtils.AppInfo info) {
        // Falls back to the package name when the app reports no label, so the sort key is then
        // derived from the package name.
        appName = info.getName() == null ? info.getPackageName() : info.getName();
        icon = toBitmap(info.getIcon());
        packageName = info.getPackageName();
        path = info.getPackagePath();
        versionName = info.getVersionName();
        versionCode = info.getVersionCode();
        system = info.isSystem();
        sortKey = sortKeyOf(appName);
    }

    private AppBean(Parcel in) {
        appName = in.readString();
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        packageName = in.readString();
        path = in.readString();
        versionName = in.readString();
        versionCode = in.readInt();
        system = in.readByte() != 0;
        sortKey = in.readString();
    }

    /**
     * E.g. " zoom" trims to "zoom" and gives "Z", and "3DMark" gives "#". A null or blank name
     * gives "#". A letter outside A-Z after upper-casing, such as an accented one, also gives "#".
     */
    private static String sortKeyOf(String name) {
        String trimmed = name == null ? "" : name.trim();
        char first = trimmed.isEmpty() ? '#' : Character.toUpperCase(trimmed.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    /**
     * A BitmapDrawable that has a bitmap is returned as is. Any other drawable is drawn onto a new
     * ARGB_8888 bitmap at its intrinsic size, using 96 px for any side that is zero or negative
     * (e.g. a colour drawable). A null drawable yields a blank 96x96 bitmap.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable == null || drawable.getIntrinsicWidth() <= 0 ? 96 : drawable.getIntrinsicWidth();
        int height = drawable == null || drawable.getIntrinsicHeight() <= 0 ? 96 : drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    public String getAppName() {
        return appName;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isSystem() {
        return system;
    }

    public String getSortKey() {
        return sortKey;
    }

    @Override
    public int compareTo(@NonNull AppBean other) {
        // Puts the "#" key after every letter. '#' comes before 'A' in character order, so a plain
        // string compare would sort it first.
        boolean hash = "#".equals(sortKey);
        if (hash != "#".equals(other.sortKey)) {
            return hash ? 1 : -1;
        }
        // Within one key, names compare ignoring case, e.g. "alarm" sorts before "Amazon".
        int byKey = sortKey.compareTo(other.sortKey);
        return byKey != 0 ? byKey : appName.compareToIgnoreCase(other.appName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeParcelable(icon, flags);
        dest.writeString(packageName);
        dest.writeString(path);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        dest.writeByte((byte) (system ? 1 : 0));
        dest.writeString(sortKey);
    }

    public static final Creator<AppBean> CREATOR = new Creator<AppBean>() {
        @Override
        public AppBean createFromParcel(Parcel in) {
            return new AppBean(in);
        }

        @Override
        public AppBean[] newArray(int size) {
            return new AppBean[size];
        }
    };
}

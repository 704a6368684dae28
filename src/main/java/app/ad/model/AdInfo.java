/*
 * Carries ad details between Android components as a Parcelable. The only constructor rebuilds an
 * instance from a Parcel, and writeToParcel writes the same four numbers and six strings in the
 * same order, so the two must always change together. Getters expose the values and turn the int
 * flags visible and clickable into booleans.
 */
package app.ad.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdInfo implements Parcelable {

    /**
     * Kept as ints so they parcel with writeInt. Only the value 1 reads as true, so 0, 2 or -1 all
     * count as false.
     */
    int visible;
    int clickable;
    int count;
    long timestamp;

    String title;
    String extra;
    String label;
    String iconUrl;
    String desc;
    String packageName;

    /**
     * Reads in exactly the order writeToParcel writes. Swapping any two reads shifts every later
     * value; for example, title would receive extra's string.
     */
    protected AdInfo(Parcel in) {
        visible = in.readInt();
        clickable = in.readInt();
        count = in.readInt();
        timestamp = in.readLong();

        title = in.readString();
        extra = in.readString();
        label = in.readString();
        iconUrl = in.readString();
        desc = in.readString();
        packageName = in.readString();
    }

    public static final Creator<AdInfo> CREATOR = new Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel in) {
            return new AdInfo(in);
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(visible);
        dest.writeInt(clickable);
        dest.writeInt(count);
        dest.writeLong(timestamp);

        dest.writeString(title);
        dest.writeString(extra);
        dest.writeString(label);
        dest.writeString(iconUrl);
        dest.writeString(desc);
        dest.writeString(packageName);
    }


    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isVisible() {
        return visible == 1;
    }

    public boolean isClickable() {
        return clickable == 1;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCount() {
        return count;
    }
}

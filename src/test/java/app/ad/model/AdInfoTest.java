/*
 * Robolectric test that hand-writes a parcel, reads it into an AdInfo with CREATOR, writes that
 * object back with writeToParcel and reads it again, then checks the getters on the second copy.
 */
package app.ad.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdInfoTest {

    @Test
    public void survivesParcelRoundTrip() {
        Parcel source = Parcel.obtain();
        // Three ints, then a long, then six strings. Going by the assertions, these read back as
        // visible true, clickable false and count 7.
        source.writeInt(1);
        source.writeInt(0);
        source.writeInt(7);
        source.writeLong(123456789L);
        for (String s : new String[]{"title", "extra", "label", "icon", "desc", "com.example.app"}) {
            source.writeString(s);
        }
        // Rewinds so that reading starts at the first int.
        source.setDataPosition(0);
        AdInfo info = AdInfo.CREATOR.createFromParcel(source);

        Parcel copy = Parcel.obtain();
        info.writeToParcel(copy, 0);
        copy.setDataPosition(0);
        AdInfo back = AdInfo.CREATOR.createFromParcel(copy);

        assertTrue(back.isVisible());
        assertFalse(back.isClickable());
        assertEquals(7, back.getCount());
        assertEquals(123456789L, back.getTimestamp());
        assertEquals("title", back.getTitle());
        assertEquals("icon", back.getIconUrl());
        assertEquals("desc", back.getDesc());
        assertEquals("com.example.app", back.getPackageName());
    }
}

/*
 * Robolectric tests that an AdvertData read by plain Gson keeps every field through a Parcel write
 * and read. These include the 11-digit landing_page_version and the nested extra, trackers and
 * app_ext. They also check that the style id picks the class of the ad object.
 */
package com.fenreria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertDataTest {
    private static final String JSON = "{\"impid\":\"i1\",\"styleid\":\"" + AdObjectSerializer.SPLASH_VIDEO_STYLE_ID + "\","
            + "\"type\":\"video\",\"order_id\":\"o1\",\"sid\":\"s1\",\"crid\":\"c1\",\"click_id\":\"k1\",\"source\":\"src\","
            + "\"bill_type\":\"cpm\",\"landing_page_version\":12345678901,\"extra\":{\"a\":1,\"b\":[\"x\"]},"
            + "\"imptrackers\":[{\"imp_min_rate\":0.5,\"imp_min_time\":2,\"imp_dup_time\":30,\"urls\":[\"u1\",\"u2\"]},"
            + "{\"imp_min_rate\":1.0,\"imp_min_time\":0,\"imp_dup_time\":0,\"urls\":[]}],"
            + "\"clicktrackers\":[\"c1\",\"c2\"],\"config\":{\"show_time\":5},"
            + "\"app_ext\":{\"bundle\":\"com.ad\",\"app_name\":\"Ad\",\"icon\":\"i.png\"},\"entry_stat\":{\"entry_play\":\"auto\"}}";
    private final Gson gson = new Gson();

    /**
     * Rewinding to position 0 is needed; without it the read would start after the written data.
     */
    private static AdvertData roundTrip(AdvertData data) {
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return AdvertData.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void everyFieldSurvivesGsonAndAParcel() {
        AdvertData data = gson.fromJson(JSON, AdvertData.class);
        // Comparing JSON trees checks that plain Gson writes back exactly the fields it read.
        assertEquals(JsonParser.parseString(JSON), gson.toJsonTree(data));
        // The keys are FieldId numbers; the splash video style id makes fromJson build a
        // SplashVideoAdObject.
        data.setAdObject(AdObjectSerializer.fromJson("{\"6\":{\"1\":\"https://ad/v.mp4\"}}", data.getStyleId()));

        AdvertData copy = roundTrip(data);
        assertEquals(JsonParser.parseString(JSON), gson.toJsonTree(copy));
        SplashVideoAdObject adObject = (SplashVideoAdObject) copy.getAdObject();
        assertEquals("https://ad/v.mp4", adObject.getVideo().getUrl());
        assertTrue(adObject.isValid());
    }

    @Test
    public void absentExtraAndAdObjectStayNull() {
        // JSON holding only impid leaves extra and the ad object unset, and they must still be
        // null after the parcel.
        AdvertData copy = roundTrip(gson.fromJson("{\"impid\":\"i2\"}", AdvertData.class));
        assertEquals("i2", copy.getImpId());
        assertNull(copy.getExtra());
        assertNull(copy.getAdObject());
    }

    @Test
    public void styleIdPicksTheAdObjectClass() {
        // An empty splash video object parses but is not valid.
        assertFalse(AdObjectSerializer.fromJson("{}", AdObjectSerializer.SPLASH_VIDEO_STYLE_ID).isValid());
        AdObjectSerializer other = AdObjectSerializer.fromJson("{\"6\":{\"1\":\"v\"}}", "banner");
        // Any other style id gives the base AdObject, which has no fields to fill and always
        // reports valid.
        assertEquals(AdObject.class, other.getClass());
        assertTrue(other.isValid());
    }
}

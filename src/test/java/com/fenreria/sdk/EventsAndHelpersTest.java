/*
 * Checks small value types: the reward video events' names, category and Gson form, DeviceUtils
 * brand checks read from Build fields, and CacheExpiryList as parsed from JSON.
 */
package com.fenreria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EventsAndHelpersTest {
    private final Gson gson = new Gson();

    @Test
    public void rewardVideoEventsGiveNameCategoryAndJson() {
        RewardVideoLoadEvent load = new RewardVideoLoadEvent("w1",
                new RewardVideoLoadEvent.RewardResult(false, 7, "no fill", 2500));
        assertEquals("rewardVideoLoad", load.getEventName());
        assertEquals("adflysdk_rewarded_video", load.getEventCategory());
        assertEquals("{\"wid\":\"w1\",\"result\":{\"success\":false,\"error\":7,\"msg\":\"no fill\",\"duration\":2.5}}",
                gson.toJson(load));

        RewardVideoFinishEvent finish = new RewardVideoFinishEvent("src", "cr", 12, "home", "s1");
        assertEquals("rewardVideoFinish", finish.getEventName());
        assertEquals("adflysdk_rewarded_video", finish.getEventCategory());
        assertEquals("{\"source\":\"src\",\"cri\":\"cr\",\"play_seconds\":12,\"place\":\"home\",\"sid\":\"s1\"}",
                gson.toJson(finish));
    }

    @Test
    public void deviceIsToldByBuildValues() {
        // Build.DISPLAY is a static final field, so it is set by reflection; Flyme is detected
        // from it, and Xiaomi from the upper-case manufacturer.
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "Flyme 9.2.3.0A");
        ShadowBuild.setManufacturer("XIAOMI");
        assertTrue(DeviceUtils.isFlyme());
        assertTrue(DeviceUtils.isXiaomi());
    }

    @Test
    public void cacheExpiryListAnswersByUrlTimeAndKey() {
        CacheExpiryList never = gson.fromJson("{\"key\":\"k1\",\"expireAt\":0,\"urls\":[\"a\",\"b\"]}", CacheExpiryList.class);
        assertEquals("k1", never.getKey());
        assertTrue(never.containsUrl("b"));
        assertFalse(never.containsUrl("c"));
        // An expireAt of 0 means the list never expires.
        assertFalse(never.isExpired());
        assertTrue(gson.fromJson("{\"expireAt\":1000}", CacheExpiryList.class).isExpired());
        // expireAt is in epoch seconds: 1000 is long past, while now in seconds plus 3600 is an
        // hour ahead.
        long future = System.currentTimeMillis() / 1000 + 3600;
        assertFalse(gson.fromJson("{\"expireAt\":" + future + "}", CacheExpiryList.class).isExpired());
        // A list with no urls, as made by the no-argument constructor, answers false rather than
        // failing.
        assertFalse(new CacheExpiryList().containsUrl("a"));
    }
}

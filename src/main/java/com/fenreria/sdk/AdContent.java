/*
 * Content classes of ad objects, read by AdObjectSerializer's Gson; Video's url comes from the
 * JSON key "1" through its FieldId.
 */
package com.fenreria.sdk;

import com.fenreria.sdk.core.annotation.FieldId;

/**
 * Content parts of ad objects.
 */
public class AdContent {
    public static class Video {
        @FieldId(id = 1)
        private String url;

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return "AdContent.Video(url=" + url + ")";
        }
    }
}

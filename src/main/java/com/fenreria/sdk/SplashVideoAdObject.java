/*
 * Ad object for a splash video. Its video content is filled from field id 6.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import com.fenreria.sdk.core.annotation.FieldId;

public class SplashVideoAdObject extends AdObject {

    @FieldId(id = 6)
    private AdContent.Video video;

    @Override
    public boolean isValid() {
        // An ad with no video, or with an empty video URL, is invalid before the base class checks
        // run.
        if (this.video == null || TextUtils.isEmpty(this.video.getUrl())) return false;
        return super.isValid();
    }

    public AdContent.Video getVideo() {
        return video;
    }

    @Override
    public String toString() {
        return "SplashVideoAdObject(video=" + this.getVideo() + ")";
    }
}

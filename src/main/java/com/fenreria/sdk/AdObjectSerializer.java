package com.fenreria.sdk;

import com.fenreria.sdk.core.annotation.FieldId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The ad object of an AdvertData, kept as JSON whose fields are named by their FieldId ids. The
 * ad's style id picks the class the JSON is read into.
 */
public interface AdObjectSerializer {
    String SPLASH_VIDEO_STYLE_ID = "splash_video";

    Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(field -> {
                FieldId id = field.getAnnotation(FieldId.class);
                // An annotated field takes its id as its JSON name, so "1" fills the field with
                // FieldId(id = 1); other fields keep their Java name.
                return id != null ? String.valueOf(id.id()) : field.getName();
            })
            .create();

    boolean isValid();

    static AdObjectSerializer fromJson(String json, String styleId) {
        // Any other style id, null included, reads into a plain AdObject.
        Class<? extends AdObject> type = SPLASH_VIDEO_STYLE_ID.equals(styleId) ? SplashVideoAdObject.class : AdObject.class;
        return GSON.fromJson(json, type);
    }

    static String toJson(AdObjectSerializer adObject) {
        return GSON.toJson(adObject);
    }
}

package com.fenreria.sdk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Null-safe reads of Gson objects.
 */
final class JsonUtils {
    /**
     * The string at key, or def when obj is null or holds no string-like value there.
     */
    static String getString(JsonObject obj, String key, String def) {
        JsonElement value = obj != null ? obj.get(key) : null;
        // Numbers and booleans come back as text; objects, arrays and JSON null give def.
        return value != null && value.isJsonPrimitive() ? value.getAsString() : def;
    }
}

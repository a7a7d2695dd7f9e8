package com.fenreria.sdk;

import com.google.gson.JsonElement;

/**
 * Turns the JSON of a successful API answer into its value.
 */
public interface JsonConverter<T> {
    /**
     * json may be any JSON element, not only an object.
     */
    T convert(JsonElement json);
}

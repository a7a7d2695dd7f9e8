package com.fenreria.sdk.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The id an ad object field has in the ad's JSON: the field is named by the number.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldId {
    /**
     * Must be unique within a class, because Gson rejects two fields with the same name.
     */
    int id();
}

package com.fenreria.sdk.core.webview.jsbridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a JsbHandler method the page may call: its name in the bridge, and the permission level
 * the page needs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsbMethod {
    String name();

    /**
     * The calling page's level must be at least this, as in WebPermissionManager.
     */
    int permission();
}

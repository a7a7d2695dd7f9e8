package com.fenreria.sdk.core.webview.jsbridge;

/**
 * Base of the JS bridge handlers: each public method marked with JsbMethod answers the page's call
 * of that name.
 */
public abstract class JsbHandler {
}

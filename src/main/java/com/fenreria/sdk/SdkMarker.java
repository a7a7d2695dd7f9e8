/*
 * Declares an empty interface, with no methods, to serve as a marker type.
 */
package com.fenreria.sdk;

public interface SdkMarker {
}

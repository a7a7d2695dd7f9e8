package com.fenreria.sdk;

/**
 * An ad object with no content of its own; styles with content extend it.
 */
public class AdObject implements AdObjectSerializer {
    /**
     * A plain ad object has no content to check, so it always counts as valid.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}

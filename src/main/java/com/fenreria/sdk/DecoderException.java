package com.fenreria.sdk;

/**
 * An image file that could not be opened or read; code 1 is a missing file, 2 an open error.
 */
class DecoderException extends RuntimeException {
    /**
     * Lets callers tell a missing file (1) from an open error (2).
     */
    final int code;

    DecoderException(int code, String message) {
        super(message);
        this.code = code;
    }
}

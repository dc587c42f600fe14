// Stand-in for the Hyphenate (Easemob) IM SDK, which cannot run here: its checked exception.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String message) {
        super(message);
    }
}

/*
 * Constant integer ids for the _all, failedHandlers, handlers and note fields.
 */
package com.zentarix.www.quickfix;

public class BR {
    public static final int _all = 0;
    public static final int failedHandlers = 1;
    public static final int handlers = 2;
    public static final int note = 3;
}

/*
 * Serializable data that exposes a primary and a secondary string.
 */
package com.zentarix.www.quickfix.itf;

import java.io.Serializable;

public interface SelectDialogDataItf extends Serializable {
    public String getItem();
    public String getSubItem();
}

/*
 * Gson reads a response envelope's status code and alert text into these fields.
 */
package com.zentarix.www.quickfix.http;

public class BaseResponse {

    private int status;
    private String alert;

    public int getStatus() {
        return status;
    }

    public String getAlert() {
        return alert;
    }
}

/*
 * Envelope whose info field holds a ResultsResponse of T, read by ResultsJsonHandler.
 */
package com.zentarix.www.quickfix.http;

public class InfoResultsResponse<T> extends BaseResponse {

    ResultsResponse<T> info;

    public ResultsResponse<T> getInfo() {
        return info;
    }

    public void setInfo(ResultsResponse<T> info) {
        this.info = info;
    }
}

package com.zentarix.www.quickfix.http;

/**
 * Envelope whose info holds one object, read by ObjJsonHandler.
 */
public class InfoResponse<T> extends BaseResponse {

    T info;

    public T getInfo() {
        return info;
    }

    public void setInfo(T info) {
        this.info = info;
    }
}

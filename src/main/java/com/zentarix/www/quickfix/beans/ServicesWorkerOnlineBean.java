/*
 * Read-only view of one online worker: avatar image path, busy flag and phone number.
 */
package com.zentarix.www.quickfix.beans;

/**
 * Bean 服务商的在线维修员
 */
public class ServicesWorkerOnlineBean {
    private String logo;//头像
    private boolean busy;//是否正忙
    private String mobile;

    public String getLogo() {
        return logo;
    }

    public boolean isBusy() {
        return busy;
    }

    public String getMobile() {
        return mobile;
    }
}

/*
 * Holds a pushed message's order id and event type. type is a string, so compare it with "3" or
 * "6", not with a number.
 */
package com.zentarix.www.quickfix.beans;

import java.io.Serializable;

/**
 * Bean 推送消息
 */
public class PushMsgBean implements Serializable {
    private String oid;//订单id
    /**
     * 3商户已确认/完成 6已取消
     */
    private String type;

    public String getOid() {
        return oid;
    }

    public String getType() {
        return type;
    }
}

/*
 * Carries one repair order as fields that can only be read: the shop and its manager, the device,
 * the fault and its pictures, status and urgency, the time of each step, the assigned worker and
 * the filled work sheet. There are no setters or constructor arguments, so values only arrive by
 * deserialization. Serializable lets the whole order be put into a Bundle or Intent extra.
 */
package com.zentarix.www.quickfix.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Bean 修理任务单
 */
public class FixTaskBean implements Serializable {
    private String id;
    private String no;//单号
    private String name;//店长
    private String mobile;//店长电话
    private String store;//店名
    private String address;
    /**
     * Both coordinates are strings and must be parsed before use.
     */
    private List<String> loc;//店铺位置 [纬度,经度]
    private String product;//设备
    private String product_id;
    private String supplier;//厂家
    private String bk;
    private String company_logo;
    private String content;//故障描述
    private List<String> logo;//故障图片
    /**
     * -1取消 1已接单 2完成 3已到店/维修中 5等待商户确认
     */
    private int status;
    /**
     * state and jinji both describe urgency, and guarantee and peroid both describe warranty.
     * Nothing here keeps the two fields of a pair in step, so read the one the screen was built
     * on.
     */
    private int state;//1紧急 2不紧急
    private int guarantee;//1保修期内
    private boolean peroid;//是否保修期内
    private boolean jinji;//是否紧急
    /**
     * Every time field holds the text as received and is never parsed here.
     */
    private String must_time;
    private String create_time;
    private String single_time;//接单时间
    private String target_come_time;//预计到店时间
    private String arrival_time;//到店时间
    private String work_time;//完工时间
    private String target_user_id;//接单维修员
    private String target_user_name;
    private String target_user_mobile;
    private FixTaskDetailBean bill;//工单，未填写时为null

    public String getId() {
        return id;
    }

    public String getNo() {
        return no;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStore() {
        return store;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this order.
     */
    public List<String> getLoc() {
        return loc;
    }

    public String getProduct() {
        return product;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getSupplier() {
        return supplier;
    }

    public String getBk() {
        return bk;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public String getContent() {
        return content;
    }

    public List<String> getLogo() {
        return logo;
    }

    public int getStatus() {
        return status;
    }

    public int getState() {
        return state;
    }

    public int getGuarantee() {
        return guarantee;
    }

    public boolean isPeroid() {
        return peroid;
    }

    public boolean isJinji() {
        return jinji;
    }

    public String getMust_time() {
        return must_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getSingle_time() {
        return single_time;
    }

    public String getTarget_come_time() {
        return target_come_time;
    }

    public String getArrival_time() {
        return arrival_time;
    }

    public String getWork_time() {
        return work_time;
    }

    public String getTarget_user_id() {
        return target_user_id;
    }

    public String getTarget_user_name() {
        return target_user_name;
    }

    public String getTarget_user_mobile() {
        return target_user_mobile;
    }

    /**
     * Callers must handle null here before reading any part of the bill.
     */
    public FixTaskDetailBean getBill() {
        return bill;
    }
}

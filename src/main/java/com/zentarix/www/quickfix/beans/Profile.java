/*
 * Holds a user profile with contact, area, verification, ID-card and certificate fields for gas,
 * refrigeration and electrical work, plus a list of training entries. It is a plain holder and
 * does not extend PostBaseBean, so it builds no request parameters. Two getters change what they
 * return: getAvatar_img passes the stored value through UrlUtils.strcatUrl, and getTrainStr joins
 * the training list with '|'. The id is read through getProfileId, not a getId method.
 */
package com.zentarix.www.quickfix.beans;

import com.zentarix.www.quickfix.utils.StringUtils;
import com.zentarix.www.quickfix.utils.UrlUtils;

import java.util.List;

/**
 * 用户个人信息(包括维修工与商户)
 */
public class Profile {
    /**
     * Read back through getProfileId, even though its setter is setId.
     */
    private String id;
    /**
     * Starts at 0 until set.
     */
    private int category = 0;
    private String username;
    private String name;
    private String address;
    private String mobile;
    private String avatar_img;
    /**
     * The getter and setter pass this array reference straight through.
     */
    private String[] works;
    private String source;
    private String area;
    /**
     * 是否认证
     */
    private int is_active = 0;
    private String card;//身份证号
    private String gas_date;//燃气证有效期
    private String gas_no;//燃气证编号
    private String gas;//燃气工种
    private String refrigeration_date;//空调证有效期
    private String refrigeration_no;//空调证编号
    private String refrigeration;//空调工种
    private String electrician_date;//电工证有效期
    private String electrician_no;//电工证编号
    private String electrician;//电器工种

    /**
     * getTrainStr reads this through getTrain, so a null list gives an empty string.
     */
    private List<TrainsBean> train;//维修工培训工种与证书编号

    public String getProfileId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar_img() {
        // Returns the stored value after UrlUtils.strcatUrl, so reading it back after the setter
        // may not give the same string that was set.
        return UrlUtils.strcatUrl(avatar_img);
    }

    public void setAvatar_img(String avatar_img) {
        this.avatar_img = avatar_img;
    }

    public String[] getWorks() {
        return works;
    }

    public void setWorks(String[] works) {
        this.works = works;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getIs_active() {
        return is_active;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getGas_date() {
        return gas_date;
    }

    public void setGas_date(String gas_date) {
        this.gas_date = gas_date;
    }

    public String getGas_no() {
        return gas_no;
    }

    public void setGas_no(String gas_no) {
        this.gas_no = gas_no;
    }

    public String getGas() {
        return gas;
    }

    public void setGas(String gas) {
        this.gas = gas;
    }

    public String getRefrigeration_date() {
        return refrigeration_date;
    }

    public void setRefrigeration_date(String refrigeration_date) {
        this.refrigeration_date = refrigeration_date;
    }

    public String getRefrigeration_no() {
        return refrigeration_no;
    }

    public void setRefrigeration_no(String refrigeration_no) {
        this.refrigeration_no = refrigeration_no;
    }

    public String getRefrigeration() {
        return refrigeration;
    }

    public void setRefrigeration(String refrigeration) {
        this.refrigeration = refrigeration;
    }

    public String getElectrician_date() {
        return electrician_date;
    }

    public void setElectrician_date(String electrician_date) {
        this.electrician_date = electrician_date;
    }

    public String getElectrician_no() {
        return electrician_no;
    }

    public void setElectrician_no(String electrician_no) {
        this.electrician_no = electrician_no;
    }

    public String getElectrician() {
        return electrician;
    }

    public void setElectrician(String electrician) {
        this.electrician = electrician;
    }

    /**
     * 用'|'连接的培训信息,无培训信息时为空串
     */
    public String getTrainStr() {
        // Each list entry is passed to the join as an element of an Object array; a null list
        // returns "" instead of null.
        return (getTrain() != null) ? StringUtils.join(getTrain().toArray(), '|') : "";
    }

    public List<TrainsBean> getTrain() {
        return train;
    }

    public void setTrain(List<TrainsBean> train) {
        this.train = train;
    }
}

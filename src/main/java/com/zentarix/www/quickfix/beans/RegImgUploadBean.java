/*
 * Holds three image reference strings, for an avatar, a card and a logo, with no logic beyond
 * getters and setters.
 */
package com.zentarix.www.quickfix.beans;

/**
 * Bean 针对注册商户与维修工图片上传
 */
public class RegImgUploadBean {
    private String avatar_img;
    private String card_url;
    private String logo_url;

    /**
     * Unlike Profile, this getter returns the stored string unchanged.
     */
    public String getAvatar_img() {
        return avatar_img;
    }

    public void setAvatar_img(String avatar_img) {
        this.avatar_img = avatar_img;
    }

    public String getCard_url() {
        return card_url;
    }

    public void setCard_url(String card_url) {
        this.card_url = card_url;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }
}

/*
 * Holds the old and new password for a change request. checkPostData reports the first missing
 * one, old before new, or returns an empty string when both are set.
 */
package com.zentarix.www.quickfix.beans;

import com.zentarix.www.quickfix.utils.StringUtils;

/**
 * Bean 修改密码，提交数据
 */
public class PostModifyPwdBean extends PostBaseBean {
    private String old_password;
    private String password;

    @Override
    public String checkPostData() {
        if (StringUtils.isEmpty(old_password))
            return "请输入原密码";
        if (StringUtils.isEmpty(password))
            return "请输入新密码";
        // Only presence is checked, so equal or short passwords pass.
        return "";
    }

    public String getOld_password() {
        return old_password;
    }

    public void setOld_password(String old_password) {
        this.old_password = old_password;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

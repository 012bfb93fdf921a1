/*
 * Collects the phone number, code and new password for a reset request. It checks them in that
 * order and returns the first error message, or an empty string when all are present.
 */
package com.zentarix.www.quickfix.beans;

import com.zentarix.www.quickfix.utils.StringUtils;

/**
 * Bean 忘记密码，提交数据
 */
public class PostForgetPwdBean extends PostBaseBean {
    private String username;//手机号
    private String code;//验证码
    private String password;//新密码

    @Override
    public String checkPostData() {
        // checkUsername is public so the number can also be checked on its own. Here its message
        // is passed on unchanged when it is not empty.
        String msg = checkUsername();
        if (!StringUtils.isEmpty(msg))
            return msg;
        if (StringUtils.isEmpty(code))
            return "验证码不能为空";
        if (StringUtils.isEmpty(password))
            return "密码不能为空";
        // An empty string, not null, means the data is valid.
        return "";
    }

    public String checkUsername() {
        if (StringUtils.isEmpty(username))
            return "手机号不能为空";
        return "";
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

/*
 * Holds the server endpoints used by the app, each built by appending an API path to BASE_URL.
 * Constants containing %s are templates that need values filled in before use. The rest are
 * complete URLs. The constants are grouped by area: account, grabbing orders, repair work and
 * provider services.
 */
package com.zentarix.www.quickfix.config;

public class Urls {
    /**
     * Every path below starts with '/', so this base must not end with one. For example,
     * String.format(URL_GET_GRAB, "42") gives BASE_URL followed by /api/v1/service/grab/42.
     * URL_VERIFY_SMSCODE takes two values, and its segments are filled in the order the arguments
     * are passed.
     */
    public static final String BASE_URL="https://203.0.113.10";

    /*********登录类********************/
    /** 登录API */
    public static final String URL_LOGIN=BASE_URL+"/api/v1/account/signin";
    /** 退出平台API */
    public static final String URL_SIGN_OUT=BASE_URL+"/api/v1/account/signout";
    /** 发送验证码API */
    public static final String URL_SEND_SMSCODE=BASE_URL+"/api/v1/account/send_mobile/%s";
    /** 验证手机验证码API */
    public static final String URL_VERIFY_SMSCODE=BASE_URL+"/api/v1/account/verify_mobile/%s/%s";
    /** 服务商注册API */
    public static final String URL_S_REGISTER=BASE_URL+"/api/v1/account/sregister";
    /** 服务商注册图片上传API */
    public static final String URL_REG_IMG_UPLOADER=BASE_URL+"/api/v1/upload/";
    /** 信鸽提交API */
    public static final String URL_XG_REMEBER=BASE_URL+"/api/v1/account/rember";
    /**
     * This URL has no %s, so it is used as it is and needs no format call. Of all these endpoints,
     * only URL_REG_IMG_UPLOADER ends in '/'.
     */
    public static final String URL_UPDATE_REGISTER=BASE_URL+"/api/v1/account/verify_profile";
    /** 服务商下载所有保存数据API */
    public static final String URL_GET_PROFILE=BASE_URL+"/api/v1/account/profile/%s";
    /** 服务商图片上传API */
    public static final String URL_IMG_UPLOADER=BASE_URL+"/api/v1/account/upload_img";
    /** 服务商修改密码API */
    public static final String URL_MODIFY_PASSWROD=BASE_URL+"/api/v1/account/reset_pwd";
    /** 服务商忘记密码API */
    public static final String URL_FORGET_PASSWROD=BASE_URL+"/api/v1/account/forget";
    /** 服务商忘记密码发送验证密码API */
    public static final String URL_FORGET_PWD_SEND_SMSCODE=BASE_URL+"/api/v1/account/send_code";
    /** 服务商修改资料API */
    public static final String URL_MODIFY_PROFILE=BASE_URL+"/api/v1/account/update_profile";

    /*************抢单获取类*******************/
    /** 获取可抢维修单列表API */
    public static final String URL_GET_GRABS=BASE_URL+"/api/v1/service/grabs";
    /** 获取已抢维修单列表API */
    public static final String URL_GET_REPAIRS=BASE_URL+"/api/v1/service/repairs";
    /** 获取单个维修单API */
    public static final String URL_GET_GRAB=BASE_URL+"/api/v1/service/grab/%s";
    /** 获取单个维修单API */
    public static final String URL_GET_REPAIR =BASE_URL+"/api/v1/service/repair/%s";
    /** 取消报修API */
    public static final String URL_CANCEL_SEND_CALL=BASE_URL+"/api/v1/merchant/call_quit/%s";

    /*********维修类**************/
    /** 地址更新API */
    public static final String URL_GET_USER_LOC=BASE_URL+"/api/v1/account/loc";
    /** 报修API */
    public static final String URL_INPUT_REPAIR=BASE_URL+"/api/v1/service/bill/%s";
    /** 失败报修API */
    public static final String URL_INPUT_FAILED_REPAIR=BASE_URL+"/api/v1/service/bill2/%s";

    /** 错误码获取API */
    public static final String URL_GET_ERROR_CODE=BASE_URL+"/api/v1/merchant/errors";
    /**配件获取API*/
    public static final String URL_GET_SPARE_PARTS = BASE_URL+"/api/v1/merchant/spares";
    /** 报到API */
    public static final String URL_UPDATE_ARRIVAL_TIME=BASE_URL+"/api/v1/service/scan";
    /** 暂停维修API */
    public static final String URL_PAUSE_REPAIR=BASE_URL+"/api/v1/service/stop/%s";
    /** 迟到原因提交API */
    public static final String URL_POST_WHY_LATE=BASE_URL+"/api/v1/service/later/%s";

    /************服务商端服务类**************/
    /** 服务商改变在线状态API */
    public static final String URL_GET_SERVICES_ONLINE=BASE_URL+"/api/v1/provider/online";
    /** 服务商完成工单API */
    public static final String URL_GET_SERVICES_REPAIR=BASE_URL+"/api/v1/provider/repair/%s";
    /** 服务商获取已完成工单API */
    public static final String URL_GET_SERVICES_REPAIRS=BASE_URL+"/api/v1/provider/repairs";
    /** 服务商完成工单提交意见API */
    public static final String URL_POST_SERVICES_WEIXIU_YIJIAN=BASE_URL+"/api/v1/provider/opinion/%s";

    /** 检查升级API */
    public static final String URL_CHECK_UPDATE=BASE_URL+"/api/v1/account/download";
}

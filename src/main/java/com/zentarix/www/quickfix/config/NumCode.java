/*
 * Shared constants for the app: numeric result codes, preference and key names, broadcast action
 * strings with a permission name, a contact number and relative camera directories. The file holds
 * no behaviour.
 */
package com.zentarix.www.quickfix.config;

public class NumCode {

    public static final String KEY="REPLACE_WITH_32_BYTE_SECRET_KEY_";

    //返回错误码
    public static final int ERROR_STRING_TO_INT=0x1000;
    /**
     * The result codes run consecutively from 0x1000, so each one is distinct and can be told
     * apart when they are compared or switched on.
     */
    public static final int ERROR_REQUEST_SERVER=0x1001;
    public static final int REQUEST_PROGRESS_NUM=0x1002;
    public static final int EMPTY_RESPONSE=0x1003;
    public static final int ERROR_REQUIRE_LOGIN=0X1004;

    public static final String SPF_USER_PROFILE="user_profile";
    public static final String PRE_PROFILES="pre_profiles";

    //存储当前用户username
    public static final String SPF_CURRENT_USERNAME="username";
    //密码
    public static final String SPF_CURRENT_PWD="password";
    //关于我们
    public static final String CONTRACT_US_TEL="02100000000";
    //存储当前用户uid
    public static final String SPF_USEID_KEY="uid";
    public static final String SPF_NEED_UPDATEWORKER_LOC="need_updateworker_loc";

    /**
     * Each action string is prefixed with the app package, which keeps these broadcasts apart from
     * actions defined by other apps.
     */
    public static final String ACTION_PROFILE_UPDATE="com.zentarix.www.quickfix.PROFILE.UPDATE";
    public static final String ACTION_PROFILE_INACTIVE="com.zentarix.www.quickfix.PROFILE.INACTIVE";
    public static final String ACTION_PROFILE_NOT_QUICKFIX="com.zentarix.www.quickfix.PROFILE.NOTQUICKFIX";
    public static final String ACTION_LOGIN_ERROR="com.zentarix.www.quickfix.LOGIN.ERROR";
    public static final String ACTION_EXIT_ALL_ACTIVITY="com.zentarix.www.quickfix.exit_activity";
    public static final String ACTION_REFRESH_WORKORDER="com.zentarix.www.quickfix.UPDATE_WORKORDER";
    //消息推送
    public static final String ACTION_PUSH_MSG_TO_WORKER="com.zentarix.www.quickfix.PUSH_MSG_TO_WORKER";
    public static final String ACTION_PUSH_MSG_TO_SERVICES="com.zentarix.www.quickfix.PUSH_MSG_TO_SERVICES";
    //应用内广播的发送方须持有的签名级权限(AndroidManifest声明)
    public static final String PERMISSION_APP_BROADCAST="com.zentarix.www.quickfix.permission.APP_BROADCAST";

    /**
     * Relative paths ending in '/', so a file name can be appended directly. The thumb and crop
     * folders sit inside the camera folder.
     */
    public static final String PATH_CAMERA_TEMP="camera/";
    public static final String PATH_CAMERA_THUMB="camera/thumb/";
    public static final String PATH_CAMERA_CROP="camera/crop/";



}

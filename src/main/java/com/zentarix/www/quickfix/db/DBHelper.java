/*
 * Looks up the one SRegisterBean row stored for a mobile number with an ActiveAndroid select
 * query, and returns a new unsaved bean carrying that number when no row matches.
 */
package com.zentarix.www.quickfix.db;

import com.activeandroid.query.Select;
import com.zentarix.www.quickfix.beans.SRegisterBean;

import java.util.List;

public class DBHelper {

    /**
     * 根据手机号码获取SRegister
     */
    public static SRegisterBean getSRegisterByMobile(String mobile){
        SRegisterBean reg_step;
        List<SRegisterBean> regs = new Select().from(SRegisterBean.class)
                .where("mobile = ?", mobile).limit(1).execute();
        if(regs != null && regs.size() > 0){
            reg_step = regs.get(0);
        }else{
            reg_step = new SRegisterBean();
            reg_step.setMobile(mobile);// 新记录带上手机号,保存后才能按手机号找回
        }
        return reg_step;
    }
}

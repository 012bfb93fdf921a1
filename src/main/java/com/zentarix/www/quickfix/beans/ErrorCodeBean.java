/*
 * Holds one fault code with its labour fee, shown in the select dialog as the code above a fee
 * line.
 */
package com.zentarix.www.quickfix.beans;

import com.zentarix.www.quickfix.itf.SelectDialogDataItf;

/**
 * Bean 故障代码
 */
public class ErrorCodeBean implements SelectDialogDataItf {
    private String id;
    private String no;//故障代码
    private float price;//工时费

    public String getId() {
        return id;
    }

    public String getNo() {
        return no;
    }

    public float getPrice() {
        return price;
    }

    @Override
    public String getItem() {
        return no;
    }

    @Override
    public String getSubItem() {
        // Price 35.5 gives 工时费：35.5元. A float always prints a decimal, so 35 shows as 35.0.
        return "工时费：" + price + "元";
    }
}

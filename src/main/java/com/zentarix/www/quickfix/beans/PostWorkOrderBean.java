/*
 * Carries a work-order submission: the fault analysis, the repair measures, the spare parts used,
 * a type set through the constructor and an optional failure reason. checkPostData checks the two
 * text fields, then each part's warranty choice, then the failure reason when type is 2, and it
 * returns an empty string on success. toRequestParams adds to the base class's reflective fields
 * four comma-joined spare columns, in the same part order, for id, count, category and over.
 */
package com.zentarix.www.quickfix.beans;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Bean 工单，提交数据Post父类
 */
public class PostWorkOrderBean extends PostBaseBean {
    private String analysis;
    private String measures;

    /**
     * This list is posted only through getSparePostData, because the reflective copy skips lists.
     */
    private List<SparePartBean> spares;
    /**
     * type为2时需要填写失败原因
     */
    private int type;
    /**
     * Stored as a String, so the base class posts it whenever it is not null.
     */
    private String stay;
    /**
     * 维修失败时必填的失败原因
     */
    private String content;

    /**
     * type is only set here and has no setter.
     */
    public PostWorkOrderBean(int type) {
        this.type = type;
    }

    @Override
    public String checkPostData() {
        //检查数据的完整性
        if (TextUtils.isEmpty(analysis))
            return "请填写故障分析";
        else if (TextUtils.isEmpty(measures))
            return "请填写维修措施";
        //检查备件是否选择了固保或非固保
        if (spares != null) {
            for (SparePartBean bean : spares) {
                // An over value of -1 means no warranty choice was made for that part.
                if (bean.getOver() == -1) {
                    return "请选择固保或非固保";
                }
            }
        }
        // Only type 2 needs a content value; any other type skips this check.
        switch (type) {
            case 2:
                //检查失败原因填写
                if (TextUtils.isEmpty(content)) {
                    return "请选择失败原因";
                }
                break;
        }
        return "";
    }

    /**
     * 将数据转换成Post字段
     */
    @Override
    public RequestParams toRequestParams() {
        // The base class already adds analysis, measures, stay and content when they are not null,
        // and type when it is 0 or above.
        RequestParams params = super.toRequestParams();
        String[] spare_post = getSparePostData();
        if (spare_post != null) {
            params.put("spare", spare_post[0]);
            params.put("spare_count", spare_post[1]);
            params.put("spare_status", spare_post[2]);
            params.put("spare_over", spare_post[3]);
        }
        return params;
    }

    public String getStay() {
        return stay;
    }

    public void setStay(String stay) {
        this.stay = stay;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 返回所需的字符串数据
     */
    public String[] getSparePostData() {
        // A null or empty list returns null, and all four spare keys are left out.
        if (spares == null || spares.size() == 0)
            return null;
        List<String> spareParts = new ArrayList<String>();
        List<String> spareNums = new ArrayList<String>();
        List<String> spareStatus = new ArrayList<String>();
        List<String> spareOver = new ArrayList<String>();
        // Two parts with ids "a" and "b", counts 3 and 1, categories 1 and 2 and over 0 and 1 give
        // "a,b", "3,1", "1,2" and "0,1". Index 2 holds the category, and it is posted as
        // spare_status.
        for (SparePartBean bean : spares) {
            spareParts.add(bean.getId());
            spareStatus.add(bean.getCategory() + "");
            spareNums.add(bean.getCount() + "");
            spareOver.add(bean.getOver() + "");
        }
        return new String[]{TextUtils.join(",", spareParts), TextUtils.join(",", spareNums)//格式为用逗号分隔的ID字符与数值
                , TextUtils.join(",", spareStatus), TextUtils.join(",", spareOver)
        };
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getMeasures() {
        return measures;
    }

    public void setMeasures(String measures) {
        this.measures = measures;
    }

    public List<SparePartBean> getSpares() {
        return spares;
    }

    public void setSpares(List<SparePartBean> spares) {
        this.spares = spares;
    }
}

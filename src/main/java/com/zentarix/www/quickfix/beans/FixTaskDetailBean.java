/*
 * Holds the detail of one repair task and turns it into POST parameters. toRequestParams starts
 * from the inherited reflective copy of this class's fields, then adds the spare-part list as two
 * '|'-joined strings, because the reflection skips list fields. getSpareTotalCost re-sums the
 * parts into spare_total, and getTotalCost adds that stored value to labor and travel, so it must
 * run first once the parts change. checkPostData returns the first missing-field message, or an
 * empty string when the data passes.
 */
package com.zentarix.www.quickfix.beans;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.zentarix.www.quickfix.utils.DecimalMathUtils;
import com.zentarix.www.quickfix.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bean 修理任务单详情中具体维修任务的详情
 */
public class FixTaskDetailBean extends PostBaseBean {
    private String id;
    /**
     * Starts at 0, so the base class posts it unless it is set below zero.
     */
    private int status = 0;
    /**
     * checkPostData treats -1 as "not chosen", while getQualityDisplay treats only 1 as inside
     * warranty; the default 0 passes the check and shows as outside.
     */
    private int quality;//是否保修期内
    private String analysis;//故障分析
    private String measures;//维修措施
    private int stay;
    private String odm;
    private String product_code;
    private String product_name;
    private String production_date;
    private String expiration_date;
    private String installation_date;
    private String error_code_id;
    private String error_code;
    private String supplier;
    /**
     * The reflective copy in the base class skips lists, so this is posted only through
     * getSparePostData.
     */
    private List<SparePartBean> spare;

    /**
     * A stored running total, refreshed only by getSpareTotalCost and read by getTotalCost; it is
     * posted like the other floats whenever it is above -0.1.
     */
    private float spare_total = 0;
    private float total = 0;
    /**
     * A negative value fails checkPostData, and the base class also leaves values below -0.1 out
     * of the request.
     */
    private float travel = 0;
    private float labor = 0;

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

    public int getStay() {
        return stay;
    }

    public void setStay(int stay) {
        this.stay = stay;
    }

    @Override
    public RequestParams toRequestParams() {
        // Already holds every non-null String field and every int or float field above its
        // negative cut-off.
        RequestParams params = super.toRequestParams();
        String[] spare_post = getSparePostData();
        // Null when there is no spare list, so neither spare key is sent.
        if (spare_post != null) {
            params.put("spare", spare_post[0]);
            params.put("spare_count", spare_post[1]);
        }
        return params;
    }

    /**
     * 获取 spare 与 spareCount
     */
    public String[] getSparePostData() {
        // An empty list still returns an array, built from two empty lists.
        if (spare == null)
            return null;
        List<String> spareParts = new ArrayList<String>();
        List<String> spareNums = new ArrayList<String>();
        // Ids and counts are added in the same pass, so the positions line up: parts "a" with
        // count 2 and "b" with count 1 give "a|b" and "2|1".
        for (SparePartBean bean : spare) {
            spareParts.add(bean.getId());
            spareNums.add("" + bean.getCount());
        }
        return new String[]{StringUtils.join(spareParts.toArray(), '|'), StringUtils.join(spareNums.toArray(), '|')};
    }

    /**
     * 显示样式
     */
    public String getSpareShowStyle(Context mContext) {
        // Returns null rather than text when there is no spare list.
        if (spare == null)
            return null;
        List<String> showStyle = new ArrayList<String>();
        for (SparePartBean bean : spare) {
            // Each part gives one display entry, and the entries are joined with newlines.
            showStyle.add(bean.toDisplayString(mContext));
        }
        return StringUtils.join(showStyle.toArray(), '\n');
    }

    /**
     * 计算备件总价
     */
    public float getSpareTotalCost() {
        if (spare != null) {
            // Resetting first keeps repeated calls from adding up; part totals 12.5 and 7.5 leave
            // 20 here.
            spare_total = 0;
            for (SparePartBean bean : spare) {
                spare_total = DecimalMathUtils.add(spare_total, bean.getTotal());
            }
            return spare_total;
        }
        // With no list it returns 0 but leaves the stored spare_total as it was.
        return 0;
    }

    /**
     * 计算详情中的合计
     */
    public float getTotalCost() {
        // Reads the stored spare_total rather than summing again: labor 50, travel 10 and
        // spare_total 20 give 80.
        return DecimalMathUtils.add(DecimalMathUtils.add(labor, travel), spare_total);
    }

    /**
     * 校验Post数据
     */
    @Override
    public String checkPostData() {
        // Checks run in order and stop at the first failure, so only one message comes back.
        String msg = "";
        if (quality == -1)
            msg = "请选择保质期";
        else if (StringUtils.isEmpty(odm))
            msg = "请输入ODM号";
        else if (StringUtils.isEmpty(product_code))
            msg = "请输入设备序列号";
        else if (StringUtils.isEmpty(error_code))
            msg = "请选择Error_code";
        else if (travel < 0)
            msg = "请输入差旅费";
        return msg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<SparePartBean> getSpare() {
        return spare;
    }

    public void setSpare(List<SparePartBean> spare) {
        this.spare = spare;
    }

    public String getOdm() {
        return odm;
    }

    public void setOdm(String odm) {
        this.odm = odm;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public int getQuality() {
        return quality;
    }

    public String getQualityDisplay() {
        return quality == 1 ? "保质期内" : "保质期外";
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public String getProduction_date() {
        return production_date;
    }

    public void setProduction_date(String production_date) {
        this.production_date = production_date;
    }

    public String getExpiration_date() {
        return expiration_date;
    }

    public void setExpiration_date(String expiration_date) {
        this.expiration_date = expiration_date;
    }

    public String getInstallation_date() {
        return installation_date;
    }

    public void setInstallation_date(String installation_date) {
        this.installation_date = installation_date;
    }

    public String getError_code_id() {
        return error_code_id;
    }

    public void setError_code_id(String error_code_id) {
        this.error_code_id = error_code_id;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public float getSpare_total() {
        return spare_total;
    }

    public void setSpare_total(float spare_total) {
        this.spare_total = spare_total;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public float getTravel() {
        return travel;
    }

    public void setTravel(float travel) {
        this.travel = travel;
    }

    public float getLabor() {
        return labor;
    }

    public void setLabor(float labor) {
        this.labor = labor;
    }
}

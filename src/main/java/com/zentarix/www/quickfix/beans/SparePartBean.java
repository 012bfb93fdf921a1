/*
 * Models a spare part that is picked in the select dialog by its name and number, then given a
 * count and a cost category. The line total is computed from unit price and count with BigDecimal,
 * while the total the server sent for a work sheet is kept apart in total. deepClone makes an
 * independent copy by writing the object to object streams and reading it back.
 */
package com.zentarix.www.quickfix.beans;

import android.content.Context;

import com.zentarix.www.quickfix.itf.SelectDialogDataItf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

/**
 * Bean 备件
 */
public class SparePartBean implements SelectDialogDataItf {
    private String id;
    private String name;
    private String no;//备件编号
    /**
     * Starts at 1, so a part that was just picked totals exactly its unit price.
     */
    private int count = 1;//数量
    private float base_price;//单价
    private float total;//工单中该备件的合计
    private int category;//1自然 0人为
    private int over = -1;//1固保 0非固保 -1未选择
    private int status;//工单中的备件 1固保

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getBase_price() {
        return base_price;
    }

    /**
     * Stores the unit price that getBase_price returns and getTotal multiplies.
     */
    public void setPrice(float price) {
        this.base_price = price;
    }

    /**
     * 合计 = 单价 × 数量
     */
    public float getTotal() {
        // Float.toString turns 12.3f into the decimal 12.3 rather than its binary expansion
        // 12.300000190734863…. So with count 3 the product is exactly 36.9 before floatValue
        // rounds it to the nearest float.
        return new BigDecimal(Float.toString(base_price)).multiply(new BigDecimal(count)).floatValue();
    }

    public void setTotal(float total) {
        this.total = total;
    }

    /**
     * 工单中服务器给出的合计
     */
    public float getTotalShow() {
        return total;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * Any category other than 1, including the default 0, shows 人为.
     */
    public String getSpareStatusShow() {
        return category == 1 ? "自然" : "人为";
    }

    public int getOver() {
        return over;
    }

    public void setOver(int over) {
        this.over = over;
    }

    public int getStatus() {
        return status;
    }

    public String toDisplayString(Context context) {
        // Uses the computed total, not the server's. Name A, count 2 and price 15.0 give "A  2件
        // ￥30.0".
        return name + "  " + count + "件  ￥" + getTotal();
    }

    /**
     * 通过序列化深度复制
     */
    public Object deepClone() throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(this);
        // Closing flushes every buffered byte into bos, so it must come before toByteArray. Any
        // failure in writing or reading surfaces as IOException or ClassNotFoundException.
        oos.close();
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
        return ois.readObject();
    }

    @Override
    public String getItem() {
        return name;
    }

    @Override
    public String getSubItem() {
        return no;
    }

    @Override
    public String toString() {
        return "SparePartBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", no='" + no + '\'' +
                ", count=" + count +
                ", base_price=" + base_price +
                ", total=" + total +
                ", category=" + category +
                ", over=" + over +
                ", status=" + status +
                '}';
    }
}

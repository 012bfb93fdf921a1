package com.zentarix.www.quickfix.beans;

import com.android.volley.VolleyLog;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * POST基类,将Bean类中的属性放入RequestParams参数中
 */
public abstract class PostBaseBean implements Serializable {

    public RequestParams toRequestParams() {
        // Only fields declared on the runtime class are read, not inherited ones, so each subclass
        // posts just its own fields.
        Field[] fields = this.getClass().getDeclaredFields();
        RequestParams params = new RequestParams();
        try {
            for (int i = 0; i < fields.length; i++) {
                fields[i].setAccessible(true);
                String fName = fields[i].getName();
                // Types are matched by class name. Lists and any other type fall through to the
                // last branch and are never posted, so subclasses add them themselves.
                String fType = fields[i].getType().getName();
                if (String.class.getName().equalsIgnoreCase(fType)) {
                    String value = (String) fields[i].get(this);
                    if (value != null)
                        params.put(fName, value);
                    VolleyLog.e("属性--->类型-->值:" + fName + "---->" + fType + "---->" + value);
                } else if ("int".equalsIgnoreCase(fType) || Integer.class.getName().equalsIgnoreCase(fType)) {
                    int value = fields[i].getInt(this);
                    //负值视为未设置,不提交
                    if (value > -1)
                        params.put(fName, value);
                    VolleyLog.e("属性--->类型-->值:" + fName + "---->" + fType + "---->" + value);
                } else if ("boolean".equalsIgnoreCase(fType) || Boolean.class.getName().equalsIgnoreCase(fType)) {
                    boolean value = fields[i].getBoolean(this);
                    params.put(fName, value);
                    VolleyLog.e("属性--->类型-->值:" + fName + "---->" + fType + "---->" + value);
                } else if ("float".equalsIgnoreCase(fType) || Float.class.getName().equalsIgnoreCase(fType)) {
                    // The -0.1 cutoff lets 0 through but drops -1 and any other value below -0.1.
                    float value = fields[i].getFloat(this);
                    //负值视为未设置,不提交
                    if (value > -0.1F)
                        params.put(fName, value);
                    VolleyLog.e("属性--->类型-->值:" + fName + "---->" + fType + "---->" + value);
                } else if ("double".equalsIgnoreCase(fType) || Double.class.getName().equalsIgnoreCase(fType)) {
                    // Double fields are logged but never added to the params.
                    double value = fields[i].getDouble(this);
                    VolleyLog.e("属性--->类型-->值:" + fName + "---->" + fType + "---->" + value);
                } else if (File.class.getName().equalsIgnoreCase(fType)) {
                    File value = (File) fields[i].get(this);
                    if (value != null) {
                        try {
                            // A missing file is only printed. That field is left out and the loop
                            // goes on.
                            params.put(fName, value);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    VolleyLog.e("属性--->类型-->值:" + fName + "---->" + fType + "---->" + value);
                } else {
                    VolleyLog.e("属性--->类型:" + fName + "---->" + fType + "---->未添加处理");
                }
            }
        } catch (IllegalAccessException e) {
            // One inaccessible field ends the loop, and the params gathered up to that point are
            // still returned.
            e.printStackTrace();
        }
        return params;
    }

    /**
     * post提交数据前的校验
     *
     * @return msg
     */
    public abstract String checkPostData();
}

/*
 * Holds one provider's registration data as an ActiveAndroid row, and checks and packages it for
 * the server. The fields are filled in over numbered steps, tracked by step. checkStep1,
 * checkStep2, checkStep3 and checkQuickReg each return the message of the first rule that fails,
 * or an empty string when all pass, so callers compare the result with "" before moving on.
 * toRequestParams sends every non-null String field, while toModifyRegParams sends only the String
 * fields marked @ModifyReg. Both read the fields by reflection and use each field's name as the
 * parameter key, so renaming a field also renames its request parameter.
 */
package com.zentarix.www.quickfix.beans;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.android.volley.VolleyLog;
import com.loopj.android.http.RequestParams;
import com.zentarix.www.quickfix.annotation.ModifyReg;
import com.zentarix.www.quickfix.utils.StringUtils;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Rows go to the table SRegisterBean. Because mobile is unique with REPLACE on conflict, saving a
 * bean whose mobile already has a row replaces that row instead of failing, so there is at most
 * one stored registration per mobile.
 */
@Table(name = "SRegisterBean")
public class SRegisterBean extends Model implements Serializable{
    //步骤
    @Column(name = "step")
    private int step = 1;
    //注册账号信息 step=1
    @Column(name = "mobile", unique = true, index = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private String mobile;//手机号

    @Column(name = "code")
    private String code;//验证码

    @Column(name = "password")
    private String password;//密码

    /**
     * This is the only boolean the checks read; checkStep1 rejects the bean while it is false.
     */
    @Column(name = "isAgree")
    private boolean isAgree;//是否同意隐私策略
    //基本信息 step=2
    @Column(name = "name")
    private String name;//姓名
    @Column(name = "avatar_img")
    private String avatar_img;//头像
    @Column(name = "company")
    private String company;//公司
    @Column(name = "area")
    private String area;//所在地区
    @Column(name = "address")
    private String address;//家庭地址
    //详细信息 step=3
    @Column(name = "card")
    @ModifyReg
    private String card;//身份证
    @Column(name = "card_no")
    private String card_no;//身份证号
    @Column(name = "electrician")
    @ModifyReg
    private String electrician;//电工证
    @Column(name = "electrician_date")
    @ModifyReg
    private String electrician_date;//电工证日期
    @Column(name = "electrician_no")
    @ModifyReg
    private String electrician_no;//电工证号
    @Column(name = "gas")
    @ModifyReg
    private String gas;//煤气证
    @Column(name = "gas_date")
    @ModifyReg
    private String gas_date;
    @Column(name = "gas_no")
    @ModifyReg
    private String gas_no;//煤气证号
    @Column(name = "refrigeration")
    @ModifyReg
    private String refrigeration;//制冷证
    @Column(name = "refrigeration_date")
    @ModifyReg
    private String refrigeration_date;//制冷证日期
    @Column(name = "refrigeration_no")
    @ModifyReg
    private String refrigeration_no;//制冷证号
    /**
     * Holds several values joined by '|'; getTrainSize counts them.
     */
    @Column(name = "train")
    @ModifyReg
    private String train;//培训证

    @ModifyReg
    private String category="0";//服务品类

    /**
     * Checks run in a fixed order (mobile, code, password, agreement), so only the first problem
     * is reported. For example, with mobile set and code null, the code message comes back even if
     * the password is also empty. A test like "".equalsIgnoreCase(x) matches only the empty
     * string, so a value of spaces passes.
     */
    public String checkStep1(){
        if(mobile==null||"".equalsIgnoreCase(mobile)){
            return "手机号不能为空";
        }
        if(code==null||"".equalsIgnoreCase(code)){
            return "验证码不能为空";
        }
        if(password==null||"".equalsIgnoreCase(password)){
            return "密码不能为空";
        }
        if(!isAgree){
            return "未勾选隐私政策";
        }
        return "";
    }
    /**
     * Uses the same first-failure order: name, avatar_img, company, area, address. Each value must
     * be non-null and not the empty string.
     */
    public String checkStep2(){
        if(name==null||"".equalsIgnoreCase(name)){
            return "姓名不能为空";
        }
        if(avatar_img==null||"".equalsIgnoreCase(avatar_img)){
            return "头像不能为空";
        }
        if(company==null||"".equalsIgnoreCase(company)){
            return "公司名称不能为空";
        }
        if(area==null||"".equalsIgnoreCase(area)){
            return "所在地区不能为空";
        }
        if(address==null||"".equalsIgnoreCase(address)){
            return "家庭地址不能为空";
        }
        return "";
    }
    /**
     * Only card is required at this step. It is tested with StringUtils.isEmpty rather than the
     * inline null/"" checks used by the other step checks.
     */
    public String checkStep3(){
        if(StringUtils.isEmpty(card)){
            return "身份证不能为空";
        }

        return "";
    }
    /**
     * At least one of the three certificate images must be set. Each certificate that is set then
     * needs both its date and its number. For example, electrician and electrician_no set but
     * electrician_date empty returns the electrician message, and the gas and refrigeration rules
     * are not reached.
     */
    public String checkQuickReg(){
        if(StringUtils.isEmpty(electrician)&&StringUtils.isEmpty(gas)&&StringUtils.isEmpty(refrigeration)){
            return "请先上传技工证";
        }
        if(!StringUtils.isEmpty(electrician) && (StringUtils.isEmpty(electrician_date)||StringUtils.isEmpty(electrician_no)) ){
            return "请输入电工证号和到期日";
        }
        if(!StringUtils.isEmpty(gas) && (StringUtils.isEmpty(gas_date)||StringUtils.isEmpty(gas_no)) ){
            return "请输入煤气证号和到期日";
        }
        if(!StringUtils.isEmpty(refrigeration) && (StringUtils.isEmpty(refrigeration_date)||StringUtils.isEmpty(refrigeration_no)) ){
            return "请输入制冷证号和到期日";
        }
        return "";
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar_img() {
        return avatar_img;
    }

    public void setAvatar_img(String avatar_img) {
        this.avatar_img = avatar_img;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getElectrician() {
        return electrician;
    }

    public void setElectrician(String electrician) {
        this.electrician = electrician;
    }

    public String getElectrician_no() {
        return electrician_no;
    }

    public void setElectrician_no(String electrician_no) {
        this.electrician_no = electrician_no;
    }

    public String getGas() {
        return gas;
    }

    public void setGas(String gas) {
        this.gas = gas;
    }

    public String getGas_no() {
        return gas_no;
    }

    public void setGas_no(String gas_no) {
        this.gas_no = gas_no;
    }

    public String getRefrigeration() {
        return refrigeration;
    }

    public void setRefrigeration(String refrigeration) {
        this.refrigeration = refrigeration;
    }

    public String getRefrigeration_no() {
        return refrigeration_no;
    }

    public void setRefrigeration_no(String refrigeration_no) {
        this.refrigeration_no = refrigeration_no;
    }

    public String getTrain() {
        return train;
    }
    /**
     * split takes a regex, so the bar is escaped to match a literal '|'. For example, "a|b|c"
     * gives 3, and "a|b|" also gives 2 because split drops trailing empty strings. The empty
     * string gives 1, and null gives 0.
     */
    public int getTrainSize() {
        if(train!=null){
            String[] trains=train.split("\\|");
            VolleyLog.e("TrainSize大小:"+trains.length+"---->"+trains.toString());
            return trains.length;
        }
        return 0;
    }

    public void setTrain(String train) {
        this.train = train;
    }

    public boolean isAgree() {
        return isAgree;
    }

    public void setIsAgree(boolean agree) {
        isAgree = agree;
    }

    public String getElectrician_date() {
        return electrician_date;
    }

    public void setElectrician_date(String electrician_date) {
        this.electrician_date = electrician_date;
    }

    public String getGas_date() {
        return gas_date;
    }

    public void setGas_date(String gas_date) {
        this.gas_date = gas_date;
    }

    public String getRefrigeration_date() {
        return refrigeration_date;
    }

    public void setRefrigeration_date(String refrigeration_date) {
        this.refrigeration_date = refrigeration_date;
    }

    public  RequestParams toModifyRegParams(){
        Field[] fields=this.getClass().getDeclaredFields();//所有属性
        RequestParams params=new RequestParams();
        try {
            for(Field field:fields){
                if(field.isAnnotationPresent(ModifyReg.class)){
                    String fName=field.getName();
                    String fType=field.getType().getName();

                    // The type is matched by its class name, so String-typed fields qualify and
                    // every other type is skipped.
                    if(String.class.getName().equalsIgnoreCase(fType)){
                        String value=(String)field.get(this);
                        if(value!=null){//非空字符串添加参数
                            params.put(fName,value);
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // The exception ends the loop, and the params gathered so far are still returned.
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Every non-null String field is sent under its field name, including password, code and
     * category. Fields of other types, such as step and isAgree, are only written to the log and
     * never put into params.
     */
    public  RequestParams toRequestParams(){
        Field[] fields=this.getClass().getDeclaredFields();
        RequestParams params=new RequestParams();
        try {
            for(int i=0;i<fields.length;i++){
                String fName=fields[i].getName();
                String fType=fields[i].getType().getName();

                if(String.class.getName().equalsIgnoreCase(fType)){
                    String value=(String)fields[i].get(this);
                    if(value!=null){//非空字符串添加参数
                        params.put(fName,value);
                    }
                    //密码和验证码不写入日志
                    String logValue="password".equals(fName)||"code".equals(fName)?"******":value;
                    // Each String field is logged even when it is null and not sent. The password
                    // and code values are masked as "******" in the log.
                    VolleyLog.e("属性--->类型-->值:"+fName+"---->"+fType+"---->"+logValue);
                }else if("int".equalsIgnoreCase(fType)||Integer.class.getName().equalsIgnoreCase(fType)){
                    // The int step field ends up here and is logged only.
                    int value=fields[i].getInt(this);
                    VolleyLog.e("属性--->类型-->值:"+fName+"---->"+fType+"---->"+value);
                }else if("boolean".equalsIgnoreCase(fType)||Boolean.class.getName().equalsIgnoreCase(fType)){
                    // isAgree ends up here, so the agreement flag is logged but never sent.
                    boolean value=fields[i].getBoolean(this);
                    VolleyLog.e("属性--->类型-->值:"+fName+"---->"+fType+"---->"+value);
                }else if("float".equalsIgnoreCase(fType)||Float.class.getName().equalsIgnoreCase(fType)){
                    float value=fields[i].getFloat(this);
                    VolleyLog.e("属性--->类型-->值:"+fName+"---->"+fType+"---->"+value);
                }else if("double".equalsIgnoreCase(fType)||Double.class.getName().equalsIgnoreCase(fType)){
                    double value=fields[i].getDouble(this);
                    VolleyLog.e("属性--->类型-->值:"+fName+"---->"+fType+"---->"+value);
                }else if(File.class.getName().equalsIgnoreCase(fType)){
                    File value=(File)fields[i].get(this);
                    VolleyLog.e("属性--->类型-->值:"+fName+"---->"+fType+"---->"+value);
                }else{
                    // Fields of any other type are logged as unhandled and left out of params.
                    VolleyLog.e("属性--->类型:"+fName+"---->"+fType+"---->未添加处理");
                }
            }
        } catch (IllegalAccessException e) {
            // The first IllegalAccessException stops the loop, so later fields are neither logged
            // nor added.
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public String toString() {
        return "SRegisterBean{" +
                "step=" + step +
                ", mobile='" + mobile + '\'' +
                ", code='" + code + '\'' +
                ", password='" + password + '\'' +
                ", isAgree=" + isAgree +
                ", name='" + name + '\'' +
                ", avatar_img='" + avatar_img + '\'' +
                ", company='" + company + '\'' +
                ", area='" + area + '\'' +
                ", address='" + address + '\'' +
                ", card='" + card + '\'' +
                ", card_no='" + card_no + '\'' +
                ", electrician='" + electrician + '\'' +
                ", gas='" + gas + '\'' +
                ", refrigeration='" + refrigeration + '\'' +
                ", train='" + train + '\'' +
                ", electrician_no='" + electrician_no + '\'' +
                ", electrician_date='" + electrician_date + '\'' +
                ", gas_no='" + gas_no + '\'' +
                ", gas_date='" + gas_date + '\'' +
                ", refrigeration_no='" + refrigeration_no + '\'' +
                ", refrigeration_date='" + refrigeration_date + '\'' +
                '}';
    }



}

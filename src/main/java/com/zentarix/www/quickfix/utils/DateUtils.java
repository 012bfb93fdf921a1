/*
 * Formats calendar dates and turns stored timestamps into short display text, through a lazily
 * created shared instance with no state of its own. formatDate builds a yyyy-MM-dd string from
 * year, month and day fields. getFriendlyShowTime shows a yyyy-MM-dd HH:mm timestamp as only the
 * time when it falls on today's date, and as month, day and time otherwise. It returns an empty
 * string for empty or unparsable input.
 */
package com.zentarix.www.quickfix.utils;

import android.text.TextUtils;

import com.android.volley.VolleyLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 对日期数据的一系列处理
 *
 */
public class DateUtils {

	
	private static  DateUtils instance = null;
	/**
	 * 单例模式
	 * @return
	 */
	public static DateUtils getInstance(){
		if(instance == null){
			instance = new DateUtils();
		}
		return instance;
	}
	
	private DateUtils(){
	}
	
	/**
	 * 
	 * 格式化日期，格式为 yyyy-MM-dd
	 * 
	 */
	public String formatDate(int year,int monthOfYear,
            int dayOfMonth){
		Calendar c = Calendar.getInstance();
		// Calendar months are zero-based, so monthOfYear 0 prints as 01; Calendar is lenient by
		// default, so a day past the month's end rolls into the next month.
		c.set(year, monthOfYear,dayOfMonth);
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		String result = sdf.format(c.getTime());
		VolleyLog.e("格式化后:"+result);
		return result;
	}
	
	
	/**
	 * 描述：将传进来的日期文本标准化，根据是否为当天，在界面上处理显示不同格式的日期文本<br>
	 */
	public String getFriendlyShowTime(String strdate){

		String strShowDate = "";
		String strCurrentDate = "";
		if(TextUtils.isEmpty(strdate)){
			
		}else{
			
			
			// Parsing reads only the leading yyyy-MM-dd HH:mm part, so trailing seconds are
			// accepted; today is decided by formatting both dates as yyyy-MM-dd in the default
			// time zone and comparing the strings.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdf_show_today = new SimpleDateFormat("HH:mm");//当天只显示时间， 形如 9：04 
			SimpleDateFormat sdf_show = new SimpleDateFormat("MM月dd日 HH:mm");// 非当天的显示， 形如 08月24日 12:04
			
			Date current = new java.util.Date(System.currentTimeMillis());
			
			try {
				Date d = sdf.parse(strdate);
				
				//今天则不显示日期，只显示 16：34之类的时间格式
				strCurrentDate = sdf_date.format(current);
				strdate = sdf_date.format(d);
					
				if(strCurrentDate.equals(strdate)){
					strShowDate = sdf_show_today.format(d);
				}else{
					// 目前不是同一天，则跨度一定是一天以上
					strShowDate = sdf_show.format(d);
				}
			} catch (ParseException e) {
				e.printStackTrace();
				//解析异常，也让返回值为空，让界面不显示
			}
			
		}
		return strShowDate;
	}
}

/*
 * Names the Intent extras the scanner activity returns: error text, decoded data and symbol type,
 * plus SCAN_MODES.
 */
package com.example.scott.zbarandroid;

public interface ZBarConstants {
	public static final String SCAN_MODES = "SCAN_MODES"; 
	public static final String ERROR_INFO = "ERROR_INFO";
	public static final String SCAN_RESULT = "SCAN_RESULT"; //字符串
	public static final String SCAN_RESULT_TYPE = "SCAN_RESULT_TYPE"; //整型 二维码的类型，比如QR_CODE
}

/*
 * Parses a successful response into an InfoResponse<T> using the Type given at construction, then
 * posts it to the handler with both what and arg1 set to operaKey. The base class calls this only
 * when a handler is present.
 */
package com.zentarix.www.quickfix.http;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.zentarix.www.quickfix.config.NumCode;
import java.lang.reflect.Type;

public class ObjJsonHandler<T> extends BaseHttpHandler {

	public ObjJsonHandler(Handler handler, int operaKey, String url,
                          METHOD method, Type type) {
		super(handler, operaKey, url, method, type);
	}
    public ObjJsonHandler(Handler handler, int operaKey, String url,
                          METHOD method, Type type,boolean needBaseResponse) {
        super(handler, operaKey, url, method, type,needBaseResponse);
    }
    @Override
    protected void handlerSuccess(String content) {
        try {
            // type must describe an InfoResponse, e.g. TypeToken<InfoResponse<VersionInfo>>; the
            // assignment casts the result to InfoResponse.
            InfoResponse<T> t = new Gson().fromJson(content, type);
            Message msg = handler.obtainMessage(operaKey);
            msg.arg1 = operaKey;
            // With needBaseResponse the whole envelope, status and alert included, is sent;
            // otherwise only the info part.
            if(needBaseResponse) {
                msg.obj = t;
            }else{
                msg.obj = t.getInfo();
            }
            handler.sendMessage(msg);
        }catch(JsonSyntaxException je){
            je.printStackTrace();
            sendErrorMessage(NumCode.ERROR_REQUEST_SERVER, "数据格式错误");
        }
    }
}

/*
 * Parses successful responses as InfoResultsResponse<T> and forwards the info object, with what
 * and arg1 set to operaKey, only when its results list has entries. An empty list, and a missing
 * info or results, each become error messages instead.
 */
package com.zentarix.www.quickfix.http;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.zentarix.www.quickfix.config.NumCode;
import java.lang.reflect.Type;

public class ResultsJsonHandler<T> extends BaseHttpHandler {
    public ResultsJsonHandler(Handler handler, int operaKey, String url, METHOD method, Type type) {
        super(handler, operaKey, url, method, type);
    }

    @Override
    protected void handlerSuccess(String content){
        try {
            // type must describe an InfoResultsResponse, e.g. a TypeToken of InfoResultsResponse
            // of the item bean.
            InfoResultsResponse<T> t = new Gson().fromJson(content, type);
            if(t.getInfo() != null && t.getInfo().getResults() != null){
                // An empty list gets its own EMPTY_RESPONSE code rather than ERROR_REQUEST_SERVER.
                if(t.getInfo().getResults().size() == 0){
                    sendErrorMessage(NumCode.EMPTY_RESPONSE, "数据为空");
                }else{
                    Message msg = handler.obtainMessage(operaKey);
                    msg.arg1 = operaKey;
                    msg.obj = t.getInfo();
                    handler.sendMessage(msg);
                }
            }else{
                //服务器返回数据异常
                sendErrorMessage(NumCode.ERROR_REQUEST_SERVER, "数据返回为空");
            }
        }catch(JsonSyntaxException je){
            je.printStackTrace();
            sendErrorMessage(NumCode.ERROR_REQUEST_SERVER, "数据格式错误");
        }
    }
}

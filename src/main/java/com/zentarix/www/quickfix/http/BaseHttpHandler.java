/*
 * Sends a GET, POST or PUT through HttpRequestClient and turns the async-http callbacks into
 * Android Handler messages. execRequest picks the client call by method. onSuccess decodes the
 * body as UTF-8 and reads the status/alert envelope with Gson. It then either passes the raw JSON
 * to handlerSuccess, for subclasses to parse, or sends an error message whose arg1 is operaKey and
 * whose obj is the alert text. Headers are set on the static client that all handler instances
 * use, so a Content-Range header added for one upload chunk stays on it until that request's
 * onFinish removes it.
 */
package com.zentarix.www.quickfix.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.VolleyLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import com.zentarix.www.quickfix.config.NumCode;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import org.apache.http.Header;

/**
 * http请求Handler父类，用来请求http请求，并将请求结果交于{@link Handler}处理
 */
public class BaseHttpHandler extends AsyncHttpResponseHandler{

    /**
     * Charset used to decode both success and failure bodies.
     */
    protected static final String PROTOCOL_CHARSET = "utf-8";
    protected static final String TOKEN_AUTH_HEADER_KEY = "Authorization";
    /**
     * Two-slot format string: the first argument, one space, then the second.
     */
    protected static final String TOKEN_AUTH_HEADER_VALUE = "%s %s";

    /**
     * When true, a response whose status is not 1 still reaches handlerSuccess, unless the status
     * is 4.
     */
    protected boolean needBaseResponse = false;

    /**本请求是否在共用client上加了Content-Range头,请求结束时须移除*/
    private boolean sentContentRange = false;

    /**请求方法 get/post/put*/
    protected METHOD method;
    /**http请求url地址*/
    String url;
    /**http请求处理结果处理Handler*/
    Handler handler;
    /**http请求操作类型*/
    int operaKey;
    /**http返回数据的类型凭证,可通过TypeToken的getType方法获取(TypeToken<xxxbean>)*/
    protected final Type type;

    /**
     * 构造函数，所有http请求必须调用
     * @param handler   该请求处理结果的handler，可以通过判断operaKey，归类哪些请求是有该handler处理的。<br>
     * 该handler处理成功的请求Message们，如果成功，Object obj则为<{@link Object}>类型（约定<网络模块自定义的泛型>）,如果失败，Object obj则为错误信息String类型
     * @param operaKey  该请求的操作类型标识，如果有一个handler处理多个请求类型的返回值，则根据该标识判断是哪个请求的
     * @param url       http请求地址，当method为get时，该url不能附带参数。参数应全部放入method为get时的{@link RequestParams}中
     * @param type      Object对象的type类型
     * @param needBaseResponse http请求中的JSONObject中{"status":xxx,"alert":"xxxx"}是否需要保留，true：需要保留，false：不需要保留，默认为false
     */
    public BaseHttpHandler(Handler handler,int operaKey,String url,METHOD method,Type type,boolean needBaseResponse){
        this.handler = handler;
        this.url = url;
        this.operaKey = operaKey;
        this.type = type;
        this.method = method;
        this.needBaseResponse = needBaseResponse;
    }
    
    /**
     * Same as the full constructor, with needBaseResponse false.
     */
    public BaseHttpHandler(Handler handler,int operaKey,String url,METHOD method,Type type){
    	this(handler,operaKey,url,method,type,false);
	}
    /**
     * 开始请求，请求结果返回<{@link Object}>数据
     * @param param     请求的参数
     */
    public void execRequest(RequestParams param){
        // param must not be null, because its toString is logged before the request is sent; a
        // null method fails in the switch.
        VolleyLog.e("request url is:%s",url);
        switch(method){
            case GET:
                VolleyLog.e("get request params is:%s",param.toString());
                HttpRequestClient.get(url,param, this);
                break;
            case POST:
                VolleyLog.e("post request params is:%s",param.toString());
                HttpRequestClient.post(url, param, this);
                break;
            case PUT:
                VolleyLog.e("put request params is:%s",param.toString());
                HttpRequestClient.put(url, param, this);
                break;
        }
    }
    /**
     * The header stays on the client for every later request through it until it is removed;
     * onFinish removes only Content-Range.
     */
    protected void addHttpHeaders(String name, String value){
        HttpRequestClient.client.addHeader(name, value);
    }
    /**
     * Sends an upload chunk with a Content-Range header whose end is the chunk's last byte, start
     * plus length less one. For example, position 100, length 50 and total 500 give
     * "bytes 100-149/500". The header is taken off the shared client again when this request
     * finishes. Any exception, such as an unparsable number, sends empty message 4096 instead of a
     * request.
     */
    public void execRequest(RequestParams param,String positionStr, String bytesLength, String totalSize){
        try {
            int start = Integer.parseInt(positionStr);
            int end = start + Integer.parseInt(bytesLength) - 1;
            int total = Integer.parseInt(totalSize);
            VolleyLog.e("请求head:%s","Content-Range:" + String.format("bytes %d-%d/%d",start,end,total));
            // The header is added before execRequest so this request carries it; if parsing fails
            // first, nothing is added and the flag stays false.
            HttpRequestClient.client.addHeader("Content-Range", String.format("bytes %d-%d/%d", start,end,total));
            sentContentRange = true;
            execRequest(param);
        }catch(Exception e){
            handler.sendEmptyMessage(NumCode.ERROR_STRING_TO_INT);
        }
    }
    /**
     * 请求成功后的json数据转换处理，均应重新此方法
     * @param content  请求返回的JSONObject经过转换后的String，可以通过Google Json解析处理此String
     */
    protected void handlerSuccess(String content){

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            String json = new String(responseBody,PROTOCOL_CHARSET);
            VolleyLog.e("server response is:%s",json);
            // Gson returns null for an empty body, which is what the first branch catches.
            BaseResponse baseResponse = new Gson().fromJson(json, BaseResponse.class);
            // Status 4 is tested before needBaseResponse, so a re-login error wins even when the
            // whole envelope is wanted. For example, status 0 goes to handlerSuccess when
            // needBaseResponse is true and becomes an alert error when it is false.
            if(baseResponse == null){
                //返回内容为空
                sendErrorMessage(NumCode.ERROR_REQUEST_SERVER, "数据格式错误");
            }else if(baseResponse.getStatus() == 4){
                //如果token有误，login，需要重新登录或者刷新token
                sendErrorMessage(NumCode.ERROR_REQUIRE_LOGIN,baseResponse.getAlert());
            }else if(baseResponse.getStatus() == 1 || needBaseResponse){
                //如果status返回1则表示成功，需要处理相应数据(没有接收结果的handler时丢弃)
                if(handler != null){
                    // The subclass gets the whole JSON text, envelope included, and parses its own
                    // part.
                    handlerSuccess(json);
                }
            }else{
                //抛出错误信息返回
                sendErrorMessage(NumCode.ERROR_REQUEST_SERVER, baseResponse.getAlert());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            sendErrorMessage(NumCode.ERROR_REQUEST_SERVER, "字符转码出错");
        }catch(JsonSyntaxException je){
            je.printStackTrace();
            sendErrorMessage(NumCode.ERROR_REQUEST_SERVER, "数据格式错误");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String json;
        try {
            // A null or undecodable body only skips this log line; the error message below is
            // still sent.
            json = new String(responseBody, PROTOCOL_CHARSET);
            Log.e("failure", "请求失败：" + statusCode + "---->" + json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        error.printStackTrace();
        // The HTTP status code is the message what, and obj is null, so receivers get no text for
        // transport failures.
        sendErrorMessage(statusCode, null);

    }

    /**
     * Does nothing without a handler. arg1 carries operaKey so a handler shared by several
     * requests can tell which one failed.
     */
    protected void sendErrorMessage(int what,String errorMsg){
        if(handler != null){
            Message msg = handler.obtainMessage(what);
            msg.arg1 = operaKey;
            msg.obj = errorMsg;
            handler.sendMessage(msg);
        }
    }
    public enum METHOD{
        GET,POST,PUT
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Only a request that itself added Content-Range removes it, leaving the shared client as
        // it was before.
        if(sentContentRange){
            HttpRequestClient.client.removeHeader("Content-Range");
        }
    }

    @Override
    public void onProgress(long progress, long total) {
        super.onProgress(progress, total);
        // A total of 0 or 1, or no handler, is ignored. Otherwise progress goes out as 4098, with
        // the amount done in arg1 and the total in arg2.
        if(total > 1 && handler != null) {
            Message msg = handler.obtainMessage(NumCode.REQUEST_PROGRESS_NUM);
            // Both values are narrowed from long to int for the message fields.
            msg.arg1 = (int) progress;
            msg.arg2 = (int) total;
            handler.sendMessage(msg);
        }
    }
}

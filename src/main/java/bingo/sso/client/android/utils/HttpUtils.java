/*
 * Thin HTTP helpers built on the Apache HttpClient API: a factory that returns a fresh
 * DefaultHttpClient and a GET that returns the response body as text. The caller passes its own
 * client to doGetRequest, so any connection state stays with the client it chooses to reuse.
 */
package bingo.sso.client.android.utils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * http 请求工具
 */
public class HttpUtils {

    /**
     * 网络异常回调, 由应用设置
     */
    public static OnNetworkErrorFunction onNetworkErrorFunction;

    /**
     * Callback type for onNetworkErrorFunction. That field is a shared static, so one setting
     * applies to every caller in the process, and nothing in this class invokes it.
     */
    public interface OnNetworkErrorFunction {
        void onError(Exception e);
    }

    public static DefaultHttpClient getHttpClient(String url) {
        return new DefaultHttpClient();
    }

    /**
     * 发送 GET 请求, 不论状态码都以 UTF-8 返回应答内容
     */
    public static String doGetRequest(DefaultHttpClient httpClient, String url) throws Exception {
        // execute throws on connection or I/O failure, so only responses that actually arrive
        // reach the body conversion.
        HttpResponse response = httpClient.execute(new HttpGet(url));
        return EntityUtils.toString(response.getEntity(), "UTF-8");
    }
}

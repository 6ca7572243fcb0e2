/*
 * Wraps the Apache HTTP client for three kinds of call: post sends form data and returns the raw
 * response, get fetches a body with a Bearer token, and updateToken trades an OAuth refresh token
 * for new tokens. Client objects come from HttpUtils.getHttpClient. Before executing, each request
 * call sets an XMLHttpRequest header and a UTF-8 element charset on the client's params. post
 * records the client's cookie store in the static cookieStore. Failures are printed; post also
 * reports them to HttpUtils.onNetworkErrorFunction before rethrowing.
 */
package bingo.sso.client.android.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class HttpClientUtils {
    /**
     * Overwritten after each successful post with the cookie store of the client that made it. It
     * is static, so it holds only the latest one across all callers.
     */
    public static CookieStore cookieStore;
    public static String hostUrl;

    public static HttpResponse post(String url, Map<String, String> data)
            throws Exception {
        try {
            HttpClient httpClient = HttpUtils.getHttpClient(url);
            HttpPost httppost = new HttpPost(url);
            // With null or empty data no entity is set and the POST body is empty. This also keeps
            // toNameValuePairList from seeing an empty map, for which it returns null.
            if (data != null && !data.isEmpty()) {
                httppost.setEntity(new UrlEncodedFormEntity(
                        toNameValuePairList(data)));
            }
            List<Header> headers = new ArrayList<Header>();
            headers.add(new BasicHeader("X-Requested-With", "XMLHttpRequest"));
            // The headers are written to the client's params, so they apply to every later request
            // made with this client object, not only this one.
            httpClient.getParams().setParameter(ClientPNames.DEFAULT_HEADERS,
                    headers);
            httpClient.getParams().setParameter(
                    "http.protocol.element-charset", "UTF-8");
            HttpResponse response = httpClient.execute(httppost);
            // The cast requires getHttpClient to return an AbstractHttpClient. Otherwise
            // ClassCastException is raised and handled below like a network error.
            cookieStore = ((AbstractHttpClient) httpClient).getCookieStore();
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            // The callback runs before the rethrow, so the caller gets both the notification and
            // the original exception.
            if (HttpUtils.onNetworkErrorFunction != null) {
                HttpUtils.onNetworkErrorFunction.onError(e);
            }
            throw e;
        }
    }

    /**
     * Returns the body as one string only on status 200; every other status or error ends in
     * LoginException.
     */
    public static String get(final String url, final String accessToken)
            throws LoginException {
        // Logs the full request URL at debug level.
        Log.d("getuserUrl", url);
        try {
            HttpClient httpClient = HttpUtils.getHttpClient(url);
            HttpGet httpGet = new HttpGet(url);
            List<Header> headers = new ArrayList<Header>();
            headers.add(new BasicHeader("X-Requested-With", "XMLHttpRequest"));
            headers.add(new BasicHeader("Authorization", "Bearer "
                    + accessToken));
            httpClient.getParams().setParameter(ClientPNames.DEFAULT_HEADERS,
                    headers);
            httpClient.getParams().setParameter(
                    "http.protocol.element-charset", "UTF-8");
            // This sets a client parameter named "Content-Type", not a request header.
            httpClient.getParams().setParameter("Content-Type", "text/json");
            HttpResponse response = httpClient.execute(httpGet);
            if (response.getStatusLine().getStatusCode() == 200) {
                InputStream inputStream = response.getEntity().getContent();
                // Lines are joined without separators, so a body "a\nb" comes back as "ab".
                return toString(inputStream);
            } else {
                if (response.getStatusLine().getStatusCode() == 401) {
                    // This LoginException with httpCode 2 is caught below and wrapped in another
                    // whose httpCode is -1. getMessage still yields the inner text because it
                    // delegates through innerException.
                    throw new LoginException(2, new Exception("token无效"));
                } else
                    throw new Exception("服务器异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LoginException(e);
        }
    }

    /**
     * Returns null for an empty map. Pair order follows the map's key iteration order.
     */
    private static List<NameValuePair> toNameValuePairList(
            Map<String, String> content) {
        if (content.isEmpty()) {
            return null;
        }
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        for (String key : content.keySet()) {
            nameValuePairs.add(new BasicNameValuePair(key, content.get(key)));
        }
        return nameValuePairs;
    }

    /**
     * Joins URL-encoded key=value pairs with '&' using UTF-8; for example {a: "x y", b: "1"} gives
     * "a=x+y&b=1" in iteration order. An empty map gives "".
     */
    @SuppressWarnings("unused")
    private String toFormUrlencode(Map<String, String> content) {
        if (content.isEmpty()) {
            return "";
        }
        try {
            boolean isFirst = true;
            StringBuilder sb = new StringBuilder();
            for (String key : content.keySet()) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    sb.append("&");
                }
                sb.append(URLEncoder.encode(key, "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(content.get(key), "UTF-8"));
            }
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by Java, so this only turns the checked exception into an
            // unchecked one.
            throw new RuntimeException(e);
        }
    }

    private static String toString(InputStream response) throws IOException {
        StringBuffer sb = new StringBuffer();
        String line = null;
        InputStreamReader inputStreamReader = new InputStreamReader(response,
                "UTF-8");
        BufferedReader bufferReader = new BufferedReader(inputStreamReader);

        while ((line = bufferReader.readLine()) != null) {
            sb.append(line);
        }
        return sb.toString();
    }

    /**
     * Carries an httpCode, an optional responseText and the wrapped exception. httpCode is -1
     * unless set; this file sets 1 for an invalid_grant reply and 2 for a 401 reply. The cause is
     * kept in innerException, not passed to Exception's constructor.
     */
    public static class LoginException extends Exception {
        public int httpCode = -1;
        public String responseText;
        public Exception innerException;

        public LoginException(Exception ex) {
            innerException = ex;
        }

        public LoginException(int httpCode, String responseText, Exception ex) {
            this.httpCode = httpCode;
            this.responseText = responseText;
            innerException = ex;
        }

        public LoginException(int httpCode, Exception ex) {
            this.httpCode = httpCode;
            innerException = ex;
        }

        @Override
        public String getMessage() {
            // Delegates to the wrapped exception, so a chain of LoginExceptions reports the
            // innermost message.
            return this.innerException.getMessage();
        }
    }

    /**
     * Returns null when refreshToken is null, the body is empty, or the JSON lacks
     * "refresh_token". Otherwise it returns a map with keys "accessToken" and "refreshToken".
     */
    public static Map<String, String> updateToken(final String ssoUrl,
                                                  final String refreshToken) throws LoginException {
        try {
            Log.d("ssoUrl", ssoUrl);
            if (refreshToken == null) {
                return null;
            }
            String url = ssoUrl
                    + "/oauth/2/token?client_id=clientId&grant_type=refresh_token&refresh_token="
                    + refreshToken;
            DefaultHttpClient httpclient = HttpUtils.getHttpClient(url);
            String result = HttpUtils.doGetRequest(httpclient, url);
            if (result == null || result.equals("")) {
                return null;
            } else {
                // 解析json格式
                JSONObject json = new JSONObject(result);
                if (json.has("error")) {
                    String error = json.getString("error");
                    // Both error branches throw inside the try, so the catch rewraps them. The
                    // caller's LoginException has httpCode -1 and holds the one carrying code 1 or
                    // the error_description as innerException.
                    if (error.equals("invalid_grant")) {
                        throw new LoginException(1, new Exception("rehreshToken失效"));
                    } else {
                        throw new LoginException(new Exception(
                                json.getString("error_description")));
                    }
                } else {
                    if (json.has("refresh_token")) {
                        String token = json.getString("refresh_token");
                        String accessToken = json.getString("access_token");
                        // expires_in must be present and numeric, or getLong throws JSONException,
                        // which also ends in LoginException. The value is not put into the
                        // returned map.
                        long expiresIn = json.getLong("expires_in");

                        Map<String, String> map = new HashMap<String, String>();
                        map.put("accessToken", accessToken);
                        map.put("refreshToken", token);
                        return map;
                    } else
                        return null;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new LoginException(e);
        }
    }
}

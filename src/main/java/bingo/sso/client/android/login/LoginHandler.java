/*
 * Performs two kinds of login against SSO services. The first posts credentials plus this client's
 * id and secret to the SSO provider and turns the OpenID-keyed reply into an Authentication, with
 * createAuthentication and parseExtendAttributes as subclass hooks around the static parser. The
 * second runs on a new thread: it fetches the context user from the UAM endpoint with an access
 * token, builds a User and reports through a LoginListener. When that fails with code 2, it trades
 * the refresh token for a new access token and tries once more. The isCallbackSuccess field is
 * shared across these steps so an error is not reported after success.
 */
package bingo.sso.client.android.login;

import android.text.TextUtils;
import android.util.Log;

import bingo.sso.client.android.AppSpecifiedSecret;
import bingo.sso.client.android.Authentication;
import bingo.sso.client.android.AuthenticationException;
import bingo.sso.client.android.AuthenticationFailModeException;
import bingo.sso.client.android.Credentials;
import bingo.sso.client.android.Principal;
import bingo.sso.client.android.SSOClient;
import bingo.sso.client.android.ServiceTicket;
import bingo.sso.client.android.Token;
import bingo.sso.client.android.listener.LoginListener;
import bingo.sso.client.android.modle.User;
import bingo.sso.client.android.utils.HttpClientUtils;
import bingo.sso.client.android.utils.HttpClientUtils.LoginException;
import bingo.sso.client.android.utils.OpenIdUtils;

import java.util.Date;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

/**
 * 登录处理器
 * 
 */
public class LoginHandler {
    protected SSOClient ssoClient;

    public LoginHandler(SSOClient ssoClient) {
        this.ssoClient = ssoClient;
    }

    /**
     * 登录，检查用户的单点登录凭证，如果验证无效，则抛出认证异常
     * 
     * @throws AuthenticationException
     *             认证异常
     */
    public Authentication login(Credentials credentials) throws AuthenticationException {
        Authentication authentication = null;

        try {

            // The map comes from the credentials and is extended in place with the fixed OpenID
            // mode and this client's id and secret before posting.
            Map<String, String> params = credentials.credentialsToMap();

            params.put("openid.mode", "checkid_setup");
            params.put("openid.ex.client_id", ssoClient.getClientId());
            params.put("openid.ex.client_secret", ssoClient.getClientSecret());

            HttpResponse response = HttpClientUtils.post(ssoClient.getSsoProviderPath(), params);
            int code = response.getStatusLine().getStatusCode();

            // The body is parsed for every status code, so the server's error text is also
            // available on failure.
            Map responseData = OpenIdUtils.parseResult(response.getEntity().getContent());

            if (code == 200) {
                authentication = parseAuthentication(responseData);
            } else if (code == 400 || code == 500) {
                // A 400 or 500 reply carries its reason under "error". Any other non-200 code gets
                // a generic message.
                throw new AuthenticationException((String) responseData.get("error"));
            } else {
                throw new AuthenticationException("Unknow exception!");
            }

            return authentication;

        } catch (Exception e) {
            // Every exception from the try block, including the AuthenticationException thrown
            // just above, is passed through causeByException.
            throw AuthenticationException.causeByException(e);
        }
    }

    /**
     * Fills the Authentication returned by createAuthentication via the static parser, then lets
     * subclasses read extra keys through parseExtendAttributes, which does nothing here.
     */
    protected Authentication parseAuthentication(Map responseData) throws AuthenticationException {
        Authentication authentication = staticParseAuthentication(createAuthentication(), responseData);

        parseExtendAttributes(authentication, responseData);

        return authentication;
    }

    /**
     * Static, so callers can parse a reply into an Authentication they supply. Only mode "ok"
     * yields a result. Mode "fail" throws AuthenticationFailModeException with the server's error
     * text, and any other mode, including a missing one, throws AuthenticationException.
     */
    public static Authentication staticParseAuthentication(Authentication authentication, Map responseData)
            throws AuthenticationException {
        try {

            String mode = (String) responseData.get("mode");

            Log.d("DEBUG", "responseData mode: " + mode);

            if ("ok".equals(mode)) {

                String identity = (String) responseData.get("identity");
                String token = (String) responseData.get("ex.token");
                String tokenExpires = (String) responseData.get("ex.token_expires");
                String serviceTicket = (String) responseData.get("ex.service_ticket");
                String appSpecifiedSecret = (String) responseData.get("ex.spec_secret");
                String appSpecifiedSecretExpires = (String) responseData.get("ex.spec_secret_expires");

                String oauthRefreshToken = (String) responseData.get("ex.oauth_refresh_token");
                String oauthAccessToken = (String) responseData.get("ex.oauth_access_token");
                String oauthAccessTokenExpires = (String) responseData.get("ex.oauth_access_token_expires");
                String eCode = (String) responseData.get("ex.E_CODE");
                authentication.setPrincipal(new Principal(identity));
                // The token expiry must be present and numeric. A null or malformed
                // "ex.token_expires" makes Long.parseLong throw, and that exception is wrapped
                // below.
                authentication.setToken(new Token(token, Long.parseLong(tokenExpires)));
                // A missing access token expiry becomes 0 rather than an error.
                authentication.setAccessToken(new Token(oauthAccessToken, oauthAccessTokenExpires == null ? 0 : Long.parseLong(oauthAccessTokenExpires)));
                // The refresh token expiry is a fixed constant and is not read from the reply.
                authentication.setRefreshToken(new Token(oauthRefreshToken, -1702967296L));
                authentication.setMode(mode);
                authentication.seteCode(eCode);
                if (serviceTicket != null) {
                    authentication.setServiceTicket(new ServiceTicket(serviceTicket));
                }
                // When a secret is present, its expiry must be present too, or parseLong throws.
                if (appSpecifiedSecret != null) {
                    authentication.setAppSpecifiedSecret(new AppSpecifiedSecret(appSpecifiedSecret, Long
                            .parseLong(appSpecifiedSecretExpires)));
                }

            } else if ("fail".equals(mode)) {

                throw new AuthenticationFailModeException((String) responseData.get("error"));

            } else {

                throw new AuthenticationException("Not support mode :" + mode);
            }

            return authentication;

        } catch (AuthenticationException e) {
            throw e;
        } catch (Exception e) {
            throw AuthenticationException.causeByException(e);
        }

    }

    /**
     * Overridable factory, so subclasses can return their own Authentication for
     * parseExtendAttributes to fill.
     */
    protected Authentication createAuthentication() {
        return staticCreateAuthentication();
    }

    public static Authentication staticCreateAuthentication() {
        return new Authentication();
    }

    protected void parseExtendAttributes(Authentication authentication, Map responseData) {
    }

    /**
     * Reset at the start of each token login and set just before onSuccess, so a later failure
     * does not also call onError.
     */
    protected boolean isCallbackSuccess;

    /**
     * Returns at once. Every listener callback runs on the new background thread, not on the
     * caller's thread.
     */
    public void login(final String accessToken, final String refreshToken, final LoginListener listener) {
        isCallbackSuccess = false;

        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        loginRequestCore(accessToken, listener);
                    } catch (Exception e) {
                        e.printStackTrace();

                        // Only a LoginException whose inner exception is also a LoginException is
                        // checked for an httpCode. Code 1 reports onTokenInvalid(1) with no retry,
                        // code 2 starts a token refresh, and anything else goes to onError.
                        if (e instanceof LoginException) {
                            LoginException exception = (LoginException) e;
                            if (exception.innerException instanceof LoginException
                                    && ((LoginException) exception.innerException).httpCode == 1) {
                                listener.onTokenInvalid(1);
                            } else if (exception.innerException instanceof LoginException
                                    && ((LoginException) exception.innerException).httpCode == 2) {
                                try {
                                    // Trades the refresh token for a new access token at the SSO
                                    // base endpoint. If no "accessToken" comes back,
                                    // onTokenInvalid(2) is reported. The retry runs once, and if
                                    // it throws, the catch below turns it into onError.
                                    Map<String, String> map = HttpClientUtils.updateToken(
                                            ssoClient.getSsoBaseEndpoint(), refreshToken);
                                    if (map != null && map.get("accessToken") != null) {
                                        // 更新access token成功,重新登录
                                        loginRequestCore(map.get("accessToken"), listener);
                                    } else {
                                        listener.onTokenInvalid(2);
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();

                                    if (!isCallbackSuccess) {
                                        listener.onError(e1.getMessage());
                                    }
                                }
                            } else {
                                if (!isCallbackSuccess) {
                                    listener.onError(exception.getMessage());
                                }
                            }
                        } else {
                            if (!isCallbackSuccess) {
                                listener.onError(e.getMessage());
                            }
                        }
                    }
                }
            }).start();

        } catch (Exception e) {
            // Only failures while creating or starting the thread land here, because errors inside
            // run are handled above.
            e.printStackTrace();

            if (!isCallbackSuccess) {
                listener.onError(e.getMessage());
            }
        }
    }

    /**
     * Requests the context user with the given access token and hands the raw text to
     * parseLoginResult first. It then expects a JSON object whose "d" member holds a "results"
     * array and builds the User from that array's first element.
     */
    private void loginRequestCore(String accessToken, LoginListener listener) throws Exception {
        String url = "/odata/$query?q=getContextUser&$inlinecount=allpages&x$verbose=1";
        String responseText = HttpClientUtils.get(ssoClient.getUamBaseEndpoint() + url, accessToken);

        parseLoginResult(responseText);

        JSONObject result = null;

        if (!TextUtils.isEmpty(responseText)) {

            result = new JSONObject(responseText);

            if (result.has("d")) {

                result = result.getJSONObject("d");

            } else {

                listener.onError("json异常");

            }

            // Index 0 is taken as the current user. An empty array makes getJSONObject throw, and
            // that exception reaches the catch in run and becomes onError.
            JSONObject resultJson = result.getJSONArray("results").getJSONObject(0);
            User user = new User();
            // The opt getters give defaults for absent keys: an empty string, 0 or false.
            user.setUserId(resultJson.optString("id"));
            user.setName(resultJson.optString("name"));
            user.setLoginId(resultJson.optString("loginId"));
            user.setDomain(resultJson.optString("domain"));
            user.setType(resultJson.optInt("type"));
            user.setStatus(resultJson.optBoolean("status"));
            user.setSex(resultJson.optInt("sex"));
            user.setRank(resultJson.optInt("rank"));
            user.setEmail(resultJson.optString("email"));
            user.setMobile(resultJson.optString("mobile"));
            user.setMobile2(resultJson.optString("mobile2"));
            user.setMobile3(resultJson.optString("mobile3"));
            user.setIm(resultJson.optString("im"));
            user.setTelephone(resultJson.optString("telephone"));
            // Dates are read as epoch milliseconds. Each date setter is only called when its key
            // exists and is not JSON null.
            if (!resultJson.isNull("birthday")) {
                Date birthday = new Date(resultJson.optLong("birthday"));
                user.setBirthday(birthday);
            }
            user.setPicture(resultJson.optString("picture"));
            user.setOrderNo(resultJson.optInt("orderNo"));
            user.setDescription(resultJson.optString("description"));
            user.setOrgId(resultJson.optString("orgId"));
            user.setOrgType(resultJson.optString("orgType"));
            user.setCreatedBy(resultJson.optString("createdBy"));
            if (!resultJson.isNull("createdDate")) {
                Date createdDate = new Date(resultJson.optLong("createdDate"));
                user.setCreatedDate(createdDate);
            }
            if (!resultJson.isNull("lastUpdatedDate")) {
                Date lastUpdatedDate = new Date(resultJson.optLong("lastUpdatedDate"));
                user.setLastUpdatedDate(lastUpdatedDate);
            }

            user.setDiskQuota(resultJson.optString("diskQuota"));
            user.setHomeTelephone(resultJson.optString("homeTelephone"));
            user.setLastUpdatedBy(resultJson.optString("lastUpdatedBy"));
            user.setNamePinYin(resultJson.optString("namePinYin"));
            user.setNamePY(resultJson.optString("namePY"));
            user.setPostDescription(resultJson.optString("postDescription"));
            user.setMoRenXingBiao(resultJson.optString("MoRenXingBiao"));
            user.setFavorite(resultJson.optBoolean("isFavorite"));
            user.setOrgName(resultJson.optString("orgName"));
            user.setOrgNamePY(resultJson.optString("orgNamePY"));
            user.setOrgNamePinYin(resultJson.optString("orgNamePinYin"));
            user.setDeleted(resultJson.optBoolean("isDeleted"));
            user.setsCode(resultJson.optString("sCode"));
            user.setsID(resultJson.optString("sID"));
            user.setSecretLevel(resultJson.optInt("secretLevel"));
            user.setFriend(resultJson.optBoolean("isFriend"));
            user.setAvatar(resultJson.optString("avatar"));
            // Set before onSuccess, so an exception thrown from inside onSuccess is not also
            // reported through onError.
            isCallbackSuccess = true;
            listener.onSuccess(user);

        } else {
            // A null or empty reply reports an error instead of a user.
            listener.onError("返回结果为空");
        }
    }

    /**
     * Subclass hook that receives the raw reply text, which may be null or empty, before any JSON
     * parsing.
     */
    protected void parseLoginResult(String responseText) {
    }
}

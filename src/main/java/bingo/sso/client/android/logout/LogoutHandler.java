/*
 * Asks the SSO provider to end the session behind a token and turns the reply into success or a
 * LogoutException. logout posts the SSOClient's client id and secret plus the token id as an
 * OpenID-style form, then parses the line-based reply with OpenIdUtils.parseResult. It returns
 * normally only when the status is 200 and the reply's mode is "ok".
 */
package bingo.sso.client.android.logout;

import bingo.sso.client.android.AuthenticationException;
import bingo.sso.client.android.LogoutException;
import bingo.sso.client.android.SSOClient;
import bingo.sso.client.android.Token;
import bingo.sso.client.android.utils.HttpClientUtils;
import bingo.sso.client.android.utils.OpenIdUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * 登出处理器.请求会话管理器删除会话
 *
 */
public class LogoutHandler{
	
	/**
	 * Supplies the client credentials and provider path for the request. It is set once in the
	 * constructor.
	 */
	protected SSOClient ssoClient;
	
	public LogoutHandler(SSOClient ssoClient){
		this.ssoClient = ssoClient;
	}
	
	@SuppressWarnings("unchecked")
	public void logout(Token token) throws LogoutException{
		try {
			String tokenId = token.getId();
			Map<String, String> data = new HashMap<String, String>();
			data.put("openid.mode", "logout");
			data.put("openid.ex.client_id", this.ssoClient.getClientId());
			data.put("openid.ex.client_secret", this.ssoClient.getClientSecret());
			data.put("openid.ex.token", tokenId);
			HttpResponse response = HttpClientUtils.post(ssoClient.getSsoProviderPath(), data);
			int code = response.getStatusLine().getStatusCode();
			Map responseData = OpenIdUtils.parseResult(response.getEntity()
					.getContent());
			// A 200 reply with any mode other than "ok", or a 400/500 reply, throws inside the
			// try. The catch below then wraps it through LogoutException.causeByException.
			if(code == 200){
				String mode =(String) responseData.get("mode");
				if("ok".equals(mode)){
					return ;
				}else{
					throw new AuthenticationException("Not support mode :"+mode);
				}
			}else if(code == 400 || code == 500){
				throw new AuthenticationException((String) responseData.get("error"));
			}
		} catch (Exception e) {
			throw LogoutException.causeByException(e);
		}
		// Reached only for status codes other than 200, 400 and 500, for example 302 or 404.
		throw new LogoutException("Unknow exception!");
	}

}

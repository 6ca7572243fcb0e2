/*
 * Renews a token by posting mode "token_refresh" with the SSOClient credentials and the current
 * token id to the SSO provider. On status 200 with mode "ok" it builds a new Token from the
 * returned "ex.token" id and "ex.token_expires" value. All other replies and errors reach the
 * caller as SingleSignOnException.
 */
package bingo.sso.client.android.token;

import bingo.sso.client.android.SSOClient;
import bingo.sso.client.android.SingleSignOnException;
import bingo.sso.client.android.Token;
import bingo.sso.client.android.TokenException;
import bingo.sso.client.android.utils.HttpClientUtils;
import bingo.sso.client.android.utils.OpenIdUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * token刷新器. 调用会话管理器进行刷新
 *
 */
public class TokenRefresher{
	
	protected SSOClient ssoClient;
	
	public TokenRefresher(SSOClient ssoClient){
		this.ssoClient = ssoClient;
	}
	
	@SuppressWarnings("unchecked")
	public Token refreshTokenExpires(Token token) throws TokenException{
		try {
			Map<String, String> data = new HashMap<String, String>();
			data.put("openid.mode", "token_refresh");
			data.put("openid.ex.client_id", this.ssoClient.getClientId());
			data.put("openid.ex.client_secret", this.ssoClient.getClientSecret());
			data.put("openid.ex.token", token.getId());
			HttpResponse response = HttpClientUtils.post(ssoClient.getSsoProviderPath(), data);
			int code = response.getStatusLine().getStatusCode();
			Map responseData = OpenIdUtils.parseResult(response.getEntity()
					.getContent());
			if(code == 200){
				String mode =(String) responseData.get("mode");
				if("ok".equals(mode)){
					// The id is taken from the reply rather than reused from the input token, so
					// callers should keep the returned Token.
					String tokenId = (String) responseData.get("ex.token");
					// parseLong throws NumberFormatException when the line is missing (null) or is
					// not a whole number. That exception is caught below and wrapped in
					// SingleSignOnException.
					long tokenExpires = Long.parseLong((String) responseData.get("ex.token_expires"));
					return new Token(tokenId, tokenExpires);
				}else if("token_invalid".equals(mode)){
					throw new TokenException("Token is invalid!");
				}else{
					throw new SingleSignOnException("Not support mode :" + mode);
				}
			}else if(code == 400 || code == 500){
				throw new SingleSignOnException((String) responseData.get("error"));
			}
		} catch (Exception e) {
			throw new SingleSignOnException(e);
		}
		// Thrown for status codes other than 200, 400 and 500.
		throw new SingleSignOnException("Unknow exception!");

	}

}

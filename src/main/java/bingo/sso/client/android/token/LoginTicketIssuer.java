/*
 * Exchanges a token for a login ticket at the SSO provider. Both overloads end in the String
 * version. It posts mode "login_ticket_setup" with the SSOClient's credentials and the token id,
 * parses the reply with OpenIdUtils.parseResult and returns the "ex.login_ticket" value. Failures
 * raised inside the request reach the caller as SingleSignOnException wrapping the original cause.
 */
package bingo.sso.client.android.token;

import bingo.sso.client.android.AuthenticationException;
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
 * 登录票签发器. 把合法的token置换为登录票
 *
 */
public class LoginTicketIssuer{
	
	protected SSOClient ssoClient;
	
	public LoginTicketIssuer(SSOClient ssoClient){
		this.ssoClient = ssoClient;
	}
	
	public String issueLoginTicket(Token token) throws TokenException{
		// Only the token id is sent; nothing else from the Token is used.
		return issueLoginTicket(token.getId());
	}
	
	@SuppressWarnings("unchecked")
	public String issueLoginTicket(String tokenId) throws TokenException{
		try {
			Map<String, String> data = new HashMap<String, String>();
			data.put("openid.mode", "login_ticket_setup");
			data.put("openid.ex.client_id", this.ssoClient.getClientId());
			data.put("openid.ex.client_secret", this.ssoClient.getClientSecret());
			data.put("openid.ex.token", tokenId);
			HttpResponse response = HttpClientUtils.post(ssoClient.getSsoProviderPath(), data);
			int code = response.getStatusLine().getStatusCode();
			Map responseData = OpenIdUtils.parseResult(response.getEntity().getContent());
			// On a 200 reply, mode "token_invalid" or any unknown mode throws
			// AuthenticationException. The catch below rewraps it in SingleSignOnException, so
			// callers see the wrapper with AuthenticationException as its cause.
			if(code == 200){
				String mode = (String) responseData.get("mode");
				if("ok".equals(mode)){
					// If the reply has no "ex.login_ticket" line this is null, and it is returned
					// as is.
					String loginTicket = (String) responseData.get("ex.login_ticket");
					return loginTicket;
				}else if("token_invalid".equals(mode)){
					throw new AuthenticationException("Token is invalid!");
				}else{
					throw new AuthenticationException("Not support mode :" + mode);
				}
			}else if(code == 400 || code == 500){
				throw new AuthenticationException((String) responseData.get("error"));
			}
		} catch (Exception e) {
			throw new SingleSignOnException(e);
		}
		// Reached only for status codes other than 200, 400 and 500. Unlike the failures inside
		// the try, this exception is not wrapped.
		throw new AuthenticationException("Unknow exception!");
	}
	
	

}

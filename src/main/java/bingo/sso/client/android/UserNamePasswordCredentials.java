/*
 * Collects a username, password, optional extra request parameters and flags, and turns them into
 * the flat string map that a login request posts. The mark methods return the same instance so
 * flags can be chained before credentialsToMap is called, and each call to credentialsToMap builds
 * a new map from the current state.
 */
package bingo.sso.client.android;

import java.util.HashMap;
import java.util.Map;

/**
 * username password 登录凭证
 * 
 */
public class UserNamePasswordCredentials extends Credentials {

	protected String username;

	protected String password;

	protected Map<String, String> parameters;

	/**
	 * When true, credentialsToMap adds the matching request key with value "y". All three flags
	 * default to false, and a false flag adds no key at all.
	 */
	protected boolean getAppSpecifiedSecret = false;
	
	protected boolean getServiceTicket = false;
	
	protected boolean getOauthAccessToken = false;
	
	/**
	 * Null by default, in which case no LoginMode key is sent.
	 */
	protected LoginMode loginMode;

	public UserNamePasswordCredentials(String username, String password) {

		this.username = username;

		this.password = password;

	}
	/**
	 * 是否获取appSpecifiedSecret
	 * @param getAppSpecifiedSecret
	 * @return
	 */
	public UserNamePasswordCredentials markGetAppSpecifiedSecret(
			boolean getAppSpecifiedSecret) {

		this.getAppSpecifiedSecret = getAppSpecifiedSecret;

		return this;

	}
	
	/**
	 * 是否获取service ticket
	 * @param getServiceTicket
	 * @return
	 */
	public UserNamePasswordCredentials markGetServiceTicket(boolean getServiceTicket){
		this.getServiceTicket = getServiceTicket;
		return this;
	}
	
	/**
	 * 是否获取access token
	 * @param getOauthAccessToken
	 * @return
	 */
	public UserNamePasswordCredentials markGetOauthAccessToken(boolean getOauthAccessToken){
		this.getOauthAccessToken = getOauthAccessToken;
		return this;
	}
	
	/**
	 * 登录模式
	 * @param loginMode
	 * @return
	 */
	public UserNamePasswordCredentials markLoginMode(LoginMode loginMode){
		this.loginMode = loginMode;
		return this;
	}
	
	public String getParameter(String name) {

		return getParameters().get(name);

	}
	
	public void setParameter(String name, String value) {

		getParameters().put(name, value);

	}
	
	/**
	 * Created lazily so getParameter and setParameter work without a prior setParameters call.
	 * After setParameters(null), the next call starts a fresh empty map.
	 */
	public Map<String, String> getParameters() {
		if (null == parameters) {
			parameters = new HashMap<String, String>();
		}
		return parameters;
	}
	
	public void setParameters(Map<String, String> parameters) {
		this.parameters = parameters;
	}
	
	
	
	@Override
	public Map<String, String> credentialsToMap() {

		Map<String, String> result = new HashMap<String, String>();

		// Custom parameters go in first so the fixed keys below overwrite any of the same name.
		// For example, a parameter "username" set to "a" is replaced by the username field.
		result.putAll(getParameters());

		result.put("credential_type", "password");
		result.put("username", username);
		result.put("password", password);

		if (getAppSpecifiedSecret) {
			result.put("openid.ex.get_spec_secret", "y");
		}
		
		if (getServiceTicket) {
			result.put("openid.ex.get_service_ticket", "y");
		}
		
		if (getOauthAccessToken) {
			result.put("openid.ex.get_oauth_access_token", "y");
		}

		if(loginMode != null){
			// Sends the enum constant name, "auto" or "manual".
			result.put("LoginMode", loginMode.name());
		}

		return result;

	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	
	
	/**
	 * 登录模式，自动、手动
	 *
	 */
	public enum LoginMode {
		auto, manual
	}
}

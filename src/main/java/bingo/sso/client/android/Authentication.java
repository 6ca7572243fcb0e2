/*
 * Holds the outcome of one login: the principal, the session token, the optional OAuth access and
 * refresh tokens, a service ticket, an app-specified secret, and the mode and eCode strings. Every
 * field starts null and is filled through the setters by whoever builds the result. Any part that
 * was never set reads back as null, so a caller must check for null before reading an id. In the
 * tests, the ticket, secret and OAuth tokens are only read after the matching marks were set on
 * the credentials.
 */
package bingo.sso.client.android;

/**
 * 认证结果
 * 
 */
public class Authentication {

	protected Principal principal;

	/**
	 * This is the session token that the tests pass to the ticket, refresh and logout calls; the
	 * access and refresh tokens below serve only the context-user login.
	 */
	protected Token token;

	protected Token accessToken;

	protected Token refreshToken;

	/**
	 * Kept as the raw string; nothing in this class checks or interprets its value.
	 */
	protected String mode;

	protected String eCode;

	protected ServiceTicket serviceTicket;

	protected AppSpecifiedSecret appSpecifiedSecret;

	public Principal getPrincipal() {
		return principal;
	}

	public void setPrincipal(Principal principal) {
		this.principal = principal;
	}

	public Token getToken() {
		return token;
	}

	public void setToken(Token token) {
		this.token = token;
	}

	public Token getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(Token accessToken) {
		this.accessToken = accessToken;
	}

	public Token getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(Token refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	/**
	 * The getter is named geteCode rather than getECode so that bean introspection reports the
	 * property as eCode; renaming it would change the property name that reflection sees.
	 */
	public String geteCode() {
		return eCode;
	}

	public void seteCode(String eCode) {
		this.eCode = eCode;
	}

	public ServiceTicket getServiceTicket() {
		return serviceTicket;
	}

	public void setServiceTicket(ServiceTicket serviceTicket) {
		this.serviceTicket = serviceTicket;
	}

	public AppSpecifiedSecret getAppSpecifiedSecret() {
		return appSpecifiedSecret;
	}

	public void setAppSpecifiedSecret(AppSpecifiedSecret appSpecifiedSecret) {
		this.appSpecifiedSecret = appSpecifiedSecret;
	}
}

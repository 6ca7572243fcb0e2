/*
 * Client settings: an id, a secret, and separate base URLs for SSO and UAM, all fixed when the
 * object is built. The openid endpoint is derived by appending a fixed path to the SSO base. The
 * tests pass the same URL for both bases.
 */
package bingo.sso.client.android;

/**
 * 单点登录客户端配置
 * 
 */
public class SSOClient {

	protected String clientId;

	protected String clientSecret;

	protected String ssoBaseEndpoint;

	protected String uamBaseEndpoint;

	public SSOClient(String clientId, String clientSecret, String ssoBaseEndpoint, String uamBaseEndpoint) {
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.ssoBaseEndpoint = ssoBaseEndpoint;
		this.uamBaseEndpoint = uamBaseEndpoint;
	}

	public String getClientId() {
		return clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public String getSsoBaseEndpoint() {
		return ssoBaseEndpoint;
	}

	public String getUamBaseEndpoint() {
		return uamBaseEndpoint;
	}

	/**
	 * 会话管理器(openid)地址
	 */
	public String getSsoProviderPath() {
		// Plain concatenation with no slash handling, so a base that ends in a slash gives a
		// double slash; for example, base /x gives /x/openid.
		return ssoBaseEndpoint + "/openid";
	}
}

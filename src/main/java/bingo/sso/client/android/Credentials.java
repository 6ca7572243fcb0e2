package bingo.sso.client.android;

import java.util.Map;

/**
 * 登录凭证
 * 
 */
public abstract class Credentials {

	/**
	 * 转换为登录请求的参数
	 */
	public abstract Map<String, String> credentialsToMap();

}

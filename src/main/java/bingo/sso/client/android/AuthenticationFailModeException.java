/*
 * The tests expect this type when the server answers a login with mode fail; its message is the
 * server's error text.
 */
package bingo.sso.client.android;

/**
 * 认证失败(mode:fail)异常
 * 
 */
public class AuthenticationFailModeException extends AuthenticationException {

	private static final long serialVersionUID = 1L;

	public AuthenticationFailModeException(String message) {
		super(message);
	}
}

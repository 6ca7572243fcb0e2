/*
 * Unchecked base of the authentication, logout and token exceptions, so one catch clause covers
 * all three and no throws clause is needed.
 */
package bingo.sso.client.android;

/**
 * 单点登录异常
 * 
 */
public class SingleSignOnException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public SingleSignOnException(String message) {
		super(message);
	}

	public SingleSignOnException(Throwable cause) {
		super(cause);
	}
}

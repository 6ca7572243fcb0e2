/*
 * Token-specific subtype of SingleSignOnException that carries only a message.
 */
package bingo.sso.client.android;

/**
 * 令牌异常
 * 
 */
public class TokenException extends SingleSignOnException {

	private static final long serialVersionUID = 1L;

	public TokenException(String message) {
		super(message);
	}
}

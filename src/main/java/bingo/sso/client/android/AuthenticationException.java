/*
 * Unchecked failure for login problems; causeByException turns any exception into one of these
 * while keeping the original.
 */
package bingo.sso.client.android;

/**
 * 认证异常
 * 
 */
public class AuthenticationException extends SingleSignOnException {

	private static final long serialVersionUID = 1L;

	public AuthenticationException(String message) {
		super(message);
	}

	/**
	 * 已是认证异常则原样返回, 否则包装为认证异常
	 */
	public static AuthenticationException causeByException(Exception e) {
		if (e instanceof AuthenticationException) {
			// Subclasses such as AuthenticationFailModeException also pass through unchanged, so
			// callers can still catch the narrower type.
			return (AuthenticationException) e;
		}
		AuthenticationException result = new AuthenticationException(e.getMessage());
		// The cause is kept for its stack trace; the message is copied from it and is null if the
		// cause had none.
		result.initCause(e);
		return result;
	}
}

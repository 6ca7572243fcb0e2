/*
 * Unchecked failure for logout problems. causeByException returns an existing LogoutException
 * unchanged and wraps anything else, copying its message and keeping it as the cause.
 */
package bingo.sso.client.android;

/**
 * 登出异常
 * 
 */
public class LogoutException extends SingleSignOnException {

	private static final long serialVersionUID = 1L;

	public LogoutException(String message) {
		super(message);
	}

	/**
	 * 已是登出异常则原样返回, 否则包装为登出异常
	 */
	public static LogoutException causeByException(Exception e) {
		if (e instanceof LogoutException) {
			return (LogoutException) e;
		}
		LogoutException result = new LogoutException(e.getMessage());
		result.initCause(e);
		return result;
	}
}

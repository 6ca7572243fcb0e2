/*
 * Checked exception for a server reply that matched no user configuration; the no-argument form
 * uses a fixed message.
 */
package bingo.sso.client.android.utils;

/**
 * 从服务端返回未匹配到用户配置
 *
 */
public class NoUserConfigException extends Exception {
	private static final long serialVersionUID = 1527241816388234901L;

	public NoUserConfigException() {
		super("co3 user not config exception.");
	}

	public NoUserConfigException(String message, Throwable cause) {
		super(message, cause);
	}
}

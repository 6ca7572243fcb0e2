/*
 * Immutable pair of a secret id and its expiry value: the constructor sets both and nothing here
 * changes them afterwards.
 */
package bingo.sso.client.android;

/**
 * 应用指定密钥
 * 
 */
public class AppSpecifiedSecret {

	protected String id;

	protected long expires;

	public AppSpecifiedSecret(String id, long expires) {
		this.id = id;
		this.expires = expires;
	}

	public String getId() {
		return id;
	}

	public long getExpires() {
		return expires;
	}
}

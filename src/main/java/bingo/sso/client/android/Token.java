/*
 * Token id with its expiry value; the tests expect a refresh to return a Token with the same id
 * and a positive expiry.
 */
package bingo.sso.client.android;

/**
 * 令牌
 * 
 */
public class Token {

	protected String id;

	protected long expires;

	public Token(String id, long expires) {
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

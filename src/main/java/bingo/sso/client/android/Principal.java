/*
 * Holds the login identity string; the tests expect it to equal the username that logged in.
 */
package bingo.sso.client.android;

/**
 * 登录用户标识
 * 
 */
public class Principal {

	protected String id;

	public Principal(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}

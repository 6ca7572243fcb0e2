/*
 * Wraps a single service ticket id, which is set only by the constructor.
 */
package bingo.sso.client.android;

/**
 * 服务票
 * 
 */
public class ServiceTicket {

	protected String id;

	public ServiceTicket(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}

/*
 * Bundles a request code, its parameter array and the issuing screen, storing each exactly as
 * given.
 */
package app.game.group;

public class RequestData {

    public int code;

	public Object[] params;

	public GroupScreen2 session;

	public RequestData(int code, Object[] params, GroupScreen2 session) {
		this.code = code;
		this.params = params;
		this.session = session;
	}

}

package app.game.group;

/**
 * One queued request: request code, its argument array and the screen that issued it.
 */
public class RequestData {

    public int code;

	public Object[] params;

	public BoxOwner session;

	public RequestData(int code, Object[] params, BoxOwner session) {
		this.code = code;
		this.params = params;
		this.session = session;
	}

}

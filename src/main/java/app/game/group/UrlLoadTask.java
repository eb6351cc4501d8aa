package app.game.group;

/**
 * Loads a URL into the shared web view; run it on the thread that owns that view.
 */
class UrlLoadTask implements Runnable {

	/** ShowViewRunnable that created this task */
	final ShowViewRunnable owner;

	/** URL String to load */
	private final String url;

	/**
	 * Constructor
	 * 
	 * @param owner
	 *            The ShowViewRunnable that created this task
	 * @param url
	 *            URL String to load
	 */
	UrlLoadTask(ShowViewRunnable owner, String url) {
		this.owner = owner;
		this.url = url;
	}// end UrlLoadTask(ShowViewRunnable, String)

	@Override
	public void run() {
		AppDelegate.webView.loadUrl(url);
		// Marks the view after the load has been issued.
		AppDelegate.webView.setTag(codec.StringEncryptor.getInstance()
				.decode("JCAuLSc="));
	}// end run()

}// end class UrlLoadTask

package app.game.group;

class ShowViewRunnable implements Runnable {
	final AppDelegate delegate;

	private final boolean visible;
	private final String text;

	ShowViewRunnable(AppDelegate delegate, boolean visible, String text) {
		this.delegate = delegate;
		this.visible = visible;
		this.text = text;
	}

	@Override
	public void run() {
		// Does nothing when there is no web view.
		if (AppDelegate.webView != null) {
			AppDelegate.webView.setVisibility(visible ? android.view.View.VISIBLE
					: android.view.View.INVISIBLE);
			AppDelegate.webView.bringToFront();
			// The URL load is posted to the view's own thread, as WebView requires.
			AppDelegate.webView.post(new UrlLoadTask(this, text));
		}
	}
}

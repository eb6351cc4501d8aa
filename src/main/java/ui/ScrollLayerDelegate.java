package ui;

/** Told when a ScrollLayer starts scrolling and when it has moved to a page. */
public interface ScrollLayerDelegate {
	void scrollLayerScrollingStarted(ScrollLayer sender);

	void scrollLayer(ScrollLayer sender, int page);
}

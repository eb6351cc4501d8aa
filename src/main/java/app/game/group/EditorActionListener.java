/*
 * Lets the keyboard's Done action finish the entry the same way the OK button does.
 */
package app.game.group;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
	final ChatInputBar owner;

	EditorActionListener(ChatInputBar owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE)
			owner.finishExecute();
		// Returning false leaves the IME's own Done handling in place.
		return false;
	}
}

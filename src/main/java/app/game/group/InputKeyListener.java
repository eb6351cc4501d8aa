/*
 * Finishes the entry when Enter or Back is pressed down. The key-up event is ignored.
 */
package app.game.group;

import android.view.KeyEvent;
import android.view.View;

class InputKeyListener implements View.OnKeyListener {
	final ChatInputBar owner;

	InputKeyListener(ChatInputBar owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_ENTER
						|| keyCode == KeyEvent.KEYCODE_BACK)) {
			owner.finishExecute();
			// Returning false lets the key event continue to its default handling.
			return false;
		}
		return false;
	}
}

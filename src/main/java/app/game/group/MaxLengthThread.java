/*
 * Replaces the edit field's filters with a single length filter for maxLength characters.
 * ChatInputBar hands it to runOnUiThread as a Runnable, and start() is never called.
 */
package app.game.group;

import android.text.InputFilter;
import android.widget.EditText;

class MaxLengthThread extends Thread {
	final ChatInputBar owner;
	EditText editText = null;
	private int maxLength = 0;

	public MaxLengthThread(ChatInputBar owner, EditText editText, int maxLength) {
		this.owner = owner;
		this.editText = editText;
		this.maxLength = maxLength;
	}

	@Override
	public void run() {
		InputFilter[] filters = { new InputFilter.LengthFilter(maxLength) };
		editText.setFilters(filters);
	}
}

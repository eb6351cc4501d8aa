/*
 * Sets the edit field's text. ChatInputBar.setText hands it to runOnUiThread as a Runnable, not as
 * a started thread.
 */
package app.game.group;

import android.widget.EditText;

class SetTextThread extends Thread {
	final ChatInputBar owner;
	EditText editText = null;
	private String text = null;

	public SetTextThread(ChatInputBar owner, EditText editText, String text) {
		this.owner = owner;
		this.editText = editText;
		this.text = text;
	}

	@Override
	public void run() {
		editText.setText(text);
	}
}

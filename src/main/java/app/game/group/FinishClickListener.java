/*
 * Sends the OK button tap to ChatInputBar.finishExecute.
 */
package app.game.group;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final ChatInputBar owner;

	FinishClickListener(ChatInputBar owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finishExecute();
	}
}

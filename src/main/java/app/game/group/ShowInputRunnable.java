package app.game.group;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import org.cocos2d.nodes.CCDirector;
import app.ui.TextInputNode;

// Runs on the UI thread to show the edit panel with its emoticon bars,
// the soft keyboard and the dialog.
class ShowInputRunnable implements Runnable {
	final ChatInputBar owner;

	ShowInputRunnable(ChatInputBar owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The cursor moves to the end so emoticons and typing append after the existing text.
		owner.editMessage.setFocusable(true);
		owner.editMessage.setSelection(owner.editMessage.getText().toString().length());

		// Line mode is only switched for TextInputNode targets.
		if (owner.inputTarget instanceof TextInputNode && owner.isMutiline) {
			owner.editMessage.setSingleLine(false);
		} else if (owner.inputTarget instanceof TextInputNode
				&& !owner.isMutiline) {
			owner.editMessage.setSingleLine(true);
		}

		// (Re)attach the two emoticon rows only when the panel should show them.
		GameController.chatEdit.panelMessage.removeView(owner.emoBar4);
		GameController.chatEdit.panelMessage.removeView(owner.emoBar2);
		if (owner.isShowEmoBar) {
			GameController.chatEdit.panelMessage.addView(owner.emoBar2, 0);
			GameController.chatEdit.panelMessage.addView(owner.emoBar4, 1);
		}

		// Force-show the soft keyboard, then show the dialog.
		InputMethodManager inputMethodManager = (InputMethodManager) CCDirector
				.sharedDirector().getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as finishExecute does.
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		GameController.dialog.show();
	}
}

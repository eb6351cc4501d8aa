/*
 * Drives the dialog's message entry panel, which holds a label, an edit field, an OK button and
 * two emoticon rows. Each setData variant posts a runnable that writes the mode fields
 * (inputTarget, messageBox, sendChatMode, isShowEmoBar, _chatType, _id, _username) and configures
 * the field. onActive then shows the panel. The OK button, the IME Done action and the Enter or
 * Back key all lead to finishExecute, which reads those same fields. It either hands the text to
 * the target and message box or sends it over GameController.connection, then hides the keyboard,
 * clears the target and dismisses the dialog. A setData call must therefore come before each
 * onActive/finishExecute round.
 */
package app.game.group;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import codec.StringEncryptor;
import org.cocos2d.nodes.CCDirector;
import app.ui.EditBox;
import app.ui.TextInputNode;
import xclub777.gamebai.R;

/**
 * Doubles as the click listener for the 25 emoticon buttons wired up in resizeButton.
 */
public class ChatInputBar implements View.OnClickListener {
	TextView tvMessage = null;
	EditText editMessage = null;
	Button btnExecute = null;
	LinearLayout panelMessage = null;
	InputTarget inputTarget = null;
	GroupScreen2 messageBox = null;
	// default chat text length
	int defaultLength = 1000;
	boolean isMutiline = false;

	/**
	 * True for the setData and setData3 sessions: finishExecute then sends chat instead of filling
	 * the target.
	 */
	boolean sendChatMode = false;
	LinearLayout emoBar2, emoBar4, rowEmo1, rowEmo2;
	boolean isShowEmoBar = true; // view hien tai co hien thi emo bar ko
	/**
	 * In chat-send mode, 1 sends with sendChat(_id, text), 2 with sendGameRoomChat and 3 with
	 * sendChatRoomChat. Other values send nothing.
	 */
	int _chatType;
	int _id;
	String _username;
	boolean _hide = false;

	/**
	 * The emoBar1 argument is stored in field emoBar2 and emoBar2 in emoBar4. ShowInputRunnable
	 * inserts emoBar2 at index 0 and emoBar4 at index 1.
	 */
	public ChatInputBar(LinearLayout panel, TextView tv, EditText edit,
			Button btn, LinearLayout emoBar1, LinearLayout emoBar2,
			LinearLayout rowEmo1, LinearLayout rowEmo2) {
		this.panelMessage = panel;
		this.tvMessage = tv;
		this.editMessage = edit;
		this.btnExecute = btn;
		this.emoBar2 = emoBar1;
		this.emoBar4 = emoBar2;
		this.rowEmo1 = rowEmo1;
		this.rowEmo2 = rowEmo2;
		// Needs btnExecute assigned first, since setOnClick dereferences it.
		setOnClick();
		editMessage.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		editMessage.setOnKeyListener(new InputKeyListener(this));
		editMessage.setOnEditorActionListener(new EditorActionListener(this));

		// The field starts as a masked, no-suggestion input. Each setData runnable resets the
		// transformation and input type for its own mode.
		editMessage.setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
				| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		editMessage.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
				| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		editMessage
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
		editMessage.setText("");
	}

	/**
	 * The runnable replaces the current selection, or inserts at the cursor when nothing is
	 * selected.
	 */
	public void addText(final String newText) {
		AppDelegate.getInstance().runOnUiThread(
				new InsertTextRunnable(this, newText));
	}

	public void close() {
		_hide = true;
		// Only multi-line sessions lose their text on close. Single-line text stays for the next
		// show.
		if (this.isMutiline)
			this.editMessage.setText("");
	}

	/**
	 * Touch is re-enabled on TextInputNode or EditBox targets before the text is used.
	 */
	public void finishExecute() {
		if (this.inputTarget != null && this.inputTarget instanceof TextInputNode)
			((TextInputNode)this.inputTarget).setIsTouchEnabled(true);
		if (this.inputTarget != null && this.inputTarget instanceof EditBox)
			((EditBox)this.inputTarget).setIsTouchEnabled(true);
		// Computed before inputTarget is cleared at the end, using the same formula as
		// getEmoParse.
		boolean isShowEmoBarNow = (inputTarget != null && inputTarget
				.isEmoParse())
				|| isShowEmoBar;
		String text = this.editMessage.getText().toString();
		if (!this.sendChatMode) {
			// Whitespace-only text such as "  \n" delivers nothing here, but the keyboard is still
			// hidden and the dialog still dismissed below. The untrimmed text is what gets
			// delivered.
			if (text.trim().replace('\n', ' ').length() > 0) {
				System.out.println(StringEncryptor.getInstance().decode("NTQjRSEtICwlTCYlIA5V"));
				if (this.inputTarget != null)
					this.inputTarget.setText(text);
				if (text.length() > 0 && messageBox != null) {
					System.out.println(StringEncryptor.getInstance().decode("NTQjRSEtICwlTCYlIA5W"));
					this.messageBox.setData(this._chatType, text);
				}

				if (messageBox != null) {
					System.out.println(StringEncryptor.getInstance().decode("NTQjRSEtICwlTCYlIA5X"));
					this.messageBox.messageBoxInputExecute(text);
				}

				if (isShowEmoBarNow) {
					System.out.println(StringEncryptor.getInstance().decode("NTQjRSEtICwlTCYlIA5Q"));
					showEmotionBar(false);
				}
				if (messageBox != null)
					messageBox.show();
			}
		} else {
			System.out.println(StringEncryptor.getInstance().decode("NTQjRSEtICwlTCYlIA5W") + text.trim());
			// Trims first, then flattens newlines. For example, " hi\nthere " becomes "hi there",
			// and an all-blank entry becomes "" and is not sent.
			text = text.trim().replace('\n', ' ');
			System.out.println(StringEncryptor.getInstance().decode("NTQjRSEtICwlTCYlIA5X") + text);
			if (text.length() > 0) {
				System.out.println(StringEncryptor.getInstance().decode("NTQjRSEtICwlTCYlIA5Q") + _chatType);
				if (_chatType == 1)
				{
					GameController.connection.sendChat(this._id, text);
				} else if (_chatType == 2)// Game room chat
				{
					GameController.connection.sendGameRoomChat(text);
				} else if (_chatType == 3) // Chat room chat
					GameController.connection.sendChatRoomChat(text);
				showEmotionBar(false);
				if (messageBox != null)
					this.messageBox.show();
			}
		}
		// hide the soft keyboard
		InputMethodManager imm = (InputMethodManager) CCDirector.sharedDirector()
				.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// These steps run in both modes and for empty text too. Clearing inputTarget means the
		// next session needs a fresh setData.
		imm.hideSoftInputFromWindow(this.editMessage.getWindowToken(), 0);
		this.inputTarget = null;
		GameController.dialog.dismiss();
	}

	public Button getBtnOK() {
		return this.btnExecute;
	}

	public EditText getEditText() {
		return editMessage;
	}

	/**
	 * True when either the current target parses emoticons or the last setData or showEmotionBar
	 * call asked for the bar.
	 */
	public boolean getEmoParse() {
		return (inputTarget != null && inputTarget.isEmoParse())
				|| isShowEmoBar;
	}

	public View getPanel() {
		return this.panelMessage;
	}

	public TextView getTVLabel() {
		return tvMessage;
	}

	public void onActive() {
		// Skipped while the dialog is already showing, so repeated calls do not toggle the
		// keyboard again.
		if (!GameController.dialog.isShowing())
			CCDirector.sharedDirector().getActivity().runOnUiThread(
					new ShowInputRunnable(this));
	}

	@Override
	public void onClick(View v) {
		// Button e0..e24 maps to GameController.emoticons[0..24], so the array must hold at least 25
		// entries.
		switch (v.getId()) {
		case R.id.e0:
			addText(GameController.emoticons[0]);
			break;
		case R.id.e1:
			addText(GameController.emoticons[1]);
			break;
		case R.id.e2:
			addText(GameController.emoticons[2]);
			break;
		case R.id.e3:
			addText(GameController.emoticons[3]);
			break;
		case R.id.e4:
			addText(GameController.emoticons[4]);
			break;
		case R.id.e5:
			addText(GameController.emoticons[5]);
			break;
		case R.id.e6:
			addText(GameController.emoticons[6]);
			break;
		case R.id.e7:
			addText(GameController.emoticons[7]);
			break;
		case R.id.e8:
			addText(GameController.emoticons[8]);
			break;
		case R.id.e9:
			addText(GameController.emoticons[9]);
			break;
		case R.id.e10:
			addText(GameController.emoticons[10]);
			break;
		case R.id.e11:
			addText(GameController.emoticons[11]);
			break;
		case R.id.e12:
			addText(GameController.emoticons[12]);
			break;
		case R.id.e13:
			addText(GameController.emoticons[13]);
			break;
		case R.id.e14:
			addText(GameController.emoticons[14]);
			break;
		case R.id.e15:
			addText(GameController.emoticons[15]);
			break;
		case R.id.e16:
			addText(GameController.emoticons[16]);
			break;
		case R.id.e17:
			addText(GameController.emoticons[17]);
			break;
		case R.id.e18:
			addText(GameController.emoticons[18]);
			break;
		case R.id.e19:
			addText(GameController.emoticons[19]);
			break;
		case R.id.e20:
			addText(GameController.emoticons[20]);
			break;
		case R.id.e21:
			addText(GameController.emoticons[21]);
			break;
		case R.id.e22:
			addText(GameController.emoticons[22]);
			break;
		case R.id.e23:
			addText(GameController.emoticons[23]);
			break;
		case R.id.e24:
			addText(GameController.emoticons[24]);
			break;
		}
	}

	/**
	 * Pins the dialog window to the top centre at full screen width and sizes each emoticon button
	 * as a square. For example, w = 1280 gives widthButton = (int)(98.46) - 20 = 78, rest = 1280 %
	 * 13 = 6 and margin = 3, so each button gets left margin 8 and 10 on the other sides.
	 */
	public void resizeButton() {
		WindowManager.LayoutParams params = GameController.dialog.getWindow()
				.getAttributes();
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		params.x = 0;
		params.y = 0;
		params.width = (int) CCDirector.sharedDirector().winSize().width;

		// resize the emoticon buttons to the screen width
		float w = CCDirector.sharedDirector().winSize().width;
		int widthButton = (int) (w / 13) - 20;
		int margin = 0;
		int rest = (int) (w % 13);
		margin = rest / 2;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(5 + margin, 10, 10, 10);
		lp.width = widthButton;
		lp.height = widthButton;

		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp1.setMargins(margin, 0, 0, 0);
		lp1.width = widthButton;
		lp1.height = widthButton;
		Button e0, e1, e2, e3, e4, e5, e6, e7, e8, e9, e10, e11, e12, e13, e14, e15, e16, e17;
		Button e18, e19, e20, e21, e22, e23, e24;
		// All 25 buttons share the one lp instance and use this bar as click listener, which
		// routes taps to onClick.
		e0 = (Button) GameController.dialog.findViewById(R.id.e0);
		e0.setLayoutParams(lp);
		e0.setOnClickListener(this);
		e1 = (Button) GameController.dialog.findViewById(R.id.e1);
		e1.setLayoutParams(lp);
		e1.setOnClickListener(this);
		e2 = (Button) GameController.dialog.findViewById(R.id.e2);
		e2.setLayoutParams(lp);
		e2.setOnClickListener(this);
		e3 = (Button) GameController.dialog.findViewById(R.id.e3);
		e3.setLayoutParams(lp);
		e3.setOnClickListener(this);
		e4 = (Button) GameController.dialog.findViewById(R.id.e4);
		e4.setLayoutParams(lp);
		e4.setOnClickListener(this);
		e5 = (Button) GameController.dialog.findViewById(R.id.e5);
		e5.setLayoutParams(lp);
		e5.setOnClickListener(this);
		e6 = (Button) GameController.dialog.findViewById(R.id.e6);
		e6.setLayoutParams(lp);
		e6.setOnClickListener(this);
		e7 = (Button) GameController.dialog.findViewById(R.id.e7);
		e7.setLayoutParams(lp);
		e7.setOnClickListener(this);
		e8 = (Button) GameController.dialog.findViewById(R.id.e8);
		e8.setLayoutParams(lp);
		e8.setOnClickListener(this);
		e9 = (Button) GameController.dialog.findViewById(R.id.e9);
		e9.setLayoutParams(lp);
		e9.setOnClickListener(this);
		e10 = (Button) GameController.dialog.findViewById(R.id.e10);
		e10.setLayoutParams(lp);
		e10.setOnClickListener(this);
		e11 = (Button) GameController.dialog.findViewById(R.id.e11);
		e11.setLayoutParams(lp);
		e11.setOnClickListener(this);
		e12 = (Button) GameController.dialog.findViewById(R.id.e12);
		e12.setLayoutParams(lp);
		e12.setOnClickListener(this);
		e13 = (Button) GameController.dialog.findViewById(R.id.e13);
		e13.setLayoutParams(lp);
		e13.setOnClickListener(this);
		e14 = (Button) GameController.dialog.findViewById(R.id.e14);
		e14.setLayoutParams(lp);
		e14.setOnClickListener(this);
		e15 = (Button) GameController.dialog.findViewById(R.id.e15);
		e15.setLayoutParams(lp);
		e15.setOnClickListener(this);
		e16 = (Button) GameController.dialog.findViewById(R.id.e16);
		e16.setLayoutParams(lp);
		e16.setOnClickListener(this);
		e17 = (Button) GameController.dialog.findViewById(R.id.e17);
		e17.setLayoutParams(lp);
		e17.setOnClickListener(this);
		e18 = (Button) GameController.dialog.findViewById(R.id.e18);
		e18.setLayoutParams(lp);
		e18.setOnClickListener(this);
		e19 = (Button) GameController.dialog.findViewById(R.id.e19);
		e19.setLayoutParams(lp);
		e19.setOnClickListener(this);
		e20 = (Button) GameController.dialog.findViewById(R.id.e20);
		e20.setLayoutParams(lp);
		e20.setOnClickListener(this);
		e21 = (Button) GameController.dialog.findViewById(R.id.e21);
		e21.setLayoutParams(lp);
		e21.setOnClickListener(this);
		e22 = (Button) GameController.dialog.findViewById(R.id.e22);
		e22.setLayoutParams(lp);
		e22.setOnClickListener(this);
		e23 = (Button) GameController.dialog.findViewById(R.id.e23);
		e23.setLayoutParams(lp);
		e23.setOnClickListener(this);
		e24 = (Button) GameController.dialog.findViewById(R.id.e24);
		e24.setLayoutParams(lp);
		e24.setOnClickListener(this);

	}

	public void setBtnOK(Button btn) {
		this.btnExecute = btn;
	}

	/**
	 * Chat-send mode with the emoticon bar shown. It clears _id and _username and sets a
	 * 100-character limit.
	 */
	public void setData(final GroupScreen2 box, final int chatType,
			final InputTarget target) {
		CCDirector.sharedDirector().getActivity().runOnUiThread(
				new ApplyPlainInputRunnable(this, target, box, chatType));
	}

	/**
	 * Mode, text, length limit and keyboard type all come from the target's own settings.
	 */
	public void setData(final GroupScreen2 box, InputTarget target, int chatType) {
		CCDirector.sharedDirector().getActivity().runOnUiThread(
				new ApplyTextTypeRunnable(this, box, target, chatType));
	}

	public void setData(final GroupScreen2 box, final InputTarget target,
			final int chatType, final boolean isEmoParse) {
		setData(box, target, chatType);
	}

	/**
	 * Passes chatId to the runnable as the chat type and inputType as the text type.
	 */
	public void setData2(final GroupScreen2 box, final int inputType,
			final int chatId, final InputTarget target) {
		CCDirector.sharedDirector().getActivity().runOnUiThread(
				new ApplyNoEmoRunnable(this, target, box, chatId, inputType));
	}

	/**
	 * Chat-send mode with chat type 1, so finishExecute calls sendChat with this id.
	 */
	public void setData3(final GroupScreen2 box, final int id, final String username,
			final InputTarget target) {
		CCDirector.sharedDirector().getActivity().runOnUiThread(
				new ApplyRoomTextRunnable(this, target, box, id, username));
	}

	public void setEditText(EditText edit) {
		this.editMessage = edit;
	}

	public void setIsMutiline(boolean isLine) {
		this._hide = false;
		this.isMutiline = isLine;
	}

	/**
	 * Replaces every existing input filter on the field with a single length filter.
	 */
	public void setMaxLength(int length) {
		AppDelegate.getInstance().runOnUiThread(
				new MaxLengthThread(this, editMessage, length));

	}

	public void setOnClick() {
		this.btnExecute.setOnClickListener(new FinishClickListener(this));
	}

	public void setPanel(LinearLayout panel) {
		this.panelMessage = panel;
	}

	public void setTVLabel(TextView tv) {
		this.tvMessage = tv;
	}

	public void setText(String strText) {
		AppDelegate.getInstance().runOnUiThread(
				new SetTextThread(this, editMessage, strText));
	}

	/**
	 * INVISIBLE hides the field but keeps its layout space.
	 */
	public void setVisible(boolean isVisible) {
		if (isVisible)
			this.editMessage.setVisibility(View.VISIBLE);
		else
			this.editMessage.setVisibility(View.INVISIBLE);
	}

	/**
	 * Only stores the flag. The rows are added or removed the next time ShowInputRunnable runs.
	 */
	public void showEmotionBar(boolean isShow) {
		isShowEmoBar = isShow;
	}
}

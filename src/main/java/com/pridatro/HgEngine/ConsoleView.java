/*
 * On-screen debug console: a vertical stack of a scrolling output view, a one-line input field and
 * a toggle button, sized from a given width and height. Submitted text is echoed through
 * printLine, which posts AppendOutputTask to the UI thread, and sent to the engine by queueing
 * SendCommandTask on the GL view. Only the button shows at first; it and the back key show and
 * hide the rest.
 */
package com.pridatro.HgEngine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConsoleView extends LinearLayout
	implements	View.OnClickListener,
				View.OnFocusChangeListener,
				View.OnKeyListener,
				TextView.OnEditorActionListener
{

	HgGLSurfaceView glView;
	Context context;
	EditText inputField;
	TextView outputView;
	Button sendButton;
	ViewGroup container;

	/**
	 * True while input and output are hidden: the constructor sets it with both GONE, and
	 * setConsoleVisible stores the inverse of what it applied.
	 */
	boolean visible;
	boolean echoEnabled;
	/**
	 * Number of output lines that fit in the output view's height, computed in the constructor.
	 */
	int maxLines;	//	Maximum number of lines

	//	Connect back to our various child views, set up appropriate listeners and settings
	public ConsoleView(Context context, HgGLSurfaceView glView, ViewGroup container_, int width, int reportedHeight) {
		super(context);

		setOrientation(LinearLayout.VERTICAL);

		this.glView = glView;
		echoEnabled = true;
		visible = true;
		this.context = context;
		container = container_;

		int height = reportedHeight;

		setLayoutParams(
				new LayoutParams(
						width,
						height
						)
				);

		this.setBackgroundColor(Color.TRANSPARENT);

		//	View manager for inter-rect calculations
		Rect r = new Rect(
				0,
				height - 30,
				width,
				height);

		int inputHeight = r.height();

		//	Multi-line input field - set to one line to start with
		inputField = new EditText(context);
		inputField.setPadding(2, 1, 2, 1); // highly compact
		int singleLine = inputField.getLineHeight();

		// The input row sits one line above the bottom and uses the input field's line height,
		// e.g. a 400 px console with 20 px lines puts it at 360 to 380.
		r.top = height - singleLine*2;	//	Two lines of the box are reserved for output
		r.bottom = r.top + singleLine;
		inputField.setImeOptions(
				EditorInfo.IME_ACTION_GO
				| EditorInfo.IME_FLAG_NO_EXTRACT_UI
			);

		inputField.setLayoutParams(
			new LayoutParams(
					r.width(),
					r.height()
					)
			);

		inputField.setBackgroundColor(Color.argb(204, 0x33, 0x33, 0x33));
		inputField.setTextColor(Color.WHITE);

		inputField.setOnEditorActionListener(this);
		inputField.setOnFocusChangeListener(this);
		inputField.setVisibility(GONE);
		inputField.setInputType(
				InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
			);


		//	Multi-line output field - scrolling enabled
		r.top = 0;
		// Output fills the space above the two reserved lines, e.g. 400 - 2*20 = 360 px.
		r.bottom = height - singleLine*2;
		outputView = new TextView(context);
		outputView.setLayoutParams(
			new LayoutParams(
					r.width(),
					r.height()
					)
			);

		outputView.setText("Console ready...");
		outputView.setBackgroundColor(Color.argb(204, 0, 0, 0));
		outputView.setTextColor(Color.GREEN);
		singleLine = outputView.getLineHeight();	//	Retrieve metrics for output view
		// Uses the output view's own line height, so 360 px with 18 px lines gives 20 (integer
		// division).
		maxLines = r.height() / singleLine;

		outputView.setMovementMethod(new ScrollingMovementMethod());
		outputView.setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
		outputView.setVisibility(GONE);

		//	Send button
		r.top = 0;
		// The rect's left is still 0 and inputHeight is always 30, so the button is 60 px wide and
		// 30 px tall.
		r.right = 2*inputHeight;
		r.bottom = inputHeight;
		sendButton = new Button(context);
		sendButton.setLayoutParams(
			new LayoutParams(
					r.width(),
					r.height()
					)
			);
		sendButton.setBackgroundColor(Color.argb(204, 0, 255, 255));	//	Cyan
		sendButton.setClickable(true);
		sendButton.setTextColor(Color.MAGENTA);
		sendButton.setOnClickListener(this);

		//	Register events
		inputField.setOnKeyListener(this);
		setOnKeyListener(this);

		//	Add children to container in specified order (top to bottom)
		addView(outputView);
		addView(inputField);
		addView(sendButton);
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		int len = v.length();
		// Empty input sends nothing, but true is still returned so the editor action is consumed.
		if (len != 0) {
			String msg = "" + v.getText();

			if (echoEnabled) {
				printLine(">" + msg);
			}
			v.setText("");

			//	Send command to game (no callback)
			glView.queueEvent(new SendCommandTask(this, msg));
		}

		return true;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		// Text is cleared on both gaining and losing focus; the soft keyboard is shown on gain and
		// hidden on loss.
		inputField.setText("");

		if (!hasFocus) {
			((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE))
			.hideSoftInputFromWindow(inputField.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE))
			.showSoftInput(v, 0);
		}
	}

	public void onClick(View view) {
		if (view == sendButton) {
			// Passing the hidden flag makes the button a toggle: true (hidden) shows, false
			// (shown) hides.
			setConsoleVisible(visible);
		}
	}

	/**
	 * Registered on both the input field and the console itself; back hides the console and any
	 * other key passes through unconsumed.
	 */
	public boolean onKey (View v, int keyCode, KeyEvent event)	{
		boolean consumed = false;
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setConsoleVisible(false);
			consumed = true;
			break;
		}
		return consumed;
	}

	public boolean onKeyDown (int keyCode, KeyEvent event) {
		boolean consumed = false;
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setConsoleVisible(false);
			consumed = true;
			break;
		}
		return consumed;
	}

	public void setConsoleVisible(boolean show) {

		// Acts only on a real change: with visible true (hidden), show true passes and show false
		// is skipped.
		if (show != !visible) {	//	Value is inverted before we handle it normally
			int vis = show ? View.VISIBLE : View.GONE;

			inputField.setVisibility(vis);
			outputView.setVisibility(vis);

			requestLayout();

			if (show) {
				inputField.requestFocus();
			}

			visible = !show;
		}
	}

	//	Print a line of text to the console. Assumes a single buffer, no layer system.
	public void printLine(String text)
	{
		//	On UI thread!
		AppendOutputTask r = new AppendOutputTask(this, text);
		// Posting lets printLine be called from any thread, since views may only be changed on the
		// UI thread.
		glView.getActivity().runOnUiThread(r);
	}
}

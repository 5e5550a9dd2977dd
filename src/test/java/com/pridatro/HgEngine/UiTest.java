/*
 * Covers dialogs and overlays the view adds for the engine. Popups are queued and shown one at a
 * time, each click reporting the button, any typed text and the callback name, and the next popup
 * shows only after that. A text field attaches the view's layout to the activity's frame layout,
 * reports Done with its text and detaches both on removal. The web overlay turns custom scheme
 * links, load errors and its close button into engine calls, and the console echoes sent commands
 * and shows printed lines.
 */
package com.pridatro.HgEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.JsResult;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Popups, text fields, web overlay, console. */
@RunWith(RobolectricTestRunner.class)
public class UiTest {
	@Test
	public void queuedPopupsShowOneAfterAnother() {
		Game game = Game.started();
		// Four popups are queued at once; only the first is showing until it is answered.
		game.view.showPopup("Name?", "Your name", true, "abc", false, "OK", "Cancel", "cb1");
		game.view.showPopup("Saved", "Done", false, "", false, "", "Fine", "cb2");
		game.view.showPopup("Again?", "Play again", false, "", false, "Yes", "No", "cb3");
		game.view.showPopup("PIN?", "Your PIN", true, "", true, "OK", "Cancel", "cb4");
		game.ui();
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Name?", shadowOf(first).getTitle().toString());
		((EditText) shadowOf(first).getView()).setText("Ann");
		first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button is 1 and carries the typed text.
		game.await("onPopupButtonClicked(1, Ann, cb1)");
		game.ui();
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Saved", shadowOf(second).getTitle().toString());
		assertEquals("Fine", second.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A popup without a text field reports null as its text.
		game.await("onPopupButtonClicked(1, null, cb2)");
		game.ui();
		AlertDialog third = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Again?", shadowOf(third).getTitle().toString());
		// Back does not dismiss the popup; only a button answers it.
		third.onBackPressed();
		assertTrue(third.isShowing());
		third.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		game.await("onPopupButtonClicked(0, null, cb3)");
		game.ui();
		AlertDialog pin = ShadowAlertDialog.getLatestAlertDialog();
		// The fifth argument true turns the input into a password field.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, ((EditText) shadowOf(pin).getView()).getInputType());
		pin.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		game.await("onPopupButtonClicked(0, null, cb4)");
		// Once the last popup is answered the queue is empty.
		assertTrue(game.view.popupQueue.isEmpty());
	}

	@Test
	public void textFieldIsCreatedEditedHiddenAndRemoved() {
		Game game = Game.started();
		game.view.createTextField("name", 100, 200, 10, 40, 1, 1, 1, 1, 1, 0, 0, 0, false, false, "hint", "start", 20);
		game.ui();
		RelativeLayout field = (RelativeLayout) game.view.textFieldLayouts.get("name");
		EditText edit = (EditText) field.getChildAt(0);
		// Creating a field attaches the view's layout to the frame layout; removing the last field
		// detaches it again.
		assertEquals(game.activity.frameLayout, game.view.layout.getParent());
		assertEquals("start", edit.getText().toString());
		game.view.setTextFieldText("name", "Ann");
		game.ui();
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// Done reports the text set by setTextFieldText, not the starting text.
		game.await("textfieldDoneEditing(name, Ann)");
		game.view.setTextFieldVisible("name", false);
		game.ui();
		assertEquals(View.INVISIBLE, edit.getVisibility());
		game.view.removeTextField("name");
		game.ui();
		assertNull(field.getParent());
		assertNull(game.view.layout.getParent());
	}

	@Test
	public void webOverlayReportsDeepLinksErrorsAndClose() {
		Game game = Game.started();
		game.view.openWebView("http://127.0.0.1:8080/news.html", 0, 0, 400, 300);
		game.ui();
		WebViewOverlay overlay = game.view.webViewOverlay;
		assertEquals(game.activity.frameLayout, overlay.getParent());
		assertEquals("http://127.0.0.1:8080/news.html", shadowOf(overlay.webView).getLastLoadedUrl());
		WebViewClient client = shadowOf(overlay.webView).getWebViewClient();
		// A custom scheme URL is intercepted and split into scheme, host and query.
		assertTrue(client.shouldOverrideUrlLoading(overlay.webView, "kiwi://store?item=3"));
		game.await("HandleDeepLink(kiwi, store, item=3)");
		// Any load error reports OnViewLoadError, whatever its code and text.
		client.onReceivedError(overlay.webView, -2, "offline", "http://127.0.0.1:8080/news.html");
		game.await("OnViewLoadError");
		// The result is only checked for cancel here, so no receiver is attached.
		JsResult confirm = new JsResult(null);
		assertTrue(shadowOf(overlay.webView).getWebChromeClient().onJsConfirm(overlay.webView, "", "Leave?", confirm));
		// Back on the confirm dialog cancels the JavaScript confirm.
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		game.ui();
		assertTrue(shadowOf(confirm).wasCancelled());
		overlay.closeButton.performClick();
		game.await("CloseView");
		game.view.closeWebView();
		game.ui();
		// closeWebView removes the overlay from its parent and clears the view's reference.
		assertNull(overlay.getParent());
		assertNull(game.view.webViewOverlay);
	}

	@Test
	public void consoleSendsTypedCommandsAndShowsPrintedLines() {
		Game game = Game.started();
		game.view.openConsole(480, 320);
		game.view.printToConsole("hello from the engine");
		game.ui();
		ConsoleView console = game.view.consoleView;
		assertEquals(game.activity.frameLayout, console.getParent());
		// Printed lines are added on a new line to the output.
		assertTrue(console.outputView.getText().toString().endsWith("\nhello from the engine"));
		console.inputField.setText("god mode");
		console.onEditorAction(console.inputField, EditorInfo.IME_ACTION_GO, null);
		// Pressing Go twice with the same text sends the command once.
		console.onEditorAction(console.inputField, EditorInfo.IME_ACTION_GO, null);
		game.await("sendConsoleCommand(god mode)");
		game.ui();
		// A sent command is echoed in the output with a leading ">".
		assertTrue(console.outputView.getText().toString().endsWith("\n>god mode"));
		// The marker print and ui pass give any second send time to be recorded before the counts
		// below.
		game.view.printToConsole("marker");
		game.ui();
		assertEquals(1, Collections.frequency(Game.lines(), "sendConsoleCommand(god mode)"));
		assertEquals(1, Game.lines().stream().filter(l -> l.startsWith("sendConsoleCommand")).count());
	}
}

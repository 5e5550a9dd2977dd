/*
 * Runnable run on the UI thread that appends one line to the console output and scrolls so the
 * newest text is in view.
 */
package com.pridatro.HgEngine;

import android.text.Layout;

class AppendOutputTask implements Runnable {
    final ConsoleView console;
    private final String text;

    AppendOutputTask(ConsoleView console, String text) {
        this.console = console;
        this.text = text;
    }

    public void run() {
        console.outputView.append("\n" + text);

        //	Scroll to the end of the text buffer
        Layout lo = console.outputView.getLayout();

        if (lo != null) {
            // getLineTop of the line count is the text's total height, so 300 px of text in a 200
            // px view scrolls to 100; text that fits resets to 0. No scroll happens while the
            // layout is still null.
            int lty = lo.getLineTop(console.outputView.getLineCount());
            int toScrollBy = lty - console.outputView.getHeight();

            if (toScrollBy > 0) {
                console.outputView.scrollTo(0, toScrollBy);
            } else {
                console.outputView.scrollTo(0, 0);
            }
        }
    }
}

/*
 * Runnable, queued by ConsoleView on the GL view, that hands one console command string to the
 * engine's static sendConsoleCommand.
 */
package com.pridatro.HgEngine;

class SendCommandTask implements Runnable {
    final ConsoleView console;
    private final String command;

    SendCommandTask(ConsoleView console, String command) {
        this.console = console;
        this.command = command;
    }

    public void run() {
        HgGLSurfaceView.sendConsoleCommand(command);
    }
}

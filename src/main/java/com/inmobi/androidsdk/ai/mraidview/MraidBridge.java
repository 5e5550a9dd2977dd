/*
 * Callbacks the web view calls on its host: whether it is active, can close, is playing or is full
 * screen, and a way to evaluate script.
 */
package com.inmobi.androidsdk.ai.mraidview;

/**
 * Callbacks from the MRAID web view to its host.
 */
public interface MraidBridge {

    public boolean isActive();

    public boolean canClose();

    public boolean isPlaying();

    public boolean isFullscreen();

    public void evaluateScript(String script);
}

/*
 * States the web view records; the close handling in the message handler branches on them.
 */
package com.inmobi.androidsdk.ai.mraidview;

/**
 * The states of the MRAID web view.
 */
public enum ViewState {
    LOADING,
    DEFAULT,
    RESIZED,
    EXPANDED,
    EXPANDING,
    HIDDEN
}

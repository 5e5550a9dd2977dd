/*
 * Callbacks from ResizableRelativeLayout when a measure pass shrinks or grows its height.
 */
package com.pridatro.HgEngine;

public interface LayoutChangeListener {
    public void onShrink();
    public void onExpand();
}

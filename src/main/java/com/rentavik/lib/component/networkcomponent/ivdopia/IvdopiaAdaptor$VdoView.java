package com.rentavik.lib.component.networkcomponent.ivdopia;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.ads.display.BannerLayout;

/**
 * Reports itself visible and focused while detached, and keeps exceptions thrown by the banner's
 * input handling from reaching the host.
 */
class IvdopiaAdaptor$VdoView extends BannerLayout {

    private static final String TAG = "VdoView";

    private boolean mAttached;

    IvdopiaAdaptor$VdoView(Context context,
                   String bannerSize,
                   int option) {
        super(context, bannerSize, option);
    }

    /**
     * Until attached to a window this answers VISIBLE whatever the real state; once attached, the
     * real value is returned.
     */
    public int getVisibility() {
        return !mAttached ? View.VISIBLE : super.getVisibility();
    }

    protected void onAttachedToWindow() {
        // Set before the super call, so code run from super.onAttachedToWindow already gets the
        // real values.
        mAttached = true;
        super.onAttachedToWindow();
    }

    protected void onDetachedFromWindow() {
        // Cleared before the super call, so detach handling already gets the detached answers.
        mAttached = false;
        super.onDetachedFromWindow();
    }

    public boolean hasWindowFocus() {
        // Same rule as getVisibility: true while detached.
        return !mAttached ? true : super.hasWindowFocus();
    }

    public int getWindowVisibility() {
        return !mAttached ? View.VISIBLE : super.getWindowVisibility();
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        boolean ret;
        try {
            // Any exception from the banner's handler is logged and the event counts as consumed;
            // the other input handlers below follow the same pattern.
            ret = super.onTrackballEvent(event);
        } catch (Exception e) {
            IvdopiaAdaptor.LOG
                    .logWarning(TAG, Log.getStackTraceString(e));
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean ret;
        try {
            ret = super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            IvdopiaAdaptor.LOG
                    .logWarning(TAG, Log.getStackTraceString(e));
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret;
        try {
            ret = super.onTouchEvent(event);
        } catch (Exception e) {
            IvdopiaAdaptor.LOG
                    .logWarning(TAG, Log.getStackTraceString(e));
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        try {
            ret = super.onKeyDown(keyCode, event);
        } catch (Exception e) {
            IvdopiaAdaptor.LOG
                    .logWarning(TAG, Log.getStackTraceString(e));
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        boolean ret;
        try {
            ret = super.onKeyMultiple(keyCode, repeatCount, event);
        } catch (Exception e) {
            IvdopiaAdaptor.LOG
                    .logWarning(TAG, Log.getStackTraceString(e));
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean ret;
        try {
            ret = super.onKeyPreIme(keyCode, event);
        } catch (Exception e) {
            IvdopiaAdaptor.LOG
                    .logWarning(TAG, Log.getStackTraceString(e));
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret;
        try {
            ret = super.onKeyUp(keyCode, event);
        } catch (Exception e) {
            IvdopiaAdaptor.LOG
                    .logWarning(TAG, Log.getStackTraceString(e));
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        boolean ret;
        try {
            ret = super.onKeyShortcut(keyCode, event);
        } catch (Exception e) {
            IvdopiaAdaptor.LOG
                    .logWarning(TAG, Log.getStackTraceString(e));
            ret = true;
        }
        return ret;
    }
}

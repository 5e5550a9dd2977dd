/*
 * Sensor listener that, on each reading, reads the display orientation from orientationSource and
 * rebuilds the ad container's size and position when the value differs from the last one seen.
 * Results go into view.sizing, and into parentView when the view sits in a dialog. The content
 * frame's video container and any inline video's background layout are padded, and the web view
 * gets new layout params. Values 0 and 2 are laid out with width as the shorter screen side and 1
 * and 3 with width as the longer side, and tablets shift the value by one first. While
 * appliedOrientation is still -5, neither the container layout nor the orientation lock runs.
 */
package com.inmobi.androidsdk.ai.mraidview;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.inmobi.androidsdk.internal.DebugFlags;
import com.inmobi.androidsdk.ai.controller.JSController;
import com.inmobi.androidsdk.ai.controller.player.VideoPlayer;

/**
 * Recalculates the container view coordinates when the orientation changes.
 */
class OrientationListener implements SensorEventListener {

    final MraidView view;

    OrientationListener(final MraidView aView) {
        view = aView;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    //Recalculate the container view coordinates
    @Override
    public void onSensorChanged(SensorEvent event) {

        // From API level 8 the value comes from getRotation, below that from getOrientation.
        if (Build.VERSION.SDK_INT >= 8) {
            view.orientation = view.orientationSource.getRotation();
        } else {
            view.orientation = view.orientationSource.getOrientation();
        }


        // -5 stands for an orientation that is not known
        if (view.orientation != -5) {
            // Sensor readings arrive often, so the layout work runs only when the value changes
            // from lastOrientation.
            if (view.orientation != view.lastOrientation) {
                try {
                    if (DebugFlags.enabled)
                        Log.d("InMobiAndroidSDK_3.5.0_beta", "IMWebView-> SensorEventListener, It came inside the listener" + view.orientation);
                    // lastOrientation keeps the raw value from before the tablet shift, so later
                    // comparisons always use unshifted values.
                    view.lastOrientation = view.orientation;
                    int width = view.hostContext.getResources().getDisplayMetrics().widthPixels;
                    int height = view.hostContext.getResources().getDisplayMetrics().heightPixels;
                    // Tablets shift by one and wrap past 3: 0 becomes 1 and 3 becomes 0, so a raw
                    // 0 is laid out in the 1-and-3 branch.
                    if (view.isTablet) {
                        view.orientation = view.orientation + 1;
                        if (view.orientation > 3) {
                            view.orientation = 0;
                        }
                        if (DebugFlags.enabled) {
                            Log.d("InMobiAndroidSDK_3.5.0_beta", "IMWebView-> SensorEventListener, It is a tablet" + view.orientation);
                        }
                    }
                    // Fixed-size views skip all resizing but still reach the lock and the
                    // appliedOrientation update below.
                    if (!view.fixedSize) {

                        // For 0 and 2 the base maxima are used as they are, and the screen size is
                        // swapped if needed so width is the shorter side. For 1 and 3 the maxima
                        // swap and width becomes the longer side, so a 1080 by 1920 reading
                        // becomes width 1920 and height 1080.
                        if (view.orientation == 0 || view.orientation == 2) {
                            view.sizing.maxWidth = view.sizing.baseMaxWidth;
                            view.sizing.maxHeight = view.sizing.baseMaxHeight;
                            if (width < height) {
                                //No need to swap
                            } else {
                                int temp = width;
                                width = height;
                                height = temp;
                            }

                        } else {
                            view.sizing.maxWidth = view.sizing.baseMaxHeight;
                            view.sizing.maxHeight = view.sizing.baseMaxWidth;
                            if (width > height) {
                                //No need to swap
                            } else {
                                int temp = width;
                                width = height;
                                height = temp;
                            }
                        }
                        // In full screen the limits become the whole display instead of the base
                        // maxima.
                        if (view.sizing.fullScreen) {
                            view.sizing.maxWidth = width;
                            view.sizing.maxHeight = height;
                        }
                        // topInset is taken off the usable height, so height 1920 with inset 50
                        // leaves 1870.
                        int maxVideoHeight = height - view.sizing.topInset;
                        if (view.appliedOrientation != -5) {
                            FrameLayout frame = null;
                            // In a dialog the content frame is found through parentView's root
                            // view, otherwise through this view's own root.
                            if (view.inDialog)
                                frame = (FrameLayout) view.parentView.getRootView().findViewById(android.R.id.content);
                            else
                                frame = (FrameLayout) view.getRootView().findViewById(android.R.id.content);
                            FrameLayout videoContainerFrameLayout = null;
                            RelativeLayout videoContainerRelativeLayout = null;
                            // Each lookup needs the one before it; a missing frame leaves the
                            // container null, and the container layout below runs only when the
                            // video container was found.
                            if (null != frame) {
                                videoContainerFrameLayout = (FrameLayout) frame.findViewById(435);
                            }
                            if (null != videoContainerFrameLayout) {
                                videoContainerRelativeLayout = (RelativeLayout) videoContainerFrameLayout.findViewById(438);
                            }
                            if (view.orientation == 0 || view.orientation == 2) {
                                if (DebugFlags.enabled)
                                    Log.d("InMobiAndroidSDK_3.5.0_beta", "IMWebView-> SensorEventListener, It is the case from landscape to portrait");
                                // Width is capped by the screen and maxWidth, and height by
                                // maxHeight and what is left below y. When x plus width runs past
                                // the screen, the left margin moves back by the overrun: screen
                                // 1080, x 900 and width 300 give available -120 and margin 780.
                                view.sizing.width = Math.min(width, view.sizing.maxWidth);
                                int actualMaxHeight = (maxVideoHeight - view.sizing.y);
                                view.sizing.height = Math.min(view.sizing.maxHeight, actualMaxHeight);
                                int availableWidth = width - (view.sizing.x + view.sizing.width);
                                int marginLeft = view.sizing.x;
                                if (availableWidth < 0) {
                                    marginLeft = availableWidth + view.sizing.x;
                                    if (marginLeft < 0) {
                                        view.sizing.width = view.sizing.width + marginLeft;
                                        marginLeft = 0;
                                    }
                                }
                                // The container is padded to the computed margin and y, and the
                                // same padding is copied to parentView in a dialog so both views
                                // agree.
                                if (null != videoContainerFrameLayout) {
                                    videoContainerFrameLayout.setPadding(marginLeft, view.sizing.y, 0, 0);
                                    view.sizing.paddingLeft = marginLeft;
                                    view.sizing.paddingTop = view.sizing.y;
                                    VideoPlayer videoPlayer = view.currentVideo;
                                    if (view.inDialog) {
                                        view.parentView.sizing.paddingLeft = view.sizing.paddingLeft;
                                        view.parentView.sizing.paddingTop = view.sizing.paddingTop;
                                        videoPlayer = view.parentView.currentVideo;
                                    }
                                    // An inline video's background is padded by the container
                                    // offset plus its own play offset; margin 780 and play x 20
                                    // give left padding 800. Negative play offsets leave the
                                    // padding alone.
                                    if (null != videoPlayer && videoPlayer.isInline()) {
                                        JSController.Dimensions inMobiPlayDimensions = videoPlayer.getPlayDimensions();
                                        if (inMobiPlayDimensions != null && inMobiPlayDimensions.x >= 0 && inMobiPlayDimensions.y >= 0) {
                                            ((FrameLayout) videoPlayer.getBackGroundLayout()).setPadding(marginLeft + inMobiPlayDimensions.x, view.sizing.y + inMobiPlayDimensions.y, 0, 0);

                                        }
                                    }
                                    // The size goes to the inner container and to whichever view
                                    // is on screen, parentView in a dialog or this view otherwise,
                                    // and currentWidth follows it.
                                    videoContainerRelativeLayout.setLayoutParams(new FrameLayout.LayoutParams(view.sizing.width, view.sizing.height));
                                    if (view.inDialog) {
                                        view.parentView.setLayoutParams(new RelativeLayout.LayoutParams(view.sizing.width, view.sizing.height));
                                        view.parentView.currentWidth = view.sizing.width;
                                    } else {
                                        view.setLayoutParams(new RelativeLayout.LayoutParams(view.sizing.width, view.sizing.height));
                                        view.currentWidth = view.sizing.width;
                                    }
                                    if (DebugFlags.enabled)
                                        Log.d("InMobiAndroidSDK_3.5.0_beta", "Dimentions: {" + marginLeft + " ," + view.sizing.y + " ," + view.sizing.width + " ," + view.sizing.height + "}");
                                }
                            } else if (view.orientation == 1 || view.orientation == 3) {

                                if (DebugFlags.enabled)
                                    Log.d("InMobiAndroidSDK_3.5.0_beta", "IMWebView-> SensorEventListener, It is the case from portrait to landscape");

                                // Height is capped first here, and the top margin moves up when y
                                // plus height runs past maxVideoHeight: maxVideoHeight 1030, y 900
                                // and height 300 give available -170 and top margin 730.
                                view.sizing.height = Math.min(maxVideoHeight, view.sizing.maxHeight);
                                int actualMaxWidth = width - view.sizing.x;
                                view.sizing.width = Math.min(view.sizing.maxWidth, actualMaxWidth);
                                int availableHeight = maxVideoHeight - (view.sizing.y + view.sizing.height);
                                int marginTop = view.sizing.y;
                                if (availableHeight < 0) {
                                    marginTop = availableHeight + view.sizing.y;
                                    if (marginTop < 0) {
                                        view.sizing.height = view.sizing.height + marginTop;
                                        marginTop = 0;
                                    }
                                }
                                if (null != videoContainerFrameLayout) {
                                    // In this branch the left padding stays at x and only the top
                                    // moves.
                                    videoContainerFrameLayout.setPadding(view.sizing.x, marginTop, 0, 0);
                                    view.sizing.paddingLeft = view.sizing.x;
                                    view.sizing.paddingTop = marginTop;
                                    VideoPlayer videoPlayer = view.currentVideo;
                                    if (view.inDialog) {
                                        view.parentView.sizing.paddingLeft = view.sizing.paddingLeft;
                                        view.parentView.sizing.paddingTop = view.sizing.paddingTop;
                                        videoPlayer = view.parentView.currentVideo;
                                    }
                                    if (null != videoPlayer && videoPlayer.isInline()) {
                                        JSController.Dimensions inMobiPlayDimensions = videoPlayer.getPlayDimensions();
                                        if (inMobiPlayDimensions != null && inMobiPlayDimensions.x >= 0 && inMobiPlayDimensions.y >= 0) {
                                            ((FrameLayout) videoPlayer.getBackGroundLayout()).setPadding(view.sizing.x + inMobiPlayDimensions.x, marginTop + inMobiPlayDimensions.y, 0, 0);

                                        }
                                    }
                                    videoContainerRelativeLayout.setLayoutParams(new FrameLayout.LayoutParams(view.sizing.width, view.sizing.height));
                                    if (view.inDialog) {
                                        view.parentView.setLayoutParams(new RelativeLayout.LayoutParams(view.sizing.width, view.sizing.height));
                                        view.parentView.currentWidth = view.sizing.width;
                                    } else {
                                        view.setLayoutParams(new RelativeLayout.LayoutParams(view.sizing.width, view.sizing.height));
                                        view.currentWidth = view.sizing.width;
                                    }
                                    if (DebugFlags.enabled)
                                        Log.d("InMobiAndroidSDK_3.5.0_beta", "Dimentions: {" + view.sizing.x + " ," + marginTop + " ," + view.sizing.width + " ," + view.sizing.height + "}");
                                }
                            }
                        }
                    }
                    // The lock is skipped while appliedOrientation is still -5, so the first
                    // accepted change only records the value on the next line.
                    if (view.appliedOrientation != -5) {
                        view.lockOrientation(view.orientation);
                    }
                    // appliedOrientation keeps the tablet-shifted value, unlike lastOrientation.
                    view.appliedOrientation = view.orientation;
                } catch (Exception ex) {
                    if (DebugFlags.enabled)
                        Log.w("InMobiAndroidSDK_3.5.0_beta", "Exception while changing the container coordinates or width while orientation change", ex);
                }
            }
        }
    }
}

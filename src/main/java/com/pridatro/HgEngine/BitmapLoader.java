/*
 * Run as a Runnable, decodes an image file, fits it to maxSize and copies it into a power-of-two
 * bitmap flipped upside down for texture upload. The result goes to a BitmapUploadTask queued on
 * the view, which either uploads it into the x, y, width, height rectangle or falls back to
 * postCallback and a zero-size report. Nothing is queued once the view has exited.
 */
package com.pridatro.HgEngine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

public class BitmapLoader implements Runnable {
    final HgGLSurfaceView view;
    String path;
    int maxSize;
    String name;
    int x;
    int y;
    int width;
    int height;
    /**
     * Set by SpriteCallbackTask so the zero-size callback fires at most once per loader.
     */
    boolean done;

    public BitmapLoader(final HgGLSurfaceView surfaceView, final String path, final int maxSize, final String name, final int x,
                                final int y, final int width, final int height) {
        view = surfaceView;
        this.path = path;
        this.maxSize = maxSize;
        this.name = name;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        done = false;
    }

    public void postCallback() {
        view.queueEvent(new SpriteCallbackTask(this));
    }

    public void run() {
        Logger.warn(HgGLSurfaceView.TAG, "createBitmapAsync start: " + path + ", maxSize: " + maxSize);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the bounds; outWidth and outHeight stay -1 when the file
        // cannot be decoded, which skips decoding and leaves bitmap null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        Logger.warn(HgGLSurfaceView.TAG, "createBitmapAsync 1");
        Bitmap bitmap = null;
        if (options != null && (options.outWidth != -1 && options.outHeight != -1)) {
            Logger.warn(HgGLSurfaceView.TAG, "createBitmapAsync 1.1");
            int n;
            if (options.outHeight > options.outWidth) {
                n = options.outHeight;
            } else {
                n = options.outWidth;
            }
            final BitmapFactory.Options options2 = new BitmapFactory.Options();
            if (n > maxSize && maxSize > 0) {
                // Integer division of the longer side gives the subsample factor, e.g. 1000 / 300
                // = 3; the decoder rounds it down to a power of two, so a 1000-pixel side decodes
                // to 500.
                options2.inSampleSize = n / maxSize;
            }
            options2.inScaled = false;
            Logger.warn(HgGLSurfaceView.TAG, "createBitmapAsync 1.2");
            bitmap = BitmapFactory.decodeFile(path, options2);
            Logger.warn(HgGLSurfaceView.TAG, "createBitmapAsync 1.3");
        }
        int originalWidth;
        if (bitmap == null) {
            originalWidth = 0;
        } else {
            originalWidth = bitmap.getWidth();
        }
        int originalHeight;
        if (bitmap == null) {
            originalHeight = 0;
        } else {
            originalHeight = bitmap.getHeight();
        }
        int scaledWidth = originalWidth;
        Bitmap newBitmap = bitmap;
        int scaledHeight = originalHeight;
        Logger.warn(HgGLSurfaceView.TAG, "createBitmapAsync 2");
        if (bitmap != null) {
            // This scale fits the longer side exactly to maxSize and also enlarges small images:
            // 500x250 with maxSize 300 gives 0.6 and 300x150, while 150x100 gives 2.0 and 300x200.
            final float min = Math.min(maxSize / (float)originalWidth, maxSize / (float)originalHeight);
            // Within 0.001 of 1 the decoded bitmap is kept unchanged.
            if (Math.abs(min - 1.0f) > 0.001) {
                Logger.warn(HgGLSurfaceView.TAG, "createBitmapAsync resize it: " + min +
                        " from " + originalWidth + "," + originalHeight);
                newBitmap = view.resizeBitmap(bitmap, (int) (min * originalWidth), (int) (min * originalHeight));
                scaledWidth = newBitmap.getWidth();
                scaledHeight = newBitmap.getHeight();
            }
        }
        Logger.warn(HgGLSurfaceView.TAG, "createBitmapAsync 3");
        // power-of-two sized, vertically flipped copy for the texture upload
        Bitmap textureBitmap;
        if (newBitmap != null) {
            int finalHeight;
            int finalWidth;
            // (n - 1) & n is nonzero only when n is not a power of two, and then the side is
            // rounded up, e.g. 300 becomes 512 while 256 is kept.
            if (scaledWidth != 1 && (scaledWidth - 1 & scaledWidth) != 0) {
                finalWidth = 1;
                while (finalWidth < scaledWidth) {
                    finalWidth *= 2;
                }
            } else {
                finalWidth = scaledWidth;
            }

            if (scaledHeight != 1 && (scaledHeight - 1 & scaledHeight) != 0) {
                finalHeight = 1;
                while (finalHeight < scaledHeight) {
                    finalHeight *= 2;
                }
            } else {
                finalHeight = scaledHeight;
            }
            Logger.warn(HgGLSurfaceView.TAG, "createBitmapAsync 4");
            textureBitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(textureBitmap);
            canvas.scale(1.0f, -1.0f);
            Logger.warn(HgGLSurfaceView.TAG, "createBitmapAsync 5");
            // With the y axis flipped, drawing at -finalHeight puts the image upside down in the
            // bottom scaledHeight rows, e.g. a 300x150 image fills rows 106 to 255 of a 512x256
            // bitmap and the rest stays transparent.
            canvas.drawBitmap(newBitmap, 0.0f, -finalHeight, null);
            Logger.warn(HgGLSurfaceView.TAG, "createBitmapAsync 6");
            Logger.warn(HgGLSurfaceView.TAG, "createBitmapAsync 6.1");
        } else {
            textureBitmap = null;
        }
        Logger.warn(HgGLSurfaceView.TAG, "createBitmapAsync finish: " + scaledWidth + ", " + scaledHeight);
        if (!view.exited) {
            // Captured at decode time: true when the view's context was already invalid, which
            // makes BitmapUploadTask skip the upload and report failure.
            final boolean b = !view.contextValid;
            view.queueEvent(new BitmapUploadTask(this, textureBitmap, b, scaledWidth, scaledHeight));
            Logger.warn(HgGLSurfaceView.TAG, "createBitmapAsync finished");
        }
    }
}

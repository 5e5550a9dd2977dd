/*
 * Hosts the game's OpenGL ES 2 surface and connects it to the native hgengine library. The engine
 * calls the public instance methods, and each one routes its work by thread. View and dialog work
 * is posted with activity.runOnUiThread, results go back through queueEvent so the natives run on
 * the GL thread, and slow loads go to textureExecutor or filterExecutor. State shared across these
 * threads includes the static instance and m_httpClient, the popup queue, the text-field map, the
 * touch history and the background-music fields. configureSurface calls init first and only then
 * sets the running flags, which the volatile fields publish to other threads.
 */
package com.pridatro.HgEngine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.pridatro.Billing.BillingRelay;
import com.pridatro.Billing.BillingService;
import com.pridatro.kiwi.KiwiActivity;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's GL view and the bridge to the native engine. The engine's entry points are the static
 * native methods below; the public instance methods are the ones the engine calls back, and each
 * hands its work to the UI thread, the GL thread (queueEvent) or a worker as its task requires.
 */
public class HgGLSurfaceView extends GLSurfaceView
		implements RequestListener, AudioServerListener, com.c.a.i, com.c.a.c, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	public static final String TAG = "HgGLSurfaceView";
	/** Milliseconds per frame, about 60 frames a second. */
	static final long TARGET_FRAME_TIME = 16;

	/**
	 * The last view built. It is set first in the constructor so get() works while the rest of
	 * construction runs.
	 */
	private static HgGLSurfaceView instance;
	/**
	 * Static and replaced by every constructor call; all HTTP requests and their callbacks go
	 * through it.
	 */
	static HttpRequestHandler m_httpClient;

	final KiwiActivity activity;
	public final KiwiActivity kiwiActivity;
	public com.c.a.f facebook;
	final GameRenderer gameRenderer;
	AdManager adManager;
	AdPlacement[] adSlots;
	ConsoleView consoleView;
	WebViewOverlay webViewOverlay;
	RelativeLayout layout;
	/**
	 * Maps a key to the RelativeLayout that wraps a text field; textField expects the EditText as
	 * child 0.
	 */
	final Map textFieldLayouts = new HashMap();
	/**
	 * AlertDialogTasks waiting to show, with the head on screen; showPopup and showNextPopup both
	 * lock on it.
	 */
	final LinkedList popupQueue = new LinkedList();
	/**
	 * One thread over an unbounded LinkedBlockingQueue, so bitmap and texture loads queue up and
	 * run one after another.
	 */
	final TrackingThreadPool textureExecutor =
			new TrackingThreadPool(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue());
	/**
	 * Filter starts run one at a time, in the order startFilter submitted them.
	 */
	final ExecutorService filterExecutor = Executors.newSingleThreadExecutor();
	final BillingCallbacks billingCallbacks;
	EGLContext eglContext;
	EGLSurface eglSurface;
	long createdTime;
	/**
	 * Volatile so that flags written on one thread, such as by configureSurface on the GL thread,
	 * are seen by other threads without locking.
	 */
	volatile boolean contextValid;
	volatile boolean exited;
	volatile boolean ready;
	boolean mJNIRunning;
	boolean m_jniResumed;
	boolean hasWindowFocus;
	boolean surfaceValid;
	boolean stopped;
	int pendingWidth;
	int pendingHeight;
	int m_height;
	/**
	 * The display density from configureSurface, and 1 until then. For example, it is 2.0 on a 320
	 * dpi screen, since density is dpi divided by 160.
	 */
	float m_scale = 1;
	/**
	 * Maps a pointer id to the float[]{x, y} where that pointer was last seen.
	 */
	private final SparseArray lastTouches = new SparseArray();
	private Uri lastPictureUri;
	/**
	 * Suffix for HTTP temp files; it grows by one per request and is never reset.
	 */
	private int httpFileCount;
	MediaPlayer bgmPlayer;
	/**
	 * Tracked here rather than asked of the MediaPlayer; the guards in the pause, resume and stop
	 * methods read it.
	 */
	PlaybackState bgmState = PlaybackState.STOPPED;
	/**
	 * Read in onPrepared, so the last preload or play call made before preparation finishes
	 * decides whether playback starts.
	 */
	private boolean bgmPlayWhenPrepared;

	public HgGLSurfaceView(Context context, KiwiActivity activity, com.c.a.f facebook) {
		super(context);
		// Set before anything logs: Logger reads the activity through get() when it loads.
		instance = this;
		this.activity = activity;
		this.kiwiActivity = activity;
		this.facebook = facebook;
		// A missing library does not stop construction: exited is set, an error dialog is posted,
		// and the GL setup below still runs.
		try {
			System.loadLibrary("hgengine");
		} catch (UnsatisfiedLinkError e) {
			exited = true;
			activity.runOnUiThread(new ErrorDialogTask(this));
		}
		m_httpClient = new HttpRequestHandler();
		// new Handler() binds to the constructing thread's Looper, so the view must be built on a
		// thread that has one.
		billingCallbacks = new BillingCallbacks(this, new Handler());
		// The client version and both factories must be set before setRenderer, because
		// GLSurfaceView rejects them afterwards.
		setEGLContextClientVersion(2);
		setEGLContextFactory(new EglContextFactory(this));
		setEGLWindowSurfaceFactory(new EglSurfaceFactory(this));
		gameRenderer = new GameRenderer(this);
		setRenderer(gameRenderer);
	}

	public static HgGLSurfaceView get() {
		return instance;
	}

	static void checkEglError(String prompt, EGL10 egl) {
		int error;
		// Each eglGetError call returns and clears the current error. The loop logs each code in
		// hex until it reports EGL_SUCCESS.
		while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
			Logger.error(TAG, String.format("%s: EGL error: 0x%x", prompt, error));
		}
	}

	public Activity getActivity() {
		return kiwiActivity;
	}

	/** First frame with focus and a surface size: starts the engine. GL thread. */
	void configureSurface(GL10 gl, int width, int height) {
		m_height = height;
		m_scale = getResources().getDisplayMetrics().density;
		init(width, height);
		// Set only after init returns, so ready is never true before the engine has been
		// initialised.
		mJNIRunning = true;
		contextValid = true;
		ready = true;
		// A notification tap that started the game carries its push message in the launch intent.
		Bundle extras = kiwiActivity.launchIntent.getExtras();
		// With no extras, or when bundleToJson returns null, no message reaches the engine. A
		// message that exists is passed with allowRender false.
		String json = extras == null ? null : C2DMReceiver.bundleToJson(extras);
		if (json != null) {
			didReceiveC2DMMessage(json, false);
		}
	}

	/** The context came back after a loss: the engine restores it and resumes. GL thread. */
	void flushEvents() {
		contextValid = true;
		// run() is called directly rather than queued, so the restore runs on the calling thread
		// before flushEvents returns.
		new RestoreContextTask(this).run();
	}

	boolean isRunning() {
		return mJNIRunning;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		hasWindowFocus = hasFocus;
	}

	public void onActivityStart() {
		stopped = false;
		// Registers the same billingCallbacks instance that onActivityStop clears, so start and
		// stop must come in pairs.
		BillingRelay.setObserver(billingCallbacks);
	}

	public void onActivityStop() {
		stopped = true;
		BillingRelay.clearObserver(billingCallbacks);
	}

	/** Every key goes to the engine. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Queued for every key, volume keys included, even though those are then left unconsumed.
		queueEvent(new KeyDownTask(this, keyCode));
		return consumesKey(keyCode);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Key up is not passed to the engine; it only mirrors the consumed result of onKeyDown.
		return consumesKey(keyCode);
	}

	/** Volume keys also keep their default handling, so they set the music's volume. */
	private static boolean consumesKey(int keyCode) {
		return keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN;
	}

	/** One task per pointer; dx and dy are the moves since that pointer's last event. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		for (int i = 0; i < event.getPointerCount(); i++) {
			// Begin and end tasks go only to the pointer at getActionIndex; other pointers in the
			// event just get their stored position refreshed.
			boolean isActionPointer = i == event.getActionIndex();
			int id = event.getPointerId(i);
			float x = event.getX(i);
			float y = event.getY(i);
			float[] last = (float[]) lastTouches.get(id);
			// Deltas are measured against the pointer's last stored position, and are 0 the first
			// time a pointer is seen. For example, a down at (10, 20) followed by a move to (15,
			// 18) gives dx 5 and dy -2.
			float dx = last == null ? 0 : x - last[0];
			float dy = last == null ? 0 : y - last[1];
			lastTouches.put(id, new float[] { x, y });
			if (action == MotionEvent.ACTION_MOVE) {
				queueEvent(new TouchMoveTask(this, id, x, y, dx, dy));
			} else if (action == MotionEvent.ACTION_CANCEL) {
				queueEvent(new TouchCancelTask(this, id, x, y, dx, dy));
				// Entries are dropped on cancel and on up, so a reused pointer id starts again
				// with zero deltas.
				lastTouches.remove(id);
			} else if (isActionPointer && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)) {
				queueEvent(new TouchBeganTask(this, id, x, y, dx, dy));
			} else if (isActionPointer && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)) {
				queueEvent(new TouchEndTask(this, id, x, y, dx, dy));
				lastTouches.remove(id);
			}
		}
		// Always true, so the view keeps receiving the rest of the gesture.
		return true;
	}

	/* HTTP: the engine's requests; bodies are saved under the cache's hghttptmp folder. */

	public int fetch(String url) {
		// Each request writes to its own fresh temp file from httpFilePath; the returned id comes
		// from m_httpClient.
		return m_httpClient.fetch(url, httpFilePath(), this);
	}

	public int post(String url, String payload) {
		return m_httpClient.post(url, payload, httpFilePath(), this);
	}

	public int upload(String url, String[] keys, String[] values, byte[] data) {
		Vector keysAndValues = new Vector();
		// Keys and values are paired by index as "key=value", so values must be at least as long
		// as keys. For example, {"a","b"} with {"1","2"} gives "a=1" and "b=2".
		for (int i = 0; i < keys.length; i++) {
			keysAndValues.add(keys[i] + "=" + values[i]);
		}
		return m_httpClient.upload(url, keysAndValues, data, httpFilePath(), this);
	}

	public void cancelRequest(int requestId) {
		m_httpClient.cancel(requestId);
	}

	public void removeRequest(int requestId) {
		m_httpClient.removeRequest(requestId);
	}

	private String httpFilePath() {
		File dir = new File(getContext().getCacheDir(), "hghttptmp");
		// Called every time so the folder is recreated if the cache was cleared; an existing
		// folder is left as it is.
		dir.mkdirs();
		// Names run request0, request1 and so on for the life of this view, so no two requests
		// share a file.
		return new File(dir, "request" + (httpFileCount++)).getAbsolutePath();
	}

	public void onStart(int requestId) {
		// The listener callbacks are not assumed to be on the GL thread, so each result is queued
		// for the native to run there.
		queueEvent(new RequestStartedTask(this, requestId));
	}

	public void onUpdate(int requestId, float p) {
		queueEvent(new RequestUpdateTask(this, requestId, p));
	}

	public void onSuccess(int requestId) {
		// The body is taken from m_httpClient when the callback fires and is carried in the task.
		queueEvent(new FinishedRequestTask(this, m_httpClient.getBody(requestId), requestId));
	}

	public void onFailure(int requestId, String message) {
		queueEvent(new RequestFailedTask(this, requestId, message));
	}

	/* Sprites, textures and filters */

	public void createBitmapAsync(String path, int maxSize, String name, int x, int y, int w, int h) {
		// Shares textureExecutor with loadTextureAsync, so bitmap and texture loads never overlap.
		textureExecutor.execute(new BitmapLoader(this, path, maxSize, name, x, y, w, h));
	}

	public void loadTextureAsync(int pixels, int textureId, int format, int type) {
		textureExecutor.execute(new TextureLoader(this, pixels, textureId, format, type));
	}

	/** The engine's worker has the texture's pixels ready: create it on the GL thread. */
	public void stepLoadTextureAsync(int textureId, int width, int height) {
		queueEvent(new TextureLoadTask(this, textureId, width, height));
	}

	public void cancelAsyncLoads() {
		// Reaches only work on textureExecutor; filters on filterExecutor are not affected.
		textureExecutor.cancelAll();
	}

	Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** Uploads into the bound texture with its top-left corner at x, y. GL thread. */
	void loadBitmapIntoTexture(Bitmap bitmap, int x, int y, int width, int height) {
		// The size comes from the bitmap itself, so the bound texture must be large enough at
		// level 0. For example, a 64x64 bitmap placed at 32, 32 needs a texture of at least 96x96.
		GLUtils.texSubImage2D(GL10.GL_TEXTURE_2D, 0, x, y, bitmap);
	}

	public void startFilter(int filterType, int width, int height) {
		filterExecutor.execute(new StartFilterThreadTask(this, filterType, width, height));
	}

	public void filterDone(int filterType, int callbackId) {
		// Once the engine reports that a filter started on filterExecutor is done, the follow-up
		// runs on the GL thread.
		queueEvent(new FilterAndThenTask(this, filterType, callbackId));
	}

	/* Popups: queued, the head is the one on screen. */

	public void showPopup(String title, String message, boolean hasInput, String text, boolean isPassword,
			String confirmButton, String cancelButton, String callbackId) {
		AlertDialogTask task = new AlertDialogTask(this, title, message, hasInput, text, isPassword,
				confirmButton, cancelButton, callbackId);
		// The add and the size check share one lock, so when two callers race, only the first
		// shows its popup.
		synchronized (popupQueue) {
			popupQueue.add(task);
			// For example, adding B while A is showing makes the size 2, so B waits for
			// showNextPopup.
			if (popupQueue.size() > 1) {
				return;
			}
		}
		// Posted outside the lock; the dialog itself is built on the UI thread.
		activity.runOnUiThread(task);
	}

	void showNextPopup() {
		synchronized (popupQueue) {
			// This guard keeps a call on an empty queue from throwing NoSuchElementException.
			if (!popupQueue.isEmpty()) {
				popupQueue.removeFirst();
			}
			// For example, [A, B] becomes [B] and B is shown, while [A] becomes empty and nothing
			// is shown.
			if (!popupQueue.isEmpty()) {
				activity.runOnUiThread((Runnable) popupQueue.getFirst());
			}
		}
	}

	/* Text fields, by key */

	public void createTextField(String key, float left, float fieldWidth, float top, float fieldHeight,
			float bgAlpha, float bgRed, float bgGreen, float bgBlue,
			float textAlpha, float textRed, float textGreen, float textBlue,
			boolean multiline, boolean password, String hint, String text, int maxChars) {
		// The field is built on the UI thread; the other text-field methods look up its layout by
		// the same key.
		activity.runOnUiThread(new TextFieldCreateTask(this, key, left, fieldWidth, top, fieldHeight, bgAlpha, bgRed,
				bgGreen, bgBlue, textAlpha, textRed, textGreen, textBlue, multiline, password, hint, text, maxChars));
	}

	public void setTextFieldText(String key, String text) {
		activity.runOnUiThread(new EditTextSetTextTask(this, textField(key), text));
	}

	public void setTextFieldVisible(String key, boolean visible) {
		activity.runOnUiThread(new TextFieldVisibilityTask(this, textField(key), visible));
	}

	public void resizeTextField(String key, int top, int left) {
		activity.runOnUiThread(new TextFieldResizeTask(this, textField(key), top,
				(RelativeLayout) textFieldLayouts.get(key), left));
	}

	public void removeTextField(String key) {
		activity.runOnUiThread(new TextFieldRemoveTask(this, (RelativeLayout) textFieldLayouts.get(key), textField(key)));
	}

	private EditText textField(String key) {
		// Runs on the caller's thread, before any posted task. A key with no stored layout throws
		// NullPointerException, so the create task must already have run.
		return (EditText) ((RelativeLayout) textFieldLayouts.get(key)).getChildAt(0);
	}

	/* Web overlay and console */

	public void openWebView(String url, int x, int y, int width, int height) {
		// Two posts in order: the view is added before its URL is loaded.
		activity.runOnUiThread(new AddAdViewTask(this, this, x, y, width, height));
		activity.runOnUiThread(new AdViewLoadTask(this, url));
	}

	public void closeWebView() {
		activity.runOnUiThread(new RemoveAdViewTask(this));
	}

	public void openConsole(int width, int height) {
		activity.runOnUiThread(new AddViewTask(this, kiwiActivity, this, kiwiActivity.frameLayout, width, height));
	}

	public void printToConsole(String line) {
		// Runs on the caller's thread and needs consoleView to be set already.
		consoleView.printLine(line);
	}

	/* Background music: the bytes are served once on loopback and played from there. */

	public void preloadBackgroundMusic(byte[] data) {
		loadBackgroundMusic(data, false);
	}

	public void playBackgroundMusic(byte[] data) {
		loadBackgroundMusic(data, true);
	}

	private void loadBackgroundMusic(byte[] data, boolean play) {
		bgmPlayWhenPrepared = play;
		// This view is passed as the AudioServerListener that later receives the URL in
		// AudioServerReady.
		new AudioServerThread(data, kiwiActivity, this);
	}

	/** UI thread. */
	public void AudioServerReady(String url) {
		// Any earlier player is released first, so at most one MediaPlayer is held.
		releaseBackgroundMusic();
		final MediaPlayer player = new MediaPlayer();
		bgmPlayer = player;
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		try {
			player.setDataSource(url);
			player.prepareAsync();
		} catch (Exception e) {
			Logger.warn(TAG, "background music: " + e);
		}
	}

	public void onPrepared(MediaPlayer mp) {
		// The engine is told of preparation whether or not playback starts.
		queueEvent(new BgmPreloadCompleteNotifier(this));
		if (bgmPlayWhenPrepared) {
			mp.start();
			bgmState = PlaybackState.PLAYING;
		}
	}

	public void onCompletion(MediaPlayer mp) {
		bgmState = PlaybackState.STOPPED;
		queueEvent(new BgmCompleteNotifier(this));
	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
		releaseBackgroundMusic();
		queueEvent(new BgmErrorNotifier(this));
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	public void resumeBackgroundMusic() {
		// Also starts from STOPPED. After stopBackgroundMusic this plays from the beginning,
		// because that method rewound the player.
		if (bgmPlayer != null && bgmState != PlaybackState.PLAYING) {
			bgmPlayer.start();
			bgmState = PlaybackState.PLAYING;
		}
	}

	public void pauseBackgroundMusic() {
		if (bgmState == PlaybackState.PLAYING) {
			bgmPlayer.pause();
			bgmState = PlaybackState.PAUSED;
		}
	}

	public void stopBackgroundMusic() {
		if (bgmState != PlaybackState.STOPPED) {
			// Using pause plus seekTo(0) instead of MediaPlayer.stop keeps the player prepared, so
			// resumeBackgroundMusic can call start again without preparing.
			bgmPlayer.pause();
			bgmPlayer.seekTo(0);
			bgmState = PlaybackState.STOPPED;
			queueEvent(new BgmStopNotifier(this));
		}
	}

	public void unloadBackgroundMusic() {
		releaseBackgroundMusic();
		// The engine is told even when no player was loaded.
		queueEvent(new BgmUnloadNotifier(this));
	}

	private void releaseBackgroundMusic() {
		if (bgmPlayer != null) {
			bgmPlayer.release();
			bgmPlayer = null;
		}
		bgmState = PlaybackState.STOPPED;
	}

	/* Facebook */

	public void facebookLogin(String[] permissions) {
		activity.runOnUiThread(new LoginTask(this, kiwiActivity, permissions, kiwiActivity));
	}

	public void facebookExtendToken() {
		activity.runOnUiThread(new LoginRetryTask(this));
	}

	public void facebookAppRequests(String[] keys, String[] values) {
		activity.runOnUiThread(new AppRequestsTask(this, kiwiActivity, toBundle(keys, values), this));
	}

	public void facebookFeedPost(String[] keys, String[] values) {
		activity.runOnUiThread(new FeedPostTask(this, kiwiActivity, toBundle(keys, values), this));
	}

	public void facebookRequest(String graphPath, String[] keys, String[] values, String httpMethod) {
		new com.c.a.b(facebook).a(graphPath, toBundle(keys, values), httpMethod, this, graphPath);
	}

	private static Bundle toBundle(String[] keys, String[] values) {
		Bundle bundle = new Bundle();
		// Keys and values are paired by index, and a repeated key keeps the last value. For
		// example, keys {"a","a"} with values {"1","2"} leave a=2.
		for (int i = 0; i < keys.length; i++) {
			bundle.putString(keys[i], values[i]);
		}
		return bundle;
	}

	// com.c.a.i: the dialogs' listener
	public void onComplete(Bundle values) {
		// The dialog's result bundle reaches the engine as JSON text.
		queueEvent(new DialogCompleteTask(this, C2DMReceiver.bundleToJson(values)));
	}

	public void onCancel() {
		queueEvent(new DialogNotCompleteTask(this));
	}

	public void onFacebookError(com.c.a.m e) {
		queueEvent(new DialogFailedTask(this, e.getLocalizedMessage()));
	}

	public void onError(com.c.a.e e) {
		queueEvent(new DialogErrorTask(this, e.toString()));
	}

	// com.c.a.c: the requests' listener; state is the graph path
	public void onComplete(String response, Object state) {
		queueEvent(new RequestLoadedTask(this, (String) state, response));
	}

	public void onIOException(java.io.IOException e, Object state) {
		queueEvent(new RequestErrorTask(this, (String) state, e.getMessage()));
	}

	public void onFileNotFoundException(java.io.FileNotFoundException e, Object state) {
		queueEvent(new RequestFileNotFoundTask(this, (String) state, e.getMessage()));
	}

	public void onMalformedURLException(java.net.MalformedURLException e, Object state) {
		queueEvent(new RequestMalformedUrlTask(this, (String) state, e.getMessage()));
	}

	public void onFacebookError(com.c.a.m e, Object state) {
		queueEvent(new RequestFacebookErrorTask(this, (String) state, e.getLocalizedMessage()));
	}

	/* Pictures */

	public void pickFromGallery() {
		// The activity's onActivityResult gets 100 back as the request code for a gallery pick.
		kiwiActivity.startActivityForResult(
				new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 100);
	}

	public void pickFromCamera() {
		// Kept for getLastPictureUri. Every call reuses the same cache file, camera.jpg,
		// overwriting the last photo.
		lastPictureUri = Uri.fromFile(getTempFile("camera.jpg"));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, lastPictureUri);
		// 151 comes back to onActivityResult as the request code for a camera shot.
		kiwiActivity.startActivityForResult(intent, 151);
	}

	public Uri getLastPictureUri() {
		return lastPictureUri;
	}

	public File getTempFile(String name) {
		// Names are not made unique, so the same name always gives the same file in the cache
		// folder.
		return new File(getContext().getCacheDir(), name);
	}

	/* Purchases */

	public void purchase(String productId) {
		// Only a false return is reported here, at once and on the GL thread.
		if (!BillingService.requestPurchase(kiwiActivity, productId)) {
			queueEvent(new PurchaseFailedTask(this, productId));
		}
	}

	public void restorePurchases() {
		BillingService.restoreTransactions(kiwiActivity);
	}

	/* Ads */

	public void setAdVisible(int placement, boolean visible) {
		activity.runOnUiThread(new AdBannerTask(this, visible, placement));
	}

	public void showAds() {
		// The banner tasks need adManager, while ShowAdTask is posted either way.
		if (adManager != null) {
			activity.runOnUiThread(new AdBannerShowTask(this));
		}
		activity.runOnUiThread(new ShowAdTask(this));
	}

	public void hideAds() {
		if (adManager != null) {
			activity.runOnUiThread(new AdBannerHideTask(this));
		}
		activity.runOnUiThread(new HideAdTask(this));
	}

	public double getAdDuration(int placement) {
		// Returns -1 when there is no adManager; placement is an AdPlacement ordinal and must be
		// in range.
		return adManager == null ? -1 : adManager.getAdDuration(AdPlacement.values()[placement]);
	}

	/* The engine */

	static native void init(int width, int height);
	/**
	 * Bound from the library loaded in the constructor; if that load failed, any call throws
	 * UnsatisfiedLinkError.
	 */
	static native boolean step(HgGLSurfaceView view);
	static native void Destroy();
	static native void SaveContext();
	static native void RestoreContext();
	static native void Resume();
	static native void touchBegan(int id, float x, float y, float dx1, float dx2, float dy);
	static native void touchMoved(int id, float x, float y, float dx1, float dx2, float dy);
	static native void touchEnded(int id, float x, float y, float dx1, float dx2, float dy);
	static native void touchCancelled(int id, float x, float y, float dx1, float dx2, float dy);
	static native void keyDown(int keyCode);
	static native void requestStarted(int requestId);
	static native void requestUpdate(int requestId, float progress);
	static native void requestFinished(int requestId, String fileName);
	static native void requestFailed(int requestId, String message);
	static native void requestDidLoad(String url, Object result);
	static native void requestDidFailWithError(String url, Object error);
	static native void dialogDidComplete(String value);
	static native void dialogDidFailWithError(String error);
	static native void dialogDidNotComplete();
	public static native void fbDidLogin();
	public static native void fbDidNotLogin(boolean cancelled);
	public static native void twitterDidLogin();
	public static native void twitterDidGetUsername();
	public static native void didFinishPickingMedia(Bitmap bitmap, int width, int height, int rotation, String path);
	public static native void onLowMemory();
	public static native void setGrabInstallIds(String postInstallId, String conversionId);
	public static native void didReceiveC2DMMessage(String json, boolean allowRender);
	static native void didRegisterC2DM(String registrationId);
	static native void didUnregisterC2DM();
	static native void asyncSpriteCallback(String name, int maxSize, int width, int height);
	static native void cancelAsyncTexture(int textureId);
	static native void createAsyncTexture(int textureId, int width, int height);
	static native void startLoadTextureStepOne(int pixels, int textureId, int format, int type);
	static native void filterAndThen(int filterType, int callbackId);
	static native void startFilterThread(int filterType, int width, int height);
	static native void onPopupButtonClicked(int button, String text, String callbackId);
	static native void textfieldDoneEditing(String key, String text);
	static native void purchaseFailed(String productId, int code, boolean cancelled);
	static native void restoreFailed(int state);
	static native void sendConsoleCommand(String command);
	static native void setAdSize(int width, int height);
	static native double getAdBannerCycleInterval();
	static native void fullScreenInterstitialDismissed();
	static native void HandleDeepLink(String scheme, String host, String query);
	static native void OnViewLoadError();
	static native void CloseView();
	static native void OnBGMCompleteCB();
	static native void OnBGMPreloadCompleteCB();
	static native void BackgroundMusicUnload();
}

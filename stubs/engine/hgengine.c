/*
 * Stand-in for the game's native engine (not rebuilt here). It implements each native method of
 * com.pridatro.HgEngine.HgGLSurfaceView by printing one line with the call and its arguments: to the
 * file HGENGINE_LOG names when it is set (the tests read it there), else to standard output. step
 * returns true until the engine has received the back key (keyDown 4), then false;
 * getAdBannerCycleInterval returns 30.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

#define FN(name) JNICALL Java_com_pridatro_HgEngine_HgGLSurfaceView_##name

static int backPressed = 0;

static void say(const char *format, ...) {
    char line[4096];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);
    const char *path = getenv("HGENGINE_LOG");
    FILE *log = path ? fopen(path, "a") : NULL;
    fprintf(log ? log : stdout, "%s\n", line);
    if (log) {
        fclose(log);
    } else {
        fflush(stdout);
    }
}

/* The text of a Java string or of any object's toString(), in buf; "null" for null. */
static const char *text(JNIEnv *env, jobject obj, char *buf, size_t size) {
    if (obj == NULL) {
        snprintf(buf, size, "null");
        return buf;
    }
    jclass cls = (*env)->GetObjectClass(env, obj);
    jmethodID toString = (*env)->GetMethodID(env, cls, "toString", "()Ljava/lang/String;");
    jstring s = (jstring) (*env)->CallObjectMethod(env, obj, toString);
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return buf;
}

#define T(i, obj) text(env, obj, b##i, sizeof b##i)
#define BUFS char b1[1024], b2[1024], b3[1024]

void FN(init)(JNIEnv *env, jclass c, jint w, jint h) { backPressed = 0; say("init(%d, %d)", w, h); }
jboolean FN(step)(JNIEnv *env, jclass c, jobject view) { say("step"); return backPressed ? JNI_FALSE : JNI_TRUE; }
void FN(Destroy)(JNIEnv *env, jclass c) { say("Destroy"); }
void FN(SaveContext)(JNIEnv *env, jclass c) { say("SaveContext"); }
void FN(RestoreContext)(JNIEnv *env, jclass c) { say("RestoreContext"); }
void FN(Resume)(JNIEnv *env, jclass c) { say("Resume"); }
void FN(touchBegan)(JNIEnv *env, jclass c, jint id, jfloat x, jfloat y, jfloat a, jfloat b, jfloat d) { say("touchBegan(%d, %g, %g, %g, %g, %g)", id, x, y, a, b, d); }
void FN(touchMoved)(JNIEnv *env, jclass c, jint id, jfloat x, jfloat y, jfloat a, jfloat b, jfloat d) { say("touchMoved(%d, %g, %g, %g, %g, %g)", id, x, y, a, b, d); }
void FN(touchEnded)(JNIEnv *env, jclass c, jint id, jfloat x, jfloat y, jfloat a, jfloat b, jfloat d) { say("touchEnded(%d, %g, %g, %g, %g, %g)", id, x, y, a, b, d); }
void FN(touchCancelled)(JNIEnv *env, jclass c, jint id, jfloat x, jfloat y, jfloat a, jfloat b, jfloat d) { say("touchCancelled(%d, %g, %g, %g, %g, %g)", id, x, y, a, b, d); }
void FN(keyDown)(JNIEnv *env, jclass c, jint key) { if (key == 4) backPressed = 1; say("keyDown(%d)", key); }
void FN(requestStarted)(JNIEnv *env, jclass c, jint id) { say("requestStarted(%d)", id); }
void FN(requestUpdate)(JNIEnv *env, jclass c, jint id, jfloat p) { say("requestUpdate(%d, %g)", id, p); }
void FN(requestFinished)(JNIEnv *env, jclass c, jint id, jstring f) { BUFS; say("requestFinished(%d, %s)", id, T(1, f)); }
void FN(requestFailed)(JNIEnv *env, jclass c, jint id, jstring m) { BUFS; say("requestFailed(%d, %s)", id, T(1, m)); }
void FN(requestDidLoad)(JNIEnv *env, jclass c, jstring u, jobject o) { BUFS; say("requestDidLoad(%s, %s)", T(1, u), T(2, o)); }
void FN(requestDidFailWithError)(JNIEnv *env, jclass c, jstring u, jobject o) { BUFS; say("requestDidFailWithError(%s, %s)", T(1, u), T(2, o)); }
void FN(dialogDidComplete)(JNIEnv *env, jclass c, jstring v) { BUFS; say("dialogDidComplete(%s)", T(1, v)); }
void FN(dialogDidFailWithError)(JNIEnv *env, jclass c, jstring v) { BUFS; say("dialogDidFailWithError(%s)", T(1, v)); }
void FN(dialogDidNotComplete)(JNIEnv *env, jclass c) { say("dialogDidNotComplete"); }
void FN(fbDidLogin)(JNIEnv *env, jclass c) { say("fbDidLogin"); }
void FN(fbDidNotLogin)(JNIEnv *env, jclass c, jboolean cancelled) { say("fbDidNotLogin(%s)", cancelled ? "true" : "false"); }
void FN(twitterDidLogin)(JNIEnv *env, jclass c) { say("twitterDidLogin"); }
void FN(twitterDidGetUsername)(JNIEnv *env, jclass c) { say("twitterDidGetUsername"); }
void FN(didFinishPickingMedia)(JNIEnv *env, jclass c, jobject bmp, jint w, jint h, jint r, jstring p) { BUFS; say("didFinishPickingMedia(%s, %d, %d, %d, %s)", bmp ? "bitmap" : "null", w, h, r, T(1, p)); }
void FN(onLowMemory)(JNIEnv *env, jclass c) { say("onLowMemory"); }
void FN(setGrabInstallIds)(JNIEnv *env, jclass c, jstring a, jstring b) { BUFS; say("setGrabInstallIds(%s, %s)", T(1, a), T(2, b)); }
void FN(didReceiveC2DMMessage)(JNIEnv *env, jclass c, jstring m, jboolean render) { BUFS; say("didReceiveC2DMMessage(%s, %s)", T(1, m), render ? "true" : "false"); }
void FN(didRegisterC2DM)(JNIEnv *env, jclass c, jstring id) { BUFS; say("didRegisterC2DM(%s)", T(1, id)); }
void FN(didUnregisterC2DM)(JNIEnv *env, jclass c) { say("didUnregisterC2DM"); }
void FN(asyncSpriteCallback)(JNIEnv *env, jclass c, jstring n, jint max, jint w, jint h) { BUFS; say("asyncSpriteCallback(%s, %d, %d, %d)", T(1, n), max, w, h); }
void FN(cancelAsyncTexture)(JNIEnv *env, jclass c, jint id) { say("cancelAsyncTexture(%d)", id); }
void FN(createAsyncTexture)(JNIEnv *env, jclass c, jint id, jint w, jint h) { say("createAsyncTexture(%d, %d, %d)", id, w, h); }
void FN(startLoadTextureStepOne)(JNIEnv *env, jclass c, jint p, jint id, jint f, jint t) { say("startLoadTextureStepOne(%d, %d, %d, %d)", p, id, f, t); }
void FN(filterAndThen)(JNIEnv *env, jclass c, jint t, jint id) { say("filterAndThen(%d, %d)", t, id); }
void FN(startFilterThread)(JNIEnv *env, jclass c, jint t, jint w, jint h) { say("startFilterThread(%d, %d, %d)", t, w, h); }
void FN(onPopupButtonClicked)(JNIEnv *env, jclass c, jint b, jstring t, jstring id) { BUFS; say("onPopupButtonClicked(%d, %s, %s)", b, T(1, t), T(2, id)); }
void FN(textfieldDoneEditing)(JNIEnv *env, jclass c, jstring k, jstring t) { BUFS; say("textfieldDoneEditing(%s, %s)", T(1, k), T(2, t)); }
void FN(purchaseFailed)(JNIEnv *env, jclass c, jstring p, jint code, jboolean cancelled) { BUFS; say("purchaseFailed(%s, %d, %s)", T(1, p), code, cancelled ? "true" : "false"); }
void FN(restoreFailed)(JNIEnv *env, jclass c, jint state) { say("restoreFailed(%d)", state); }
void FN(sendConsoleCommand)(JNIEnv *env, jclass c, jstring s) { BUFS; say("sendConsoleCommand(%s)", T(1, s)); }
void FN(setAdSize)(JNIEnv *env, jclass c, jint w, jint h) { say("setAdSize(%d, %d)", w, h); }
jdouble FN(getAdBannerCycleInterval)(JNIEnv *env, jclass c) { say("getAdBannerCycleInterval"); return 30.0; }
void FN(fullScreenInterstitialDismissed)(JNIEnv *env, jclass c) { say("fullScreenInterstitialDismissed"); }
void FN(HandleDeepLink)(JNIEnv *env, jclass c, jstring s, jstring h, jstring q) { BUFS; say("HandleDeepLink(%s, %s, %s)", T(1, s), T(2, h), T(3, q)); }
void FN(OnViewLoadError)(JNIEnv *env, jclass c) { say("OnViewLoadError"); }
void FN(CloseView)(JNIEnv *env, jclass c) { say("CloseView"); }
void FN(OnBGMCompleteCB)(JNIEnv *env, jclass c) { say("OnBGMCompleteCB"); }
void FN(OnBGMPreloadCompleteCB)(JNIEnv *env, jclass c) { say("OnBGMPreloadCompleteCB"); }
void FN(BackgroundMusicUnload)(JNIEnv *env, jclass c) { say("BackgroundMusicUnload"); }

/*
 * Hosts the HgGLSurfaceView engine view in a FrameLayout and connects it to Android services:
 * Twitter through twitter4j, email and SMS sharing, image picking and cropping, and the facebook
 * object's callbacks. Twitter work is queued as Thread objects. checkTwitterLogin starts them at
 * once when the current client verifies; otherwise it restores a stored session or opens the web
 * login, after which TwitterOAuthRunnable restores the session and the queue is flushed. Results
 * for the engine are wrapped in small Runnables passed to glView.queueEvent. Tokens live in this
 * activity's private preferences, which onCreate must set up before any login.
 */
package com.pridatro.kiwi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.crittercism.app.Crittercism;
import com.droid4you.util.cropimage.CropImage;
import com.pridatro.HgEngine.C2DMReceiver;
import com.pridatro.HgEngine.HgGLSurfaceView;
import com.pridatro.HgEngine.Logger;
import com.pridatro.HgEngine.TwitterWebviewActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.OpenUDID.OpenUDID_manager;
import org.json.JSONObject;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.OAuthAuthorization;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;
import twitter4j.media.ImageUpload;
import twitter4j.media.ImageUploadFactory;
import twitter4j.media.MediaProvider;

/**
 * onComplete, onFacebookError, onError and onCancel below implement com.c.a.i, and each one
 * forwards its outcome to the engine through glView.queueEvent.
 */
public class KiwiActivity extends Activity implements com.c.a.i {
	private static String TAG = "KiwiActivity";
	
	public HgGLSurfaceView glView;
	public FrameLayout frameLayout;
	
	public Intent launchIntent;
	
	public SharedPreferences prefs;
	
	/* Twitter */
	Twitter twitter;
	/**
	 * Assigned only in restoreTwitterSession and cleared in logoutTwitter; the media and bitmap
	 * tweet threads upload through it.
	 */
	ImageUpload imageUpload;
	private RequestToken requestToken;
	/**
	 * Holds Thread objects waiting for a verified Twitter session. flushPendingTasks casts each
	 * element to Thread, so only threads may be added. The queue is created in onCreate, so the
	 * queue methods need onCreate to have run.
	 */
	private Queue pendingTasks;
	
	private String sdkAppId = "YOUR_SDK_APP_ID";
    private String sdkSecret = "YOUR_SDK_SECRET";

    private String analyticsKey = "YOUR_ANALYTICS_KEY";
    private String analyticsSecret = "YOUR_ANALYTICS_SECRET";
    
	/* Facebook */
	com.c.a.f facebook = null;
	
	/* Twitter keys */
	private String twitterConsumerKey = "YOUR_TWITTER_CONSUMER_KEY";
	private String twitterConsumerSecret = "YOUR_TWITTER_CONSUMER_SECRET";
	
	private String twitPicKey = "YOUR_TWITPIC_API_KEY";
	
	/* SSO keys */
	String ssoPrefsName = "AndroidSSO_data";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Crittercism
		Crittercism.a(getApplicationContext(), "YOUR_CRITTERCISM_APP_ID");		
        // The JSON holds the device model and Android release string; a failing put is swallowed,
        // leaving whatever keys were already set.
        JSONObject object = new JSONObject();
        try {
                object.put("device_model", android.os.Build.MODEL);
                object.put("device_androidVersion", android.os.Build.VERSION.RELEASE);
        } catch (Exception e) {}
        Crittercism.a(object);
        // End Crittercism
        
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
        	// Below Gingerbread the activity is locked to portrait; newer releases leave
        	// orientation unchanged here.
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
		com.h.a_2.a(this, sdkAppId, sdkSecret);
		
        com.b.a.g analytics = com.b.a.g.a(this);
        analytics.a(analyticsKey);
        analytics.b(analyticsSecret);
        analytics.a();
	
        // Start OpenUDID
        OpenUDID_manager.sync(this);
        
        com.a.a.a.a_2.a(this);
        
		launchIntent = getIntent();
		// Must exist before any queueTweet, queueMediaTweet, queueBitmapTweet or
		// getTwitterScreenName call adds to it.
		pendingTasks = new LinkedList();
		
		// Turns off HTTP keep-alive for both schemes process-wide, so each request opens a fresh
		// connection.
		System.setProperty("http.keepAlive", "false");
	    System.setProperty("https.keepAlive", "false");
	    
	    // Points twitter4j at its null logger factory so the library writes no log output.
	    System.setProperty("twitter4j.loggerFactory", "twitter4j.internal.logging.NullLoggerFactory");
	    
	    setVolumeControlStream(AudioManager.STREAM_MUSIC); // makes audio play on hardware music stream
		 
	    // facebook is still null here, so the view is built with a null reference;
	    // getOrCreateFacebook fills the field later.
	    glView = new HgGLSurfaceView(this, this, facebook);
	    
	    // keep the screen on
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    	    
	    frameLayout = new FrameLayout(this);
	    frameLayout.addView(glView);
	    
	    // Every Twitter and facebook token key used below is read from and written to this
	    // activity-private preferences file.
	    prefs = getPreferences(Context.MODE_PRIVATE);
	    
	    setContentView(frameLayout);
	}
	
	/**
	 * Extras with action com.pridatro.kiwi.url carry install ids. Any other extras are passed on as a
	 * push message in JSON form. An intent without extras is ignored.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			String action = intent.getAction();
			if (action != null && action.equals("com.pridatro.kiwi.url")) {
				HgGLSurfaceView.setGrabInstallIds(bundle.getString("postInstallId"), bundle.getString("conversionId"));
			} else {
				// bundleToJson may return null, in which case nothing reaches the engine.
				String s = C2DMReceiver.bundleToJson(bundle);
				if (s != null) { 
					Logger.warn(TAG, "did get newIntent, intent extras string: "+s);
					HgGLSurfaceView.didReceiveC2DMMessage(s, false);
				}
			}
		}
	}
	
	/**
	 * Builds a Twitter client and a TwitPic uploader from the stored token pair, then verifies the
	 * pair over the network. On success it flushes the queue together with the login event. It
	 * returns false when either token is missing or verification throws; in the throw case twitter
	 * stays set to the unverified client. The network call blocks the calling thread.
	 */
	public Boolean restoreTwitterSession() {
		// Restore authentication from stored preferences 
		final String token = prefs.getString("twitter_access_token", null);
		final String tokenSecret = prefs.getString("twitter_access_token_secret", null);
		
		if (token != null && tokenSecret != null) {
			Configuration configuration = new ConfigurationBuilder()
				.setOAuthConsumerKey(twitterConsumerKey)
				.setOAuthConsumerSecret(twitterConsumerSecret)
				.setOAuthAccessToken(token).setOAuthAccessTokenSecret(tokenSecret).build();
			twitter = new TwitterFactory(configuration).getInstance();
			// The uploader signs with the same configuration as the client, so uploads and status
			// posts use one access token.
			OAuthAuthorization oauth = new OAuthAuthorization(configuration);
			Configuration imageConfiguration = new ConfigurationBuilder()
				.setMediaProviderAPIKey(twitPicKey).build();
			imageUpload = (new ImageUploadFactory(imageConfiguration)).getInstance(MediaProvider.TWITPIC, oauth);
		
			try {
				// Verify access/token pair
				twitter.verifyCredentials();
				flushPendingTasks(true);
				return true;
			} catch (TwitterException e) {
				e.getStatusCode();
				logError(e);
			}
		}
		return false;
	}
	
	/**
	 * Starts the web OAuth flow. It fetches a request token for the callback held in
	 * R.string.twitter_callback and opens TwitterWebviewActivity with request code 200.
	 * onActivityResult then hands the returned verifier to a TwitterOAuthRunnable. If the token
	 * request throws, the method returns false and starts nothing. Until the exchange finishes,
	 * the new client carries only the consumer key.
	 */
	public Boolean loginToTwitter() {
		// Fetch request token
		twitter = new TwitterFactory().getInstance();
		requestToken = null;
		twitter.setOAuthConsumer(twitterConsumerKey, twitterConsumerSecret);
		String callbackUrl = getResources().getString(R.string.twitter_callback);
		try {
			requestToken = twitter.getOAuthRequestToken(callbackUrl);
		} catch (TwitterException e) {
			logError(e);
			return false;
		} catch (Exception e) {
			logError(e);
			return false;
		}

		// Show the login activity
		Intent intent = new Intent(this, TwitterWebviewActivity.class);
		intent.putExtra("URL", requestToken.getAuthenticationURL());
		startActivityForResult(intent, 200);
		
		return true;
	}

	/**
	 * Returns true only when a client exists and verifyCredentials succeeds. A TwitterException
	 * drops the client, so the next checkTwitterLogin restores a session or logs in. Any other
	 * exception keeps the client but still returns false.
	 */
	public boolean verifyTwitterCredentials() {
		if (twitter != null) {	
			try {
				twitter.verifyCredentials();
				return true;
			} catch (TwitterException e) {
				e.getStatusCode();
				twitter = null;
				logError(e);
			} catch (Exception e) {}
		}
		return false;
	}

	/**
	 * Writing null under both keys makes restoreTwitterSession treat the session as missing. When
	 * twitter is already null, nothing happens, and stored tokens stay.
	 */
	public void logoutTwitter() {
		if (twitter != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("twitter_access_token", null);
			editor.putString("twitter_access_token_secret", null);
			editor.commit();
			
			twitter = null;
			imageUpload = null;
		}
	}

	/**
	 * With requestIfNil the name is fetched asynchronously: a ScreenNameThread is queued, the
	 * engine is notified through twitterDidGetUsername, and this call returns an empty string.
	 * Otherwise the current client is asked directly, and an exception also yields an empty
	 * string.
	 */
	public String getTwitterScreenName(boolean requestIfNil) {
		if (requestIfNil) {
			pendingTasks.add(new ScreenNameThread(this));
			checkTwitterLogin();
		} else {
			try {
				return twitter.getScreenName();
			} catch (IllegalStateException ex) {
				ex.printStackTrace();
			} catch (TwitterException e) {
				logError(e);
			}
		}
		return "";
	}

	public boolean isTwitterAvailable() {
		return true;
	}

	/**
	 * The queue methods only enqueue. The thread runs when checkTwitterLogin finds a live client,
	 * a stored session is restored, or the web login finishes.
	 */
	public void queueTweet(String message) {
		pendingTasks.add(new TweetTextThread(this, message));
		checkTwitterLogin();
	}

	/**
	 * Called from the tweet threads on their own threads; a failure is only logged, so callers
	 * cannot tell whether the status went out.
	 */
	final void postStatus(String message) {
		try {
			twitter.updateStatus(message);
		} catch (TwitterException e) {
			logError(e);
		}
	}

	/**
	 * imgPath is tried first; MediaTweetThread downloads imgUrl only when that file does not
	 * exist.
	 */
	public void queueMediaTweet(String imgPath, String imgUrl, String caption, String message) {
		pendingTasks.add(new MediaTweetThread(this, imgPath, imgUrl, caption, message));
		checkTwitterLogin();
	}


	public void queueBitmapTweet(Bitmap image, String caption, String message) {
		pendingTasks.add(new BitmapTweetThread(this, image, caption, message));
		checkTwitterLogin();
	}

	/**
	 * A live, verified client flushes the queue without the login event and returns true.
	 * Otherwise a stored session is tried, which flushes with the login event if it verifies;
	 * failing that, the web login starts. Both of these paths return false even when the restore
	 * worked.
	 */
	public boolean checkTwitterLogin() {
		if (twitter != null && verifyTwitterCredentials()) {
			flushPendingTasks(false);
			return true;
		} else {
			if (!restoreTwitterSession()) {
				loginToTwitter();
			}
			return false;
		}
	}

	/**
	 * Drops every queued item before checking login, so only work queued afterwards runs.
	 */
	public boolean resetTwitterQueue() {
		pendingTasks.clear();
		return checkTwitterLogin();
	}

	/**
	 * didLogin queues a TwitterLoginRunnable before any thread starts. Each queued thread is
	 * removed and started exactly once, so an empty queue yields at most that event.
	 */
	public void flushPendingTasks(Boolean didLogin) {
		if (didLogin) {
			glView.queueEvent(new TwitterLoginRunnable(this));
		}
		while (!pendingTasks.isEmpty()) {
			Thread t = (Thread) pendingTasks.poll();
			t.start();
		}
	}

	public void logError(Exception e) {
		e.printStackTrace();
	}

	public void shareByEmail(String subject, String body) { // opens external email client, with access to basic fields
		Intent email = new Intent(android.content.Intent.ACTION_SEND);
		email.setType("message/rfc822");
		email.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		email.putExtra(android.content.Intent.EXTRA_TEXT, body);

		startActivity(email);
	}

	public void shareBySms(String body) { // opens external SMS client
		Intent sms = new Intent(android.content.Intent.ACTION_VIEW);
		sms.setType("vnd.android-dir/mms-sms");
		sms.putExtra("sms_body", body);

		startActivity(sms);
	}

	/**
	 * Builds the same intent as shareByEmail and reports whether at least one installed activity
	 * resolves it.
	 */
	public Boolean canShareByEmail() {
		Intent email = new Intent(android.content.Intent.ACTION_SEND);
		email.setType("message/rfc822");
		email.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		email.putExtra(android.content.Intent.EXTRA_TEXT, "");
		PackageManager pm = getPackageManager();	
		List list = pm.queryIntentActivities(email, 0);
		return !list.isEmpty();
	}

	/**
	 * Same check for the SMS intent, with an empty address extra added.
	 */
	public Boolean canShareBySms() {
		Intent sms = new Intent(android.content.Intent.ACTION_VIEW);
		sms.setType("vnd.android-dir/mms-sms");
		sms.putExtra("address", "");
		sms.putExtra("sms_body", "");				
		PackageManager pm = getPackageManager();	
		List list = pm.queryIntentActivities(sms, 0);
		return !list.isEmpty();
	}

	/**
	 * Creates the facebook object on first call and passes it the stored token, expiry and last
	 * update, which are null, 0 and 0 when absent. Later calls return the same object and ignore
	 * appId.
	 */
	public com.c.a.f getOrCreateFacebook(String appId) {
		if (this.facebook == null) {
			this.facebook = new com.c.a.f(appId);
			String access_token = prefs.getString("access_token", null);
			long access_expires = prefs.getLong("access_expires", 0);
			long last_access_update = prefs.getLong("last_update", 0);
			this.facebook.a(access_token, access_expires, last_access_update);
		}
		return this.facebook;
	}

	public com.c.a.f initFacebookOnUiThread(String appId){ // posts the Facebook setup to the UI thread
		runOnUiThread(new FacebookInitRunnable(this, appId));		
		return this.facebook;
	}

    /**
     * Saves three values from facebook under the keys getOrCreateFacebook reads back, then tells
     * the engine the login completed.
     */
    @Override
    public void onComplete(Bundle values) {
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putString("access_token", facebook.c());
    	editor.putLong("access_expires", facebook.d());
    	editor.putLong("last_update", facebook.e());
    	editor.commit();
    	glView.queueEvent(new FbLoginCompleteRunnable(this));
    }
    
    @Override
    public void onFacebookError(com.c.a.m e) {
    	Logger.warn(TAG, "error logging into facebook: " + e.getLocalizedMessage());
    	glView.queueEvent(new FbLoginErrorRunnable(this));
    }
    
    @Override
	public void onError(com.c.a.e e) {
		Logger.warn(TAG, "error with fb dialog: " + e.toString());	
		glView.queueEvent(new FbDialogErrorRunnable(this));
	}
    
    @Override
	protected void onStart() {
		super.onStart();
		glView.onActivityStart();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Logger.warn(TAG, "onActivityRestart");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		glView.onActivityStop();
	}
	
    @Override
    public void onCancel() {
    	Logger.warn(TAG, "facebook onCancel");
        glView.queueEvent(new FbCancelRunnable(this));
    }
    
    /**
     * Dispatches on request code: 200 is the Twitter login, 100 and 151 are a picked image, 161 is
     * the crop result, 0 is only logged, and any other code goes to facebook when it exists.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent intent) {
    	Logger.warn(TAG, "onActivityResult: " + requestCode + ", " + resultCode + ",  " + (intent == null?"null":intent.toUri(0)));
    	
        super.onActivityResult(requestCode, resultCode, intent);
    	if (requestCode == 200) { // result is from Twitter login activity
			if (resultCode == RESULT_OK) {
				// The token exchange is a network call, so it runs on a new thread rather than
				// here.
				Bundle extras = intent.getExtras();
				String s = (String) extras.get("oauth_verifier");
				// Getting verified token and token secret
				new Thread(new TwitterOAuthRunnable(this, s)).start();
	        }
		} else if (requestCode == 100 || requestCode == 151) { // result with a picked image
			if (resultCode == RESULT_OK) {
				// In this branch bitmap stays null and width and height stay 0. s collects the
				// path or Uri string handed to the crop activity.
				Bitmap bitmap = null;
		        int width = 0;
		        int height = 0;
		        Uri picUri = null;
		        String s = "";
				if (intent != null) {
					 picUri = intent.getData();
					 if (picUri == null) { // pic from camera
						 picUri = glView.getLastPictureUri();
						 s = picUri.toString();
					} else {
						String[] filePathColumn = {MediaStore.Images.Media.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
						Cursor cursor = getContentResolver().query(picUri, filePathColumn, null, null, null);
						
						// rewrite old gallery3d provider URIs to the Google gallery provider
						if(picUri.toString().startsWith("content://com.android.gallery3d.provider")){
							picUri = Uri.parse(picUri.toString().replace("com.android.gallery3d", "com.google.android.gallery3d"));
						}
						
						// With a cursor, gallery-provider Uris keep the Uri string only when
						// DISPLAY_NAME is available, and otherwise s becomes null. Other providers
						// use the DATA column path.
						if(cursor != null){
							boolean hasRow = cursor.moveToFirst();
							int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
							if (picUri.toString().startsWith("content://com.google.android.gallery3d") || picUri.toString().startsWith("content://com.sec.android.gallery3d")) { // pic from gallery provider
								if(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME) != -1) {
									s = picUri.toString();	// s is not a file path but a uri
								} else {
									s = null;
								}
							} else {
								// An empty cursor or one without the data column leaves the Uri itself.
								s = hasRow && columnIndex != -1 ? cursor.getString(columnIndex) : picUri.toString();
							}
							cursor.close();
						} else {
							// Without a cursor the Uri string is used; an empty string becomes
							// null, which sends control to the no-crop path below.
							if(picUri != null){
								if(picUri.toString().length() > 0){
									s = picUri.toString();
								} else {
									s = null;
								}
							}else{
								s = null;
							}                                
						}
					}
				} else if (intent == null) { // pic from camera
					picUri = glView.getLastPictureUri();
					s = picUri.toString();
				}
				
				// bitmap is null here, so this is true exactly when s is null. Example: a gallery
				// Uri without DISPLAY_NAME gives s = null, the crop is skipped, and
				// GalleryPickRunnable carries picUri's string.
				boolean sendBlankImage = (bitmap == null && s == null);
				if (!sendBlankImage) {
					// Asks for a 1:1 crop scaled to 500 by 500; the result comes back with request
					// code 161.
					Intent i = new Intent(this, CropImage.class);
					i.putExtra("image-path", s);
					i.putExtra("scale", true);    
					i.putExtra("aspectX",1);
					i.putExtra("aspectY",1);
					i.putExtra("outputX", 500);
					i.putExtra("outputY", 500); 
					
					// The default output appends .2.jpg to s, so /sdcard/a.jpg becomes
					// /sdcard/a.jpg.2.jpg. An engine temp file replaces it when available and is
					// marked for deletion at VM exit.
					String saveLoc = s + ".2.jpg";
					File f = HgGLSurfaceView.get().getTempFile("crop");
					if (f != null) {
						saveLoc = f.getAbsolutePath();
						f.deleteOnExit();
					}
					
					i.putExtra("saveLoc", saveLoc);
					
					startActivityForResult(i, 161);
					// Returning here means the engine hears about this image once, through the 161
					// result.
					return;
				}
				s = (picUri==null?"":picUri.toString());
				glView.queueEvent(new GalleryPickRunnable(this, bitmap, width, height, 0, s));
	        } else {
	        	// A cancelled pick still reaches the engine, as a null bitmap with zero size and
	        	// an empty path.
	        	glView.queueEvent(new GalleryPickRunnable(this, null, 0, 0, 0, ""));
	        }
		} else if (requestCode == 0) {
			Logger.warn(TAG, "Hitting Interstital ad case, shouldn't this any time other than after an ad");
		} else if (requestCode == 161) { // image from crop activity
			int width = 0;
			int height = 0;
			Bitmap theBitmap = null;
			Uri picUri = null;
			// A non-OK result or a null intent skips decoding, but the engine is still told the
			// crop ended, with a null bitmap.
			if (resultCode == RESULT_OK && intent != null) {
				Bitmap bmx = null;
				try {
					Bundle extras = intent.getExtras();
					// A bitmap in the data extra is used directly. Otherwise the intent's action
					// is read as the saved image's location, decoded, and deleted afterwards.
					bmx = (Bitmap) extras.get("data");
					if (bmx != null) {
						theBitmap = bmx;
					} else {
						// the action carries the path of the cropped image file
						String s = intent.getAction();
						picUri = Uri.parse(s);
						try{									
							InputStream is = getContentResolver().openInputStream(picUri);
							BitmapFactory.Options options = new BitmapFactory.Options();
							// inScaled false keeps the decoded bitmap at the file's pixel size
							// instead of scaling it for screen density.
							options.inScaled = false;
							Bitmap bo = BitmapFactory.decodeStream(is, null, options);
							is.close();
							theBitmap = bo;
						}catch(FileNotFoundException fe){
							Logger.error(TAG, "file " + s + " not found");
						}catch(IOException ie){
							Logger.error(TAG, "file " + s + " not found");
						}finally{
							try{
								// This runs in finally, so the file is deleted even when decoding
								// failed.
								File f = new File(s);
								f.delete();
							}catch(Exception e){}
						}
					}
				} catch(Exception ex) {
					Logger.error(TAG, "crop result unreadable: " + ex);
				}
			}

			if (theBitmap != null) {
				width = theBitmap.getWidth();
				height = theBitmap.getHeight();
				
				Logger.warn(TAG, "cropActivityRequest bitmap: " + theBitmap.getConfig() + ", " + width + ", " + height);
			}
			
			// picUri is set only on the file-decode path, so a bitmap from the data extra arrives
			// with an empty path.
			String s = (picUri==null?"":picUri.toString());

			glView.queueEvent(new CropResultRunnable(this, theBitmap, width, height, 0, s));										
		} else {
			if (facebook != null) {
				// Reached only for codes not matched above, and only once the facebook object
				// exists.
				facebook.a(requestCode, resultCode, intent);
			}
		}
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	if (isFinishing()) Logger.info(TAG, "onPause isFinishing");
    	glView.onPause();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	com.b.a.g.a(this);
    	if (facebook != null) { facebook.b(this, null); }
    	glView.onResume();
    }
    
    @Override
	protected void onSaveInstanceState(Bundle outState) {
		Logger.warn(TAG, "onSaveInstanceState");
 
		super.onSaveInstanceState(outState);
	}
 
	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {
		Logger.warn(TAG, "onConfigurationChanged: " + newConfig);
 
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Key handling is left entirely to glView; its return value decides whether the system
	 * processes the key further.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        return glView.onKeyDown(keyCode, event);
    }
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return glView.onKeyUp(keyCode, event);
    }
	
	@Override
    public void onLowMemory() {
        super.onLowMemory();
        // The low-memory notice goes through glView's event queue instead of calling the engine
        // directly.
        glView.queueEvent(new LowMemoryRunnable(this));
    }
	
}

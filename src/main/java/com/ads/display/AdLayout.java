/*
 * RelativeLayout that holds an ad WebView in one of two setups. The Activity constructor builds an
 * interstitial. It reads style values from the argument bundle, then builds either a transparent
 * overlay with a timed close button or an opaque page under a control bar with a timed Done
 * button, and slides the whole layout in. The Context constructor wraps a TrackingWebView as a
 * banner. A downloaded close image returns through onBitmapLoaded and ImageHandler into
 * closeImageParams, and closing runs exitFromActivity, whose slide-out ends with LayoutRunnable
 * removing the views and calling release().
 */
package com.ads.display;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Provides control buttons with respect to each layouts and
 * show/hide their appearance accordingly. Provides inflate and
 * deflate animation for the views.
 *
 */
class AdLayout extends RelativeLayout implements BitmapCallback{


	//interstitial
	WebView webView;
	int animationType;
	int delaySeconds;
	/**
	 * Holds one of the STATE_ constants; initLayout sets it, and expandIfNeeded and
	 * collapseIfNeeded read it so the same change is not applied twice.
	 */
	int state;

	RelativeLayout controlBar;
	/**
	 * Layout params of the web view; resizeLayout changes its height and rules in place and then
	 * reapplies it.
	 */
	private RelativeLayout.LayoutParams bannerParams;
	private RelativeLayout.LayoutParams controlBarParams;
	Button closeButton;

	/**
	 * Copy of the interstitial arguments, passed to the listener's onAdData once the entry
	 * animation ends.
	 */
	Bundle adArgs;
	/**
	 * Set when the close button is added; after that, onBitmapLoaded ignores an image that arrives
	 * late.
	 */
	boolean closeShown;
	boolean finished;
	Activity activity;
	private DisplayMetrics displayMetrics;
	int statusBarHeight;
	/**
	 * Set to 7.5% of screen height by updateControlBarSize; expand adds it to the web view height
	 * and collapse subtracts it.
	 */
	private int controlBarHeight;
	String adType;

	private RelativeLayout.LayoutParams fullParams;
	Context context;
	/**
	 * An ImageHandler made in the constructor, so it runs on that thread's Looper; onBitmapLoaded
	 * sends the close image through it.
	 */
	private Handler handler;

	private Button doneButton;
	/**
	 * If these are still null, createControlBar uses the progress bar and the Done button.
	 */
	View loadingView;
	View doneView;
	private ProgressBar progressBar;

	boolean dismissed;

	private String title;
	//overlay
	private int skipButtonLocation;
	private int skipBarLocation;
	private int animationId;
	private double overlayAlpha;
	private Boolean transparentOverlay = false;

	RelativeLayout.LayoutParams doneParams;
	/**
	 * Null until a close image is available; showCloseButton uses it when set and otherwise styles
	 * a text X button.
	 */
	RelativeLayout.LayoutParams closeImageParams;

	//banner
	Bundle bundleExtras=null;
	BannerLayout callback;

	private final  int STATE_INIT = 0;
	private final  int STATE_EXPANDED = 1;
	private final  int STATE_COLLAPSED = 2;


	/**
	 * Constructor for Interstitial
	 * @param activity
	 * @param args
	 * @param adHost
	 */
	public AdLayout(Activity activity, Bundle args, AdActivityBase adHost) {
		super(activity);

		handler = new ImageHandler(this); 
		this.adType = null;
		this.delaySeconds = 0;
		this.finished = false;
		this.dismissed = false;
		this.bundleExtras = null;

		this.activity = activity;
		adType = "interstitial";
		this.adHost = adHost;
		// Kept as a copy, while readArguments reads the caller's bundle directly.
		adArgs = new Bundle(args);
		fullParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Must run before initLayout, which picks transparent or opaque from the parsed
		// vdoTransparentView value and uses the title and skip delay.
		readArguments(args);
		initLayout();
		// adHost must also implement AdEventListener, or this cast throws ClassCastException; type
		// 0 starts the slide-in at once.
		applyAnimation(0,(AdEventListener)adHost);


	}

	/**
	 * Constructor for Banner
	 * @param context
	 * @param params
	 * @param args
	 * @param layout
	 */
	public AdLayout(Context context,RelativeLayout.LayoutParams params,Bundle args,BannerLayout layout) 
	{
		super(context);

		handler = new ImageHandler(this); 
		this.adType = null;
		this.delaySeconds = 0;
		this.finished = false;
		this.dismissed = false;
		this.bundleExtras = null;

		//initialization
		this.state= STATE_INIT;
		adType = "banner";

		this.context = context;
		// A null params gives a web view that fills the layout.
		if(params!=null){
			bannerParams = params;
		}
		else{
			bannerParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		}

		bundleExtras = new Bundle(args);

		// The web view is configured before it is added, so its clients and settings apply from
		// the first load.
		createBannerWebView(context);
		configureWebView();
		addView(webView, bannerParams);
		webView.setBackgroundColor(Color.TRANSPARENT);

		setId(1233);
	}

	public void setCallback(BannerLayout callback){
		this.callback = callback;
	}


	
	/**
	 * Creates tracking web view for banner
	 * @param context
	 */
	private void createBannerWebView(Context context){
		webView = new TrackingWebView(this,context);
	}

	/**
	 * Creates web view for interstitial
	 * @param context
	 */
	private void createActivityWebView(Activity context){
		webView = new PlainWebView(this,context);
	}

	/**
	 * Configure the settings for webview
	 */
	private void configureWebView(){

		// Clears history and the cache, disk files included, before any content loads.
		webView.clearHistory();
		webView.clearCache(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);	
		webView.setInitialScale(1);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.getSettings().setUseWideViewPort(true);		

		// Both clients receive this layout, so page and progress events can reach its views.
		webView.setWebViewClient(new AdWebViewClient(this));
		webView.setWebChromeClient( new ProgressChromeClient(this));

	}

	/**
	 * Creates control bar for interstitial
	 */
	private void createControlBar(){

		// Both widgets are built first because loadingView and doneView fall back to them just
		// below.
		createProgressBar();
		createDoneButton();

		//Create Control bar
		controlBar = new RelativeLayout(activity);
		if(loadingView==null)	loadingView = progressBar;
		if(doneView==null) doneView = doneButton;


		int[] colors = {0xff5a5a5a , 0xff020202};		
		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		controlBar.setBackgroundDrawable(gradientDrawable);


		//Add loading indicator and title
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(loadingView.getLayoutParams());
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		controlBar.addView(loadingView,lp);

		TextView titleView = new TextView(activity);
		titleView.setText(title);
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		controlBar.addView(titleView,lp);

		// The Done button is not added here; scheduleDoneButton posts an AddViewRunnable for after
		// the skip delay.
		scheduleDoneButton();
	}

	/**
	 * Prepares the done button parameters and schedules a delayed task
	 */
	private void scheduleDoneButton() {
		// doneParams is built, and focus requested, only on the first call; later calls reuse the
		// params but still post a new task.
		if(doneParams==null){
			doneParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			doneParams.setMargins(10, 4, 0, 4);
			doneParams.addRule(RelativeLayout.CENTER_VERTICAL);
			doneButton.requestFocus();
		}
		// new Handler() binds to the calling thread's Looper, so the delayed task runs on that
		// thread.
		Handler handler = new Handler();

		// The delay is delaySeconds in milliseconds: skipas "5" gives 5000 ms, and 0 posts it for
		// the next pass of the loop.
		handler.postDelayed(new AddViewRunnable(this),delaySeconds * 1000); 

	}



	/**
	 * Shows the close button in interstitial
	 */
	final void showCloseButton(){
		
		// With no button nothing happens; createCloseButton must run first.
		if(closeButton!=null){

			// No image params means no close image has arrived yet, so a styled text X button is
			// used.
			if(closeImageParams==null){

				// Sized from the screen: a 1080x1920 px display gives (int)(1080*.09)=97 by
				// (int)(1920*.06)=115.
				int width =  (int) (displayMetrics.widthPixels*.09);
				int height =  (int) (displayMetrics.heightPixels*.06);
				
			
				int[] colors = {0xaa000000, 0xaa000000};
				GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
				gradientDrawable.setCornerRadius(5F);

				int[] colors1 = {0xaa000001,0xaa000001};
				GradientDrawable gradientDrawable1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors1);
				gradientDrawable1.setCornerRadius(5F);

				StateListDrawable stateListDrawable = new StateListDrawable();
				int pressed[] = {android.R.attr.state_pressed };
				int normal[] = { };
				stateListDrawable.addState(pressed, gradientDrawable1);
				stateListDrawable.addState(normal, gradientDrawable);

				closeButton.setBackgroundDrawable(stateListDrawable);
				
				closeButton.setTextColor(Color.RED);
				closeButton.setText("X");
				closeButton.setTextSize(12F);
				// Replaces the ExitClickListener set in createCloseButton, so this text button
				// uses CloseClickListener.
				closeButton.setOnClickListener(new CloseClickListener(this));

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,height);
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				// A top margin equal to the status bar height keeps the button below the status
				// bar.
				lp.topMargin = statusBarHeight;

				addView(closeButton,lp);
			}
			else
			{
				addView(closeButton,closeImageParams);
			}
			closeButton.requestFocus();
			// Marks the button as shown, so onBitmapLoaded drops any image that comes later.
			closeShown = true;
			animateCloseButton(true);

		}
	}




	/**
	 * Animates the close button in interstitial
	 * @param animate
	 */
	private void animateCloseButton(boolean animate)
	{
		// With no button, either direction creates one instead, and that button schedules its own
		// delayed showCloseButton.
		if(closeButton!=null){
			if(animate){
				closeButton.setVisibility(View.VISIBLE);

				// Slides in from 100 px above its place over 700 ms; fillAfter keeps the end
				// position.
				TranslateAnimation translation = new TranslateAnimation(0, 0, -100, 0);

				int time = 700;
				translation.setDuration(time);
				translation.setFillAfter(true);
				closeButton.startAnimation(translation);
			}
			else{

				TranslateAnimation translation = new TranslateAnimation(0, 0, 0, -100);

				int time = 700;
				translation.setDuration(time);
				translation.setFillAfter(true);
				closeButton.startAnimation(translation);
				// The listener is attached after the start, and HideAnimationListener gets this
				// layout when the upward slide ends.
				translation.setAnimationListener(new HideAnimationListener(this));

			}
		}
		else{
			createCloseButton();
		}
	}


	/**
	 * Creates progressbar in interstitial
	 */
	private void createProgressBar()
	{
		progressBar = new ProgressBar(activity);
		// A fixed 30x30 px size that ignores screen density; the bar starts invisible and
		// indeterminate.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(30,30);

		progressBar.setLayoutParams(lp);
		progressBar.setIndeterminate(true);
		progressBar.setClickable(false);
		progressBar.setVisibility(View.INVISIBLE);
	}


	/**
	 * Creates done button for interstitial
	 */
	private void createDoneButton()
	{
		doneButton = new Button(activity);
		doneButton.setText("Done");
		doneButton.setTextSize(12F);

		// The pressed state uses the same two colours in reverse order, so pressing flips the
		// gradient.
		int[] colors = {0xaa7a9dea, 0xaa2463de};
		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		gradientDrawable.setCornerRadius(10F);

		int[] colors1 = {0xaa2463de, 0xaa7a9dea};
		GradientDrawable gradientDrawable1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors1);
		gradientDrawable1.setCornerRadius(10F);

		StateListDrawable stateListDrawable = new StateListDrawable();

		int pressed[] = {android.R.attr.state_pressed };
		int normal[] = { };
		stateListDrawable.addState(pressed, gradientDrawable1);
		stateListDrawable.addState(normal, gradientDrawable);

		doneButton.setBackgroundDrawable(stateListDrawable);

		doneButton.setPadding(10, 0, 10, 0);
		doneButton.setTextColor(Color.WHITE);
		doneButton.setClickable(true);
		doneButton.setFocusable(true);
		doneButton.setFocusableInTouchMode(true);

		doneButton.setOnClickListener(new DoneClickListener(this));
	}



	/**
	 * The mode comes from transparentOverlay: transparent starts in STATE_EXPANDED with the
	 * overlay, and opaque starts in STATE_COLLAPSED under the control bar.
	 */
	private void initLayout() {
		if(isTransparent())
		{
			state = STATE_EXPANDED;
			initTransparentLayout();		
		}
		else{
			state = STATE_COLLAPSED;
			initOpaqueLayout();
		}

	}

	/**
	 * Decides whether the overlay in transparent or not
	 * @return
	 */
	private  boolean isTransparent(){
		return transparentOverlay;
	}

	/**
	 * Initializes opaque overlay view for interstitial
	 */
	private void  initOpaqueLayout () {
		initInterstitialLayout();
		collapseIfNeeded();
	}

	/**
	 * Order: slide the close button away, show the control bar, then shrink the web view by
	 * controlBarHeight so it sits below the bar.
	 */
	private void collapse() {
		animateCloseButton(false);
		setControlBarVisible(true,true);
		resizeLayout(false,true);
	}

	/**
	 * The reverse of collapse: hide the bar, show the close button, then grow the web view by
	 * controlBarHeight.
	 */
	private void expand() {
		setControlBarVisible(false,true);
		animateCloseButton(true);
		resizeLayout(true,true);
	}

	/**
	 * Initializes opaque overlay layout
	 */
	private void  initInterstitialLayout () {

		// Computes displayMetrics and the status bar and control bar sizes first, because the
		// steps below depend on them.
		setupLayoutParams(false);
		createActivityWebView(activity);	
		configureWebView();

		// Creates the bar and gives it id 18 before the next line, because the BELOW rule reads
		// controlBar.getId().
		setControlBarVisible(true,true);

		bannerParams.addRule(RelativeLayout.BELOW,controlBar.getId());
		addView(webView, bannerParams);
		webView.setBackgroundColor(Color.BLACK);

		setId(1232);

	}

	/**
	 * Configures layout parameters on the basis of state
	 * @param state
	 */
	private void setupLayoutParams(Boolean state) {
		// The Boolean parameter hides the state field: true sizes a full-height web view, and
		// false leaves room for the control bar.
		statusBarHeight = AdHelper.getStatusBarHeight(activity);

		displayMetrics = new DisplayMetrics();
		activity.getWindowManager()
		.getDefaultDisplay()
		.getMetrics(displayMetrics);

		if(state){
			// Full height minus the status bar, for example 1920-48=1872, moved down by the status
			// bar height.
			bannerParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, displayMetrics.heightPixels - statusBarHeight);
			bannerParams.topMargin=statusBarHeight;

		}
		else{
			updateControlBarSize();
			// Also minus the control bar: with the same sizes, 1920-48-144=1728.
			bannerParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,displayMetrics.heightPixels - statusBarHeight - controlBarHeight);
		}
	}


	void updateControlBarSize() {
		// 7.5% of screen height, so 1920 px gives 144; it needs the displayMetrics that
		// setupLayoutParams sets.
		controlBarHeight = (int)(displayMetrics.heightPixels*0.075);
		controlBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, controlBarHeight);
		controlBarParams.topMargin = statusBarHeight;
	}

	final void collapseIfNeeded() {
		// Collapses only from STATE_EXPANDED and then records STATE_COLLAPSED, so repeated calls
		// do nothing.
		if(state==STATE_EXPANDED){

			collapse();
			state = STATE_COLLAPSED;
		}
	}


	public void setControlBarVisible(boolean visible,boolean animate){

		if(visible){

			// The bar is created and added only once; later calls only animate it.
			if(controlBar==null){

				createControlBar();
				if(controlBarParams==null)
					updateControlBarSize();
				addView(controlBar,controlBarParams);
			}
			if(animate){
				TranslateAnimation animation = new TranslateAnimation(0, 0, -100, 0);

				int time = 700;
				animation.setDuration(time);
				animation.setFillAfter(true);

				controlBar.startAnimation(animation);
			}


		}
		else{

			// Hiding only slides the bar 100 px up and holds it there; the bar stays in the
			// layout.
			if(animate)
			{
				TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -100);

				int time = 700;
				animation.setDuration(time);
				animation.setFillAfter(true);

				controlBar.startAnimation(animation);
			}
		}

		// Id 18 is the id that the BELOW rules in initInterstitialLayout and resizeLayout point
		// to.
		controlBar.setId(18);
	}


	private void  initTransparentLayout () {
		initOverlayLayout();
		expandIfNeeded();

	}

	/**
	 * Initializes transparent overlay layout for interstitial
	 */
	private void  initOverlayLayout () {
		// With true, no room is left for a control bar, and the web view fills the space below the
		// status bar.
		setupLayoutParams(true);
		createActivityWebView(activity);	
		configureWebView();
		addView(webView, bannerParams);
		webView.setBackgroundColor(Color.BLACK);
		setId(1233);
		// Creates the close button, which schedules showCloseButton after the skip delay.
		createCloseButton();
	}


	/**
	 * Expands only from STATE_COLLAPSED, recording STATE_EXPANDED first.
	 */
	final void expandIfNeeded(){
		if(state==STATE_COLLAPSED){
			state = STATE_EXPANDED;
			expand();
		}
	}


	/**
	 * Edits bannerParams in place, so an expand followed by a collapse returns the height to where
	 * it started, for example 1728+144=1872 and back to 1728.
	 */
	void resizeLayout( boolean expand, boolean animate){
		if(expand)
		{
			bannerParams.height = bannerParams.height + controlBarHeight;
			bannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			bannerParams.topMargin = statusBarHeight;

			webView.setLayoutParams(bannerParams);
			webView.setBackgroundColor(Color.TRANSPARENT);	
		}
		else
		{
			bannerParams.height = bannerParams.height - controlBarHeight;
			// When collapsed, the web view sits under the control bar (id 18) with no top margin.
			bannerParams.addRule(RelativeLayout.BELOW,controlBar.getId());
			bannerParams.topMargin = 0;

			webView.setLayoutParams(bannerParams);
			webView.setBackgroundColor(Color.WHITE);	
		}
	}


	/**
	 * Creates close button for transparent overlay
	 */
	private void createCloseButton()
	{
		closeButton = new Button(activity);
		closeButton.setFocusable(true);
		closeButton.setFocusableInTouchMode(true);
		// Clicking runs the slide-out through exitFromActivity; showCloseButton may later replace
		// this listener.
		closeButton.setOnClickListener(new ExitClickListener(this));
		// The first downloaded image is cached in AdManager.adBitmap, so later layouts use it at
		// once and skip the download.
		if(AdManager.adBitmap==null){
			// This layout is passed as the BitmapCallback, and the image comes back through
			// onBitmapLoaded.
			new BitmapDownloader("http://cdn.example/dev/media/closeButton.png",this);
		}
		else{
			Bitmap bmp = AdManager.adBitmap;
			closeButton.setBackgroundDrawable(new BitmapDrawable(bmp));
			// The params match the bitmap's own pixel size, pinned top-left below the status bar.
			closeImageParams = new RelativeLayout.LayoutParams(bmp.getWidth(),bmp.getHeight());
			closeImageParams.topMargin = statusBarHeight;
			closeImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}

		Handler handler = new Handler();

		// Uses the same delay as the Done button, delaySeconds*1000 ms.
		handler.postDelayed(new ShowCloseRunnable(this),delaySeconds * 1000); 

	}

	public void loadContent(String url,boolean fromURL){
		if(fromURL){
			webView.loadUrl(url);
		}
		else{
			// With fromURL false, the string itself is loaded as HTML markup, as text/html in
			// UTF-8.
			webView.loadData(url, "text/html", "UTF-8");
		}
	}

	/**
	 * Reads properties for styles of overlay
	 * @param bundle
	 */
	public void readArguments(Bundle bundle)
	{
		//read title
		if(bundle.get("vdoTitle")!=null)
			title = new String((String)bundle.get("vdoTitle"));	
		else
			title = new String(AdHelper.getAdTitle());

		//read skBtnloc
		skipButtonLocation = AdHelper.getBtnLocation();
		// Each value below is a String in the bundle and falls back to an AdHelper default; a
		// non-numeric string throws NumberFormatException out to the caller.
		if(bundle.get("skBtnLoc")!=null){
			skipButtonLocation = Integer.parseInt((String)bundle.get("skBtnLoc"));
		}

		//read skBarloc
		skipBarLocation = AdHelper.getSkipBarLocation();
		if(bundle.get("skBarLoc")!=null){
			skipBarLocation = Integer.parseInt((String)bundle.get("skBarLoc"));
		}

		//read animationId
		animationId = AdHelper.getAnimationId();
		if(bundle.get("animationID")!=null){
			animationId = Integer.parseInt((String)bundle.get("animationID"));
		}

		//read alpha
		overlayAlpha = AdHelper.getAlpha();
		if(bundle.get("vdoAlpha")!=null){
			overlayAlpha = Double.parseDouble((String)bundle.get("vdoAlpha"));
		}

		//read skipas
		delaySeconds = AdHelper.getSkipAfter();
		if(bundle.get("skipas")!=null){
			// skipas sets how many seconds pass before the close and Done buttons appear.
			delaySeconds = Integer.parseInt((String)bundle.get("skipas"));
		}

		//read transparent view
		if(bundle.get("vdoTransparentView")!=null){
			// parseBoolean gives true only for "true" in any letter case; any other text, such as
			// "yes", gives false.
			transparentOverlay = Boolean.parseBoolean((String)bundle.get("vdoTransparentView"));
		}
		else{
			transparentOverlay = false;
		}
	}


	/**
	 * Returns true when the web view had history and went back one page; false leaves the back key
	 * to the caller.
	 */
	public Boolean goBack(){
		Boolean goBack = false;

		if(webView.canGoBack())
		{
			webView.goBack();
			goBack = true;		
		}
		return goBack;
	}


	public void applyAnimation(int type,AdEventListener interstitial){
		animationType = type;
		switch(animationType){
		// Only type 0 animates: the layout slides up from one of its own heights below into place
		// while fading from 0.5 to 1 over 1000 ms. Any other type starts nothing.
		case 0: animateIn(0, 1, 0 ,0 , .5,.5,.5,1 * 1000, true,interstitial);
		break;
		}
	}


	/**
	 * Applies inflate animation for layouts
	 * @param beginX
	 * @param endX
	 * @param beginY
	 * @param endY
	 * @param centerX
	 * @param centerY
	 * @param loops
	 * @param duration
	 * @param forever
	 * @param interstitial
	 */
	public void animateIn (double beginX, double endX, double beginY, double endY, double centerX, double centerY, double loops, int duration, boolean forever,AdEventListener interstitial) {

		// build the animation; the vertical start offset is taken from endX
		AnimationSet set = new AnimationSet(true);
		// With the values from applyAnimation: fromX=toX=beginX=0, fromY=endX=1, toY=endY=0, all
		// relative to this view's size.
		TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF,(float)beginX, Animation.RELATIVE_TO_SELF, (float)beginX, Animation.RELATIVE_TO_SELF, (float)endX, Animation.RELATIVE_TO_SELF, (float)endY);

		translate.setDuration(duration);
		set.addAnimation(translate);

		translate.setInterpolator(new AccelerateInterpolator());
		AlphaAnimation alpha = new AlphaAnimation(0.5f, 1.0f);
		alpha.setDuration(duration);
		set.addAnimation(alpha);
		// fillAfter holds the final frame until ExitAnimationListener clears the animation.
		set.setFillAfter(true);

		// add the listener
		set.setAnimationListener(new ExitAnimationListener(this, interstitial));

		this.startAnimation(set);
	}

	public void animateOut (double beginX, double endX, double beginY, double endY, double centerX, double centerY, double loops, int duration, boolean forever, RelativeLayout layout, AdEventListener exitListener) {

		// build the animation; the vertical start offset is taken from endX
		AnimationSet set = new AnimationSet(true);
		// From exitFromActivity, endX=0 and endY=1, so the layout slides down by its own height
		// over 500 ms with accelerating speed and no fade.
		TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF,(float)beginX, Animation.RELATIVE_TO_SELF, (float)beginX, Animation.RELATIVE_TO_SELF, (float)endX, Animation.RELATIVE_TO_SELF, (float)endY);

		translate.setDuration(duration);
		set.addAnimation(translate);

		translate.setInterpolator(new AccelerateInterpolator());
		translate.setFillAfter(true);
		// When the slide ends, LayoutAnimationListener posts a LayoutRunnable that empties the
		// layout and releases this view.
		set.setAnimationListener(new LayoutAnimationListener(this, layout, exitListener));

		this.startAnimation(set);
	}

	/**
	 * Interstitial host, set only by the Activity constructor and cast to AdEventListener when
	 * closing.
	 */
	AdActivityBase adHost;
	
	@Override
	public void onBitmapLoaded(String id, Bitmap img, int width, int height) {

		try {
			// Once the close button is shown, the image is dropped and the button keeps its text X
			// look.
			if(!closeShown){
			
				if (img == null) {
					AdLog.debug(this,
							"Could not load picture '" + id + "'!");
				}
				else { 
					// Only the first image is cached for later layouts.
					if(AdManager.adBitmap==null){
						AdManager.adBitmap = Bitmap.createBitmap(img);
					}
	
					// Width and height travel in the message data and the bitmap in obj; what=1 is
					// the code ImageHandler acts on.
					Bundle b = new Bundle();
					b.putInt("width",width);
					b.putInt("height",height);
					Message message = new Message();
					message.setData(b);
					message.obj = img;
					message.what =1;
					// Placed at the front of the queue, so it is handled before messages already
					// waiting there, such as a pending ShowCloseRunnable on the same thread.
					handler.sendMessageAtFrontOfQueue(message);

				}
			}
		} catch (Exception ex) {
			AdLog.debug(this, "Exception in onImageReceived "
					+ ex);

		}
	}




	/**
	 * Scans the query string for a vdotransparentview parameter ending in true and stores the
	 * answer in transparentOverlay, which isTransparent reads. For example,
	 * "a?vdotransparentview=true&b=1" gives true, and a URL without "?" gives false.
	 */
	public boolean checkOverlayUrl(String url) {
		// Reset first, so each call decides afresh and an exception, such as a null url, leaves
		// false.
		transparentOverlay = false;
		try {
			// split takes a regex, so ? is escaped; only the text after the first ? is scanned.
			String[] firstSplit = url.split("\\?");
			if (firstSplit.length >= 2) {

				String event = firstSplit[1];

				String[] data = event.split("\\&");
				if (data != null) {
					String[] params = new String[data.length];
					if (data.length == 0) {
						params = new String[1];
						params[0] = event;
					}

					else {
						for (int i = 0; i < data.length; i++) {
							// A case-sensitive prefix match; the parameter only has to end with
							// true.
							if (data[i].startsWith("vdotransparentview")) {
								if (data[i].endsWith("true")) {
									transparentOverlay = true;
									break;
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			AdLog.debug(this, "Exception in isOverlay "
					+ ex);
		}
		return transparentOverlay;
	}


	/**
	 * Only animationType 0 has an exit animation; for any other type nothing runs and the listener
	 * is not notified.
	 */
	void exitFromActivity(AdEventListener adListener) {
		try {
			switch(animationType){
			case 0:
				// Passes this layout as the one whose children LayoutRunnable removes.
				animateOut(0, 0,0, 1,.5,.5,.5,500, false,this,adListener);
				break;
			default: 
				break;
			}
		} catch (Exception ex) {
			AdLog.debug(this, "Exception in exitFromActivity "
					+ ex);

		}
	}


	/**
	 * The last step of teardown: after it webView is null, so loadContent, goBack and resizeLayout
	 * must not run again.
	 */
	public void release(){
		webView.stopLoading();
		webView.destroy();
		
		controlBar = null;
		webView = null;
		closeButton = null;
	}
	
	

}

/*
 * Runs a full-screen ad inside a host activity. setupWindow removes the title and sets fullscreen,
 * and the content is set after a short delay. startSplash does one of three things: it closes at
 * once, it shows a splash image that waits, or it goes to showInterstitial, which builds an
 * AdLayout with this screen as its AdEventListener. onAdData loads content into that layout, and
 * onAdStateChanged collapses the ad and finishes the host. clearAdState later reports the stored
 * finished flag.
 */
package com.ads.display;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;

/**
 * Full-screen ad screen run on behalf of a host activity. It shows either a splash image that
 * waits for a SplashHandler message, or the interstitial directly. It finishes the host once the
 * ad reports a state change.
 */
class AdScreen extends AdActivityBase implements AdEventListener
{
    /**
     * The host given to the constructor; every window, intent and content call goes through it.
     */
    Activity activity;
    /**
     * Set only by the interstitial branch of showInterstitial. It stays null on the splash path,
     * where Back finishes the host directly.
     */
    AdLayout adView;
    ImageView splashImage;
    /**
     * The last value given to onAdStateChanged, false until then; clearAdState passes it on.
     */
    boolean finished;

    AdScreen( Activity host, String adData, int code )
    {
        // The base class keeps only the type code; adData is not stored here.
        super( host, adData, code );

        activity = host;
    }

    @Override
    void setupWindow()
    {
        activity.requestWindowFeature( Window.FEATURE_NO_TITLE );
        // The flag is both the mask and the value, so only FLAG_FULLSCREEN changes.
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );

        // Content is set 100 ms later from a posted Runnable, so the window feature and flags are
        // applied first. requestWindowFeature must come before any setContentView.
        new Handler().postDelayed( new DelayedStarter( this ), 100 );
    }

    void startSplash()
    {
        // If the ad result arrived before any SplashHandler existed, AdController set
        // splashPending instead of sending a message. Consume the flag and close at once.
        if ( AdManager.splashPending )
        {
            AdManager.splashPending = false;
            onAdStateChanged( false );
        }
        else
        {
            Bundle extras = activity.getIntent().getExtras();

            String s;

            // Only the exact extra value "1" selects the splash. Any other value, or none, goes
            // straight to the interstitial.
            if ( ( s = ( String ) extras.get( "startWithSplash" ) ) != null &&
                 s.equals( "1" ) )
            {
                splashImage = new ImageView( activity.getApplicationContext() );
                splashImage.setImageBitmap( AdManager.splashBitmap );
                splashImage.setScaleType( ImageView.ScaleType.FIT_XY );

                // The shared bitmap is cleared once the view holds it, so a later splash cannot
                // reuse it.
                AdManager.splashBitmap = null;

                LayoutParams lp = new LayoutParams( LayoutParams.FILL_PARENT,
                                                    LayoutParams.FILL_PARENT );

                splashImage.setLayoutParams( lp );
                // FIT_XY stretches the bitmap over the whole view, so this red shows only through
                // transparent pixels, or everywhere if splashBitmap was already null.
                splashImage.setBackgroundColor( Color.RED );

                activity.setContentView( splashImage );

                // Registering the handler is what lets AdController.onAdStatus send message 5 or 6
                // to replace this splash.
                initSplashHandler();
            }
            else
            {
                showInterstitial( extras );
            }
        }
    }

    private void initSplashHandler()
    {
        // The static field holds this screen, so a message sent through it reaches this instance
        // until another splash replaces it.
        AdManager.splashHandler = new SplashHandler( this );
    }

    final void showInterstitial( Bundle args )
    {
        // A null bundle means there is no ad, so the activity closes. A FormatType other than
        // "interstitial" leaves the screen as it is.
        if ( args == null )
        {
            onAdStateChanged( false );
        }
        else
        {
            String t = ( String ) args.get( "FormatType" );

            if ( t.equals( "interstitial" ) )
            {
                // The whole extras bundle goes to the layout, with this screen as the
                // AdEventListener.
                adView = new AdLayout( activity, args, this );

                activity.setContentView( adView );
            }
        }
    }

    @Override
    void clearAdState()
    {
        // Reports the outcome with the last finished value, then drops the temporary linear-ads
        // entry and the current-activity reference.
        AdHelper.handleEvent( null , adType , finished , true );

        PlistParser.putString( "kTempLinearAds", null );

        AdManager.currentActivity = null;
    }

    @Override
    boolean onKey( int keyCode, KeyEvent event )
    {
        // Every key event is consumed. Only Back on key down acts: the ad view navigates back
        // first and exits only when it cannot.
        if ( event.getAction() == KeyEvent.ACTION_DOWN )
        {
            switch ( keyCode )
            {
                case KeyEvent.KEYCODE_BACK:
                    if ( adView != null )
                    {
                        if ( !adView.goBack() )
                            adView.exitFromActivity( this );
                    }
                    else
                    {
                        // With no layout, as on the splash path, Back closes the host at once.
                        activity.finish();
                    }

                    break;

                default:
                    break;
            }
        }

        return true;
    }

    @Override
    void onRestart()
    {
    }

    @Override
    void onResume()
    {
    }

    @Override
    void onPause()
    {
    }

    @Override
    void onStart()
    {
    }

    @Override
    void onStop()
    {
    }

    @Override
    public void onAdStateChanged( boolean finished )
    {
        // Stored before finish so that clearAdState, which runs when the host is destroyed,
        // reports this value.
        this.finished = finished;

        // Banners collapse the shared banner, other types the current Ad. The matching static must
        // already be set.
        if ( adType == AdController.AD_TYPE_BANNER )
        {
            AdManager.currentBanner.setExpandState( false );
        }
        else
        {
            AdManager.currentAd.setExpanded( false );
        }

        // finish is called for both values; the flag changes only what clearAdState reports.
        activity.finish();
    }

    @Override
    public void onAdData( Bundle data )
    {
        String adData = ( String ) data.get( "AdData" );
        String s;

        // A click loads the click URL; otherwise the ad data itself is loaded.
        if ( ( s = ( String ) data.get( "isClick" ) ) != null &&
             s.equals( "1" ) )
        {
            // The click branch passes clickurl with true, and the other branch passes AdData with
            // false. Both need adView, which only the interstitial branch of showInterstitial
            // creates.
            adView.loadContent( ( ( String ) data.get( "clickurl" ) ), true );
        }
        else
        {
            adView.loadContent( adData, false );
        }
    }
}

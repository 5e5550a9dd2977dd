/*
 * Runs one ad request and routes its outcome to the right screen. requestAd (in-app or splash
 * interstitial) and requestAdWithListener (banner) start an AdFetchTask that calls back into
 * onResult. onResult packs the parsed result into a Bundle and posts it to messageHandler, which
 * calls onAdStatus on the handler's thread. onAdStatus then picks the target:
 * AdManager.splashHandler for interstitials, a banner parse message, a new ad activity, or
 * AdHelper. The flags are shared with Ad and AdMessageHandler, and the splash state is shared
 * through AdManager's static fields.
 */
package com.ads.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class AdController implements ResultCallback, FetchCallback
{
    /**
     * Type codes compared with Ad.getAdType and AdScreen's adType.
     */
    protected static final int AD_TYPE_PREAPP = 44289;
    protected static final int AD_TYPE_INAPP = 44290;
    protected static final int AD_TYPE_BANNER = 44291;

    /**
     * Set true only when requestAd gets a splash bitmap. It selects the splash route in
     * onAdStatus.
     */
    boolean       isInterstitial;
    /**
     * Set by Ad.show. Non-banner results pass onAdStatus only while it is true, and XML fetch
     * failures are forwarded only then.
     */
    boolean       canShowAd;
    double        duration;
    /**
     * True after ADPARSE_STATUS is handled. Reset by each request and by a no-ad outcome;
     * Ad.isAdReady reports it.
     */
    boolean           loading;
    boolean           hasAdData;
    boolean           adReady;
    boolean           adInProgress;
    Context   context;
    String              apiKey;
    Ad                  ad;
    BannerLayout        bannerListener;
    Bundle                         adData;
    /**
     * The no-argument Handler constructor binds this handler to the Looper of the thread that
     * builds the controller, so that thread needs a Looper.
     */
    public Handler                     messageHandler = new AdMessageHandler(
                                            this );

    String adXml;

    AdController(Context ctx)
    {
        context = ctx;
        // new String(null) throws NullPointerException, so a key must be stored (AdManager.init)
        // before a controller is made.
        apiKey = new String(AdManager.getApiKey(context));
    }

    public void requestAd( Ad target, double duration, Bitmap img )
    {
        // Cleared first so isAdReady reports false until this request's data is parsed.
        loading = false;
        ad = target;

        if ( img != null )
        {
            isInterstitial = true;

            // AdScreen shows this bitmap when started with startWithSplash.
            AdManager.splashBitmap = img;

            AdManager.notifyInterstitialWillShow(ad);

            Message msg = new Message();
            msg.what = AdMessageHandler.SHOW_SPLASH;
            // Posted at the front of the queue, ahead of messages already waiting.
            messageHandler.sendMessageAtFrontOfQueue( msg );
        }

        // In-app requests pass no ad format (-1) and no div id.
        startAdRequest( ad, duration , apiKey , -1 , null );
    }
    
    private void startAdRequest(Ad target, double duration , String key , int aType , String div )
    {
        // The controller is passed twice, once as each callback interface it implements.
        AdFetchTask task = new AdFetchTask( target , duration , apiKey , aType , div , this , this );
        task.startFetch();
    }
    
    public void requestAdWithListener( Ad target, double duration, String div, int aType,
        BannerLayout banner )
    {
        this.ad = target;
        // A listener request is treated as a banner whatever type the Ad had.
        this.ad.setAdType(AD_TYPE_BANNER);
        loading = false;
        bannerListener = banner;

        // Keeps onAdStatus off the splash route for banners.
        isInterstitial = false;
        
        startAdRequest( target, duration , apiKey , aType , div );
    }
    
    @Override
    public void onResult( boolean status, String xmlResponse )
    {
        // Success only stores the XML; nothing is posted from here.
        if( status )
        {
            adReady = status;
            adXml = new String(xmlResponse);
        }
        else
        {
            // Without canShowAd (for example, a banner never shown through Ad.show), a failed
            // fetch posts nothing.
            if(canShowAd)
            {
                this.onResult( false , ( AdDataHolder ) null );
            }
        }
    }

    @Override
    public void onResult( boolean status, AdDataHolder holder )
    {
        // hasAdData records every outcome, failures included.
        hasAdData = status;
        if (status)
        {
            try
            {
                // These keys must match the ones AdMessageHandler reads when it builds the
                // AdActivity intent.
                Bundle adParseData = new Bundle();

                adParseData.putString( "AdData", holder.title );
                adParseData.putString( "vdoTransparentView", holder.subtitle );
                adParseData.putString( "vdoTitle", holder.imageUrl );
                adParseData.putString( "skBtnLoc", holder.clickUrl );
                adParseData.putString( "skBarLoc", holder.trackingUrl );
                adParseData.putString( "animationID", holder.impressionUrl );
                adParseData.putString( "vdoAlpha", holder.videoUrl );
                adParseData.putString( "skipas", holder.ctaText );

                adParseData.putString( "FormatType", "interstitial" );
                adParseData.putBoolean("status", status);

                Message msg = new Message();
                msg.setData(adParseData);
                msg.what = AdMessageHandler.ADPARSE_STATUS;
                // The handler copies this Bundle into adData and then calls onAdStatus(true).
                messageHandler.sendMessageAtFrontOfQueue(msg);
            }
            catch ( Exception e )
            {
                // A failure here, such as a null holder, is only logged, so no status message is
                // posted for this result.
                AdLog.debug( this, "Exception in adParseStatus" + TrackerUtils.stackTraceOf( e ) + e );
            }
        }
        else 
        {
            Message msg = new Message();
            msg.setData(null);
            msg.what = AdMessageHandler.NO_AD_STATUS;
            // The handler clears loading and calls onAdStatus(false).
            messageHandler.sendMessageAtFrontOfQueue(msg);
        }
    }

    /**
     * Called from AdMessageHandler with true after data is parsed and false when there is no ad.
     * Banners always pass the gate; other types pass only while canShowAd is set.
     */
    public void onAdStatus( boolean status )
    {
        if(canShowAd || ad.getAdType() == AD_TYPE_BANNER)
        {
            Message msg = new Message();
    
            // A parsed ad counts only once PlistParser has set dataReady. Otherwise it takes the
            // failure path below; for example, a banner then gets ADSHOW_STATUS.
            if ( status && AdManager.dataReady.get() )
            {
                // A non-splash in-app ad defers to AdHelper when linear ads are available, and the
                // fetched data is not forwarded then.
                if ( ( ad.getAdType() != AD_TYPE_BANNER )
                        && ( isInterstitial == false )
                        && AdHelper.hasLinearAds(false) )
                {
                    AdHelper.handleEvent( ad, -1, false, false );
                }
                else
                {
                    // obj carries the Bundle for SplashHandler, which reads msg.obj. setData
                    // carries it for AdMessageHandler, which reads getData.
                    msg.obj = adData;
                    msg.setData( adData );
    
                    // The splash handler exists only after AdScreen's delayed startSplash.
                    // Until then splashPending tells the activity to close on start. Clearing the
                    // handler sends each message once.
                    if ( isInterstitial )
                    {
                        if ( AdManager.splashHandler != null )
                        {
                            // SplashHandler: hide the splash and show the ad
                            msg.what = 5;
                            AdManager.splashHandler.sendMessageAtFrontOfQueue( msg );
                            AdManager.splashHandler = null;
                        }
                        else
                        {
                            AdManager.splashPending = true;
                        }
                    }
                    else
                    {
                        if ( ad.getAdType() == AD_TYPE_BANNER )
                        {
                            // Banners hand the data to BannerLayout.adParseStatus through the
                            // handler.
                            msg.what = AdMessageHandler.PARSE_AD_STATUS;
                        }
                        else
                        {
                            // In-app ads open AdActivity with the Bundle's fields.
                            msg.what = AdMessageHandler.SHOW_AD_IN_NEW_ACTIVITY;
                        }
    
                        messageHandler.sendMessageAtFrontOfQueue( msg );
                    }
                }
            }
            else
            {
                if ( isInterstitial )
                {
                    // SplashHandler: hide the splash without an ad
                    msg.what = 6;
    
                    if ( AdManager.splashHandler != null )
                    {
                        AdManager.splashHandler.sendMessageAtFrontOfQueue( msg );
                        AdManager.splashHandler = null;
                    }
                    else
                    {
                        AdManager.splashPending = true;
                    }
                }
                else
                {
                    msg.what = AdMessageHandler.ADSHOW_STATUS;
                    messageHandler.sendMessageAtFrontOfQueue( msg );
                }
    
                // Only failures reset loading here; on success it stays as ADPARSE_STATUS set it.
                loading = false;
            }
        }


    }
    
    /**
     * Returns whether the device is online. When it is not, the listener hears "no ad" for the
     * target's type before false is returned, and unknown types get no notification.
     */
    public boolean showAd( Ad target )
    {
        boolean status = isOnline();
        
        if (status == false )
        {
            if ( target.getAdType() == AD_TYPE_PREAPP)
                AdManager.notifyNoPreApp( target );
            else if ( target.getAdType() == AD_TYPE_INAPP )
                AdManager.notifyNoInApp( target );
            else if ( target.getAdType() == AD_TYPE_BANNER )
                AdManager.notifyNoBanner( bannerListener );
        }
        
        return status;
    }

    public boolean isOnline()
    {
        boolean bFlag = false;

        try
        {
            ConnectivityManager cm = ( ConnectivityManager ) context
                    .getSystemService( Context.CONNECTIVITY_SERVICE );

            if ( cm != null )
            {
                // getActiveNetworkInfo returns null when there is no active network. The
                // NullPointerException that follows is caught, so the method returns false.
                bFlag = ( cm.getActiveNetworkInfo().isConnectedOrConnecting() );
            }
        }
        catch ( Exception e )
        {
            AdLog.debug( this, "Exception in isOnline" + TrackerUtils.stackTraceOf( e ) + e );
        }
        return bFlag;
    }

    final void persistApiKey()
    {
        // Called by AdMessageHandler while dataReady is still false. It repeats the
        // PlaylistLoader.getInstance call that AdManager.init makes, using the stored key.
        PlaylistLoader.getInstance( context, AdManager.getApiKey( context ) );
    }

}

/*
 * Handler owned by one AdController that turns its messages into state changes and AdActivity
 * launches. ADPARSE_STATUS and NO_AD_STATUS, posted from the fetch callback, set
 * controller.loading and call controller.onAdStatus. onAdStatus can post PARSE_AD_STATUS,
 * SHOW_AD_IN_NEW_ACTIVITY or ADSHOW_STATUS back here. SHOW_SPLASH comes from requestAd. An
 * exception in any case is logged and the message is dropped.
 */
package com.ads.display;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class AdMessageHandler extends Handler
{
    public static final int PARSE_AD_STATUS = 3;
    public static final int NO_AD_STATUS = 9;
    public static final int SHOW_SPLASH = 2;
    public static final int ADSHOW_STATUS = 7;
    public static final int ADPARSE_STATUS = 8;
    public static final int SHOW_AD_IN_NEW_ACTIVITY = 1;
    public static final int BANNER_CLICK = 4;

    final AdController controller;
    /**
     * Status most recently passed to onAdStatus.
     */
    boolean adVisible = false;


    AdMessageHandler( AdController owner )
    {
        controller = owner;
    }

    @Override
    public void handleMessage( Message msg )
    {
        try
        {
            // getData creates an empty Bundle when none was set, so reading it for messages posted
            // with null data does not fail.
            Bundle adParseData = msg.getData();
            String adData;

            Intent intent;

            switch ( msg.what )
            {
                case ADSHOW_STATUS:
                    if ( AdManager.dataReady.get() == false )
                    {
                        // Repeats the PlaylistLoader setup while the plist has not loaded, before
                        // AdHelper takes over the event.
                        controller.persistApiKey();
                    }
                    AdHelper.handleEvent( controller.ad, -1, false, false );
                    break;

                case ADPARSE_STATUS:
                    // Copies the posted Bundle so the controller's adData is its own instance.
                    controller.adData = new Bundle( adParseData );

                    adVisible = true;

                    controller.loading = true;

                    // Runs onAdStatus synchronously on this handler's thread, and it may post
                    // further messages to this same handler.
                    controller.onAdStatus(adVisible);

                    break;

                case NO_AD_STATUS:
                    adVisible = false;

                    controller.loading = false;

                    controller.onAdStatus(adVisible);

                    break;

                case PARSE_AD_STATUS:

                    // bannerListener is set only by requestAdWithListener. For other requests this
                    // throws a NullPointerException, which is caught and logged.
                    controller.bannerListener.adParseStatus(
                            true, adParseData, controller.messageHandler );

                    break;

                // AdScreen reads startWithSplash and shows AdManager.splashBitmap.
                // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity.
                case SHOW_SPLASH:
                    AdManager.currentAd = controller.ad;

                    controller.ad.setExpanded( true );

                    AdHelper.hasLinearAds(false);

                    intent = new Intent();
                    intent.setClass( controller.context, AdActivity.class );
                    intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                    intent.putExtra( "startWithSplash", "1" );
                    intent.putExtra( "adCode", controller.ad.getAdType() );

                    controller.context.startActivity( intent );

                    break;


                case SHOW_AD_IN_NEW_ACTIVITY:
                    AdManager.currentAd = controller.ad;

                    // fall through
                case BANNER_CLICK:

                    // Both cases record the controller's banner as current. For an in-app ad this
                    // is null unless the same controller ran a banner request.
                    if ( AdManager.currentBanner != controller.bannerListener )
                    {
                        AdManager.currentBanner = controller.bannerListener;
                    }

                    // The keys match those AdController.onResult puts in the Bundle; a missing key
                    // yields null.
                    adData = adParseData.getString( "AdData" );
                    intent = new Intent();
                    intent.setClass( controller.context, AdActivity.class );
                    intent.putExtra( "AdData", adData );
                    intent.putExtra( "FormatType", "interstitial" );
                    intent.putExtra( "vdoTransparentView",
                            adParseData.getString( "vdoTransparentView" ) );
                    intent.putExtra( "vdoTitle",
                            adParseData.getString( "vdoTitle" ) );
                    intent.putExtra( "skBtnLoc",
                            adParseData.getString( "skBtnLoc" ) );
                    intent.putExtra( "skBarLoc",
                            adParseData.getString( "skBarLoc" ) );
                    intent.putExtra( "animationID",
                            adParseData.getString( "animationID" ) );
                    intent.putExtra( "vdoAlpha",
                            adParseData.getString( "vdoAlpha" ) );
                    intent.putExtra( "skipas",
                            adParseData.getString( "skipas" ) );
                    intent.putExtra( "adCode",
                            controller.ad.getAdType() );

                    // isClick "1" makes AdScreen.onAdData load clickurl instead of AdData.
                    if ( msg.what == BANNER_CLICK )
                    {
                        // clickurl must come in the BANNER_CLICK message's Bundle, because
                        // AdController.onResult does not set it.
                        intent.putExtra( "isClick", "1" );
                        intent.putExtra( "clickurl",
                                adParseData.getString( "clickurl" ) );

                        AdManager.notifyBannerTapStarted( controller.bannerListener );
                        
                        AdHelper.hasLinearAds(false);

                    }
                    else
                    {
                        intent.putExtra( "isClick", "0" );

                        // Only the non-click path announces an interstitial; clicks announce a
                        // banner tap instead.
                        AdManager.notifyInterstitialWillShow( AdManager.currentAd );
                    }

                    controller.ad.setExpanded( true );

                    intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

                    controller.context.startActivity( intent );
            }
        }
        catch ( Exception e )
        {
            AdLog.debug( this, "Exception in message handler " + e );
        }
    }
}

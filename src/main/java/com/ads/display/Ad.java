/*
 * Wraps one AdController per instance and decides whether an ad request may start. The in-app
 * constructor only prepares the controller, and show checks the in-progress flag, the minimum
 * timeout and connectivity before asking the controller to fetch, with or without a splash bitmap.
 * The banner constructor starts fetching at once, with a fixed duration of 3 and a BannerLayout
 * listener.
 */
package com.ads.display;

import android.content.Context;
import android.graphics.Bitmap;

public class Ad
{
    private Context   context;
    private AdController    controller;
    private int             adType;
    private boolean         expanded;

    /**
     * Used by AdManager.createAd. Nothing is fetched until show is called.
     */
    Ad( Context context, int type )
    {
        this.context = context;
        controller = new AdController( context );
        controller.adInProgress = false;
        adType = type;
    }

    /**
     * Starts a banner fetch at once with duration 3. aType is passed on to the fetch, but adType
     * is set to AD_TYPE_BANNER whatever aType is.
     */
    Ad( Context cont, String divId, int aType, BannerLayout banner )
    {
        context = cont;
        controller = new AdController( context );
        controller.adInProgress = false;
        adType = AdController.AD_TYPE_BANNER;
        controller.duration = 3;
        controller.requestAdWithListener( this, controller.duration, divId, aType, banner );
    }
    
    // 1: a request is already in progress, 2: timeout too short, 0: request handled
    public int show( Bitmap bitmap, double timeout ) 
    {
        int rb = 1;

        // Only an idle controller accepts a new request; otherwise rb stays 1.
        if ( controller.adInProgress == false )
        {
            // A timeout below AdHelper.getAdTimeout() is rejected before the network check. For
            // example, if that returns 5, show(null, 3) returns 2.
            if ( timeout < AdHelper.getAdTimeout() )
            {
                rb = 2;
            }
            else if ( controller.showAd( this ) == false )
            {
                // showAd returns false when offline and has already told the listener there is no
                // ad, so the call counts as handled (0).
                rb = 0;
            }
            else if ( ( bitmap != null ) && AdHelper.hasLinearAds( true ) )
            {
                AdHelper.handleEvent( this , -1 , false , false );
                rb = 0;
            }
            else
            {
                // adInProgress blocks further show calls, and canShowAd lets AdController deliver
                // the result in onAdStatus and forward fetch failures.
                controller.adInProgress = true;
                controller.canShowAd = true;
                controller.duration = timeout;
                controller.requestAd( this, timeout, bitmap );
                rb = 0;
            }
        }

       return rb;
    }

    public int getAdType()
    {
        return adType;
    }

    public boolean isAdReady()
    {
        // True once parsed ad data has reached the controller's handler (ADPARSE_STATUS). False
        // again after a no-ad status or a new request.
        return controller.loading;
    }

    public void setAdType( int type )
    {
        adType = type;
    }
    
    public void setExpanded( boolean expanded )
    {
        this.expanded=expanded;
    }
}

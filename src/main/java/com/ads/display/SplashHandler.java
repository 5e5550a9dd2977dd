/*
 * Handler owned by an AdScreen that carries out AdController.onAdStatus's two splash outcomes.
 * Code 5 hides the splash image and shows the interstitial with the Bundle sent in msg.obj. Code 6
 * hides it and calls showInterstitial(null), first re-running the PlaylistLoader setup if the
 * plist has not loaded. Other codes are ignored.
 */
package com.ads.display;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class SplashHandler extends Handler
{
    final AdScreen owner;

    SplashHandler( AdScreen activity )
    {
        owner = activity;
    }

    @Override
    public void handleMessage( Message msg )
    {
        switch ( msg.what )
        {
            case 5:
                owner.splashImage.setVisibility( View.GONE );

                // msg.obj holds the controller's adData; onAdStatus sets it only on the success
                // path.
                Bundle data = ( Bundle ) msg.obj;

                owner.showInterstitial( data );

                break;

            case 6:
                if ( !AdManager.dataReady.get() )
                {
                    PlaylistLoader.getInstance(
                            owner.activity.getApplicationContext(),
                            AdManager.getApiKey( owner.activity.getApplicationContext() ) );
                }

                owner.splashImage.setVisibility( View.GONE );

                owner.showInterstitial( null );

                break;

            default:
                break;
        }
    }
}

/*
 * Holds process-wide static state and entry points for the ad code. init does its work once per
 * process, while initialized is false. It stores the API key and a process record in default
 * SharedPreferences, prepares AdHelper and calls PlaylistLoader.getInstance. The static fields are
 * shared between AdController, the two handlers and the ad activity. The notify methods forward
 * events to the one registered listener and do nothing while none is set.
 */
package com.ads.display;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.preference.PreferenceManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdManager
{
    /**
     * Set by the ad screen once its splash starts. AdController sends it one message and then
     * clears it.
     */
    static Handler splashHandler;
    /**
     * Bitmap from the last splash requestAd, shown by the splash screen.
     */
    static Bitmap splashBitmap;
    static Bitmap adBitmap;
    /**
     * Ad whose activity AdMessageHandler launched last; listener callbacks use it.
     */
    static Ad currentAd;
    static BannerLayout currentBanner;
    static Activity currentActivity;

    private static AdManagerListener listener;

    protected static boolean initialized = false;

    /**
     * Set by PlistParser.parse: true after a complete plist is stored, false after an incomplete
     * one. Handlers read it before forwarding ads.
     */
    static final AtomicBoolean dataReady = new AtomicBoolean( false );

    /**
     * Set when an interstitial result arrives before splashHandler exists.
     */
    static boolean splashPending = false;

    public static void init( String apiKey, Context context )
    {
        if ( !initialized )
        {
            // A repeated init while initialized is true changes nothing, even with a different
            // key.
            saveApiKey( apiKey, context.getApplicationContext() );
            
            recordProcess( context.getApplicationContext() );
            
            AdHelper.initDeviceId( context );
            AdHelper.initUrls();
            PlaylistLoader.getInstance( context.getApplicationContext(), apiKey );

            initialized = true;
        }
    }

    public static void setListener( AdManagerListener managerListener )
    {
        listener = managerListener;
    }

    public static Ad createAd( Context context )
    {
        // Returns null until init has run. The Ad starts as in-app and fetches nothing until show.
        return !initialized ? null : new Ad( context, AdController.AD_TYPE_INAPP );
    }

    protected static void notifyBannerDisplayed( BannerLayout banner )
    {
        if ( listener != null )
            listener.displayedBanner( banner );
    }

    protected static void notifyNoBanner( BannerLayout banner )
    {
        if ( listener != null )
            listener.noBanner( banner );
    }

    protected static void notifyInAppPlayed( Ad ad )
    {
        if ( listener != null )
            listener.playedInApp( ad );
    }

    protected static void notifyPreAppPlayed( Ad ad )
    {
        if ( listener != null )
            listener.playedPreApp( ad );
    }

    protected static void notifyNoInApp( Ad ad )
    {
        if ( listener != null )
            listener.noInApp( ad );
    }

    protected static void notifyNoPreApp( Ad ad )
    {
        if ( listener != null )
            listener.noPreApp( ad );
    }

    protected static void notifyBannerTapStarted( BannerLayout banner )
    {
        if ( listener != null )
            listener.bannerTapStarted( banner );
    }

    protected static void notifyBannerTapEnded( BannerLayout banner )
    {
        if ( listener != null )
            listener.bannerTapEnded( banner );
    }

    protected static void notifyInterstitialWillShow( Ad ad )
    {
        if ( listener != null )
            listener.interstitialWillShow( ad );
    }

    protected static void notifyInterstitialDidDismiss( Ad ad )
    {
        if ( listener != null )
            listener.interstitialDidDismiss( ad );
    }
    
    protected static boolean hasApiKey( Context context )
    {
        // True when any key is stored under vdo_api_key.
        return getApiKey( context ) == null ? false : true; 
    }
    
    protected static String getApiKey( Context context )
    {
        String key = PreferenceManager.getDefaultSharedPreferences( 
            context.getApplicationContext() ).getString( "vdo_api_key", null );
        AdLog.debug( "VDO", "getting the api key" );
        return key;
    }
    
    private static void saveApiKey( String key, Context context )
    {
        AdLog.debug( "VDO", "Setting apikey into the preferences" );
        SharedPreferences pdata = ( PreferenceManager.getDefaultSharedPreferences( 
            context.getApplicationContext() ) );
        
        SharedPreferences.Editor editor = pdata.edit();
        editor.putString( "vdo_api_key", key );
        editor.commit();
    }
  
    protected static void recordProcess( Context context )
    {
        AdLog.debug( "VDO", "Setting process pid into prefernces" );
        SharedPreferences pdata = ( PreferenceManager.getDefaultSharedPreferences( 
            context.getApplicationContext() ) );
        
        // -1 means no pid has been recorded.
        int pid = pdata.getInt( "vdo_pid", -1 );
        
        try
        {
            // Writes only for a new process. Calling again in the same process keeps the first
            // start time, while a restart with a different pid replaces both values.
            if ( ( pid == -1 ) || ( pid != android.os.Process.myPid() ) )
            {
                SharedPreferences.Editor editor = pdata.edit();
                editor.putInt( "vdo_pid", android.os.Process.myPid() );
                editor.putLong( "vdo_st", System.currentTimeMillis() );
                editor.commit();
            }
        }
        catch ( Exception e )
        {
        }
    }
    
    protected static long getProcessStartTime( Context context )
    {
        SharedPreferences pdata = ( PreferenceManager.getDefaultSharedPreferences( 
            context.getApplicationContext() ) );
        
        // Converts milliseconds to whole seconds by integer division: a stored 5250 gives 5, and a
        // never-recorded -1 gives -1/1000, which is 0 in Java.
        return ( pdata.getLong( "vdo_st", -1 ) / 1000 );
    }
}

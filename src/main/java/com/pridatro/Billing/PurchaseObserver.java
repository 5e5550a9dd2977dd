/*
 * Base class for billing listeners: subclasses supply the three callbacks, and this class launches
 * a billing PendingIntent from its activity. The constructor looks up
 * startIntentSender(IntentSender, Intent, int, int, int) on the activity's class by reflection.
 * startIntent calls that method when it was found and otherwise falls back to PendingIntent.send
 * with the activity as context. Failures in either path are logged, not thrown.
 */
package com.pridatro.Billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;

import com.pridatro.HgEngine.Logger;

import java.lang.reflect.Method;

public abstract class PurchaseObserver {
    private final Handler handler;
    private final Activity activity;
    /**
     * This must match startIntentSender's parameters exactly, or getMethod throws
     * NoSuchMethodException and startIntent uses the send fallback.
     */
    private static final Class[] startParamTypes = {
            IntentSender.class,
            Intent.class,
            int.class,
            int.class,
            int.class
    };
    private Method startMethod;
    /**
     * The array is reused for every reflective call, and slots 2 to 4 are the flagsMask,
     * flagsValues and extraFlags arguments.
     */
    private Object[] startArgs = new Object[5];

    public PurchaseObserver( Activity activity, Handler handler ) {
        this.activity = activity;
        this.handler = handler;
        findStartMethod();
    }

    private void findStartMethod() {
        try {
            startMethod = activity.getClass().getMethod( "startIntentSender", startParamTypes );
        } catch( SecurityException e ) {
            startMethod = null;
        } catch( NoSuchMethodException e ) {
            startMethod = null;
        }
    }

    /**
     * Both paths pass the intent as fill-in data: the reflective call as startIntentSender's
     * second argument, and the fallback as send's intent argument with result code 0.
     */
    void startIntent( PendingIntent pendingIntent, String value, Intent intent ) {
        if( startMethod != null ) {
            try {
                startArgs[0] = pendingIntent.getIntentSender();
                startArgs[1] = intent;
                startArgs[2] = 0;
                startArgs[3] = 0;
                startArgs[4] = 0;
                startMethod.invoke( activity, startArgs );
            } catch( Exception e ) {
                Logger.errorWithThrowable( "PurchaseObserver",
                                           "error starting activity",
                                           e );
            }
        } else {
            try {
                pendingIntent.send( activity, 0, intent );
            } catch( PendingIntent.CanceledException e ) {
                Logger.errorWithThrowable( "PurchaseObserver",
                                           "error starting activity",
                                           e );
            }
        }
    }

    public abstract void onConfirmation( boolean response, String requestId );

    public abstract void onPurchaseUpdate( PurchaseRequest purchaseRequest,
                                           BillingState billingState,
                                           String message );

    public abstract void onRestoreUpdate( String requestId,
                                          RestoreRequest restoreRequest,
                                          BillingState billingState );
}

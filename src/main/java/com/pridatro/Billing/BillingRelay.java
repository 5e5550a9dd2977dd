/*
 * Static relay that forwards billing events to the one PurchaseObserver held in a static field.
 * setObserver replaces the current observer and clearObserver sets the field to null. Each notify
 * method does nothing when no observer is set, and startPurchaseIntent only logs in that case.
 */
package com.pridatro.Billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pridatro.HgEngine.Logger;

public class BillingRelay {
    private static PurchaseObserver observer;

    public static synchronized void setObserver(PurchaseObserver observer) {
        BillingRelay.observer = observer;
    }

    public static synchronized void clearObserver(PurchaseObserver observer) {
        BillingRelay.observer = null;
    }

    /**
     * The fixed string "response" is passed as the observer's requestId argument.
     */
    public static void notifyConfirmation( boolean successful ) {
        if( observer != null ) {
            observer.onConfirmation( successful, "response" );
        }
    }

    /**
     * With no observer set, the purchase intent is logged and dropped, and the caller gets no
     * failure signal.
     */
    public static void startPurchaseIntent( PendingIntent pendingIntent, Intent intent ) {
        if( observer == null ) {
            Logger.debug( "HgBillingResponseHandler", "UI is not running" );
        } else {
            observer.startIntent( pendingIntent, "value", intent );
        }
    }

    public static void notifyPurchaseUpdate( Context context,
                                             PurchaseRequest request,
                                             BillingState state ) {
        if( observer != null ) {
            observer.onPurchaseUpdate( request, state, "java" );
        }
    }

    public static void notifyRestoreUpdate( Context context,
                                            RestoreRequest request,
                                            BillingState state ) {
        if( observer != null ) {
            observer.onRestoreUpdate( "lang", request, state );
        }
    }
}

/*
 * Holds the bound service object for MedialetsAdaptor: Android's connect callback fills mService
 * from the binder, the disconnect callback clears it, and getService exposes whatever is current.
 * Callers must expect null both before the first connect and after a disconnect.
 */
package com.rentavik.lib.component.networkcomponent.medialets;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.f.a.d;
import com.f.a.e;

class MedialetsServiceConnection implements ServiceConnection {
    private final String mLogTag;
    private d mService;

    MedialetsServiceConnection(String logTag) {
        mLogTag = logTag;
    }

    /**
     * The cast succeeds only when the binder is the service's own in-process object.
     */
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Each connect replaces any service object kept from an earlier one.
        mService = ((e) iBinder).a();
        MedialetsAdaptor.LOG.logDebug(mLogTag, "Connected to Medialets service.");
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // After a disconnect, getService() returns null, and MedialetsAdaptor skips its reflected
        // service calls.
        mService = null;
        MedialetsAdaptor.LOG.logDebug(mLogTag, "Disconnected from Medialets service.");
    }

    d getService() {
        return mService;
    }
}

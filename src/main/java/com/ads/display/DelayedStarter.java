/*
 * Runnable that calls startSplash on its AdScreen when it runs.
 */
package com.ads.display;

class DelayedStarter implements Runnable
{
    final AdScreen owner;

    DelayedStarter( AdScreen activity )
    {
        owner = activity;
    }

    @Override
    public void run()
    {
        owner.startSplash();
    }
}

package com.ads.display;

/**
 * Posted by setupWindow so startSplash runs 100 ms after the window is configured.
 */
class DelayedStarter implements Runnable
{
    final AdActivity2 owner;

    DelayedStarter( AdActivity2 activity )
    {
        owner = activity;
    }

    @Override
    public void run()
    {
        owner.startSplash();
    }
}

/*
 * Callbacks that AdManager forwards to the app: banner shown, missing or tapped; in-app and
 * pre-app ads played or unavailable; interstitial about to show or dismissed.
 */
package com.ads.display;

public interface AdManagerListener
{
    public void displayedBanner( BannerLayout container );

    public void noBanner( BannerLayout container );

    public void playedInApp( Ad ad );

    public void playedPreApp( Ad ad );

    public void noInApp( Ad ad );

    public void noPreApp( Ad ad );

    public void bannerTapStarted( BannerLayout container );

    public void bannerTapEnded( BannerLayout container );

    public void interstitialWillShow( Ad ad );

    public void interstitialDidDismiss( Ad ad );
}

package com.pridatro.HgEngine;

/**
 * Placements selectable through AdManager; NumAdPlacements only counts them.
 */
public enum AdPlacement {
	BottomBanner,
	FullScreenInterstitial,
	NumAdPlacements	//	Not a placement - always add last
}

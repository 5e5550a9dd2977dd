/*
 * The three playback states: stopped, playing or paused.
 */
package com.pridatro.HgEngine;

enum PlaybackState {
	STOPPED, PLAYING, PAUSED;
}

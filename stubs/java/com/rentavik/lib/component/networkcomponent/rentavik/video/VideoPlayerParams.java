package com.rentavik.lib.component.networkcomponent.rentavik.video;

/**
 * Stand-in for the Rentavik mediation SDK's video player parameters.
 */
public class VideoPlayerParams {
}

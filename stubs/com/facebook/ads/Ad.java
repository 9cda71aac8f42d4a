/*
 * Stand-in for the Audience Network ad SDK (not rebuilt: the served SDK would call the ad network).
 */
package com.facebook.ads;

/** An ad that a listener is told about. */
public interface Ad {
}

/*
 * Stand-in for the Audience Network ad SDK (not rebuilt: the served SDK would call the ad network).
 */
package com.facebook.ads;

/** Why an ad did not load; the stand-in never fails. */
public class AdError {
}

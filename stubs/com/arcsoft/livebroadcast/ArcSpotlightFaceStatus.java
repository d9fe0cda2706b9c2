/* Stand-in for the ArcSoft face tracking status holder. */
package com.arcsoft.livebroadcast;

public class ArcSpotlightFaceStatus {
}

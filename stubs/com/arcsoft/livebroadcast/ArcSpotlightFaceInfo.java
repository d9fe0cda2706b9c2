/* Stand-in for the ArcSoft face detection result holder. */
package com.arcsoft.livebroadcast;

import android.graphics.Point;
import android.graphics.Rect;

public class ArcSpotlightFaceInfo {
    public int faceCount;
    public int[] faceOrientations;
    public Point[] faceOutlinePoints;
    public Rect[] faceRects;
}

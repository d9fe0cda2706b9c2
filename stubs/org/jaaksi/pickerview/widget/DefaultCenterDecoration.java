// Stands in for org.jaaksi.pickerview.widget.DefaultCenterDecoration: the defaults for the two lines framing a PickerView's centre item.
package org.jaaksi.pickerview.widget;

import android.graphics.Color;
import android.graphics.Rect;

public class DefaultCenterDecoration {
    public static float sDefaultLineWidth = 1f;
    public static int sDefaultLineColor = Color.LTGRAY;
    public static Rect sDefaultMarginRect = new Rect();
}

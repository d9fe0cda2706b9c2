// Stands in for org.jaaksi.pickerview.widget.PickerView: one picker column, a wheel styled by the global defaults below.
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Color;

import com.contrarywind.view.WheelView;

/**
 * Extends com.contrarywind's WheelView here, while the library's PickerView is a View subclass of
 * its own that draws its items itself.
 */
public class PickerView extends WheelView {
    public static int sDefaultVisibleItemCount = 5;
    public static int sDefaultItemSize = 40;
    public static boolean sDefaultIsCirculation = true;
    public static int sOutTextSize = 16;
    public static int sCenterTextSize = 18;
    public static int sCenterColor = Color.BLACK;
    public static int sOutColor = Color.GRAY;

    public PickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        visibleCount = sDefaultVisibleItemCount;
        itemHeight = sDefaultItemSize * density;
        cyclic = sDefaultIsCirculation;
        outTextSize = sOutTextSize * density;
        centerTextSize = sCenterTextSize * density;
        centerColor = sCenterColor;
        outColor = sOutColor;
        lineWidth = DefaultCenterDecoration.sDefaultLineWidth * density;
        lineColor = DefaultCenterDecoration.sDefaultLineColor;
        lineMargin = DefaultCenterDecoration.sDefaultMarginRect;
    }
}

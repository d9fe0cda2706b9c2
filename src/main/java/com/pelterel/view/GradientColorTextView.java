package com.pelterel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelterel.bean.admin.OrderStatus;

/**
 * TextView whose text is painted with a left-to-right gradient chosen by an OrderStatus text.
 */
public class GradientColorTextView extends TextView {

    private int[] colors;

    public GradientColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes OrderStatus.getStatusStr(); a text that is no OrderStatus leaves the colours as they are.
     */
    public void setOrderStatus(String status) {
        for (OrderStatus orderStatus : OrderStatus.values()) {
            if (orderStatus.getStatusStr().equals(status)) {
                colors = colorsOf(orderStatus);
                invalidate();
            }
        }
    }

    private static int[] colorsOf(OrderStatus status) {
        switch (status) {
            case T_J:
            case D_Y:
                return new int[]{0xFF5BB1FF, 0xFF127FF4};
            case G_Z:
            case OTHER_GOODS:
                return new int[]{0xFF3AD5C2, 0xFF01AFBF};
            case B_H:
            case T_H:
            case BUY:
                return new int[]{0xFFFF7B5A, 0xFFF43212};
            case S_H:
            case C_S:
                return new int[]{0xFFFFB74D, 0xFFFF8C00};
            default:
                // OTHER: the title on a coloured row background is plain white.
                return new int[]{Color.WHITE, Color.WHITE};
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors != null) {
            getPaint().setShader(new LinearGradient(0, 0, getWidth(), 0, colors, null, Shader.TileMode.CLAMP));
        }
        super.onDraw(canvas);
    }
}

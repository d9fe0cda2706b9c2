/*
 * Screen-unit conversions, screen metrics, and geometry helpers that move rectangles, points and
 * four-vertex quads between rotated and mirrored coordinate frames, plus drawing of rectangles and
 * points onto a Canvas. The rotate, mirror and draw helpers change the Rect, PointF or array
 * passed in and return that same object, so callers that need the original must copy first; only
 * the _Ex vertex variants build a new array. The rotate helpers take the frame's width w and
 * height h, and several read only one of them. range interpolates linearly between two values by a
 * percentage.
 */
package com.talmerex.commondef;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;

public class DisplayUtil
{

    private static final String TAG = "DisplayUtil";

    /**
     * Adding 0.5 before the int cast rounds to nearest for non-negative results; at density 2.75,
     * 10 dp gives 27.5 + 0.5, truncated to 28 px.
     */
    public static int dip2px(Context context, float dpValue)
    {

        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dpValue * scale + 0.5f);

    }

    /**
     * Same rounding in reverse: 100 px at density 2.75 is 36.36 + 0.5, truncated to 36 dp.
     */
    public static int px2dip(Context context, float pxValue)
    {

        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (pxValue / scale + 0.5f);

    }

    public static Point getScreenMetrics(Context context)
    {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;

        Log.i(TAG, "Screen---Width = " + w_screen + " Height = " + h_screen
                + " densityDpi = " + dm.densityDpi);
        return new Point(w_screen, h_screen);
    }

    // 获取屏幕高度宽度比例
    public static float getScreenRate(Context context)
    {
        // Height over width in float, so 1080x2340 gives about 2.167; a zero width yields infinity
        // or NaN rather than an exception.
        Point p = getScreenMetrics(context);
        float H = p.y;
        float W = p.x;
        return H / W;
    }

    /**
     * Absolute side lengths give an inverted rect a positive area; the product is int arithmetic
     * and wraps past Integer.MAX_VALUE.
     */
    public static int calculateRectArea(Rect rect)
    {
        int area = 0;

        area = Math.abs(rect.right - rect.left)
                * Math.abs(rect.bottom - rect.top);

        return area;
    }

    /**
     * Maps each corner (x, y) to (h - y, x), the same mapping as the PointF overload, writing into
     * rct; w is not read. With h = 100, (10, 20, 30, 40) becomes (60, 10, 80, 30). The old left is
     * saved because top needs it after left is overwritten.
     */
    public static Rect RotateDegree90(Rect rct, int w, int h)
    {
        int left = rct.left;
        rct.left = h - rct.bottom;
        rct.bottom = rct.right;
        rct.right = h - rct.top;
        rct.top = left;

        return rct;
    }

    /**
     * Maps (x, y) to (w - x, h - y), so left and right trade places: (10, 20, 30, 40) in a 100x100
     * frame becomes (70, 60, 90, 80).
     */
    public static Rect RotateDegree180(Rect rct, int w, int h)
    {
        int left = rct.left;
        int top = rct.top;
        rct.left = w - rct.right;
        rct.right = w - left;
        rct.top = h - rct.bottom;
        rct.bottom = h - top;

        return rct;
    }

    /**
     * Maps (x, y) to (y, w - x), reading only w; with w = 100, (10, 20, 30, 40) becomes (20, 70,
     * 40, 90).
     */
    public static Rect RotateDegree270(Rect rct, int w, int h)
    {
        int left = rct.left;

        rct.left = rct.top;
        rct.top = w - rct.right;
        rct.right = rct.bottom;
        rct.bottom = w - left;

        return rct;
    }

    /**
     * (x, y) becomes (h - y, x); x is saved because pt.x is overwritten first.
     */
    public static PointF RotateDegree90(PointF pt, int w, int h)
    {
        float px = pt.x;
        pt.x = h - pt.y;
        pt.y = px;

        return pt;
    }

    public static PointF RotateDegree180(PointF pt, int w, int h)
    {
        pt.x = w - pt.x;
        pt.y = h - pt.y;

        return pt;
    }

    /**
     * (x, y) becomes (y, w - x); h is not read.
     */
    public static PointF RotateDegree270(PointF pt, int w, int h)
    {
        float px = pt.x;
        pt.x = pt.y;
        pt.y = w - px;

        return pt;
    }

    /**
     * Stroke width is the shorter side divided by 240 with a floor of 2, so a 1080x1920 frame
     * draws 4 px lines. Mirroring rewrites rt in place about the vertical centre of a width-wide
     * frame, so the caller's rect stays mirrored after the call.
     */
    public static void drawFaceRectangle(Canvas canvas, Rect rt, int width,
            int height, boolean bMirror)
    {
        if (canvas == null)
            return;

        int brushWidth = (width <= height ? width : height);
        Paint p = new Paint();
        p.setColor(Color.rgb(57, 138, 243));
        p.setStrokeWidth(Math.max(brushWidth / 240, 2));

        if (bMirror)
        {
            // mirror left/right
            int left = rt.left;
            int right = rt.right;
            rt.left = width - right;
            rt.right = width - left;
        }

        p.setStyle(Paint.Style.STROKE);
        canvas.drawRect(rt, p);
    }

    /**
     * Same colour and stroke width as drawFaceRectangle; drawPoint uses the stroke width as point
     * size. With bMirror each PointF in ptAry is flipped in place, x to width - x, before drawing.
     */
    public static void drawFaceOutlinePoints(Canvas canvas, PointF[] ptAry,
            int width, int height, boolean bMirror)
    {
        if (canvas == null)
            return;

        int brushWidth = (width <= height ? width : height);
        Paint p = new Paint();
        p.setColor(Color.rgb(57, 138, 243));
        p.setStrokeWidth(Math.max(brushWidth / 240, 2));
        p.setStyle(Paint.Style.STROKE);

        for(PointF pt : ptAry)
        {
            if (bMirror)
            {
                pt.x = width - pt.x;
            }
            canvas.drawPoint(pt.x, pt.y, p);
        }
    }

    // 交换XY并翻转X坐标，再重排四个顶点
    public static float[] RotateVertexDegree90_Z(float[] vertex)
    {
        PointF tmp1 = new PointF(vertex[0], vertex[1]);
        PointF tmp2 = new PointF(vertex[2], vertex[3]);
        PointF tmp3 = new PointF(vertex[4], vertex[5]);
        PointF tmp4 = new PointF(vertex[6], vertex[7]);

        tmp1 = SwapXY(tmp1);
        tmp2 = SwapXY(tmp2);
        tmp3 = SwapXY(tmp3);
        tmp4 = SwapXY(tmp4);
        tmp1.x = -tmp1.x;
        tmp2.x = -tmp2.x;
        tmp3.x = -tmp3.x;
        tmp4.x = -tmp4.x;

        vertex[0] = tmp3.x;
        vertex[1] = tmp3.y;
        vertex[2] = tmp1.x;
        vertex[3] = tmp1.y;
        vertex[4] = tmp4.x;
        vertex[5] = tmp4.y;
        vertex[6] = tmp2.x;
        vertex[7] = tmp2.y;

        return vertex;
    }

    // 仅重排顶点顺序，不改变坐标，返回新数组
    public static float[] RotateVertexDegree90_Z_Ex(float[] vertex)
    {
        float vertex2[] = new float[8];

        PointF tmp1 = new PointF(vertex[0], vertex[1]);
        PointF tmp2 = new PointF(vertex[2], vertex[3]);
        PointF tmp3 = new PointF(vertex[4], vertex[5]);
        PointF tmp4 = new PointF(vertex[6], vertex[7]);

        vertex2[0] = tmp2.x;
        vertex2[1] = tmp2.y;
        vertex2[2] = tmp4.x;
        vertex2[3] = tmp4.y;
        vertex2[4] = tmp1.x;
        vertex2[5] = tmp1.y;
        vertex2[6] = tmp3.x;
        vertex2[7] = tmp3.y;

        return vertex2;
    }

    // 翻转X、Y坐标，并倒序排列四个顶点
    public static float[] RotateVertexDegree180_Z(float[] vertex)
    {
        PointF tmp1 = new PointF(vertex[0], vertex[1]);
        PointF tmp2 = new PointF(vertex[2], vertex[3]);
        PointF tmp3 = new PointF(vertex[4], vertex[5]);
        PointF tmp4 = new PointF(vertex[6], vertex[7]);

        tmp1.x = -tmp1.x;
        tmp2.x = -tmp2.x;
        tmp3.x = -tmp3.x;
        tmp4.x = -tmp4.x;
        tmp1.y = -tmp1.y;
        tmp2.y = -tmp2.y;
        tmp3.y = -tmp3.y;
        tmp4.y = -tmp4.y;

        vertex[0] = tmp4.x;
        vertex[1] = tmp4.y;
        vertex[2] = tmp3.x;
        vertex[3] = tmp3.y;
        vertex[4] = tmp2.x;
        vertex[5] = tmp2.y;
        vertex[6] = tmp1.x;
        vertex[7] = tmp1.y;

        return vertex;
    }

    // 仅重排顶点顺序，不改变坐标，返回新数组
    public static float[] RotateVertexDegree180_Z_Ex(float[] vertex)
    {
        float vertex2[] = new float[8];

        PointF tmp1 = new PointF(vertex[0], vertex[1]);
        PointF tmp2 = new PointF(vertex[2], vertex[3]);
        PointF tmp3 = new PointF(vertex[4], vertex[5]);
        PointF tmp4 = new PointF(vertex[6], vertex[7]);

        vertex2[0] = tmp4.x;
        vertex2[1] = tmp4.y;
        vertex2[2] = tmp3.x;
        vertex2[3] = tmp3.y;
        vertex2[4] = tmp2.x;
        vertex2[5] = tmp2.y;
        vertex2[6] = tmp1.x;
        vertex2[7] = tmp1.y;

        return vertex2;
    }

    // 交换XY并翻转Y坐标，再重排四个顶点
    public static float[] RotateVertexDegree270_Z(float[] vertex)
    {
        PointF tmp1 = new PointF(vertex[0], vertex[1]);
        PointF tmp2 = new PointF(vertex[2], vertex[3]);
        PointF tmp3 = new PointF(vertex[4], vertex[5]);
        PointF tmp4 = new PointF(vertex[6], vertex[7]);

        tmp1 = SwapXY(tmp1);
        tmp2 = SwapXY(tmp2);
        tmp3 = SwapXY(tmp3);
        tmp4 = SwapXY(tmp4);
        tmp1.y = -tmp1.y;
        tmp2.y = -tmp2.y;
        tmp3.y = -tmp3.y;
        tmp4.y = -tmp4.y;

        vertex[0] = tmp2.x;
        vertex[1] = tmp2.y;
        vertex[2] = tmp4.x;
        vertex[3] = tmp4.y;
        vertex[4] = tmp1.x;
        vertex[5] = tmp1.y;
        vertex[6] = tmp3.x;
        vertex[7] = tmp3.y;

        return vertex;
    }

    // 仅重排顶点顺序，不改变坐标，返回新数组
    public static float[] RotateVertexDegree270_Z_Ex(float[] vertex)
    {
        float vertex2[] = new float[8];

        PointF tmp1 = new PointF(vertex[0], vertex[1]);
        PointF tmp2 = new PointF(vertex[2], vertex[3]);
        PointF tmp3 = new PointF(vertex[4], vertex[5]);
        PointF tmp4 = new PointF(vertex[6], vertex[7]);

        vertex2[0] = tmp3.x;
        vertex2[1] = tmp3.y;
        vertex2[2] = tmp1.x;
        vertex2[3] = tmp1.y;
        vertex2[4] = tmp4.x;
        vertex2[5] = tmp4.y;
        vertex2[6] = tmp2.x;
        vertex2[7] = tmp2.y;

        return vertex2;
    }

    // 处理方法：翻转X坐标
    public static float[] RotateVertexMirror_Y(float[] vertex)
    {
        PointF tmp1 = new PointF(vertex[0], vertex[1]);
        PointF tmp2 = new PointF(vertex[2], vertex[3]);
        PointF tmp3 = new PointF(vertex[4], vertex[5]);
        PointF tmp4 = new PointF(vertex[6], vertex[7]);

        tmp1.x = -tmp1.x;
        tmp2.x = -tmp2.x;
        tmp3.x = -tmp3.x;
        tmp4.x = -tmp4.x;

        vertex[0] = tmp2.x;
        vertex[1] = tmp2.y;
        vertex[2] = tmp1.x;
        vertex[3] = tmp1.y;
        vertex[4] = tmp4.x;
        vertex[5] = tmp4.y;
        vertex[6] = tmp3.x;
        vertex[7] = tmp3.y;

        return vertex;
    }

    /**
     * Swaps the coordinates of pt in place and returns it; the vertex helpers pass only their own
     * temporary PointF copies.
     */
    private static PointF SwapXY(PointF pt)
    {
        float px = pt.x;
        pt.x = pt.y;
        pt.y = px;

        return pt;
    }

    
    /**
     * (x, y) becomes (y, w - x), the same mapping as the PointF RotateDegree270; h is not read.
     */
    public static PointF RotatePoint90( PointF pt, int w, int h) 
    { 
    		float px = pt.x;
        pt.x = pt.y;
        pt.y = w - px;
        
        return pt; 
    }

    /**
     * Same mapping as the PointF RotateDegree180: (x, y) becomes (w - x, h - y).
     */
    public static PointF RotatePoint180( PointF pt, int w, int h) 
    { 
        pt.x = w - pt.x;
        pt.y = h - pt.y;
      
        return pt; 
    }

    /**
     * (x, y) becomes (h - y, x), the same mapping as the PointF RotateDegree90; w is not read.
     */
    public static PointF RotatePoint270( PointF pt, int w, int h) 
    { 
    		float px = pt.x;
        pt.x =  h - pt.y;
        pt.y = px;
        
        return pt; 
    }

    /**
     * Integer division truncates toward zero: range(50, 0, 255) is 12750 / 100 = 127. Percentages
     * outside 0..100 extrapolate past start or end.
     */
    public static int range(int percent, int start, int end)
    {
        return (end - start) * percent / 100 + start;
    }

    /**
     * Dividing by 100.0f keeps the fraction, so range(50, 0f, 255f) gives 127.5.
     */
    public static float range(int percent, float start, float end)
    {
        return (end - start) * percent / 100.0f + start;
    }
}

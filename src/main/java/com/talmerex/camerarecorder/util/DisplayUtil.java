/*
 * Converts between dp and pixels, reads the screen size, and moves rectangles, points and
 * four-corner vertex arrays through quarter turns, half turns and horizontal mirrors. It also
 * draws face boxes and outline points on a Canvas. The Rect and PointF rotations and both drawing
 * methods change the objects passed in and return or draw them, so a caller that still needs the
 * original must copy it first. The vertex helpers take eight floats as four (x,y) corners. The _Z
 * variants change the coordinates and overwrite the input array, while the _Ex variants only
 * reorder corners into a new array.
 */
package com.talmerex.camerarecorder.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;

public class DisplayUtil {

    private static final String TAG = "DisplayUtil";

    /**
     * Adding 0.5 before the int cast rounds non-negative values to the nearest integer: 10dp at
     * density 2.75 is 27.5, which becomes 28. px2dip rounds the same way.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static Point getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        Log.i(TAG,"Screen---Width = " + w_screen + " Height = " + h_screen + " densityDpi = " + dm.densityDpi);
        return new Point(w_screen, h_screen);
    }

    /**
     * Height over width in pixels, so 1080x2340 gives about 2.167.
     */
    public static float getScreenRate(Context context) {
        Point P = getScreenMetrics(context);
        return (float) P.y / (float) P.x;
    }

    /**
     * 计算矩形的面积
     */
    public static int calculateRectArea(Rect rect){
        // Taking absolute values keeps the area non-negative even when left > right or top >
        // bottom.
        return Math.abs(rect.right-rect.left) * Math.abs(rect.bottom-rect.top);
    }

    /**
     * Each point (x,y) maps to (image_height - y, x). The old left is saved because top needs it
     * after left is overwritten. With height 100, (left 10, top 20, right 30, bottom 40) becomes
     * (60, 10, 80, 30).
     */
    public static Rect RotateDegree90(Rect rect, int image_width, int image_height){
        int tmp;

        tmp = rect.left;
        rect.left = image_height - rect.bottom;
        rect.bottom = rect.right;
        rect.right = image_height - rect.top;
        rect.top = tmp;
        return rect;
    }

    /**
     * Each point (x,y) maps to (image_width - x, image_height - y), and the edges swap so that
     * left stays at most right. With 200x100, (10, 20, 30, 40) becomes (170, 60, 190, 80).
     */
    public static Rect RotateDegree180(Rect rect, int image_width, int image_height){
        int tmp_x, tmp_y;

        tmp_x = rect.left;
        tmp_y = rect.top;
        rect.left = image_width - rect.right;
        rect.right = image_width - tmp_x;
        rect.top = image_height - rect.bottom;
        rect.bottom = image_height - tmp_y;

        return rect;
    }

    /**
     * Each point (x,y) maps to (y, image_width - x). With width 200, (10, 20, 30, 40) becomes (20,
     * 170, 40, 190).
     */
    public static Rect RotateDegree270(Rect rect, int image_width, int image_height){
        int tmp;

        tmp = rect.left;
        rect.left = rect.top;
        rect.top = image_width - rect.right;
        rect.right = rect.bottom;
        rect.bottom = image_width - tmp;

        return rect;
    }

    /**
     * Same mapping as the Rect version: with height 100, (10,20) becomes (80,10).
     */
    public static PointF RotateDegree90(PointF pointf, int image_width, int image_height) {
        float tmp;

        tmp = pointf.x;
        pointf.x = image_height - pointf.y;
        pointf.y = tmp;

        return pointf;
    }


    public static PointF RotateDegree180(PointF pointf, int image_width, int image_height) {
        pointf.x = image_width - pointf.x;
        pointf.y = image_height - pointf.y;

        return pointf;

    }

    /**
     * Each point (x,y) maps to (y, image_width - x), so with width 200, (10,20) becomes (20,190).
     */
    public static PointF RotateDegree270(PointF pointf, int image_width, int image_height) {
        float tmp;

        tmp = pointf.x;
        pointf.x = pointf.y;
        pointf.y = image_width - tmp;

        return pointf;
    }

    /**
     * 人脸轮廓框绘制
     */
    public static void drawFaceRectangle(Canvas can, Rect rect, int displayW, int displayH, boolean isMirror){
        // A null canvas draws nothing. The stroke is the shorter display side divided by 240, with
        // a minimum of 2, so 1080x1920 gives 4. Mirroring flips the rect within displayW and
        // writes into the caller's rect, so a second mirrored call flips it back.
        if(can==null) return;
        int edgeValue = displayW<=displayH?displayW:displayH;
        Paint paint=new Paint();
        paint.setColor(Color.rgb(57,138,243));
        paint.setStrokeWidth(Math.max(edgeValue/240, 2)); //画笔笔画宽度设置
        int temp = 0;
        if(isMirror){
            temp = rect.left;
            rect.left = displayW-rect.right;
            rect.right = displayW - temp;
        }
        paint.setStyle(Paint.Style.STROKE);
        can.drawRect(rect, paint);
    }

    /**
     * 绘制人脸轮廓点
     */
    public static void drawFaceOutlinePoints(Canvas can, PointF[] outlinepoints, int displayW, int displayH, boolean isMirror){
        // The same stroke rule sets the size of each point. Mirroring rewrites each point's x in
        // the caller's array, so repeated calls alternate sides.
        if(can==null) return;
        int edgeValue = displayW<=displayH?displayW:displayH;
        Paint paint=new Paint();
        paint.setColor(Color.rgb(57,138,243));
        paint.setStrokeWidth(Math.max(edgeValue/240, 2));  //点笔画宽度设置
        paint.setStyle(Paint.Style.STROKE);


        for (final PointF point:outlinepoints){

            if(isMirror){
                point.x = displayW-point.x;
            }
            //画小点
            can.drawPoint(point.x, point.y, paint);
        }
    }

    /**
     * Each corner (x,y) becomes (-y, x), and the corners are written back into the input array in
     * the order p2, p0, p3, p1. With corners (-1,-1), (1,-1), (-1,1), (1,1), p2 becomes (-1,-1) in
     * slot 0.
     */
    public static float[] RotateVertexDegree90_Z(float[] vertex){
        /*                 |  x  |   ->    |  y  |
         *          1(x,y) |             1 |
         *                 |               |
         *                 |    2        s |    4
         *  y  ->   ------------  x  ->  -x ------------ -y
         *                 |    1        n |    3
         *                 |  4            |
         *                 |        3 (x,y)|
         *                 |               |
         *                 -y              -x
         */
        float[] result = vertex;
        // All corners are copied out first, so the writes below can overwrite the shared array
        // without losing values.
        PointF p0 = new PointF(vertex[0], vertex[1]);
        PointF p1 = new PointF(vertex[2], vertex[3]);
        PointF p2 = new PointF(vertex[4], vertex[5]);
        PointF p3 = new PointF(vertex[6], vertex[7]);
        p0 = SwapXY(p0);
        p1 = SwapXY(p1);
        p2 = SwapXY(p2);
        p3 = SwapXY(p3);

        p0.x = -p0.x;
        p1.x = -p1.x;
        p2.x = -p2.x;
        p3.x = -p3.x;

        result[0] = p2.x;
        result[1] = p2.y;
        result[2] = p0.x;
        result[3] = p0.y;
        result[4] = p3.x;
        result[5] = p3.y;
        result[6] = p1.x;
        result[7] = p1.y;


        return result;
    }
    /**
     * Only reorders the corners, as p1, p3, p0, p2, into a fresh array; the input and the
     * coordinates stay unchanged.
     */
    public static float[] RotateVertexDegree90_Z_Ex(float[] vertex){
        /*                 |  x  |   ->    |  y  |
         *          1(x,y) |             1 |
         *                 |               |
         *                 |    2          |    4
         *  y  ->   ------------  x  ->  -x ------------ -y
         *                 |    1          |    3
         *                 |  4            |
         *                 |        3 (x,y)|
         *                 |               |
         *                 -y              |
         */
        float[] result = new float[8];
        PointF p0 = new PointF(vertex[0], vertex[1]);
        PointF p1 = new PointF(vertex[2], vertex[3]);
        PointF p2 = new PointF(vertex[4], vertex[5]);
        PointF p3 = new PointF(vertex[6], vertex[7]);

        result[0] = p1.x;
        result[1] = p1.y;
        result[2] = p3.x;
        result[3] = p3.y;
        result[4] = p0.x;
        result[5] = p0.y;
        result[6] = p2.x;
        result[7] = p2.y;
        return result;
    }


    /**
     * Negates both coordinates of each corner and reverses the corner order, overwriting the
     * input. So (1,-1) in slot 1 ends up as (-1,1) in slot 2.
     */
    public static float[] RotateVertexDegree180_Z(float[] vertex){
        /*                 |  y  |   ->   |  -y  |
         *                 |0 -1 |        | 1  0 |
         *      1(x,y) (y) |    3        y  4   |  2(x,y)
         *                 |  2  |        |   1  |
         *  x  ->  ---------(x)----- -x-> --(-x)-------  -y
         *                 |            |      |
         *        4             2(x,y)  |  3   |  1(x,y)
         *       (-y)                   |     x|  (x)
         *                 |3(x,y)      -y     |    x
         */

        float[] result = vertex;
        PointF p0 = new PointF(vertex[0], vertex[1]);
        PointF p1 = new PointF(vertex[2], vertex[3]);
        PointF p2 = new PointF(vertex[4], vertex[5]);
        PointF p3 = new PointF(vertex[6], vertex[7]);

        p0.x = -p0.x;
        p1.x = -p1.x;
        p2.x = -p2.x;
        p3.x = -p3.x;
        p0.y = -p0.y;
        p1.y = -p1.y;
        p2.y = -p2.y;
        p3.y = -p3.y;

        result[0] = p3.x;
        result[1] = p3.y;
        result[2] = p2.x;
        result[3] = p2.y;
        result[4] = p1.x;
        result[5] = p1.y;
        result[6] = p0.x;
        result[7] = p0.y;
        return result;

    }

    /**
     * Reverses the corner order into a new array without changing any coordinate.
     */
    public static float[] RotateVertexDegree180_Z_Ex(float[] vertex){
        /*                 |  y  |   ->   |  -y  |
         *                 |0 -1 |        | 1  0 |
         *      1(x,y) (y) |    3        y  4   |  2(x,y)
         *                 |  2  |        |   1  |
         *  x  ->  ---------(x)----- -x-> --(-x)-------  -y
         *                 |            |      |
         *        4             2(x,y)  |  3   |  1(x,y)
         *       (-y)                   |     x|  (x)
         *                 |3(x,y)      -y     |    x
         */

        float[] result = new float[8];
        PointF p0 = new PointF(vertex[0], vertex[1]);
        PointF p1 = new PointF(vertex[2], vertex[3]);
        PointF p2 = new PointF(vertex[4], vertex[5]);
        PointF p3 = new PointF(vertex[6], vertex[7]);

        result[0] = p3.x;
        result[1] = p3.y;
        result[2] = p2.x;
        result[3] = p2.y;
        result[4] = p1.x;
        result[5] = p1.y;
        result[6] = p0.x;
        result[7] = p0.y;
        return result;
    }

    /**
     * Each corner (x,y) becomes (y, -x) and is written back into the input in the order p1, p3,
     * p0, p2. So (1,-1) in slot 1 becomes (-1,-1) in slot 0.
     */
    public static float[] RotateVertexDegree270_Z(float[] vertex){
        /*                 |  x  |   ->    |  -y  |
         *          1(x,y) |             4 |
         *                 |     2         |
         *                 |     1         |
         *  y  ->   ------------  x  ->  -x |  ------------ -y
         *                 |     3         |
         *                 |  4            |
         *                 |          2(x,y)
         *                 |            1
         */
        float[] result = vertex;
        PointF p0 = new PointF(vertex[0], vertex[1]);
        PointF p1 = new PointF(vertex[2], vertex[3]);
        PointF p2 = new PointF(vertex[4], vertex[5]);
        PointF p3 = new PointF(vertex[6], vertex[7]);
        p0 = SwapXY(p0);
        p1 = SwapXY(p1);
        p2 = SwapXY(p2);
        p3 = SwapXY(p3);

        p0.y = -p0.y;
        p1.y = -p1.y;
        p2.y = -p2.y;
        p3.y = -p3.y;

        result[0] = p1.x;
        result[1] = p1.y;
        result[2] = p3.x;
        result[3] = p3.y;
        result[4] = p0.x;
        result[5] = p0.y;
        result[6] = p2.x;
        result[7] = p2.y;

        return result;
    }

    /**
     * Reorders the corners as p2, p0, p3, p1 into a new array, the same order
     * RotateVertexDegree90_Z uses but with no change to coordinates.
     */
    public static float[] RotateVertexDegree270_Z_Ex(float[] vertex){
        /*                 |  x  |   ->    |  -y  |
         *          1(x,y) |             1 |
         *                 |     2         |
         *                 |     1         |
         *  y  ->   ------------  x  ->  -x |  ------------ -y
         *                 |     3         |
         *                 |  4            |
         *                 |          2(x,y)
         *                 |            1
         */
        float[] result = new float[8];
        PointF p0 = new PointF(vertex[0], vertex[1]);
        PointF p1 = new PointF(vertex[2], vertex[3]);
        PointF p2 = new PointF(vertex[4], vertex[5]);
        PointF p3 = new PointF(vertex[6], vertex[7]);

        result[0] = p2.x;
        result[1] = p2.y;
        result[2] = p0.x;
        result[3] = p0.y;
        result[4] = p3.x;
        result[5] = p3.y;
        result[6] = p1.x;
        result[7] = p1.y;

        return result;
    }

    public static float[] RotateVertexMirror_Y(float[] vertex){
        /*              y               y                   |
         *              |               |         	1(x,y)  |    2
         *        2 (x,y)   3   ->  2(-x,y)  3  ->  ------------------  x
         *                 1(x,y)   			4          |     3
         *          4(x,y)         3(-x,y)   				|
         *    0 ------------  x ----------  x
         *
         */
        float[] result = vertex;
        PointF p0 = new PointF(vertex[0], vertex[1]);
        PointF p1 = new PointF(vertex[2], vertex[3]);
        PointF p2 = new PointF(vertex[4], vertex[5]);
        PointF p3 = new PointF(vertex[6], vertex[7]);

        //y 轴不变，x 变为负数，实现水平翻转
        p0.x = -p0.x;
        // Example: the corner (-1,-1) in slot 0 ends up as (1,-1) in slot 1.
        p1.x = -p1.x;
        p2.x = -p2.x;
        p3.x = -p3.x;

        //交换 1 2 位置，3 4位置
        result[0] = p1.x;
        result[1] = p1.y;
        result[2] = p0.x;
        result[3] = p0.y;
        result[4] = p3.x;
        result[5] = p3.y;
        result[6] = p2.x;
        result[7] = p2.y;


        return result;

    }

    /**
     * Swaps in place and returns the same object; the vertex helpers pass newly made PointF
     * objects, so their arrays are not touched here.
     */
    private static PointF SwapXY(PointF pointf)
    {
        float temp = pointf.x;
        pointf.x = pointf.y;
        pointf.y = temp;

        return pointf;
    }

    /**
     * Each point (x,y) maps to (y, width - x), in place. With width 200, (10,20) becomes (20,190).
     */
    public static PointF RotatePoint90(PointF pt, int width, int height) {
        /*              y               y                   5
         *              |               |         	1(x,y)    |    2
         *          5(x,5)  ->   5(5-y,x)    ->  ------------------  x
         *        2 (x,y)    ->   4(P-y,x)             3     4       |---1---
         *       3(x,y)    ->   3(P-y,x)                     2         3
         *     4(x,y)    ->    2(P-y,x)    			          |
         *    0 ------------  x ----------  x
         *
         */

        int w = width;

        float tmp;

        tmp = pt.x;
        pt.x = pt.y;
        pt.y = w-tmp;

        return pt;
    }
    public static PointF RotatePoint180(PointF pt, int width, int height) {
        /*              y               y         	                  y
         *              |               |         	1(x,y)  |    2          |  1
         *        2 (x,y)   3   ->  (3-x,3-y)  ->  ------------------->-x,-y-----
         *                 1(x,y)   			4          |     3         2  |
         *          4(x,y)                				|
         *    0 ------------  x ----------  x            0        4
         *          3
         */
        PointF dst = pt;

        // dst is pt itself; the y line still reads the original pt.y because only x has been
        // written so far. With 200x100, (10,20) becomes (190,80).
        dst.x = width-pt.x;
        dst.y = height-pt.y;

        return dst;
    }

    /**
     * Each point (x,y) maps to (height - y, x), in place. With height 100, (10,20) becomes
     * (80,10).
     */
    public static PointF RotatePoint270(PointF pt, int width, int height) {
        /*              y               y                    |
         *              |               |         	5(x,y)   4 |
         *        5(x,y)    ->  (5-x,x)    ->  ------------------  x
         *                 4(x,y)   4(x,Q-y)         1     3
         *          3(x,y)        3(x,Q-y)                 2
         *                       2(x,Q-y)
         *    0 ------------  x ----------  x           -----1-----
         *                   1(x,Q-y)
         */

        int h = height;

        float tmp;

        tmp = pt.x;
        pt.x = h-pt.y;
        pt.y = tmp;

        return pt;
    }

    /**
     * Maps a percentage linearly onto min..max, and integer division truncates. Progress 50 with
     * 0..255 gives 127. Progress outside 0..100 lands outside the range.
     */
    public static int range(int progress, int min, int max) {
        return ((max - min) * progress) / 100 + min;
    }

    /**
     * Float arithmetic keeps the fraction, so progress 50 with 0..255 gives 127.5.
     */
    public static float range(int progress, float min, float max) {
        return ((max - min) * (float)progress) / 100.0f + min;
    }


}

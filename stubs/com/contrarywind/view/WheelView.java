// Stands in for com.contrarywind.view.WheelView: a vertical wheel that shows its adapter's items and reports the one dragged to the centre.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    protected int visibleCount = 5;
    protected float itemHeight;
    protected float outTextSize;
    protected float centerTextSize;
    protected int outColor = Color.GRAY;
    protected int centerColor = Color.BLACK;
    protected float lineWidth;
    protected int lineColor = Color.LTGRAY;
    protected Rect lineMargin = new Rect();
    protected boolean cyclic = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private int current;
    private int downItem;
    private float offset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 40 * density;
        outTextSize = 16 * density;
        centerTextSize = 18 * density;
        lineWidth = density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * Takes only an ArrayWheelAdapter, where the library's wheel accepts any WheelAdapter.
     */
    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        current = 0;
        offset = 0;
        invalidate();
    }

    public void setCurrentItem(int index) {
        current = index;
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (visibleCount * itemHeight), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2 + lineMargin.top;
        float bottom = centerY + itemHeight / 2 - lineMargin.bottom;
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
        canvas.drawLine(lineMargin.left, top, getWidth() - lineMargin.right, top, paint);
        canvas.drawLine(lineMargin.left, bottom, getWidth() - lineMargin.right, bottom, paint);
        int n = count();
        int half = visibleCount / 2 + 1;
        for (int i = -half; i <= half && n > 0; i++) {
            int index = current + i;
            if (cyclic) {
                index = ((index % n) + n) % n;
            } else if (index < 0 || index >= n) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            paint.setColor(center ? centerColor : outColor);
            paint.setTextSize(center ? centerTextSize : outTextSize);
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int n = count();
        if (n == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                downItem = current;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                while (offset > itemHeight / 2 && (cyclic || current > 0)) {
                    current = (current - 1 + n) % n;
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2 && (cyclic || current < n - 1)) {
                    current = (current + 1) % n;
                    offset += itemHeight;
                }
                invalidate();
                break;
            // The wheel stops as soon as the finger lifts. The library's wheel keeps scrolling
            // with inertia after a fling and reports the item it settles on.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (current != downItem && listener != null) {
                    listener.onItemSelected(current);
                }
                break;
        }
        return true;
    }
}

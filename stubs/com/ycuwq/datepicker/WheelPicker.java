package com.ycuwq.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WheelPicker (com.ycuwq.datepicker): a wheel showing the selected item with its
 * neighbours above and below. Dragging it by one row height moves the selection by one item;
 * every selection, setCurrentPosition included, is reported to the listener.
 */
public class WheelPicker<T> extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<T> dataList = new ArrayList<>();
    private int currentPosition;
    private float downY;
    private OnWheelChangeListener<T> onWheelChangeListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(24 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        currentPosition = Math.max(0, Math.min(currentPosition, dataList.size() - 1));
        invalidate();
    }

    /**
     * The smoothScroll flag is ignored in this stub: the selection jumps at once, where the
     * library's wheel scrolls to it.
     */
    public void setCurrentPosition(int position, boolean smoothScroll) {
        currentPosition = position;
        if (position >= 0 && position < dataList.size() && onWheelChangeListener != null) {
            onWheelChangeListener.onWheelSelected(dataList.get(position), position);
        }
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> onWheelChangeListener) {
        this.onWheelChangeListener = onWheelChangeListener;
    }

    private float rowHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // Dragging up brings the following items into the middle.
                int rows = Math.round((downY - event.getY()) / rowHeight());
                int target = Math.max(0, Math.min(currentPosition + rows, dataList.size() - 1));
                if (rows != 0 && target != currentPosition) {
                    setCurrentPosition(target, true);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight() * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float middle = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
        for (int offset = -1; offset <= 1; offset++) {
            int position = currentPosition + offset;
            if (position >= 0 && position < dataList.size()) {
                paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
                canvas.drawText(String.valueOf(dataList.get(position)), x, middle + offset * rowHeight(), paint);
            }
        }
    }

    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T item, int position);
    }
}

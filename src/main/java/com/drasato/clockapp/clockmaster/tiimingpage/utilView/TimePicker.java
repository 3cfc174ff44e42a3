/*
 * Integer wheel picker that caches the value the wheel last settled on and passes it to an
 * optional listener. The shorter constructors chain to the three-argument one, which moves to
 * position 0 without animation and installs the wheel callback that updates the cache.
 */
package com.drasato.clockapp.clockmaster.tiimingpage.utilView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ycuwq.datepicker.WheelPicker;

public class TimePicker extends WheelPicker<Integer>{
    private OnTimeSelectedListener mOnTimeSelectedListener;

    /**
     * Last value the wheel reported; stays 0 until the first selection event.
     */
    private int mSelectedInt;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSelectedInt=0;
        setCurrentPosition(mSelectedInt, false);
        // The one- and two-argument constructors end here too, so every picker registers the
        // wheel listener.
        setOnWheelChangeListener(new OnWheelChangeListener<Integer>(){
            @Override
            public void onWheelSelected(Integer time, int position) {
                mSelectedInt = time;
                // The value is cached before this null check, so getSelectedInt stays current even
                // with no listener set.
                if (mOnTimeSelectedListener != null) {
                    mOnTimeSelectedListener.onTimeSelected(time);
                }
            }
        });
    }

    public int getSelectedInt() {
        return mSelectedInt;
    }

    /**
     * Passing null stops notifications, but the cached value keeps updating.
     */
    public void setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
        mOnTimeSelectedListener = onTimeSelectedListener;
    }

    public interface OnTimeSelectedListener {
        /**
         * Called when a value is selected on the wheel.
         * @param time the selected value
         */
        void onTimeSelected(int time);
    }
}

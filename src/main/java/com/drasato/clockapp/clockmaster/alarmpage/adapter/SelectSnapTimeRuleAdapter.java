/*
 * Lists snooze intervals given as numeric strings and checks the row whose value equals the
 * current interval. A tap on another row stores that value and closes the screen, and getSnapTime
 * returns the result as a string.
 */
package com.drasato.clockapp.clockmaster.alarmpage.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasato.clockapp.clockmaster.R;
import com.drasato.clockapp.clockmaster.alarmpage.activity.SettingAlarmActivity;

public class SelectSnapTimeRuleAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    /**
     * The current interval, matched against each item after parsing the item as an integer.
     */
    int snapTime;

    public SelectSnapTimeRuleAdapter(int layoutResId, Context mContext, int snapTime) {
        super(layoutResId);
        this.snapTime = snapTime;
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final String item) {
        CharSequence titleStr;
        StringBuffer stringBuffer = new StringBuffer();
        // Row 0 shows the 'none' text instead of its own item, while later rows show their item
        // followed by the minute suffix.
        if (holder.getLayoutPosition() == 0 ){
            titleStr = mContext.getResources().getText(R.string.none);
        }else {
            stringBuffer.append(item);
            stringBuffer.append(mContext.getResources().getText(R.string.minute));
            titleStr = stringBuffer;
        }
        holder.setText(R.id.tv_title,titleStr);

        final View convertView = holder.getView(R.id.layout_main);
        // Every item must be an integer string, or Integer.valueOf throws NumberFormatException.
        convertView.setSelected(snapTime == Integer.valueOf(item));
        holder.getView(R.id.img_right).setVisibility(convertView.isSelected()? View.VISIBLE: View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the checked row does nothing. Otherwise the value is stored, the rows
                // are redrawn and back is invoked on the host, which must be a
                // SettingAlarmActivity.
                if (!convertView.isSelected()){
                    snapTime = Integer.valueOf(item);
                    notifyDataSetChanged();
                    ((SettingAlarmActivity) mContext).onBackPressed();
                }
            }
        });
    }

    public String getSnapTime(){
        return String.valueOf(snapTime);
    }

}

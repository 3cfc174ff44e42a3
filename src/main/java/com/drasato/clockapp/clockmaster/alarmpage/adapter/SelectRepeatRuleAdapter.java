/*
 * Lists repeat-rule choices and puts a check image on the row whose text equals the current rule.
 * A tap on an unchecked row stores that choice and closes the screen, and the host then reads the
 * result through getRepeatRule.
 */
package com.drasato.clockapp.clockmaster.alarmpage.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasato.clockapp.clockmaster.R;
import com.drasato.clockapp.clockmaster.alarmpage.activity.SettingAlarmActivity;

public class SelectRepeatRuleAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    /**
     * Holds the chosen rule. It is compared with equals against every item, so it must not be
     * null.
     */
    String repeatRule;

    public SelectRepeatRuleAdapter(int layoutResId, Context mContext, String repeatRule) {
        super(layoutResId);
        this.repeatRule = repeatRule;
        this.mContext  = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final String item) {
        CharSequence titleStr;
        StringBuffer stringBuffer = new StringBuffer();
        // Rows 0 and 1 show their text unchanged, and every later row gets the repeat string
        // appended after its item.
        if (holder.getLayoutPosition() == 0 || holder.getLayoutPosition() == 1){
            titleStr = item;
        }else {
            stringBuffer.append(item);
            stringBuffer.append(mContext.getResources().getText(R.string.repeat));
            titleStr = stringBuffer;
        }
        holder.setText(R.id.tv_title,titleStr);

        final View convertView = holder.getView(R.id.layout_main);
        convertView.setSelected(repeatRule.equals(item));
        holder.getView(R.id.img_selected).setVisibility(convertView.isSelected()? View.VISIBLE: View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the row that is already chosen does nothing.
                if (!convertView.isSelected()){
                    repeatRule = item;
                    // Redraws every row so the check moves to the new choice before back is
                    // invoked on the host, which must be a SettingAlarmActivity or the cast fails.
                    notifyDataSetChanged();
                    ((SettingAlarmActivity) mContext).onBackPressed();
                }
            }
        });
    }

    public String getRepeatRule(){
        return repeatRule;
    }
}

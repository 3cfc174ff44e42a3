/*
 * Lists ringtones with a check on the selected index, plays a ringtone when its row is tapped and
 * makes that row the selected one. position is the selected index and playingRingtone is the last
 * ringtone started. stopRingtone and getSelectedRing let the host stop playback and read the
 * chosen title.
 */
package com.drasato.clockapp.clockmaster.alarmpage.adapter;

import android.content.Context;
import android.media.Ringtone;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasato.clockapp.clockmaster.R;

/**
 * 功能：铃声选项的adapter
 */

public class SelectRingtoneAdapter extends BaseQuickAdapter<Ringtone,BaseViewHolder> {
    /**
     * Index of the selected row in the data list. The first tap and getSelectedRing index the list
     * with it, so it must be in range once data is set.
     */
    int position = 0;
    Ringtone playingRingtone;

    public SelectRingtoneAdapter(int layoutResId, Context mContext, int position) {
        super(layoutResId);
        this.mContext = mContext;
        this.position = position;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final Ringtone item) {
        holder.setText(R.id.tv_title,item.getTitle(mContext));
        final View convertView = holder.getView(R.id.layout_main);
        convertView.setSelected(position == holder.getLayoutPosition());
        holder.getView(R.id.img_selected).setVisibility(convertView.isSelected()? View.VISIBLE: View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //播放铃声
                if (playingRingtone ==  null){
                    // Before any tap, the selected ringtone is used as the one to stop, so the
                    // stop call below always has a target.
                    playingRingtone = getData().get(position);
                }
                playingRingtone.stop();
                playingRingtone = item;
                // Tapping the selected row plays it again. Tapping any other row also moves the
                // selection there and redraws the checks.
                if (convertView.isSelected()){
                    playingRingtone.play();
                }else {
                    playingRingtone.play();
                    position = holder.getLayoutPosition();
                    notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Stops only when a ringtone has been played and is still sounding.
     */
    public void stopRingtone(){
        if (playingRingtone != null && playingRingtone.isPlaying()){
            playingRingtone.stop();
        }
    }

    public String getSelectedRing(){
        // An empty list returns an empty title instead of causing an index error.
        if (getData().size() == 0){
            return "";
        }else {
            return getData().get(position).getTitle(mContext);
        }

    }

    public void setPosition(int position){
        this.position = position;
    }

    public int getRingPosition(){
        return position;
    }
}

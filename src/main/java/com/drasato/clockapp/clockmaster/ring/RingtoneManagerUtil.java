package com.drasato.clockapp.clockmaster.ring;

import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's ringtones of one type, in RingtoneManager's order, so a position stays valid
 * between the chooser and the ring screen.
 */
public class RingtoneManagerUtil {
    private final Context context;

    public RingtoneManagerUtil(Context context) {
        this.context = context;
    }

    /**
     * @param type RingtoneManager.TYPE_ALARM, TYPE_RINGTONE or TYPE_NOTIFICATION
     */
    public List<Ringtone> getRingtoneList(int type) {
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(type);
        // By default each getRingtone stops, and so releases, the one fetched before it; every
        // ringtone of the list must stay playable.
        manager.setStopPreviousRingtone(false);
        Cursor cursor = manager.getCursor();
        List<Ringtone> ringtones = new ArrayList<>();
        // Each list index equals its cursor position, which is what a stored ring position refers
        // to. With no ringtones of the type, the list is empty.
        for (int i = 0; i < cursor.getCount(); i++) {
            ringtones.add(manager.getRingtone(i));
        }
        return ringtones;
    }
}

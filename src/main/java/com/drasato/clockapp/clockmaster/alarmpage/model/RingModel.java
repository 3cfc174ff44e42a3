package com.drasato.clockapp.clockmaster.alarmpage.model;

import java.io.Serializable;

/**
 * The chosen ringtone: its title and its index in the alarm ringtone list.
 */
public class RingModel implements Serializable {
    private String name;
    /**
     * An index into RingtoneManagerUtil's list, so it keeps its meaning only while the device's
     * ringtones stay the same.
     */
    private int position;

    public RingModel(String name, int position) {
        this.name = name;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }
}

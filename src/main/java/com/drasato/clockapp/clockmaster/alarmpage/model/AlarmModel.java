/*
 * A mutable, serializable alarm record. It is built through the nested Builder, which takes the id
 * up front and collects every other field with a default. The private constructor copies each
 * builder field, and the setters can change any field afterwards. Serializing an instance also
 * serializes the ring, so a non-null ring must itself be Serializable or writing the alarm throws
 * NotSerializableException.
 */
package com.drasato.clockapp.clockmaster.alarmpage.model;

import java.io.Serializable;

public class AlarmModel implements Serializable {

    private String id;

    /**
     * Hour and minute drive ordering in AlarmModelSort. No range is enforced here, so any int is
     * accepted and sorted as-is.
     */
    private int hour;
    private int minute;

    /**
     * Kept apart from hour and minute: no setter or builder step derives one from the other, so a
     * caller changing the time must update both the string and the numbers.
     */
    private String time;
    // false represents not to open the alarm, true represents opening the alarm
    private boolean isOpen;
    /**
     * Stored as given; nothing in this class parses or checks the rule string.
     */
    private String repeatRule;
    private int sleepMoreRule;
    private RingModel ring; // a set of information about ring
    private String tip;
    private boolean shake;

    /**
     * Private, so the only way to create an alarm is Builder.build(), which passes the builder
     * whose current values are copied field by field.
     */
    private AlarmModel(Builder builder) {
        id = builder.id;
        time = builder.time;
        repeatRule = builder.repeatRule;
        sleepMoreRule = builder.sleepMoreRule;
        ring = builder.ring;
        tip = builder.tip;
        shake = builder.shake;
        isOpen = builder.isOpen;
        hour = builder.hour;
        minute = builder.minute;
    }

    public String getId() {
        return id;
    }

    public String getRepeatRule() {
        return repeatRule;
    }

    public int getSleepMoreRule() {
        return sleepMoreRule;
    }

    public RingModel getRing() {
        return ring;
    }

    public String getTip() {
        return tip;
    }

    public boolean isShake() {
        return shake;
    }

    public String getTime() {
        return time;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setRepeatRule(String repeatRule) {
        this.repeatRule = repeatRule;
    }

    public void setSleepMoreRule(int sleepMoreRule) {
        this.sleepMoreRule = sleepMoreRule;
    }

    public void setRing(RingModel ring) {
        this.ring = ring;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    /**
     * Unset values keep these defaults: null for the strings and the ring, zero for the numbers,
     * false for the flags. An alarm built from only an id is closed, has no ring and is set at
     * 0:00.
     */
    public static class Builder {
        private String id = null;

        private String time = null;
        private String repeatRule = null;
        private int sleepMoreRule = 0;
        private RingModel ring = null;
        private String tip = null;
        private boolean shake = false;

        private boolean isOpen = false;
        private int hour = 0;
        private int minute = 0;

        /**
         * The id is the only value the builder requires; every other setter is optional and may be
         * called in any order.
         */
        public Builder(String id) {
            this.id = id;
        }

        public Builder time(String time) {
            this.time = time;
            return this;
        }

        public Builder isOpen(boolean s) {
            this.isOpen = s;
            return this;
        }

        public Builder repeatRule(String repeatRule) {
            this.repeatRule = repeatRule;
            return this;
        }

        public Builder sleepMoreRule(int sleepMoreRule) {
            this.sleepMoreRule = sleepMoreRule;
            return this;
        }

        public Builder ring(RingModel ring) {
            this.ring = ring;
            return this;
        }

        public Builder tip(String tip) {
            this.tip = tip;
            return this;
        }

        public Builder shake(boolean shake) {
            this.shake = shake;
            return this;
        }

        public Builder hour(int hour) {
            this.hour = hour;
            return this;
        }

        public Builder minute(int minute) {
            this.minute = minute;
            return this;
        }

        /**
         * Each call makes a new AlarmModel from the builder's current values, so one builder can
         * produce several alarms, and later builder changes do not reach alarms already built.
         */
        public AlarmModel build() {
            return new AlarmModel(this);
        }
    }

}

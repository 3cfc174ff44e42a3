/*
 * Keeps the user's alarms as one JSON array in SharedPreferences under ALARM_PATH_NAME, read and
 * written through Prefs and GsonUtil. Each method reads and deserializes the whole list. Methods
 * that change the list re-sort it with AlarmModelSort and write it back, so a position means an
 * index into that stored, sorted order. Deleting also cancels the system alarm by the model's
 * numeric id through AlarmManagerUtil. openAllAlarm walks the stored list and registers every open
 * alarm again with AlarmManagerUtil.
 */
package com.drasato.clockapp.clockmaster.alarmpage.alarmUtil;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.drasato.clockapp.clockmaster.alarmpage.model.AlarmModel;
import com.drasato.clockapp.clockmaster.alarmpage.model.AlarmModelSort;
import com.drasato.clockapp.clockmaster.base.gson.GsonUtil;

import es.dmoral.prefs.Prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 这个类的作用是 对本地的已设置的闹钟进行管理
 * <p>
 * 参数的保存使用SharedPreferences进行存储
 * </p>
 */

public class LocalAlarmManeger {

    /**
     * Every member is static, so the constructor is private to prevent instances.
     */
    private LocalAlarmManeger() {
    }

    /**
     * Every method reads and writes this one key, so renaming it would leave alarms already saved
     * under the old key unread.
     */
    public static final String ALARM_PATH_NAME = "app_alarm_local";

    /**
     * 新建一个闹钟
     */
    public static void addNewAlarm(Context context, AlarmModel model) {
        // The TypeToken carries the generic List<AlarmModel> type for Gson; a null result (nothing
        // stored yet) is replaced by an empty list below.
        List<AlarmModel> list = GsonUtil.getGson().fromJson(Prefs.with(context).read(ALARM_PATH_NAME),
                new TypeToken<List<AlarmModel>>() {
                }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(model);
        // Sorting after the append moves the new alarm to its ordered slot instead of leaving it
        // last.
        sortAlarmList(list);
        Prefs.with(context).write(ALARM_PATH_NAME, GsonUtil.GsonString(list));
    }

    /**
     * 删除一个已存在的闹钟
     *
     * @param position 闹钟在列表中的位置
     */
    public static void deleteAlarm(Context context, int position) {
        List<AlarmModel> list = GsonUtil.getGson().fromJson(Prefs.with(context).read(ALARM_PATH_NAME),
                new TypeToken<List<AlarmModel>>() {
                }.getType());

        // The check size >= position + 1 is the bounds test: position 2 needs at least three
        // stored alarms, otherwise nothing is removed.
        if (list != null && list.size() >= position + 1) {
            //取消闹钟计划
            AlarmManagerUtil.cancelAlarm(context, Integer.valueOf(list.get(position).getId()));
            list.remove(position);
        }
        sortAlarmList(list);
        Prefs.with(context).write(ALARM_PATH_NAME, GsonUtil.GsonString(list));
    }

    /**
     * 替换一个已存在的闹钟
     *
     * @param newModel 新的闹钟数据
     * @param position 闹钟在列表中的位置
     */
    public static void replaceAlarm(Context context, AlarmModel newModel, int position) {
        List<AlarmModel> list = GsonUtil.getGson().fromJson(Prefs.with(context).read(ALARM_PATH_NAME),
                new TypeToken<List<AlarmModel>>() {
                }.getType());

        // For an out-of-range position the list is left as it was, but it is still re-sorted and
        // written back.
        if (list != null && list.size() >= position + 1) {
            list.remove(position);
            list.add(position, newModel);
        }
        // Re-sorting can move newModel away from position, so the same position may refer to a
        // different alarm afterwards.
        sortAlarmList(list);
        Prefs.with(context).write(ALARM_PATH_NAME, GsonUtil.GsonString(list));
    }

    /**
     * 查询 所有的闹钟，展示在UI上
     */
    public static List<AlarmModel> getAllAlarm(Context context) {
        List<AlarmModel> list = GsonUtil.getGson().fromJson(Prefs.with(context).read(ALARM_PATH_NAME),
                new TypeToken<List<AlarmModel>>() {
                }.getType());

        // On first use an empty JSON array is written, so later reads of the key find stored data.
        if (list == null) {
            list = new ArrayList<>();
            Prefs.with(context).write(ALARM_PATH_NAME, GsonUtil.GsonString(list));
        }

        Log.d("TAG", Prefs.with(context).read(ALARM_PATH_NAME));
        return list;
    }

    /**
     * 查询一个闹钟
     */
    public static AlarmModel getAlarm(Context context, int position) {
        List<AlarmModel> list = GsonUtil.getGson().fromJson(Prefs.with(context).read(ALARM_PATH_NAME),
                new TypeToken<List<AlarmModel>>() {
                }.getType());
        // Reads without sorting, using the stored order; an out-of-range position yields null
        // rather than an exception.
        if (list != null && list.size() >= position + 1) {
            return list.get(position);
        }
        return null;
    }

    //根据闹钟的唯一id去替换 数据
    public static void replaceAlarmById(Context context, int alarmId, AlarmModel newModel) {
        List<AlarmModel> list = GsonUtil.getGson().fromJson(Prefs.with(context).read(ALARM_PATH_NAME),
                new TypeToken<List<AlarmModel>>() {
                }.getType());

        // Every entry whose parsed id equals alarmId is replaced in place; remove followed by add
        // at i keeps the size unchanged, so the loop index stays valid. Example: ids "3","7" with
        // alarmId 7 replaces index 1.
        if (list != null && list.size() >= 1) {
            for (int i = 0; i < list.size(); i++) {
                if (Integer.valueOf(list.get(i).getId()) == alarmId) {
                    list.remove(i);
                    list.add(i, newModel);
                }
            }

        }
        sortAlarmList(list);
        Prefs.with(context).write(ALARM_PATH_NAME, GsonUtil.GsonString(list));
    }

    /**
     * Linear search that returns the first alarm with a matching parsed id, or null when none
     * matches or the store is empty.
     */
    public static AlarmModel getAlarmById(Context context, int alarmId) {
        List<AlarmModel> list = GsonUtil.getGson().fromJson(Prefs.with(context).read(ALARM_PATH_NAME),
                new TypeToken<List<AlarmModel>>() {
                }.getType());
        if (list != null && list.size() >= 1) {
            for (int i = 0; i < list.size(); i++) {
                if (Integer.valueOf(list.get(i).getId()) == alarmId) {
                    return list.get(i);
                }
            }
        }

        return null;
    }


    /**
     * 这个方法是为了把闹钟的信息排序
     *
     * @param data 要排序的队列
     */
    private static void sortAlarmList(List<AlarmModel> data) {
        // The ordering rule lives entirely in AlarmModelSort; the list is sorted in place.
        Collections.sort(data, new AlarmModelSort());
    }

    //对所有开启的闹钟重新设置计划
    public static void openAllAlarm(Context mContext) {
        // Going through getAllAlarm means an empty store is initialized first; alarms that are not
        // open are skipped and are not cancelled here.
        List<AlarmModel> list = getAllAlarm(mContext);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isOpen()) {

                //设置闹铃时间
                int whatRepeat = 0;

                // Maps the stored repeat label to a code: the nine labels, in the order listed,
                // give 0 to 8; any other label keeps 0.
                switch (list.get(i).getRepeatRule()) {
                    case "不重复":
                        whatRepeat = 0;
                        break;
                    case "工作日":
                        whatRepeat = 1;
                        break;
                    case "周一":
                        whatRepeat = 2;
                        break;
                    case "周二":
                        whatRepeat = 3;
                        break;
                    case "周三":
                        whatRepeat = 4;
                        break;
                    case "周四":
                        whatRepeat = 5;
                        break;
                    case "周五":
                        whatRepeat = 6;
                        break;
                    case "周六":
                        whatRepeat = 7;
                        break;
                    case "周日":
                        whatRepeat = 8;
                        break;
                }

                int whatType = 0;
                int whatRepeatDayInWeek = 0;

                // Turns the code into a type and weekday: 0 gives type 0, 1 gives type 1, and 2 to
                // 8 give type 2 with weekday 1 to 7. For example "周三" gives code 4, then type 2
                // and weekday 3.
                switch (whatRepeat) {
                    case 0:
                        whatType = 0;
                        break;
                    case 1:
                        whatType = 1;
                        break;
                    case 2:
                        whatType = 2;
                        whatRepeatDayInWeek = 1;
                        break;
                    case 3:
                        whatType = 2;
                        whatRepeatDayInWeek = 2;
                        break;
                    case 4:
                        whatType = 2;
                        whatRepeatDayInWeek = 3;
                        break;
                    case 5:
                        whatType = 2;
                        whatRepeatDayInWeek = 4;
                        break;
                    case 6:
                        whatType = 2;
                        whatRepeatDayInWeek = 5;
                        break;
                    case 7:
                        whatType = 2;
                        whatRepeatDayInWeek = 6;
                        break;
                    case 8:
                        whatType = 2;
                        whatRepeatDayInWeek = 7;
                        break;
                }
                // An alarm without a ring object is scheduled with ring position 0; its id string
                // is parsed to int as in deleteAlarm.
                AlarmManagerUtil.setAlarm(mContext, whatType, list.get(i).getHour(), list.get(i).getMinute(), Integer.valueOf(list.get(i).getId()), whatRepeatDayInWeek, list.get(i).getTip(), 0, list.get(i).getRing() != null ? list.get(i).getRing().getPosition() : 0, list.get(i).getSleepMoreRule());
            }
        }
    }
}

/*
 * Parses the task endpoint's JSON into coins, task entries, the box time and up to three slots.
 * Server seconds are turned into milliseconds. parse stores the server time and the device's
 * elapsedRealtime at that moment, so getCurrentTime can advance the server clock by elapsed time
 * and ignore changes to the device clock.
 */
package com.bytedance.polaris.model;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's tasks: coins, the task list, the treasure box time and the three time slots. Times
 * are server milliseconds; getCurrentTime() follows the server clock from the moment of parsing.
 */
public class TaskInfo {
    public CoinInfo coinInfo;
    public List<Task> taskList = new ArrayList<>();
    public long nextBoxTime;
    public TaskResult firstSlot;
    public TaskResult secondSlot;
    public TaskResult thirdSlot;
    /**
     * Server time at parse in milliseconds; the device clock is used when current_time is missing.
     */
    long serverTime;
    /**
     * elapsedRealtime at parse, the reference point for getCurrentTime.
     */
    long parseElapsed;

    /**
     * json must be non-null, since it is read without a check.
     */
    public static TaskInfo parse(JSONObject json) {
        TaskInfo info = new TaskInfo();
        info.parseElapsed = SystemClock.elapsedRealtime();
        info.serverTime = json.optLong("current_time", System.currentTimeMillis() / 1000) * 1000;
        // Missing next_treasure_time gives 0.
        info.nextBoxTime = json.optLong("next_treasure_time") * 1000;
        JSONObject coin = json.optJSONObject("coin_info");
        if (coin != null) {
            info.coinInfo = new CoinInfo();
            info.coinInfo.coins = coin.optLong("coins");
            info.coinInfo.cash = coin.optLong("cash");
        }
        JSONArray tasks = json.optJSONArray("task_list");
        if (tasks != null) {
            for (int i = 0; i < tasks.length(); i++) {
                JSONObject item = tasks.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so taskList can be shorter than
                // the array.
                if (item != null) {
                    Task task = new Task();
                    task.taskId = item.optInt("task_id");
                    task.title = item.optString("title");
                    info.taskList.add(task);
                }
            }
        }
        JSONArray slots = json.optJSONArray("time_slots");
        if (slots != null) {
            // With fewer than three slots the later ones stay null; a missing array leaves all
            // three null.
            info.firstSlot = slots.length() > 0 ? TaskResult.parse(slots.optJSONObject(0)) : null;
            info.secondSlot = slots.length() > 1 ? TaskResult.parse(slots.optJSONObject(1)) : null;
            info.thirdSlot = slots.length() > 2 ? TaskResult.parse(slots.optJSONObject(2)) : null;
        }
        return info;
    }

    public long getCurrentTime() {
        // For example, current_time 1000 gives 1,000,000 ms, and 3000 ms later this returns
        // 1,003,000.
        return serverTime + (SystemClock.elapsedRealtime() - parseElapsed);
    }

    @Override
    public String toString() {
        // coins shows 0 when the answer had no coin_info.
        return "TaskInfo{coins=" + (coinInfo != null ? coinInfo.coins : 0) + ", tasks=" + taskList.size()
                + ", nextBoxTime=" + nextBoxTime + "}";
    }

    public static class CoinInfo {
        public long coins;
        public long cash;
    }

    public static class Task {
        public int taskId;
        public String title;
    }
}

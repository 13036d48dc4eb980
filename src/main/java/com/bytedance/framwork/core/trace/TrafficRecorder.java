/*
 * Stores and ships trace records. record() tags a copy of each record and hands it to
 * MemoryMonitor.append. upload() runs on the TaskExecutor, takes the finished files from the same
 * store, turns each file's lines back into a JSON array and passes it to LogUploader. Both methods
 * do nothing until MemoryMonitor.init has created the store.
 */
package com.bytedance.framwork.core.trace;

import com.bytedance.frameworks.core.monitor.LogUploader;
import com.bytedance.frameworks.core.thread.QueuedTask;
import com.bytedance.frameworks.core.thread.TaskExecutor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Trace records of the monitor (API calls and values the settings keep out of the live log):
 * record() stores them through MemoryMonitor, upload() sends the stored files as log batches
 * ({"data": [...], "header": common params}) and deletes each file once it is sent.
 */
public class TrafficRecorder {
    private TrafficRecorder() {
    }

    public static void record(String logType, JSONObject record) {
        MemoryMonitor store = MemoryMonitor.getInstance();
        if (store == null || record == null) {
            return;
        }
        try {
            // Rebuilding the object from its text means the puts below change a copy, not the
            // caller's record.
            JSONObject copy = new JSONObject(record.toString());
            copy.put("log_type", logType);
            // A timestamp the caller set is kept; a record without one gets the current time in
            // milliseconds.
            copy.put("timestamp", copy.optLong("timestamp", System.currentTimeMillis()));
            store.append(copy);
        } catch (Exception e) {
            // a record that cannot be stored is dropped
        }
    }

    public static void upload() {
        final MemoryMonitor store = MemoryMonitor.getInstance();
        if (store == null) {
            return;
        }
        TaskExecutor.getInstance().execute(new QueuedTask() {
            @Override
            public void run() {
                // takeFiles leaves out the file still being written and clears it as current, so
                // the next append starts a new file and no file in this list is appended to while
                // it is read.
                List<File> files = store.takeFiles();
                for (Iterator<File> it = files.iterator(); it.hasNext(); ) {
                    File file = it.next();
                    try {
                        JSONArray data = new JSONArray();
                        BufferedReader reader = new BufferedReader(new FileReader(file));
                        try {
                            String line;
                            while ((line = reader.readLine()) != null) {
                                if (line.length() > 0) {
                                    data.put(new JSONObject(line));
                                }
                            }
                        } finally {
                            reader.close();
                        }
                        JSONObject payload = new JSONObject();
                        payload.put("data", data);
                        if (store.getCommonParams() != null) {
                            payload.put("header", store.getCommonParams());
                        }
                        // An empty file is deleted without being sent; a failed upload keeps the
                        // file for the next upload() call.
                        if (data.length() == 0 || LogUploader.upload(payload.toString())) {
                            file.delete();
                        }
                    } catch (Exception e) {
                        // A read or parse error deletes the whole file, dropping its other lines
                        // too.
                        file.delete();
                    }
                }
            }
        });
    }
}

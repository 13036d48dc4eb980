package com.ss.android.command.handler;

import org.json.JSONObject;

/**
 * Handles the commands that the server sends to the app (for example remove or refresh an item):
 * the command's id, its key and its value.
 */
public interface ICommandHandler {
    void handleCommand(long id, String key, JSONObject value);
}

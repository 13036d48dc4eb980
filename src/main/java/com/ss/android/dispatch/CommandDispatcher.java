/*
 * Process-wide fan-out of server commands: handlers register with the single instance, and
 * dispatch calls each one on the caller's thread in the order they registered.
 */
package com.ss.android.dispatch;

import com.ss.android.command.handler.ICommandHandler;

import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each server command to every registered handler.
 */
public class CommandDispatcher {
    private static final CommandDispatcher INSTANCE = new CommandDispatcher();
    /**
     * Dispatch walks a snapshot, so a handler may register or unregister during a dispatch without
     * error; the change shows from the next dispatch.
     */
    private final CopyOnWriteArrayList<ICommandHandler> handlers = new CopyOnWriteArrayList<ICommandHandler>();

    private CommandDispatcher() {
    }

    public static CommandDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(ICommandHandler handler) {
        if (handler != null) {
            // A handler registered twice still gets each command once.
            handlers.addIfAbsent(handler);
        }
    }

    public void unregister(ICommandHandler handler) {
        handlers.remove(handler);
    }

    public void dispatch(long id, String key, JSONObject value) {
        // A handler's exception is not caught here, so it ends the loop before the remaining
        // handlers.
        for (ICommandHandler handler : handlers) {
            handler.handleCommand(id, key, value);
        }
    }
}

package com.ss.android.account.action;

import com.ss.android.account.model.ActionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Several item actions answered together (message 1033); each entry carries its own mMsgValue.
 */
public class ActionBatch {
    public final List<ActionData> actions = new ArrayList<>();
}

/*
 * An activity where a tester builds an analytics event as key/value rows in a ParamEditor and then
 * sends it. onCreate calls initViews after setContentView. initViews wires four buttons to
 * listener objects that call back into fillRandomEvent, fillFromLastEvent, sendEvent and
 * clearPanel. The fill methods get their JSON from VerifyEventRegistry and share two fields:
 * randomFlag, read from the launching intent, and lastEvent, set by a random fill so a reload can
 * rebuild that same event. sendEvent reads the panel back, adds a demand field, and logs through
 * EventLogger only when EventsSenderReflector.verify accepts the event.
 */
package com.ss.android.module.verify_applog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.logging.EventLogger;
import com.ss.android.module.resources.R;

import org.json.JSONObject;

public class AppLogVerifyTestKeyValueActivity extends Activity {
    /**
     * Robust hot-patch hook. Each method first asks PatchProxy whether a patch is registered here,
     * and if so runs the patch instead of its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Intent extra holding JSON text that initViews loads into the panel on start.
     */
    private static String intentJsonExtraKey = "applog_verify_intent_json";
    /**
     * Intent boolean extra copied into randomFlag; it defaults to true when absent.
     */
    private static String intentOkExtraKey = "applog_verify_intent_ok";
    LinearLayout container;
    /**
     * Name of the event chosen by the last successful fillRandomEvent. It stays null until then,
     * so an earlier reload finds no registry entry and shows an event with an empty name.
     */
    private String lastEvent;
    /**
     * Passed to VerifyEventRegistry as allOn: true draws each parameter from its first value
     * array, false from its second.
     */
    private boolean randomFlag;
    private View fillButton;
    private View reloadButton;
    private View sendButton;
    private View backButton;
    private ParamEditor eventPanel;
    private TextView sendLabel;

    /**
     * Builds a one-field object {"event": event}. Callers pass "" so the panel still shows an
     * event row with a blank name when the registry gives nothing.
     */
    private JSONObject createEventJson(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 18273, new Class[]{String.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 18273, new Class[]{String.class}, JSONObject.class);
        } else {
            JSONObject eventJson = new JSONObject();

            try {
                eventJson.put("event", event);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return eventJson;
        }
    }

    /**
     * Reload button handler. Rebuilds lastEvent from the registry; values are drawn again, so the
     * event name repeats but parameter values can change.
     */
    final void fillFromLastEvent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18271, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18271, new Class[0], Void.TYPE);
        } else {
            // Returns null for a null or unregistered name, or when building fails; either case
            // falls through to the blank event below.
            JSONObject eventJson = VerifyEventRegistry.buildEventJson(this.lastEvent, this.randomFlag);
            if (eventJson != null) {
                String event = eventJson.optString("event");
                if (event != null) {
                    this.eventPanel.setJson(eventJson);
                } else {
                    this.eventPanel.setJson(this.createEventJson(""));
                }
            } else {
                this.eventPanel.setJson(this.createEventJson(""));
            }

        }
    }

    /**
     * Fill button handler. Picks a random registered event, shows it, and remembers its name for
     * fillFromLastEvent.
     */
    final void fillRandomEvent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18272, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18272, new Class[0], Void.TYPE);
        } else {
            JSONObject randomEventJson = VerifyEventRegistry.buildRandomEventJson(this.randomFlag);
            if (randomEventJson != null) {
                String eventStr = randomEventJson.optString("event");
                if (eventStr != null) {
                    // Recorded before the panel is updated so the reload button rebuilds this
                    // event.
                    this.lastEvent = eventStr;
                    this.eventPanel.setJson(randomEventJson);
                } else {
                    this.eventPanel.setJson(this.createEventJson(""));
                }
            } else {
                this.eventPanel.setJson(this.createEventJson(""));
            }

        }
    }

    /**
     * Send button handler. Takes the panel's JSON, requires a non-empty event name, tags it,
     * verifies it, and logs it only if verification passes.
     */
    final void sendEvent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18274, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18274, new Class[0], Void.TYPE);
        } else {
            JSONObject eventJson;
            try {
                // A parse error thrown by the panel is shown as a toast with its message, and a
                // null result ends the send silently.
                eventJson = this.eventPanel.toJson();
                if (eventJson == null) {
                    return;
                }
            } catch (Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                String event = eventJson.optString("event");
                // optString returns "" rather than null for a missing key, so an absent event
                // name is caught by the empty check.
                if (event.isEmpty()) {
                    Toast.makeText(this, "event is empty", Toast.LENGTH_SHORT).show();
                } else {
                    // Added before verify, so both the verification and the logged event carry
                    // this fixed demand field.
                    eventJson.put("__demandId__", "66");
                    // Also returns false when the reflective lookup or call failed, so a missing
                    // verifier blocks every send.
                    boolean verify = EventsSenderReflector.verify(event, eventJson);
                    if (!verify) {
                        Toast.makeText(this, "非当前测试需求事件", Toast.LENGTH_SHORT).show();
                    } else {
                        EventLogger.logEvent(event, eventJson);
                    }
                }
            } catch (Exception e) {
                // Failures while tagging, verifying or logging end the send with no message.
                return;
            }

        }
    }

    /**
     * Back button handler. Despite the method name, it appends an empty key/value row and removes
     * nothing.
     */
    final void clearPanel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18275, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18275, new Class[0], Void.TYPE);
        } else {
            this.eventPanel.addEmptyRow();
        }
    }

    public int getLayoutId() {
        return R.layout.applog_verify_test_key_value;
    }

    /**
     * Must run after setContentView so findViewById finds these views, and the container must be
     * found before it is handed to the ParamEditor.
     */
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18276, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18276, new Class[0], Void.TYPE);
        } else {
            this.sendLabel = (TextView) this.findViewById(R.id.send_label);
            if (this.sendLabel != null) {
                this.sendLabel.setText("发送事件");
            }

            this.setTitle("模拟事件发送");
            this.fillButton = this.findViewById(R.id.fill_button);
            this.reloadButton = this.findViewById(R.id.reload_button);
            this.sendButton = this.findViewById(R.id.send_button);
            this.backButton = this.findViewById(R.id.back_button);
            this.container = (LinearLayout) this.findViewById(R.id.container);
            this.eventPanel = new ParamEditor(this.container);
            Intent intent = this.getIntent();
            String intentJson = intent.getStringExtra(intentJsonExtraKey);
            // Defaults to true, so without the extra the fills use each parameter's first value
            // array.
            this.randomFlag = intent.getBooleanExtra(intentOkExtraKey, true);

            // Unparseable intent JSON is ignored: the panel keeps its initial state and the
            // listeners below are still attached.
            try {
                if (intentJson != null) {
                    this.eventPanel.setJson(new JSONObject(intentJson));
                } else {
                    this.eventPanel.setJson(new JSONObject());
                }
            } catch (Exception ignored) {
                ;
            }

            this.fillButton.setOnClickListener(new FillRandomEventClickListener(this));
            this.reloadButton.setOnClickListener(new FillLastEventClickListener(this));
            this.sendButton.setOnClickListener(new SendEventClickListener(this));
            this.backButton.setOnClickListener(new ClearPanelClickListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The hot-patch check comes before super.onCreate; a patch that takes over must create the
        // activity itself.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 18270, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 18270, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            this.setContentView(this.getLayoutId());
            this.initViews();
        }
    }
}

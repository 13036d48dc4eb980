/*
 * An activity that shows a verification result passed in its intent. The "toast" string goes to
 * one text view and the raw "json" string to another. The keys of that JSON's "parameter" object
 * are listed one per line in a third view. Every extra is optional, and any failure leaves the
 * affected view untouched rather than stopping the activity.
 */
package com.ss.android.module.verify_applog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.module.resources.R;

import java.util.Iterator;

import org.json.JSONObject;

public class ApplogEventVerifyShowActivity extends Activity {
    public static ChangeQuickRedirect patchRedirect;
    TextView toastView;
    TextView jsonView;
    TextView parametersView;

    /**
     * Reads the intent extras and fills the three text views. Must run after setContentView so the
     * lookups find the views.
     */
    private void showIntentContent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18282, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18282, new Class[0], Void.TYPE);
        } else {
            this.toastView = (TextView) this.findViewById(R.id.toast_text);
            this.jsonView = (TextView) this.findViewById(R.id.json_text);
            this.parametersView = (TextView) this.findViewById(R.id.parameters_text);
            Intent intent = this.getIntent();
            String toastContent = intent.getStringExtra("toast");
            String jsonContent = intent.getStringExtra("json");
            if (toastContent != null) {
                this.toastView.setText(toastContent);
            }

            // The raw JSON is shown before parsing, so it still appears even when the parameter
            // listing below fails.
            if (jsonContent != null) {
                this.jsonView.setText(jsonContent);

                try {
                    JSONObject jsonObject = new JSONObject(jsonContent);
                    // getJSONObject throws when "parameter" is missing or is not an object. The
                    // catch then leaves the parameters view unchanged.
                    JSONObject parameters = jsonObject.getJSONObject("parameter");
                    Iterator keys = parameters.keys();
                    StringBuilder sb = new StringBuilder();

                    while(keys.hasNext()) {
                        String key = (String)keys.next();
                        // Each key becomes an indented "key  :  value" line followed by a blank
                        // line. For example, {"parameter":{"pos":3}} yields "   pos  :  3\n\n".
                        // Keys appear in the iterator's order.
                        sb.append("   " + key + "  :  " + parameters.get(key).toString() + "\n");
                        sb.append("\n");
                    }

                    this.parametersView.setText(sb.toString());
                } catch (Exception ignored) {
                    ;
                }
            }

        }
    }

    public int getLayoutId() {
        return R.layout.applog_event_verify_show;
    }

    /**
     * Wraps showIntentContent so any exception, such as a view missing from the layout, is
     * swallowed and the activity still opens.
     */
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18283, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18283, new Class[0], Void.TYPE);
        } else {
            try {
                this.showIntentContent();
            } catch (Exception ignored) {
                ;
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 18281, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 18281, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            this.setContentView(this.getLayoutId());
            this.initViews();
        }
    }
}

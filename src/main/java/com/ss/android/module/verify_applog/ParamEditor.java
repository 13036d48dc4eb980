/*
 * Edits a flat JSON object as key/value text rows inside a LinearLayout. setJson clears the rows
 * and builds one per JSON entry through addRow, addEmptyRow appends a blank one, and each row's
 * watchers keep its KeyValue in entries current as the user types. toJson walks entries in order,
 * converts each value text with parseValue and throws IllegalArgumentException on the first empty
 * key or empty value.
 */
package com.ss.android.module.verify_applog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.module.res.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ParamEditor {

  public static ChangeQuickRedirect patchRedirect;
  /**
   * Matches a whole value wrapped in double quotes that holds an optional minus, digits and an
   * optional fraction; for -2.50 inside quotes, group 1 is -2 and group 2 is .50, which are joined
   * back into the string -2.50.
   */
  private static final Pattern numberPattern = Pattern.compile("^\"(-?\\d+)(\\.\\d+)?\"$");
  List<KeyValue> entries = new ArrayList<>();
  LinearLayout container;


  public ParamEditor(LinearLayout container) {
    this.container = container;
  }

  /**
   * Mutable text of one row, shared by entries and by that row's KeyWatcher and ValueWatcher;
   * value stays raw text until parseValue interprets it in toJson.
   */
  static class KeyValue {

    String key;
    String value;

    public KeyValue(String key, String value) {
      this.key = key;
      this.value = value;
    }
  }

  /**
   * Empty or null input gives null, which toJson rejects. Order matters: booleans first, then
   * quoted booleans and quoted numbers (returned as the bare string), then long, then double,
   * else the raw text.
   */
  private static Object parseValue(String value) {
    // When a Robust patch is registered for this method, the call is handed to it and the body
    // below is skipped; the other methods open the same way.
    if (PatchProxy.isSupport(new Object[]{value}, null, patchRedirect, true, 18294, new Class[]{String.class}, Object.class)) {
      return PatchProxy.accessDispatch(new Object[]{value}, null, patchRedirect, true, 18294, new Class[]{String.class}, Object.class);
    }
    if (value == null || value.isEmpty()) {
      return null;
    }

    //bool
    if ("true".equals(value) || "false".equals(value)) {
      try {
        return Boolean.parseBoolean(value);
      } catch (Exception e) {
      }
    }

    //case "true"
    if ("\"true\"".equals(value) || "\"false\"".equals(value)) {
      return value.substring(1, value.length() - 1);
    }

    //case "1"
    Matcher matcher = numberPattern.matcher(value);
    if (matcher.find()) {
      if (matcher.groupCount() == 2) {
        String num = matcher.group(1);
        String floatPart = matcher.group(2);
        if (floatPart != null) {
          num = num + floatPart;
        }
        return num;
      }
    }

    //number
    try {
      // Unquoted numbers: 15 gives Long 15; 1.5 fails Long.parseLong and gives Double 1.5; abc
      // fails both and falls through to the raw string.
      return Long.parseLong(value);
    } catch (Exception e) {
      try {
        return Double.parseDouble(value);
      } catch (Exception e1) {
      }
    }
    return value;
  }

  private void addRow(KeyValue pair) {
    if (PatchProxy.isSupport(new Object[]{pair}, this, patchRedirect, false, 18291, new Class[]{KeyValue.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{pair}, this, patchRedirect, false, 18291, new Class[]{KeyValue.class}, void.class);
      return;
    }
    View root = LayoutInflater.from(container.getContext())
        .inflate(R.layout.verify_applog_param_item, container, false);
    EditText key = root.findViewById(R.id.param_key);
    EditText value = root.findViewById(R.id.param_value);
    View remover = root.findViewById(R.id.param_remove);
    key.setText(pair.key);
    value.setText(pair.value);
    entries.add(pair);
    container.addView(root, container.getChildCount());

    // Watchers are attached after setText, so filling the fields does not run them; from here on
    // each edit writes into the shared pair.
    key.addTextChangedListener(new KeyWatcher(this, pair));
    value.addTextChangedListener(new ValueWatcher(this, pair));
    remover.setOnClickListener(new RemoveViewClickListener(this, pair, root));
  }

  public void addEmptyRow() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18290, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18290, new Class[0], void.class);
      return;
    }
    addRow(new KeyValue("", ""));
  }

  public void setJson(JSONObject json) {
    if (PatchProxy.isSupport(new Object[]{json}, this, patchRedirect, false, 18292, new Class[]{JSONObject.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{json}, this, patchRedirect, false, 18292, new Class[]{JSONObject.class}, void.class);
      return;
    }
    entries.clear();
    container.removeAllViews();
    if (json == null) {
      return;
    }
    Iterator<String> it = json.keys();
    entries = new ArrayList<>();
    while (it.hasNext()) {
      String k = it.next();
      // Keys come from json.keys(), so opt finds each one; JSONObject.NULL is non-null and is
      // shown as the text null, which toJson later turns into the string null.
      Object v = json.opt(k);
      if (k == null || v == null) {
        continue;
      }
      if (v instanceof String) {
        // String values that look numeric or boolean are shown quoted, e.g. "15" becomes "\"15\"",
        // so parseValue later returns them as strings, not numbers or booleans.
        if (v.toString().matches("^(-?\\d+)(\\.\\d+)?$") || "true".equals(v) || "false".equals(v)) {
          addRow(new KeyValue(k, "\"" + v.toString() + "\""));
        } else {
          addRow(new KeyValue(k, v.toString()));
        }
      } else {
        // Numbers, booleans, nested objects and arrays are shown by their toString text and are
        // read back through parseValue by toJson.
        addRow(new KeyValue(k, v.toString()));
      }
    }
  }

  public JSONObject toJson() throws IllegalArgumentException {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18293, new Class[0], JSONObject.class)) {
      return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18293, new Class[0], JSONObject.class);
    }
    JSONObject json = new JSONObject();
    // Rows are checked in entries order and the first bad one throws with its index; a blank key
    // in the second row gives the message key is empty 1.
    for (int i = 0; i < entries.size(); i++) {
      KeyValue pair = entries.get(i);

      String key = pair.key;
      if (TextUtils.isEmpty(key)) {
        throw new IllegalArgumentException("key is empty " + i);
      }

      String value = pair.value;
      Object parse = parseValue(value);
      if (parse == null) {
        throw new IllegalArgumentException(String.format("value is valid:(%s) %d", value, i));
      } else {
        try {
          // A repeated key overwrites the earlier row's value, so the last row with that key wins.
          json.put(key, parse);
        } catch (Exception e) {
          e.printStackTrace();
          // Any failure from put, such as a NaN or infinite Double that the Android JSONObject
          // refuses, surfaces as IllegalArgumentException like the other row errors.
          throw new IllegalArgumentException(e.getMessage());
        }
      }
    }
    return json;
  }
}

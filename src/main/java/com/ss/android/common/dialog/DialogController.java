/*
 * Builds a dialog's content in code and routes its button clicks. DialogParams.apply copies a
 * builder's settings into a controller through its setters. Then installContent, called once,
 * creates views from those fields in a fixed order: header, message, extra view, item list, then
 * the button bar, and makes the result the window's content. Each button's click message is built
 * in setButton and targets a main-looper Handler, which calls the registered
 * DialogInterface.OnClickListener with the dialog and the button id. Setters must run before
 * installContent, except setTitle, which also updates the title view once it exists.
 */
package com.ss.android.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Builds and runs the content of a NightModeDialog: title with icon, message, a custom view or an
 * item list, and up to three buttons. The views are made in code inside the dialog's window.
 */
public class DialogController {
    final Context context;
    final DialogInterface dialog;
    private final Window window;
    final Handler handler;
    /**
     * These are the row layouts for multi-choice, single-choice and plain item lists;
     * DialogParams.applyList picks one by the list's choice mode.
     */
    final int listItemLayout = android.R.layout.simple_list_item_multiple_choice;
    private final int singleChoiceItemLayout = android.R.layout.simple_list_item_single_choice;
    private final int plainItemLayout = android.R.layout.simple_list_item_1;

    /**
     * This is the content collected by the setters and read by installContent; a field left null
     * leaves its part out of the layout.
     */
    private CharSequence title;
    private CharSequence message;
    private Drawable icon;
    private View view;
    private View customView;
    /**
     * Both are package-visible so applyList can supply the list; scrollView exists only when
     * installContent showed a message.
     */
    ListView listView;
    ScrollView scrollView;
    private ListAdapter adapter;
    /**
     * A value of -1 means no item is pre-checked.
     */
    private int checkedItem = -1;

    /**
     * These are created in installContent and stay null before it runs, and also for any button
     * whose text is empty.
     */
    Button positiveButton;
    Button negativeButton;
    Button neutralButton;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private CharSequence neutralText;
    /**
     * Each message is sent when its button is clicked; one built by setButton has what set to the
     * button id and obj set to the listener. It is null when neither a message nor a listener was
     * given.
     */
    Message positiveMessage;
    Message negativeMessage;
    Message neutralMessage;
    private TextView titleView;
    /**
     * A single listener is shared by all three buttons; it receives this controller, so it can
     * reach the button and message fields.
     */
    private final View.OnClickListener buttonListener = new ButtonClickListener(this);

    public DialogController(Context context, DialogInterface dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        // The handler keeps the dialog so button listeners receive it as their first argument.
        this.handler = new ButtonHandler(dialog);
    }

    /** Message 1 dismisses the dialog; a button's own messages carry its click listener. */
    private static final class ButtonHandler extends Handler {
        /**
         * The reference is weak so a pending message does not keep a closed dialog in memory; a
         * listener may then receive null.
         */
        private final WeakReference<DialogInterface> dialog;

        ButtonHandler(DialogInterface dialog) {
            // The main looper makes click listeners run on the UI thread whichever thread built
            // the controller.
            super(Looper.getMainLooper());
            this.dialog = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message with what 1 carries the dialog to dismiss in obj. Button messages use the
            // DialogInterface ids -1, -2 and -3, so they never collide with 1.
            if (msg.what == 1) {
                ((DialogInterface) msg.obj).dismiss();
            } else if (msg.obj instanceof DialogInterface.OnClickListener) {
                ((DialogInterface.OnClickListener) msg.obj).onClick(dialog.get(), msg.what);
            }
        }
    }

    /**
     * The top indicator shows only while the view can still scroll up (direction -1), and the
     * bottom one only while it can scroll down. Hidden indicators are INVISIBLE, not GONE, so they
     * keep their space. Either indicator may be null.
     */
    static void updateScrollIndicators(View view, View top, View bottom) {
        if (top != null) {
            top.setVisibility(view.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        }
        if (bottom != null) {
            bottom.setVisibility(view.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * This also works after installContent: it updates the title view at once and hides it for a
     * null or empty title.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setView(View view) {
        this.view = view;
    }

    /** A view that replaces the whole content above the buttons. */
    public void setCustomView(View view) {
        this.customView = view;
    }

    /**
     * A checkedItem of -1 means none; installContent checks and scrolls to any index above -1.
     */
    void setAdapter(ListAdapter adapter, int checkedItem) {
        this.adapter = adapter;
        this.checkedItem = checkedItem;
    }

    /**
     * A null msg with a listener is replaced by a handler message. For BUTTON_NEGATIVE (-2) that
     * message has what -2 and obj set to the listener, so ButtonHandler calls onClick(dialog, -2).
     * Any id other than the three button ids throws IllegalArgumentException.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
        if (msg == null && listener != null) {
            msg = handler.obtainMessage(whichButton, listener);
        }
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                positiveText = text;
                positiveMessage = msg;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                negativeText = text;
                negativeMessage = msg;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                neutralText = text;
                neutralMessage = msg;
                break;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * This returns null before installContent, for an unknown id, or when the button had no text.
     */
    public Button getButton(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return positiveButton;
            case DialogInterface.BUTTON_NEGATIVE:
                return negativeButton;
            case DialogInterface.BUTTON_NEUTRAL:
                return neutralButton;
            default:
                return null;
        }
    }

    /**
     * Key events are forwarded to the message's scroll view so keys can scroll a long message; the
     * result is false (not handled) when no message was shown.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    /**
     * Converts dp to pixels with the display density, truncating; for example, 20 dp at density
     * 2.0 gives 40 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Call this once, after the setters and before the dialog shows; each call builds a new view
     * tree and replaces the window's content.
     */
    public void installContent() {
        // Hides the window's own title bar so only the title view built here shows a title.
        try {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        } catch (RuntimeException e) {
            // The window's content already exists; its theme decides about the title.
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(20);
        // A custom view replaces the header, message, view and list, and takes all the height the
        // button bar leaves through weight 1.
        if (customView != null) {
            root.addView(customView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        } else {
            LinearLayout header = new LinearLayout(context);
            header.setGravity(Gravity.CENTER_VERTICAL);
            header.setPadding(pad, pad, pad, dp(8));
            if (icon != null) {
                ImageView iconView = new ImageView(context);
                iconView.setImageDrawable(icon);
                header.addView(iconView, new LinearLayout.LayoutParams(dp(32), dp(32)));
            }
            titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setPadding(icon != null ? dp(8) : 0, 0, 0, 0);
            header.addView(titleView);
            root.addView(header);
            // The header is hidden only when there is neither a title nor an icon; an icon alone
            // keeps it visible.
            header.setVisibility(TextUtils.isEmpty(title) && icon == null ? View.GONE : View.VISIBLE);
            // This goes through setTitle so the new title view gets the text and is hidden when
            // the title is empty.
            setTitle(title);

            if (!TextUtils.isEmpty(message)) {
                // The message sits in a ScrollView so long text scrolls; height 0 with weight 1
                // makes it share the space between header and buttons.
                scrollView = new ScrollView(context);
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                messageView.setPadding(pad, dp(8), pad, dp(8));
                scrollView.addView(messageView);
                root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            if (view != null) {
                FrameLayout frame = new FrameLayout(context);
                frame.addView(view);
                // The message, view and list each get weight 1, so when several are present they
                // split the remaining height equally.
                root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            if (adapter != null) {
                // applyList normally supplies the list; a plain RecycleListView is made here only
                // if an adapter was set without one.
                if (listView == null) {
                    listView = new RecycleListView(context);
                }
                listView.setAdapter(adapter);
                // Only indexes above -1 are checked and scrolled into view.
                if (checkedItem > -1) {
                    listView.setItemChecked(checkedItem, true);
                    listView.setSelection(checkedItem);
                }
                root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(dp(8), 0, dp(8), dp(8));
        // Buttons are added neutral, then negative, then positive, so with end gravity in a
        // left-to-right layout the positive button sits rightmost. A button with empty text is not
        // created, and its field stays null.
        neutralButton = addButton(buttons, neutralText);
        negativeButton = addButton(buttons, negativeText);
        positiveButton = addButton(buttons, positiveText);
        // The bar is left out when no button has text.
        if (buttons.getChildCount() > 0) {
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // setOnApplyWindowInsetsListener exists only from API 20 (KITKAT_WATCH), so older versions
        // get no insets listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            root.setOnApplyWindowInsetsListener(new RoundInsetsListener(this, root));
        }
        window.setContentView(root);
    }

    /**
     * Returns null and adds nothing for null or empty text; otherwise it makes a borderless button
     * wired to the shared click listener.
     */
    private Button addButton(LinearLayout bar, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setOnClickListener(buttonListener);
        bar.addView(button);
        return button;
    }

    /** What a NightModeDialog.Builder collects, applied to the dialog's controller in create(). */
    public static class DialogParams {
        public final Context context;
        public final LayoutInflater inflater;
        public CharSequence title;
        public CharSequence message;
        public Drawable icon;
        public View view;
        public View customView;
        public int viewSpacing;
        public boolean hasViewSpacing;
        public boolean cancelable = true;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;
        public CharSequence neutralButtonText;
        public DialogInterface.OnClickListener neutralButtonListener;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnKeyListener keyListener;
        public CharSequence[] items;
        public DialogInterface.OnClickListener itemClickListener;
        public int checkedItem = -1;
        public boolean isSingleChoice;
        public boolean isMultiChoice;
        public boolean[] checkedItems;
        public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
        public Cursor cursor;
        public String titleColumn;
        public String messageColumn;

        public DialogParams(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Only non-null settings are copied, so values already in the controller survive fields
         * left null. The item list is built only when items or a cursor is set. Call this before
         * controller.installContent.
         */
        public void apply(DialogController controller) {
            if (title != null) {
                controller.setTitle(title);
            }
            if (icon != null) {
                controller.setIcon(icon);
            }
            if (message != null) {
                controller.setMessage(message);
            }
            if (positiveButtonText != null) {
                controller.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, positiveButtonListener, null);
            }
            if (negativeButtonText != null) {
                controller.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText, negativeButtonListener, null);
            }
            if (neutralButtonText != null) {
                controller.setButton(DialogInterface.BUTTON_NEUTRAL, neutralButtonText, neutralButtonListener, null);
            }
            if (customView != null) {
                controller.setCustomView(customView);
            }
            if (view != null) {
                controller.setView(view);
            }
            if (items != null || cursor != null) {
                applyList(controller);
            }
        }

        /**
         * Multi-choice gets a checked adapter over the items or the cursor. Otherwise the list
         * gets a plain ArrayAdapter, or a SimpleCursorAdapter showing titleColumn in text1, using
         * the single-choice or plain row layout.
         */
        private void applyList(DialogController controller) {
            RecycleListView listView = new RecycleListView(context);
            ListAdapter adapter;
            if (isMultiChoice) {
                adapter = cursor == null
                        ? new CheckedArrayAdapter(this, context, controller.listItemLayout, android.R.id.text1, items, listView)
                        : new CheckedCursorAdapter(this, context, cursor, false, listView, controller);
            } else {
                int layout = isSingleChoice ? controller.singleChoiceItemLayout : controller.plainItemLayout;
                adapter = cursor == null
                        ? new ArrayAdapter<CharSequence>(context, layout, android.R.id.text1, items)
                        : new SimpleCursorAdapter(context, layout, cursor, new String[]{titleColumn}, new int[]{android.R.id.text1}, 0);
            }
            // An item click listener wins over the multi-choice listener; only one of them is
            // installed.
            if (itemClickListener != null) {
                listView.setOnItemClickListener(new ListItemClickListener(this, controller));
            } else if (multiChoiceListener != null) {
                listView.setOnItemClickListener(new CheckedItemListener(this, listView, controller));
            }
            // Single choice takes priority if both flags are set.
            if (isSingleChoice) {
                listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            } else if (isMultiChoice) {
                listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            }
            // The controller keeps this list, so installContent fills it instead of making a new
            // one.
            controller.listView = listView;
            controller.setAdapter(adapter, checkedItem);
        }
    }
}

/*
 * A Dialog whose content is built and driven by a DialogController, plus a Builder that collects
 * settings in DialogParams. The Builder's setters only store values. create builds the dialog,
 * lets params.apply copy the settings into the dialog's controller, and then sets the cancel,
 * dismiss and key listeners on the dialog itself. When the dialog is first created, onCreate calls
 * installContent on the controller, and later key events and titles pass through the controller as
 * well. Constructing any dialog requires a NightModeConfig to have been set through the static
 * setter first; otherwise construction throws.
 */
package com.ss.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppResources;

public class NightModeDialog extends Dialog implements DialogInterface {
    /**
     * Static and shared by all dialogs. It is only checked for null, so any config object, even an
     * empty implementation, lets dialogs be built.
     */
    private static NightModeConfig nightModeConfig;
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created in the constructor with this dialog and its window; package-visible so that
     * Builder.create can hand it to params.apply.
     */
    DialogController controller;

    public static class Builder {
        public static ChangeQuickRedirect patchRedirect;
        private final DialogController.DialogParams params;
        /**
         * The raw value is kept and resolved again in the dialog constructor; an id that has
         * already been resolved comes back unchanged.
         */
        private int theme;

        public Builder(Context context) {
            // 0 is below the resource id range, so this constructor always gives the default alert
            // dialog theme.
            this(context, 0);
        }

        public Builder(Context context, int theme) {
            // The params context is wrapped in the resolved theme, so text and arrays loaded
            // through params.context use that theme.
            this.params = new DialogController.DialogParams(new ContextThemeWrapper(context, NightModeDialog.resolveThemeResId(context, theme)));
            this.theme = theme;
        }

        public Builder setTitle(int titleId) {
            if (PatchProxy.isSupport(new Object[]{new Integer(titleId)}, this, patchRedirect, false, 14659, new Class[]{Integer.TYPE}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Integer(titleId)}, this, patchRedirect, false, 14659, new Class[]{Integer.TYPE}, Builder.class);
            }
            // The string is resolved at once through the themed context, so an unknown id throws
            // Resources.NotFoundException here rather than when the dialog is shown.
            this.params.title = this.params.context.getText(titleId);
            return this;
        }

        /**
         * Same result as setTitle(int).
         */
        public Builder setTitle2(int titleId) {
            return setTitle(titleId);
        }

        /**
         * Delegates to setItems(int, int, listener), which also turns on single-choice mode.
         */
        public Builder setSingleChoiceItems(int itemsId, int checkedItem, OnClickListener listener) {
            return setItems(itemsId, checkedItem, listener);
        }

        public Builder setMessage(int messageId) {
            if (PatchProxy.isSupport(new Object[]{new Integer(messageId)}, this, patchRedirect, false, 14660, new Class[]{Integer.TYPE}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Integer(messageId)}, this, patchRedirect, false, 14660, new Class[]{Integer.TYPE}, Builder.class);
            }
            this.params.message = this.params.context.getText(messageId);
            return this;
        }

        public Builder setPositiveButton(int textId, OnClickListener listener) {
            if (PatchProxy.isSupport(new Object[]{new Integer(textId), listener}, this, patchRedirect, false, 14662, new Class[]{Integer.TYPE, OnClickListener.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Integer(textId), listener}, this, patchRedirect, false, 14662, new Class[]{Integer.TYPE, OnClickListener.class}, Builder.class);
            }
            this.params.positiveButtonText = this.params.context.getText(textId);
            this.params.positiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, OnClickListener listener) {
            if (PatchProxy.isSupport(new Object[]{new Integer(textId), listener}, this, patchRedirect, false, 14663, new Class[]{Integer.TYPE, OnClickListener.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Integer(textId), listener}, this, patchRedirect, false, 14663, new Class[]{Integer.TYPE, OnClickListener.class}, Builder.class);
            }
            this.params.negativeButtonText = this.params.context.getText(textId);
            this.params.negativeButtonListener = listener;
            return this;
        }

        public Builder setNeutralButton(int textId, OnClickListener listener) {
            if (PatchProxy.isSupport(new Object[]{new Integer(textId), listener}, this, patchRedirect, false, 14664, new Class[]{Integer.TYPE, OnClickListener.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Integer(textId), listener}, this, patchRedirect, false, 14664, new Class[]{Integer.TYPE, OnClickListener.class}, Builder.class);
            }
            this.params.neutralButtonText = this.params.context.getText(textId);
            this.params.neutralButtonListener = listener;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener onCancelListener) {
            this.params.cancelListener = onCancelListener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            this.params.dismissListener = onDismissListener;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.params.icon = icon;
            return this;
        }

        /**
         * Clears viewSpacing and hasViewSpacing together with the view, unlike setView.
         */
        public Builder setCustomView(View view) {
            this.params.customView = view;
            this.params.viewSpacing = 0;
            this.params.hasViewSpacing = false;
            return this;
        }

        /**
         * Leaves viewSpacing and hasViewSpacing as they are, unlike setCustomView.
         */
        public Builder setView(View view) {
            this.params.view = view;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.params.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.params.message = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            this.params.positiveButtonText = text;
            this.params.positiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            this.params.negativeButtonText = text;
            this.params.negativeButtonListener = listener;
            return this;
        }

        public Builder setNeutralButton(CharSequence text, OnClickListener listener) {
            this.params.neutralButtonText = text;
            this.params.neutralButtonListener = listener;
            return this;
        }

        /**
         * In create, this flag also decides whether a touch outside the dialog cancels it.
         */
        public Builder setCancelable(boolean cancelable) {
            this.params.cancelable = cancelable;
            return this;
        }

        /**
         * Sets neither isSingleChoice nor checkedItem, so an earlier setItems(int, int, listener)
         * call leaves single-choice mode on.
         */
        public Builder setItems(CharSequence[] items, OnClickListener listener) {
            this.params.items = items;
            this.params.itemClickListener = listener;
            return this;
        }

        /**
         * Loads the array through the themed context; checkedItem is stored as given, with no
         * range check against the item count.
         */
        public Builder setItems(int itemsId, int checkedItem, OnClickListener listener) {
            if (PatchProxy.isSupport(new Object[]{new Integer(itemsId), new Integer(checkedItem), listener}, this, patchRedirect, false, 14667, new Class[]{Integer.TYPE, Integer.TYPE, OnClickListener.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Integer(itemsId), new Integer(checkedItem), listener}, this, patchRedirect, false, 14667, new Class[]{Integer.TYPE, Integer.TYPE, OnClickListener.class}, Builder.class);
            }
            this.params.items = this.params.context.getResources().getTextArray(itemsId);
            this.params.itemClickListener = listener;
            this.params.checkedItem = checkedItem;
            this.params.isSingleChoice = true;
            return this;
        }

        public NightModeDialog create() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14668, new Class[0], NightModeDialog.class)) {
                return (NightModeDialog) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14668, new Class[0], NightModeDialog.class);
            }
            NightModeDialog dialog = new NightModeDialog(this.params.context, this.theme);
            // Runs before the dialog can be shown, so the controller already holds the settings
            // when onCreate calls installContent.
            this.params.apply(dialog.controller);
            dialog.setCancelable(this.params.cancelable);
            // Cancelable dialogs also cancel on an outside touch; for a non-cancelable dialog,
            // setCanceledOnTouchOutside is not called at all.
            if (this.params.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(this.params.cancelListener);
            dialog.setOnDismissListener(this.params.dismissListener);
            // keyListener has no setter in this Builder, so it is only passed on when something
            // else has filled it in.
            if (this.params.keyListener != null) {
                dialog.setOnKeyListener(this.params.keyListener);
            }
            return dialog;
        }

        public NightModeDialog show() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14669, new Class[0], NightModeDialog.class)) {
                return (NightModeDialog) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14669, new Class[0], NightModeDialog.class);
            }
            // Each call builds a new dialog, so calling show twice gives two dialogs built from
            // the same params.
            NightModeDialog dialog = create();
            // An exception from Dialog.show is swallowed and the dialog is still returned, so the
            // result does not tell whether the dialog appeared.
            try {
                dialog.show();
            } catch (Exception e) {
            }
            return dialog;
        }
    }

    /**
     * Has no methods; only whether a config has been set is checked.
     */
    public interface NightModeConfig {
    }

    public NightModeDialog(Context context, int theme) {
        // The theme is resolved before the Dialog constructor runs, so 0 and 1 both map to
        // AppResources.Themes.alertDialogTheme.
        super(context, resolveThemeResId(context, theme));
        this.controller = new DialogController(getContext(), this, getWindow());
        // This check runs only after super and the controller have been built. setNightModeConfig
        // must be called before any constructor call or Builder.create, because Builder
        // construction alone does not check it.
        if (nightModeConfig == null) {
            throw new IllegalArgumentException("NightMode is NUll");
        }
    }

    // Values below 0x01000000 are not resource ids, so the default dialog theme is used instead.
    static int resolveThemeResId(Context context, int resId) {
        // 1 is matched on its own, although it is below 16777216 and would get the same result
        // from the next test.
        if (resId == 1) {
            resId = AppResources.Themes.alertDialogTheme;
        } else if (resId < 16777216) {
            resId = AppResources.Themes.alertDialogTheme;
        }
        return resId;
    }

    /**
     * Static, so it applies to every later dialog until replaced; setting null makes later
     * constructions throw.
     */
    public static void setNightModeConfig(NightModeConfig config) {
        nightModeConfig = config;
    }

    public Button getButton(int whichButton) {
        if (PatchProxy.isSupport(new Object[]{new Integer(whichButton)}, this, patchRedirect, false, 14643, new Class[]{Integer.TYPE}, Button.class)) {
            return (Button) PatchProxy.accessDispatch(new Object[]{new Integer(whichButton)}, this, patchRedirect, false, 14643, new Class[]{Integer.TYPE}, Button.class);
        }
        // Which values of whichButton are accepted is decided by the controller.
        return this.controller.getButton(whichButton);
    }

    public void setButton(int whichButton, CharSequence text, OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(whichButton), text, listener}, this, patchRedirect, false, 14651, new Class[]{Integer.TYPE, CharSequence.class, OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(whichButton), text, listener}, this, patchRedirect, false, 14651, new Class[]{Integer.TYPE, CharSequence.class, OnClickListener.class}, Void.TYPE);
        } else {
            // null is passed as the last argument, so only the text and listener reach the
            // controller.
            this.controller.setButton(whichButton, text, listener, null);
        }
    }

    /**
     * Forwards directly to the controller; unlike Builder.setCustomView, it does not touch any
     * spacing values.
     */
    public void setCustomView(View view) {
        this.controller.setCustomView(view);
    }

    public void setView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 14646, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 14646, new Class[]{View.class}, Void.TYPE);
        } else {
            this.controller.setView(view);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 14656, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 14656, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // installContent runs after super.onCreate and builds the content from whatever the
        // controller holds at that point.
        this.controller.installContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, patchRedirect, false, 14657, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, patchRedirect, false, 14657, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        } else if (this.controller.handleKeyDown(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, patchRedirect, false, 14658, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, patchRedirect, false, 14658, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        } else if (this.controller.handleKeyUp(keyCode, event)) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, patchRedirect, false, 14645, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, patchRedirect, false, 14645, new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        // Sets the window title through Dialog and also passes it to the controller, so both
        // receive the same text.
        super.setTitle(title);
        this.controller.setTitle(title);
    }
}

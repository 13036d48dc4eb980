/*
 * Dialog that lets a tester enter a user name, pick one requirement from a fetched list and start
 * verification for it. onCreate builds the views, restores the user name and the reselect flag,
 * and asks VerifyManager for the requirement list, which arrives in onDemands or onError(String).
 * Tapping a row goes through RequirementAdapter, which calls canToggle before selecting and
 * onItemSelected after. A selection fetches that requirement's events, answered by onEvents or
 * onError(Requirement). The confirmed name lives in the static currentUserName, so it outlives
 * this dialog and is what onEvents saves and canToggle checks; each method first lets PatchProxy
 * dispatch through quickRedirect and runs its own body only when that is not supported.
 */
package com.ss.android.module.verify_applog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.ss.android.module.res.values.IdRes2;
import com.ss.android.module.res.values.LayoutRes2;

import java.util.ArrayList;
import java.util.List;

public class AppLogVerifyDialog extends Dialog implements VerifyManager.DemandListCallback, VerifyManager.VerifyCallback, RequirementAdapter.SelectionListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Activity passed to the constructor; the listener classes read it directly for toasts and
     * cache clearing.
     */
    Context context;
    private RecyclerView recyclerView;
    private RequirementAdapter adapter;
    /**
     * Same list instance handed to the adapter in onCreate; it is only ever refilled in place,
     * never reassigned.
     */
    private List<Requirement> requirements;
    /**
     * Set through setUserName before onCreate runs; used only to prefill the name input and label
     * when the views are built.
     */
    private String userName;
    private TextView userNameView;
    private EditText userNameInput;
    private View confirmView;
    private View resetView;
    private CheckBox reselectCheckBox;
    private Button applyButton;

    /**
     * Static, so the confirmed name is kept across dialog instances; null or empty means no user
     * is set and canToggle refuses new selections.
     */
    private static String currentUserName;
    /**
     * Static flag written by ReselectCheckListener and read in onCreate to restore the checkbox
     * state.
     */
    static boolean reselectChecked;


    /**
     * Clears the stored name, so canToggle refuses new selections until a name is confirmed again,
     * then switches the name area to edit mode.
     */
    final void resetState() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18249, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18249, new Class[0], Void.TYPE);
        } else {
            currentUserName = null;
            showEditMode();
            resetView.setVisibility(View.GONE);
        }
    }

    /**
     * Validates the typed name and stores it in currentUserName. With firstLoad true (from
     * onCreate) the input and label were already filled, so the view swap and toast are skipped,
     * and only the reset view is shown and confirm hidden. With false (confirm click) a non-empty
     * name switches to display mode and is announced in a toast.
     */
    void applyUserName(boolean firstLoad) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(firstLoad ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 18248, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(firstLoad ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 18248, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Local name read from the input; it shadows the userName field.
        String userName = userNameInput.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(context, "名字不能为空!!!", Toast.LENGTH_SHORT).show();
        } else {
            if (!firstLoad) {
                userNameView.setVisibility(View.VISIBLE);
                userNameInput.setVisibility(View.GONE);
                confirmView.setVisibility(View.GONE);
                userNameView.setText(userName);
                Toast.makeText(context, "设置用户: " + userName, Toast.LENGTH_SHORT).show();
            }
            resetView.setVisibility(View.VISIBLE);
            currentUserName = userName;
        }
        // After a confirm click with an empty name the reset view ends up hidden, since no name
        // was stored.
        if (!firstLoad && TextUtils.isEmpty(userName)) {
            resetView.setVisibility(View.GONE);
        } else {
            confirmView.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the name area into edit mode: label hidden, emptied input and confirm shown, reset
     * hidden. It leaves currentUserName untouched.
     */
    final void showEditMode() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18250, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18250, new Class[0], Void.TYPE);
            return;
        }
        userNameView.setVisibility(View.GONE);
        userNameInput.setVisibility(View.VISIBLE);
        confirmView.setVisibility(View.VISIBLE);
        resetView.setVisibility(View.GONE);
        userNameInput.setText("");
        resetView.setVisibility(View.GONE);
    }

    public AppLogVerifyDialog(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * Called by the adapter after it flipped a row. Selecting starts an event fetch for that
     * requirement with this dialog as the VerifyCallback; deselecting turns verification off
     * through EventsSenderReflector.
     */
    @Override
    public void onItemSelected(int position, boolean selected) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), Byte.valueOf(selected ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 18251, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), Byte.valueOf(selected ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 18251, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (selected) {
            // position indexes requirements, the same list the adapter toggled, so it names the
            // row just changed.
            VerifyManager.getInstance().fetchEvents(requirements.get(position), false, this);
        } else {
            EventsSenderReflector.setVerifyEnable(false);
        }
    }

    /**
     * Failure callback for the requirement-list fetch started in onCreate; it shows a toast and
     * leaves the current list unchanged.
     */
    @Override
    public void onError(String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{errorMsg}, this, quickRedirect, false, 18252, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorMsg}, this, quickRedirect, false, 18252, new Class[]{String.class}, Void.TYPE);
            return;
        }
        Toast.makeText(context, "获取需求列表失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDemands(List<Requirement> demands) {
        if (PatchProxy.isSupport(new Object[]{demands}, this, quickRedirect, false, 18253, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{demands}, this, quickRedirect, false, 18253, new Class[]{List.class}, Void.TYPE);
            return;
        }
        requirements.clear();
        requirements.addAll(demands);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEvents(Requirement demand, VerifyRequest request) {
        if (PatchProxy.isSupport(new Object[]{demand, request}, this, quickRedirect, false, 18254, new Class[]{Requirement.class, VerifyRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{demand, request}, this, quickRedirect, false, 18254, new Class[]{Requirement.class, VerifyRequest.class}, Void.TYPE);
            return;
        }
        Toast.makeText(context, "开始验证需求: " + demand.title, Toast.LENGTH_SHORT).show();
        // Passes currentUserName, so the name confirmed in the dialog is the one saved here.
        VerifyManager.saveVerifiedDemand(context.getApplicationContext(), demand, request, currentUserName);
    }

    @Override
    public void onError(Requirement demand, String error) {
        if (PatchProxy.isSupport(new Object[]{demand, error}, this, quickRedirect, false, 18255, new Class[]{Requirement.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{demand, error}, this, quickRedirect, false, 18255, new Class[]{Requirement.class, String.class}, Void.TYPE);
            return;
        }
        Toast.makeText(context, "获取事件列表失败: " + demand.title, Toast.LENGTH_SHORT).show();
        EventsSenderReflector.setVerifyEnable(false);
    }

    @Override
    public boolean canToggle() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18246, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18246, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (TextUtils.isEmpty(currentUserName)) {
            Toast.makeText(context, "请输入用户名!!!", Toast.LENGTH_SHORT).show();
            showEditMode();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Must be called before the dialog is first shown, since onCreate reads this field once.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 18245, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, 18245, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Inflated with a null parent; the window attributes set below decide the dialog size.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(LayoutRes2.dialogLayout, null, false);
        setContentView(layout);
        Window window = getWindow();
        // Without a window the method returns before any view is looked up, any listener attached
        // or any demand fetched.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen width, height fitted to the content.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        recyclerView = (RecyclerView) findViewById(IdRes2.requirementList);
        // Empty until onDemands fills it, so the adapter shows zero rows meanwhile.
        requirements = new ArrayList<>();
        adapter = new RequirementAdapter(requirements, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        userNameView = (TextView) findViewById(IdRes2.userNameText);
        userNameInput = (EditText) findViewById(IdRes2.userNameInput);
        confirmView = findViewById(IdRes2.confirmButton);
        resetView = findViewById(IdRes2.resetButton);
        confirmView.setOnClickListener(new SetUserClickListener(this));
        resetView.setOnClickListener(new ResetClickListener(this));
        reselectCheckBox = (CheckBox) findViewById(IdRes2.reselectCheckBox);
        // Restored before the listener is attached, so setting the saved state does not fire
        // ReselectCheckListener and its toast.
        reselectCheckBox.setChecked(reselectChecked);
        reselectCheckBox.setOnCheckedChangeListener(new ReselectCheckListener(this));
        // The field named applyButton is bound to the clear button, which clears the VerifyManager
        // cache through ClearUserClickListener.
        applyButton = (Button) findViewById(IdRes2.clearButton);
        applyButton.setOnClickListener(new ClearUserClickListener(this));
        // A name supplied through setUserName is put into both input and label, then applied as a
        // first load; this makes currentUserName non-empty without a confirm click.
        if (!TextUtils.isEmpty(userName)) {
            userNameInput.setText(userName);
            userNameView.setText(userName);
            applyUserName(true);
        }
        // Started last, after the adapter and list exist, so onDemands always has something to
        // update.
        VerifyManager.getInstance().fetchDemands(false, this);
    }
}

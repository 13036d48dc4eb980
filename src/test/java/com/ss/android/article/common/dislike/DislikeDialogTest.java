package com.ss.android.article.common.dislike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.feature.feed.model.FilterWord;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.lite.AppStartState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 32: disliking a feed item. The item's dislike button opens the dislike dialog
 * (DislikeManager.show, with the feed's callbacks) on the reasons that the server gave the cell;
 * the user picks a reason and confirms: the dialog closes and tells the feed, which takes the item
 * out and queues the dislike action with the chosen reasons (the words marked selected).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xhdpi")
public class DislikeDialogTest {

    @Test
    public void chosenReasonIsConfirmed() throws Exception {
        AppStartState.apply();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button dislikeButton = new Button(activity);
        activity.setContentView(dislikeButton);
        // a feed cell as the feed's answer gives it
        CellRef cell = new CellRef("__all__", 0L, new Article(901L, 902L, 0));
        CellRef.extractCommonFields(cell, new JSONObject().put("filter_words", "[{\"id\":\"1:1\",\"name\":\"Seen it\"},"
                + "{\"id\":\"2:2\",\"name\":\"Bad quality\"},{\"id\":\"3:3\",\"name\":\"Not interested\"}]"), false);
        List<Boolean> confirmed = new ArrayList<>();

        DislikeManager.getInstance().show(activity, dislikeButton, cell, false,
                data -> DislikeManager.getInstance().placeAnchored(activity, (DislikeDialog) data, dislikeButton),
                () -> confirmed.add(true), "__all__");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View seen = findLabelled(dialog.getWindow().getDecorView(), "Seen it");
        View bad = findLabelled(dialog.getWindow().getDecorView(), "Bad quality");
        assertTrue(seen.isShown() && bad.isShown());
        assertTrue(findLabelled(dialog.getWindow().getDecorView(), "Not interested").isShown());

        bad.performClick();
        assertEquals(activity.getString(R.string.dislike_title_selected, 1),
                ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        TextView confirm = (TextView) dialog.findViewById(R.id.cancel_button);
        assertEquals(activity.getString(R.string.dislike_button_selected), confirm.getText().toString());
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(dialog.isShowing());
        assertEquals(1, confirmed.size());
        for (FilterWord word : cell.filterWords) {
            assertEquals(word.id, "2:2".equals(word.id), word.isSelected);
        }
    }

    private static View findLabelled(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findLabelled(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

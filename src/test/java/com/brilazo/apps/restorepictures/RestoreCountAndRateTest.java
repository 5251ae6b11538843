/*
 * Checks the screens that follow a restore: ShowRestoreCount with its rating dialog,
 * AllRestoreImage built from JSON, and RateUs. Each test starts an activity with explicit extras,
 * then reads the results from its views, from the latest AlertDialog and from the recorded started
 * intents.
 */
package com.brilazo.apps.restorepictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;

import com.brilazo.apps.restorepictures.unhide_activity.AllRestoreImage;
import com.brilazo.apps.restorepictures.unhide_activity.ListActivity;
import com.brilazo.apps.restorepictures.unhide_activity.RateUs;
import com.brilazo.apps.restorepictures.unhide_activity.ShowRestoreCount;
import com.brilazo.apps.restorepictures.unhide_classes.PhotoItem2;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** The restore count with its rate prompt, the restored pictures and RateUs. */
public class RestoreCountAndRateTest extends AppTest {
    /**
     * These two paths serve both as the "select" extra and as the content of the expected JSON.
     */
    private final ArrayList<String> restored = new ArrayList<>(Arrays.asList("/s/.a/1.jpg", "/s/.a/2.jpg"));

    private ShowRestoreCount count() {
        // "val" is 2 and "select" holds two paths. A later test shows that without "val" the
        // screen reads 0 even though "select" still has two entries.
        return start(ShowRestoreCount.class, new Intent(app, ShowRestoreCount.class).putExtra("select", restored).putExtra("val", 2));
    }

    private static void click(AlertDialog dialog, int button) {
        // Clicks can post work, so the looper is drained after each one.
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void restoreCountShowsTheNumberAndTheRatePrompt() {
        ShowRestoreCount count = count();
        assertEquals("2", text(count, R.id.valueRestore));
        // The prompt appears by itself when the screen starts; getLatestAlertDialog returns the
        // last dialog shown.
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        assertEquals(count.getString(R.string.rate_us), rate.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(count.getString(R.string.leave), rate.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The positive button starts RateUs and dismisses the prompt.
        click(rate, DialogInterface.BUTTON_POSITIVE);
        assertEquals(RateUs.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(rate.isShowing());

        count.findViewById(R.id.btnRestore).performClick();
        Intent all = nextStarted();
        assertEquals(AllRestoreImage.class.getName(), all.getComponent().getClassName());
        // The extra must equal Gson's output for the same PhotoItem2 list exactly, so field names
        // and element order matter.
        assertEquals(new Gson().toJson(Arrays.asList(new PhotoItem2(restored.get(0)), new PhotoItem2(restored.get(1)))), all.getStringExtra("AllRes"));

        // Back starts ListActivity with FLAG_ACTIVITY_CLEAR_TOP and also finishes this screen.
        count.onBackPressed();
        Intent list = nextStarted();
        assertEquals(ListActivity.class.getName(), list.getComponent().getClassName());
        assertTrue((list.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(count.isFinishing());
    }

    @Test
    public void leaveClosesThePromptAndUpOpensTheList() {
        ShowRestoreCount count = count();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        click(rate, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(rate.isShowing());
        // Leave only dismisses the prompt and starts no activity.
        assertEquals(null, nextStarted());

        // Up leads to the same result as Back: ListActivity is started and this screen finishes.
        up(count, R.id.toolbar);
        assertEquals(ListActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(count.isFinishing());
    }

    @Test
    public void restoreCountWithoutValTwoShowsZero() {
        ShowRestoreCount count = start(ShowRestoreCount.class, new Intent(app, ShowRestoreCount.class).putExtra("select", restored));
        assertEquals("0", text(count, R.id.valueRestore));
    }

    @Test
    public void restoredPicturesShowOneCellPerItemWithGlide() {
        String json = new Gson().toJson(Arrays.asList(new PhotoItem2(restored.get(0)), new PhotoItem2(restored.get(1))));
        AllRestoreImage all = start(AllRestoreImage.class, new Intent(app, AllRestoreImage.class).putExtra("AllRes", json));
        assertEquals(2, rows(all, R.id.recycler_view));
        View cell = row(all, R.id.recycler_view, 1).itemView.findViewById(R.id.Imagex);
        // A Glide Request stored in the cell's tag shows that the cell's image went through Glide.
        assertTrue(cell.getTag() instanceof com.bumptech.glide.request.Request);

        // Without an "AllRes" extra the grid is empty instead of failing.
        assertEquals(0, rows(start(AllRestoreImage.class), R.id.recycler_view));
    }

    @Test
    public void fiveStarsOpenTheStorePageAndLeave() {
        RateUs rate = start(RateUs.class);
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(5);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store URI carries the app's package as its "id" query parameter.
        assertEquals(app.getPackageName(), Uri.parse(store.getDataString()).getQueryParameter("id"));
        assertTrue(rate.isFinishing());

        RateUs other = start(RateUs.class);
        // The closing view finishes the screen without any rating.
        other.findViewById(R.id.closing).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void fewerStarsFromTheUserAskForFeedbackAndOthersAreIgnored() {
        RateUs rate = start(RateUs.class);
        RatingBar bar = (RatingBar) rate.findViewById(R.id.ratingBar);
        // Three stars set from code leave the rating view as it is; only the listener call below,
        // with fromUser true, switches to the feedback view.
        bar.setRating(3);
        assertEquals(View.VISIBLE, rate.findViewById(R.id.Give_Rating).getVisibility());
        assertEquals(View.GONE, rate.findViewById(R.id.Feedback_Rating).getVisibility());

        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 3, true);
        assertEquals(View.GONE, rate.findViewById(R.id.Give_Rating).getVisibility());
        assertEquals(View.VISIBLE, rate.findViewById(R.id.Feedback_Rating).getVisibility());
        // The chosen rating is shown back as "3".
        assertEquals("3", text(rate, R.id.Feedback_Rating_rate));
        rate.findViewById(R.id.btn_Give_Feedback).performClick();
        assertEquals(View.VISIBLE, rate.findViewById(R.id.Give_Feedback_Rating).getVisibility());
        assertFalse(rate.isFinishing());
        // The first button only reveals the feedback form; this second one closes the screen.
        rate.findViewById(R.id.btn_Give_Feedback_Rating).performClick();
        assertTrue(rate.isFinishing());
    }
}

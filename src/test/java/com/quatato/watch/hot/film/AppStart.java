/*
 * Resolves the launcher activity from the package manager, runs it through Robolectric's full
 * setup, and takes the first intent it starts. That intent is handed to rytamu without checking
 * which component it names. The main looper is advanced in fake time and then drained repeatedly
 * in real time. Views are then read by id and printed to standard output, and the window's decor
 * view is drawn into a PNG.
 */
package com.quatato.watch.hot.film;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host, Robolectric: launches the launcher activity as Android does, follows
 * it to the home screen, prints what that shows and writes target/home.png. Not part of the test
 * run: `mvn -B test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity,
        // and the assertion turns that into a clear failure.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity", launch);
        @SuppressWarnings("unchecked")
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible in that order.
        Activity first = Robolectric.buildActivity(launcher, launch).setup().get();
        // Takes the launcher's started intent from the shadow's queue; null means the launcher
        // started nothing.
        Intent next = shadowOf(first).getNextStartedActivity();
        assertNotNull("the launcher opened nothing", next);

        rytamu home = Robolectric.buildActivity(rytamu.class, next).setup().visible().get();
        // Runs the main-looper tasks posted for the next five seconds of fake time. The loop after
        // it sleeps in real time, about two seconds in all, and drains the looper on each pass so
        // that results posted from other threads get run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (int i = 0; i < 20; i++) {  // the posters load on background threads
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View layout = home.findViewById(R.id.layhome);
        // isShown also requires every ancestor to be visible, so a hidden parent fails this check
        // too.
        assertTrue("the home screen did not come up", layout != null && layout.isShown());

        CharSequence toolbarTitle = ((Toolbar) home.findViewById(R.id.toolbar)).getTitle();
        // Falls back to the activity title when the toolbar has none.
        System.out.println("home screen: " + (toolbarTitle != null ? toolbarTitle : home.getTitle()));
        System.out.println("categories: " + tiles(home.findViewById(R.id.cat_home), 10));
        // Each triple holds a row's container, title and list ids; only rows whose container is
        // VISIBLE are printed, with at most four tiles each.
        int[][] rows = {{R.id.rel_one, R.id.txt_one, R.id.rv_one}, {R.id.rel_two, R.id.txt_two, R.id.rv_two},
                {R.id.rel_three, R.id.txt_three, R.id.rv_three}, {R.id.rel_four, R.id.txt_four, R.id.rv_four},
                {R.id.rel_five, R.id.txt_five, R.id.rv_five}, {R.id.rel_six, R.id.txt_six, R.id.rv_six}};
        for (int[] row : rows) {
            if (home.findViewById(row[0]).getVisibility() == View.VISIBLE) {
                System.out.println("row " + ((TextView) home.findViewById(row[1])).getText() + ": "
                        + tiles(home.findViewById(row[2]), 4));
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // A dialog that holds the zwebView view is reported as the consent dialog; any other
            // dialog is printed through its toString.
            System.out.println("dialog showing: " + (dialog.findViewById(R.id.zwebView) != null ? "consent" : dialog));
        }

        View root = home.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so this relies on the decor view having
        // been laid out after visible(). NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream does not
        // create the target directory.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/home.png");
    }

    /**
     * Reads only the children the list has laid out, not the adapter's item count, and each child
     * needs a TextView with id text. With three children titled a, b and c and most of 4, it
     * returns "a, b, c". A null list gives an empty string.
     */
    private static String tiles(RecyclerView list, int most) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; list != null && i < Math.min(most, list.getChildCount()); i++) {
            text.append(i == 0 ? "" : ", ").append(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText());
        }
        return text.toString();
    }
}

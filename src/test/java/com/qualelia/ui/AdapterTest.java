/*
 * Robolectric tests of three adapters hosted on a plain Activity. The quality test lays out a real
 * RecyclerView, checks the three names in order, and checks that clicking two radio buttons in
 * turn leaves only the last one checked. The count test checks that setFilteredCount overrides the
 * list size in both movie adapters. The channel test binds a holder directly and checks the Intent
 * that a click on rootLayout starts.
 */
package com.qualelia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.qualelia.model.CategoryItem;
import com.qualelia.model.Movie;
import com.qualelia.model.Quality;
import com.quatato.watch.hot.film.R;
import com.quatato.watch.hot.film.ntahmna;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
    /**
     * setup drives the activity to the resumed state, so it can host views and record the
     * activities it starts.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void qualityListShowsNamesAndSelectsOneAlone() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new QualityAdapter(Arrays.asList(
                new Quality("1080p"), new Quality("720p"), new Quality("360p")), activity));
        activity.setContentView(list);
        // Runs pending main-looper work so the RecyclerView finishes its layout and creates its
        // rows.
        shadowOf(Looper.getMainLooper()).idle();
        // findViewByPosition returns null for positions that are not laid out, so row() depends on
        // all three rows being present.
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(new String[]{"1080p", "720p", "360p"}[i],
                    ((TextView) row(list, i).findViewById(R.id.tvName)).getText().toString());
        }

        clickRadio(list, 0);
        // Selecting row 1 after row 0 checks that the earlier selection is cleared, not only that
        // a click sets a radio button.
        clickRadio(list, 1);
        for (int i = 0; i < 3; i++) {
            // Only row 1 should be checked; the row index in the message shows which row failed.
            assertEquals("row " + i, i == 1, ((RadioButton) row(list, i).findViewById(R.id.rbQlt)).isChecked());
        }
    }

    @Test
    public void nonZeroFilteredCountReplacesTheListSize() {
        ArrayList<Movie> movies = new ArrayList<>(Arrays.asList(new Movie(), new Movie(), new Movie()));
        GridMovieAdapter grid = new GridMovieAdapter(activity, movies);
        ListMovieAdapter rows = new ListMovieAdapter(activity, movies);
        assertEquals(3, grid.getItemCount());
        assertEquals(3, rows.getItemCount());
        // A count of 2 is below the list size of 3, so the override is visible in the result.
        grid.setFilteredCount(2);
        rows.setFilteredCount(2);
        assertEquals(2, grid.getItemCount());
        assertEquals(2, rows.getItemCount());
    }

    @Test
    public void channelTileOpensItsCategory() {
        CategoryItem channel = new CategoryItem();
        channel.setId("12");
        channel.setTitle("Drama");
        channel.setImage("file:///android_asset/drama.png");
        ChannelAdapter adapter = new ChannelAdapter(activity, new ArrayList<>(Arrays.asList(channel)));
        // Calls the adapter directly with a bare FrameLayout parent; no RecyclerView or layout
        // pass is needed to test the click.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);

        holder.itemView.findViewById(R.id.rootLayout).performClick();
        // The activity's shadow returns the Intent passed to startActivity, so it can be inspected
        // without ntahmna actually starting.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ntahmna.class.getName(), started.getComponent().getClassName());
        // The id travels under the "which" key, and the title and image under "title" and "image".
        assertEquals("12", started.getStringExtra("which"));
        assertEquals("Drama", started.getStringExtra("title"));
        assertEquals("file:///android_asset/drama.png", started.getStringExtra("image"));
    }

    private static void clickRadio(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.rbQlt).performClick();
        // Idles the looper after each click so any posted list updates are applied before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // Returns null for a position that is not laid out, so callers need the list to have had a
        // layout pass first.
        return list.getLayoutManager().findViewByPosition(position);
    }
}

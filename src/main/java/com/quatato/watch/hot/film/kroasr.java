/*
 * Searches in memory: goes through the eight section lists that persivormuls filled at launch,
 * keeps each movie whose lower-cased title contains the lower-cased query, and shows the matches
 * in a grid with ListMovieAdapter. Results keep section order, and a movie listed in two sections
 * appears twice.
 */
package com.quatato.watch.hot.film;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.qualelia.model.Movie;
import com.qualelia.ui.ListMovieAdapter;
import com.qualelia.util.SpacingDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Search screen: the catalogue's movies whose title holds the "ibalpunsamo" query, ignoring case.
 */
public class kroasr extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nonanlapan);

        String query = getIntent().getStringExtra("ibalpunsamo");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(query);

        // Locale.ROOT avoids locale-specific case rules such as the Turkish dotless i, so "ICE"
        // and "Ice" both match the query "ice".
        String wanted = query.toLowerCase(Locale.ROOT);
        ArrayList<Movie> found = new ArrayList<>();
        // Reads the static lists directly; if they were never filled they are empty, and the
        // not-found view shows.
        for (ArrayList<Movie> section : Arrays.asList(persivormuls.listOne, persivormuls.listTwo, persivormuls.listThree,
                persivormuls.listFour, persivormuls.listFive, persivormuls.listSix, persivormuls.listSeven, persivormuls.listEight)) {
            for (Movie movie : section) {
                // An empty query matches every title, since every string contains the empty
                // string.
                if (movie.getTitle().toLowerCase(Locale.ROOT).contains(wanted)) {
                    found.add(movie);
                }
            }
        }

        RecyclerView movieList = findViewById(R.id.vertical_courses_list);
        movieList.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.number_col)));
        movieList.addItemDecoration(new SpacingDecoration(this, R.dimen.offsets));
        movieList.setAdapter(new ListMovieAdapter(this, found));
        // Nothing loads here, so the progress bar is hidden right away.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        findViewById(R.id.lyt_not_found).setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

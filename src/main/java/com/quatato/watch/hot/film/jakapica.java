/*
 * Reads all favourites from FavoritesDatabase once in onCreate, closes the database and hands the
 * list to MovieAdapter in a vertical list. The list is a snapshot, so later changes do not show
 * until the activity is created again. It uses the nonanlapan layout, hides the progress bar at
 * once and shows the not-found view only when the list is empty.
 */
package com.quatato.watch.hot.film;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.qualelia.model.Movie;
import com.qualelia.storage.FavoritesDatabase;
import com.qualelia.ui.MovieAdapter;

import java.util.ArrayList;

/**
 * Favourites screen: the movies saved from the detail screen.
 */
public class jakapica extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nonanlapan);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.favorites);

        FavoritesDatabase favoritesDb = new FavoritesDatabase(this);
        ArrayList<Movie> favorites = favoritesDb.getFavorites();
        // Closed right after reading, because the returned list already holds the rows in memory.
        favoritesDb.close();

        RecyclerView movieList = findViewById(R.id.vertical_courses_list);
        movieList.setLayoutManager(new LinearLayoutManager(this));
        movieList.setAdapter(new MovieAdapter(this, favorites));
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        findViewById(R.id.lyt_not_found).setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

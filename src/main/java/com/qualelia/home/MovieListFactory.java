/*
 * Shows a given list of movies in a horizontal RecyclerView, spaced by SpacingDecoration and drawn
 * by ListMovieAdapter. The list is held in a field that only newInstance sets, not in the
 * fragment's arguments.
 */
package com.qualelia.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualelia.model.Movie;
import com.qualelia.ui.ListMovieAdapter;
import com.qualelia.util.SpacingDecoration;
import com.quatato.watch.hot.film.R;

import java.util.ArrayList;

/**
 * A horizontal row of movies (the detail screen's related movies).
 */
public class MovieListFactory extends Fragment {

    private ArrayList<Movie> movies;

    public static MovieListFactory newInstance(ArrayList<Movie> movies) {
        MovieListFactory fragment = new MovieListFactory();
        // Stores the caller's list reference as it is, so the adapter works on the same list
        // object.
        fragment.movies = movies;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_list, container, false);
        RecyclerView movieList = view.findViewById(R.id.movie_list);
        // The false flag keeps items ordered from left to right.
        movieList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Each item gets the "offsets" dimension on all four sides.
        movieList.addItemDecoration(new SpacingDecoration(getContext(), R.dimen.offsets));
        movieList.setAdapter(new ListMovieAdapter(getContext(), movies));
        return view;
    }
}

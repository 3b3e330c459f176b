/*
 * Shows Movie entries as grid cells with poster, title, rating and view count. onCreateViewHolder
 * and onBindViewHolder hand off to newHolder and bindHolder. Tapping a cell starts the borastag
 * activity with the movie's id, title, poster, detail and description as string extras and then
 * calls rytamu.showInterstitial. The number of cells comes from getItemCount, which a caller can
 * cap through setFilteredCount.
 */
package com.qualelia.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualelia.model.Movie;
import com.quatato.watch.hot.film.R;
import com.quatato.watch.hot.film.borastag;
import com.quatato.watch.hot.film.rytamu;

import java.util.ArrayList;

public class GridMovieAdapter extends RecyclerView.Adapter {

    public class GridMovieViewHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public TextView rating;
        public LinearLayout rootLayout;
        public TextView title;
        public TextView viewCount;

        public GridMovieViewHolder(View itemView) {
            super(itemView);
            this.poster = (ImageView) itemView.findViewById(R.id.image);
            this.title = (TextView) itemView.findViewById(R.id.text);
            this.rating = (TextView) itemView.findViewById(R.id.rating);
            this.viewCount = (TextView) itemView.findViewById(R.id.view_counter);
            this.rootLayout = (LinearLayout) itemView.findViewById(R.id.rootLayout);
        }
    }

    private ArrayList<Movie> movies;
    private Context context;
    /**
     * Zero means no cap; any other value is reported as the item count instead of the list size.
     */
    int filteredCount;

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GridMovieViewHolder) holder, position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newHolder(parent, viewType);
    }
    public GridMovieAdapter(Context context, ArrayList<Movie> movies) {
        this.movies = movies;
        this.context = context;
    }
    public GridMovieViewHolder newHolder(ViewGroup parent, int viewType) {
        return new GridMovieViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ronakksdfdua, parent, false));
    }
    @SuppressLint("SetTextI18n")
    public void bindHolder(GridMovieViewHolder holder, final int position) {
        // Positions run up to the item count minus one, so a filteredCount above movies.size()
        // would read past the end of this list.
        final Movie movie = this.movies.get(position);
        holder.title.setText(movie.getTitle());
        holder.rating.setText(movie.getRating());
        holder.viewCount.setText(movie.getViewCount());
        Glide.with(this.context).load(movie.getPoster()).into(holder.poster);
        // The listener captures the movie from this bind, so a recycled cell opens the movie it
        // currently shows.
        holder.rootLayout.setOnClickListener(view -> {
            Intent intent = new Intent(GridMovieAdapter.this.context, borastag.class);
            // String.valueOf writes a null field as the text "null", so every extra key is present
            // as a string.
            intent.putExtra("unid", String.valueOf(movie.getId()));
            intent.putExtra("unmee", String.valueOf(movie.getTitle()));
            intent.putExtra("unthum", String.valueOf(movie.getPoster()));
            intent.putExtra("detum", String.valueOf(movie.getDetail()));
            intent.putExtra("descun", String.valueOf(movie.getDescription()));
            GridMovieAdapter.this.context.startActivity(intent);
            // Called in the same click, after startActivity has been requested.
            rytamu.showInterstitial();
        });
    }
    public void setFilteredCount(int filteredCount) {
        this.filteredCount = filteredCount;
        // notifyDataSetChanged makes RecyclerView query getItemCount again and rebind the visible
        // cells, so the new cap shows at once.
        notifyDataSetChanged();
    }
    // A non-zero filtered count replaces the full list size.
    @Override
    public int getItemCount() {
        // With 50 movies, setFilteredCount(10) yields 10 cells and setFilteredCount(0) returns to
        // 50.
        if (this.filteredCount == 0) {
            return this.movies.size();
        }
        return this.filteredCount;
    }
}

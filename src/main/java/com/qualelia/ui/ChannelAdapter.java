/*
 * Shows CategoryItem entries in a RecyclerView, each row with a title and an image loaded by
 * Glide. onCreateViewHolder and onBindViewHolder hand off to newHolder and bindHolder, which
 * inflate the row layout and fill it from the item at that position. Tapping a row starts the
 * ntahmna activity with the item's id, title and image as extras.
 */
package com.qualelia.ui;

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
import com.qualelia.model.CategoryItem;
import com.quatato.watch.hot.film.R;
import com.quatato.watch.hot.film.ntahmna;

import java.util.ArrayList;

public class ChannelAdapter extends RecyclerView.Adapter {

    /**
     * Looks up the image, title and root views once when the row view is created, so each later
     * bind reuses them.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        private LinearLayout rootLayout;
        public TextView title;

        private ChannelViewHolder(View itemView) {
            super(itemView);
            this.poster = (ImageView) itemView.findViewById(R.id.image);
            this.title = (TextView) itemView.findViewById(R.id.text);
            this.rootLayout = (LinearLayout) itemView.findViewById(R.id.rootLayout);
        }
    }

    private ArrayList<CategoryItem> channels;
    private Context context;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only ChannelViewHolder instances.
        bindHolder((ChannelViewHolder) holder, position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newHolder(parent, viewType);
    }
    public ChannelAdapter(Context context, ArrayList<CategoryItem> channels) {
        this.channels = channels;
        this.context = context;
    }
    public ChannelViewHolder newHolder(ViewGroup parent, int viewType) {
        return new ChannelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ronauluh, parent, false));
    }
    public void bindHolder(ChannelViewHolder holder, final int position) {
        final CategoryItem channelItem = this.channels.get(position);
        holder.title.setText(channelItem.getTitle());
        Glide.with(this.context)
                .load(channelItem.getImage())
                .into(holder.poster);
        // A new listener is set on every bind and captures this item, so a recycled row opens the
        // item it now shows rather than an earlier one.
        holder.rootLayout.setOnClickListener(view -> {
            Intent intent = new Intent(ChannelAdapter.this.context, ntahmna.class);
            // The id goes out as a String, so the receiving activity must read "which" as a string
            // extra.
            intent.putExtra("which", String.valueOf(channelItem.getId()));
            intent.putExtra("title", channelItem.getTitle());
            intent.putExtra("image", channelItem.getImage());
            ChannelAdapter.this.context.startActivity(intent);
        });
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so bindHolder is never called with a position.
        if (this.channels != null) {
            return this.channels.size();
        }
        return 0;
    }
}

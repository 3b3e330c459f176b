/*
 * Shows a list of Quality names, each beside a radio button, with at most one button checked. The
 * choice lives in the adapter's selectedPosition: a click stores that row's adapter position and
 * rebinds every row, and bindQuality checks only the row whose position matches.
 */
package com.qualelia.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.qualelia.model.Quality;
import com.quatato.watch.hot.film.R;

import java.util.List;

public class QualityAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Quality> qualities;
    /**
     * -1 matches no row, so every button starts unchecked until the first click.
     */
    private int selectedPosition = -1;

    public class QualityViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public RadioButton radioButton;

        public QualityViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.tvName);
            this.radioButton = (RadioButton) itemView.findViewById(R.id.rbQlt);
            // Set once per holder rather than per bind; getAdapterPosition is read at click time,
            // so it gives whichever row the holder shows then.
            this.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QualityAdapter.this.selectedPosition = QualityViewHolder.this.getAdapterPosition();
                    // Each button sits in its own row, so rebinding everything is what unchecks
                    // the previously chosen one.
                    QualityAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindQuality((QualityViewHolder) holder, position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newHolder(parent, viewType);
    }
    public QualityAdapter(List<Quality> qualities, Context context) {
        this.context = context;
        this.qualities = qualities;
    }
    public QualityViewHolder newHolder(ViewGroup parent, int viewType) {
        return new QualityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.loneenam, parent, false));
    }
    public void bindQuality(QualityViewHolder holder, int position) {
        Quality item = this.qualities.get(position);
        holder.nameText.setText(item.getName());
        // Sets the state on every bind, true or false, so a recycled view does not keep a stale
        // check.
        holder.radioButton.setChecked(position == this.selectedPosition);
    }
    @Override
    public int getItemCount() {
        return this.qualities.size();
    }
}

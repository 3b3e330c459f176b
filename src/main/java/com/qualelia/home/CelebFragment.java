/*
 * Builds a grid of the people that persivormuls read at launch, each cell showing a name and an
 * image loaded by Glide. The adapter reads persivormuls.peopleList directly for every count and
 * bind, so the grid shows whatever list the launcher last stored. A tap sends the person's id and
 * title to nyacitamu under the "Id" and "name" extras.
 */
package com.qualelia.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualelia.model.CategoryItem;
import com.quatato.watch.hot.film.R;
import com.quatato.watch.hot.film.nyacitamu;
import com.quatato.watch.hot.film.persivormuls;

/**
 * The people from the catalogue; a tap opens that person's list in nyacitamu.
 */
public class CelebFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_celeb, container, false);
        RecyclerView peopleList = view.findViewById(R.id.celeb_list);
        // The column count comes from an integer resource, so it can differ between
        // configurations.
        peopleList.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.number_col)));
        peopleList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The base ViewHolder is abstract, so an empty anonymous subclass is used; views
                // are looked up again on each bind rather than cached.
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.ronauluh, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                CategoryItem person = persivormuls.peopleList.get(position);
                ((TextView) holder.itemView.findViewById(R.id.text)).setText(person.getTitle());
                // Glide.with(fragment) ties the load to this fragment's lifecycle.
                Glide.with(CelebFragment.this).load(person.getImage()).into((ImageView) holder.itemView.findViewById(R.id.image));
                // The lambda captures this row's person, so a recycled view gets a fresh listener
                // on each bind.
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), nyacitamu.class);
                    intent.putExtra("Id", person.getId());
                    intent.putExtra("name", person.getTitle());
                    startActivity(intent);
                });
            }

            @Override
            public int getItemCount() {
                return persivormuls.peopleList.size();
            }
        });
        return view;
    }
}

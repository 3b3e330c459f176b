/*
 * Drives a ViewPager over the slides given to newInstance. Each page shows a title and a poster
 * loaded by Glide, and a tap starts borastag with the slide's fields as string extras.
 * instantiateItem creates and attaches each page view on demand and returns that view as the page
 * key, which isViewFromObject and destroyItem rely on.
 */
package com.qualelia.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualelia.model.SlideItem;
import com.quatato.watch.hot.film.R;
import com.quatato.watch.hot.film.borastag;

import java.util.ArrayList;

/**
 * The home slider: a pager of slide images and titles; a tap opens the slide's movie in borastag.
 */
public class SliderFragment extends Fragment {

    private ArrayList<SlideItem> slides;

    public static SliderFragment newInstance(ArrayList<SlideItem> slides) {
        SliderFragment fragment = new SliderFragment();
        // Kept in a field rather than the arguments bundle; newInstance is the only place it is
        // set.
        fragment.slides = slides;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slider, container, false);
        ViewPager pager = view.findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return slides.size();
            }

            @Override
            public boolean isViewFromObject(View page, Object object) {
                // The key returned by instantiateItem is the page view itself, so an identity
                // check is enough.
                return page == object;
            }

            @Override
            public Object instantiateItem(ViewGroup parent, int position) {
                SlideItem slide = slides.get(position);
                // Inflated with attachToRoot false so that the explicit addView below is the only
                // attach; adding a view that already has a parent throws.
                View page = inflater.inflate(R.layout.slide_item, parent, false);
                ((TextView) page.findViewById(R.id.text)).setText(slide.getTitle());
                Glide.with(SliderFragment.this).load(slide.getPoster()).into((ImageView) page.findViewById(R.id.image));
                page.setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), borastag.class);
                    // The int id is sent as a string under "unid", the same key names the
                    // catalogue uses for slides.
                    intent.putExtra("unid", String.valueOf(slide.getId()));
                    intent.putExtra("unmee", slide.getTitle());
                    intent.putExtra("unthum", slide.getPoster());
                    intent.putExtra("detum", slide.getDetail());
                    intent.putExtra("descun", slide.getDescription());
                    startActivity(intent);
                });
                parent.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup parent, int position, Object object) {
                // Removes the view added in instantiateItem; otherwise pages the pager drops would
                // stay as children.
                parent.removeView((View) object);
            }
        });
        return view;
    }
}

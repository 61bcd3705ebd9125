/*
 * Pages through zoomable images in a ViewPager, one page per entry of images. Each entry is a
 * resource id that Glide loads into the PhotoView of a freshly inflated layout. instantiateItem
 * adds the page to the container and returns the page view itself as its key, so isViewFromObject
 * compares by identity and destroyItem removes that same view.
 */
package com.draterel.keybook.english10.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.draterel.keybook.english10.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private final int layoutId;
    private final LayoutInflater inflater;
    private ArrayList images = new ArrayList();

    public ImagePagerAdapter(Context context, int layoutId, ArrayList images) {
        this.layoutId = layoutId;
        this.images = images;
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View imageLayout = inflater.inflate(layoutId, container, false);
        PhotoView imageView = imageLayout.findViewById(R.id.imageView);

        // Entries must be Integer resource ids, or this cast throws ClassCastException.
        Glide.with(context).load((Integer) images.get(position))
                .diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);

        container.addView(imageLayout);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The root of layoutId must be a LinearLayout, because the object passed back here is the
        // root view returned by instantiateItem.
        container.removeView((LinearLayout) object);
    }
}

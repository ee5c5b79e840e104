/*
 * Feeds a ViewPager one zoomable page per entry in the model's ProfileImage list. instantiateItem
 * inflates a page, starts a Glide load into it and attaches it. destroyItem detaches it. Because
 * the page view itself is the key object, isViewFromObject can compare with ==.
 */
package com.belmemex.skypartner.fragment;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.belmemex.skypartner.R;
import com.belmemex.skypartner.apputils.TouchImageView;
import com.belmemex.skypartner.model.GalleryModel;

public class ClubGalleryImageViewAdapter  extends PagerAdapter
{

    private Activity context;
    private GalleryModel clubGalleryModel;

    public ClubGalleryImageViewAdapter(Activity context, GalleryModel clubGalleryModel)
    {
        this.context = context;
        this.clubGalleryModel = clubGalleryModel;
    }

    @Override
    public int getCount()
    {
         // result and ProfileImage must be non-null when the pager asks. An empty list gives a
         // pager with no pages.
         return clubGalleryModel.result.ProfileImage.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {


        View layoutContainer = LayoutInflater.from(context).inflate(R.layout.adapter_view_pager, container, false);
        TouchImageView tivGallery = layoutContainer.findViewById(R.id.tivGallery);
        // ImageUrl is appended to a fixed host prefix. The placeholder shows until the load ends.
        Glide.with(context).load("http://www.app-host.example" + clubGalleryModel.result.ProfileImage.get(position).ImageUrl).placeholder(R.drawable.default_image).into(tivGallery);
        container.addView(layoutContainer);
        return layoutContainer;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of adapter_view_pager to be a LinearLayout. Any other root
        // type throws ClassCastException here.
        container.removeView((LinearLayout)object);

    }
}

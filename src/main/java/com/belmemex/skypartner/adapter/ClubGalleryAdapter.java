/*
 * Each getView binds one grid cell to the image at its position, reusing recycled cells through
 * the tagged holder. The mode is fixed when the adapter is built: in delete mode a tap on the
 * delete control reports the position to onImageDelete and the image itself takes no tap;
 * otherwise a tap pushes FragmentViewGalleryImage with the full address under "IMAGE" through
 * MainActivity's static helper. The caller removes the image and refreshes the grid.
 */
package com.belmemex.skypartner.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belmemex.skypartner.R;
import com.belmemex.skypartner.activity.MainActivity;
import com.belmemex.skypartner.fragment.FragmentViewGalleryImage;
import com.belmemex.skypartner.model.GalleryModel;

/**
 * Grid adapter over the signed-in member's gallery (model.result.ProfileImage). In delete mode
 * every cell shows its delete control; otherwise a tap on an image opens it in
 * FragmentViewGalleryImage.
 */
public class ClubGalleryAdapter extends BaseAdapter
{
    /**
     * Receives the position of the image whose delete control was tapped.
     */
    public interface onImageDelete {
        /**
         * The position is the index into model.result.ProfileImage at bind time.
         */
        void onDelete(int position);
    }

    private Activity activity;
    private GalleryModel model;
    /**
     * There is no setter, so switching mode means building a new adapter.
     */
    private boolean deleteMode;
    private onImageDelete imageDelete;

    public ClubGalleryAdapter(final Activity activity, final GalleryModel model, final boolean deleteMode, final onImageDelete imageDelete)
        {
            this.activity = activity;
            this.model = model;
            this.deleteMode = deleteMode;
            this.imageDelete = imageDelete;
        }

    @Override
    public int getCount() {return model.result.ProfileImage.size();}
    @Override
    public Object getItem(int i) {return model.result.ProfileImage.get(i);}
    @Override
    public long getItemId(int i) {return i;}

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup)
        {
            ViewHolder viewHolder;
            if (view == null)
            {
                view = LayoutInflater.from(activity).inflate(R.layout.adapter_grid_gallery, viewGroup, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            }
            else
                {
                    viewHolder = (ViewHolder) view.getTag();
                }
            // The full address is the fixed host plus ImageUrl; the cell shows it cropped to
            // 200x200 and the viewer gets the same address.
            final String image = "http://www.partner-portal.example" + model.result.ProfileImage.get(i).ImageUrl;
            Glide.with(activity).load(image).override(200, 200).centerCrop().into(viewHolder.gridImage);
            viewHolder.ivDelete.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
            // Set in both modes; a view that is GONE takes no taps.
            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Positions stay in step with ProfileImage only while the grid is refreshed
                    // after each removal.
                    imageDelete.onDelete(i);
                }
            });
            // Null in delete mode, so a tap on the picture cannot open the viewer while deleting.
            viewHolder.gridImage.setOnClickListener(deleteMode ? null : new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("IMAGE", image);
                    MainActivity.replaceFragmentWithBackStack(new FragmentViewGalleryImage(), bundle);
                }
            });
            return view;
        }

    private class ViewHolder
        {
            ImageView gridImage, ivDelete;
            public ViewHolder(View view)
            {
                gridImage = view.findViewById(R.id.gridImage);
                ivDelete = view.findViewById(R.id.ivDelete);
            }
        }
}

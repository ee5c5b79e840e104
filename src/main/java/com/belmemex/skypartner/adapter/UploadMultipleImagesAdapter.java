package com.belmemex.skypartner.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belmemex.skypartner.R;
import com.belmemex.skypartner.activity.MainActivity;
import com.belmemex.skypartner.apputils.CommonUtils;
import com.belmemex.skypartner.fragment.FragmentBitmapImageView;

import java.util.ArrayList;

/**
 * Grid adapter over the picked image paths waiting for upload. Each cell has a remove control;
 * a tap on a picture shows the decoded file in FragmentBitmapImageView.
 */
public class UploadMultipleImagesAdapter extends BaseAdapter
{
    /**
     * Receives the position of the picture whose remove control was tapped.
     */
    public interface onImageDeleteAdd {
        void onDeleteAdd(int position);
    }

    private ArrayList<String> paths;
    private Activity activity;
    private onImageDeleteAdd imageDeleteAdd;

    /**
     * The list is kept by reference: the fragment adds and removes paths and then calls
     * notifyDataSetChanged.
     */
    public UploadMultipleImagesAdapter(final ArrayList<String> paths, final Activity activity, final onImageDeleteAdd imageDeleteAdd)
        {
            this.paths = paths;
            this.activity = activity;
            this.imageDeleteAdd = imageDeleteAdd;
        }

    @Override
    public int getCount() {return paths.size();}
    @Override
    public Object getItem(int i) {return paths.get(i);}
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
            final String path = paths.get(i);
            // Glide takes a file path or a content URI string alike.
            Glide.with(activity).load(path).override(200, 200).centerCrop().into(viewHolder.gridImage);
            viewHolder.ivDelete.setVisibility(View.VISIBLE);
            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageDeleteAdd.onDeleteAdd(i);
                }
            });
            viewHolder.gridImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A single pick is listed as its URI text, which is resolved to the file first.
                    String file = path.contains("://") ? CommonUtils.getUriImage(activity, Uri.parse(path)) : path;
                    MainActivity.replaceFragmentWithBackStack(new FragmentBitmapImageView(BitmapFactory.decodeFile(file), "", "View Photo"), null);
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

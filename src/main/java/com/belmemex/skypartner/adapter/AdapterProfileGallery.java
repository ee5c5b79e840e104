/*
 * Shows a grid of gallery thumbnails from the model's ProfileImage list. Tapping a thumbnail opens
 * a dialog that downloads the same image and displays it at full size. Thumbnails go through
 * Glide. The full image is fetched by a separate AsyncTask, which reads the whole response into
 * memory, decodes it, and hands the bitmap to the main thread through the static
 * NetworkUser.CLUB_LOGO_BITMAP. onPostExecute runs on the main thread after doInBackground
 * finishes, and that is the only point where the dialog's ImageView is touched.
 */
package com.belmemex.skypartner.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.belmemex.skypartner.R;
import com.belmemex.skypartner.model.GalleryModel;
import com.belmemex.skypartner.network.NetworkUser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class AdapterProfileGallery extends BaseAdapter
{
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Source of the grid. getCount and getItem read result.ProfileImage directly, so it must be
     * set before the grid asks for cells.
     */
    private GalleryModel model;

    public AdapterProfileGallery(final Context mContext, final GalleryModel model)
        {
            this.mContext = mContext;
            this.model = model;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            // Only a new cell is inflated from adapter_grid_gallery and has its image view cached.
            // Recycled cells reuse the holder in their tag.
            if (view == null)
            {
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_grid_gallery, viewGroup, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            }
            else
                {
                    viewHolder = (ViewHolder) view.getTag();
                }
            // The thumbnail is requested at 200 by 200 pixels and center-cropped, from the fixed
            // host prefix plus the item's ImageUrl.
            Glide.with(mContext)
                 .load("http://www.partner-portal.example" + model.result.ProfileImage.get(i).ImageUrl).override(200, 200).centerCrop()
                 .into(viewHolder.gridImage);
            // Set on every bind so the captured position i always matches the cell's current item.
            viewHolder.gridImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final View dialogView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_image, null);
                    final Dialog openDialog = new Dialog(mContext);
                    // requestFeature must run before setContentView, because the framework rejects
                    // feature requests once content has been added.
                    openDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    openDialog.setContentView(dialogView);
                    final ImageView iView = dialogView.findViewById(R.id.iView);
                    ImageView ivClose = dialogView.findViewById(R.id.ivClose);
                    ProgressBar progressBar = dialogView.findViewById(R.id.progressBar1);
                    // The full image is downloaded again rather than reusing the thumbnail. The
                    // dialog is shown at once, and its image view fills in later, or a toast
                    // appears if the download or decode fails.
                    imageBitmap("http://www.partner-portal.example" + model.result.ProfileImage.get(i).ImageUrl,iView);
                    openDialog.show();
                }
            });
            return view;
        }

    // Downloads the full image in the background and shows it in the given view
    private void imageBitmap(final String image_url, final ImageView imageView)
        {
            // Each tap starts a new task. doInBackground runs off the main thread.
            new AsyncTask<Void, Void, Void>()
            {
                @Override
                protected Void doInBackground(Void... params)
                {
                    try
                    {
                        URL url = new URL(image_url);
                        URLConnection connection = url.openConnection();
                        InputStream input = connection.getInputStream();
                        // An 8 KB buffered stream is read in chunks of up to 1 KB, and the loop
                        // ends when read returns -1 at end of stream. A 300 KB image takes at
                        // least 300 reads.
                        BufferedInputStream bis = new BufferedInputStream(input,1024*8);
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] data = new byte[1024];
                        int count = 0;
                        // The stream is closed also when a read fails midway.
                        try
                        {
                            while ((count = bis.read(data)) != -1)
                            {
                                out.write(data, 0, count);
                            }
                        }
                        finally
                        {
                            bis.close();
                        }
                        out.close();

                        // The whole image is held in memory before decoding, and it is decoded at
                        // full size with no sampling.
                        byte[] response = out.toByteArray();

                        // The bitmap passes through the static NetworkUser.CLUB_LOGO_BITMAP.
                        // decodeByteArray returns null for undecodable bytes, and an IOException
                        // clears the field, so no earlier image is shown.
                        NetworkUser.CLUB_LOGO_BITMAP = BitmapFactory.decodeByteArray(response, 0, response.length);
                    }
                    catch (IOException e) {e.printStackTrace(); NetworkUser.CLUB_LOGO_BITMAP = null;}
                    return null;
                }

                @Override
                protected void onPostExecute(final Void aVoid)
                {
                    // Runs on the main thread, so updating the view here is allowed. A null
                    // bitmap, from a failed download or from bytes that cannot be decoded, shows
                    // the operation_failed toast instead.
                    if (NetworkUser.CLUB_LOGO_BITMAP == null)
                    {
                        Toast.makeText(mContext, mContext.getString(R.string.operation_failed), Toast.LENGTH_SHORT).show();
                    }
                    else
                        {
                            imageView.setImageBitmap(NetworkUser.CLUB_LOGO_BITMAP);
                        }
                }
            }.execute();
        }

    private class ViewHolder
        {
            /**
             * The only child view the cell needs. It is looked up once per inflated cell.
             */
            ImageView gridImage;
            public ViewHolder(View view)
            {
                gridImage = view.findViewById(R.id.gridImage);
            }
        }
}

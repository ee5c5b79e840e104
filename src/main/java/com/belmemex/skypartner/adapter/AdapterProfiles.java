/*
 * The list view calls getView for each visible row; it reuses a recycled row through the holder
 * kept in its tag, binds the profile at that position from the shared model, and sets three tap
 * targets. Row and picture taps go through open, which packs a Bundle and pushes a screen through
 * MainActivity's static helper, so nothing happens when no MainActivity is running. The send
 * control only confirms and hands the key to dataSetListener; the adapter changes neither the
 * model nor the row, so the caller updates the list and refreshes it.
 */
package com.belmemex.skypartner.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belmemex.skypartner.R;
import com.belmemex.skypartner.activity.MainActivity;
import com.belmemex.skypartner.apputils.TextViewEx;
import com.belmemex.skypartner.apputils.TextViewExa;
import com.belmemex.skypartner.fragment.FragmentProfileGallery;
import com.belmemex.skypartner.fragment.FragmentViewProfile;
import com.belmemex.skypartner.interfaces.OnDataSetListener;
import com.belmemex.skypartner.model.ProfileModel;

/**
 * List adapter over the new profiles, in the adapter_profiles rows shared with
 * AdapterAcceptRequest. ivAccept sends an interest request after a Yes / No confirmation; a row
 * opens the profile and its picture opens the member's gallery, both inside MainActivity.
 */
public class AdapterProfiles extends BaseAdapter
{
    /**
     * Read at every getCount, getItem and getView call, so changes to the model show once the list
     * is refreshed.
     */
    private ProfileModel profileModel;
    /**
     * Used to inflate rows, to tie Glide loads to this screen and to build the confirm dialog.
     */
    private Activity activity;
    /**
     * Receives only confirmed sends; a No or a dismissed dialog never reaches it.
     */
    private OnDataSetListener dataSetListener;

    /**
     * The model is kept by reference and rows are read from profileModel.result.NewProfilelist at
     * call time.
     */
    public AdapterProfiles(final ProfileModel profileModel, final Activity activity, final OnDataSetListener dataSetListener)
        {
            this.profileModel = profileModel;
            this.activity = activity;
            this.dataSetListener = dataSetListener;
        }

    @Override
    public int getCount()
        {
            // result and NewProfilelist must be set before the adapter is attached; an empty list
            // gives an empty list view.
            return profileModel.result.NewProfilelist.size();
        }

    @Override
    public Object getItem(int position)
        {
            return profileModel.result.NewProfilelist.get(position);
        }

    @Override
    public long getItemId(int position)
        {
            // The position doubles as the id, so ids follow row order rather than the profile.
            return position;
        }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup)
        {
            ViewHolder viewHolder;
            // A recycled row still shows the last profile bound to it, so every field, visibility
            // and listener below is set again on each bind.
            if (view == null)
            {
                view = LayoutInflater.from(activity).inflate(R.layout.adapter_profiles, viewGroup, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            }
            else
                {
                    viewHolder = ((ViewHolder) view.getTag());
                }
            // Final so the listeners created below act on this row's profile; they are replaced on
            // the next bind.
            final ProfileModel.ProfileResult.CompleteData profile = profileModel.result.NewProfilelist.get(i);
            // The picture is decoded at 200x200 and center-cropped to fill the round frame.
            Glide.with(activity)
                 .load("http://www.partner-portal.example" + profile.PrimaryProfilePic).override(200,200).centerCrop()
                 .into(viewHolder.cvProfile);
            // The same "N/A" rules as AdapterAcceptRequest: Age gets "Yrs.", height needs both
            // parts, and the address checks only StateName.
            viewHolder.tvAge.setText(isSet(profile.Age) ? profile.Age + "Yrs." : "N/A");
            viewHolder.tvUniqueId.setText(isSet(profile.UniqueKey) ? profile.UniqueKey : "N/A");
            viewHolder.tvName.setText(isSet(profile.FullName) ? profile.FullName : "N/A");
            // Feet and inch are joined with one space, for example "5" and "6" give "5 6"; if
            // either part is unset the cell reads "N/A".
            viewHolder.tvHeight.setText(isSet(profile.ProfileHeightFeet) && isSet(profile.ProfileHeightInch) ? profile.ProfileHeightFeet + " " + profile.ProfileHeightInch : "N/A");
            viewHolder.tvReligion.setText(isSet(profile.Religion) ? profile.Religion : "N/A");
            viewHolder.tvProfession.setText(isSet(profile.OccupationDetail) ? profile.OccupationDetail : "N/A");
            viewHolder.tvCaste.setText(isSet(profile.Caste) ? profile.Caste : "N/A");
            // StateName "Goa" with CityName "Panaji" gives "Goa (Panaji)"; CityName is added as it
            // is.
            viewHolder.tvAddr.setText(isSet(profile.StateName) ? profile.StateName + " " + "(" + profile.CityName + ")" : "N/A");
            viewHolder.tvEdu.setText(isSet(profile.Education) ? profile.Education : "N/A");

            // A new profile has no request yet, so only the send control shows.
            viewHolder.ivAccept.setVisibility(View.VISIBLE);
            // Set on every bind because the layout is shared with the accept-request rows and
            // recycled rows may hold their old state.
            viewHolder.ivDecline.setVisibility(View.GONE);
            viewHolder.tvPending.setVisibility(View.GONE);

            // Both screens read "status" and "UniqueKey" from their arguments.
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The profile screen opens with status "0"; back returns to this list because
                    // open adds the push to the back stack.
                    open(new FragmentViewProfile(), profile.UniqueKey);
                }
            });
            viewHolder.cvProfile.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The gallery screen gets the same arguments as the profile screen.
                    open(new FragmentProfileGallery(), profile.UniqueKey);
                }
            });

            // Yes hands UniqueKey, "", "1", "0" to the listener, which FragmentHome maps to a new
            // interest request.
            viewHolder.ivAccept.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View view)
                {
                    // Not cancelable, so the dialog closes only through Yes or No and a tap
                    // outside cannot skip the choice.
                    new AlertDialog.Builder(activity).setMessage("Are you sure to send the request?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which)
                        {
                            // The row keeps its send control after this call until the caller
                            // changes the model and refreshes the list.
                            dataSetListener.getDataFromAdapter(profile.UniqueKey, "", "1", "0");
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which)
                        {
                            // Closes the dialog without calling the listener.
                            dialogInterface.cancel();
                        }
                    }).show();
                }
            });

            return view;
        }

    /**
     * Null and "" count as unset, but " " counts as set and is shown as it is.
     */
    private static boolean isSet(String value)
        {
            return value != null && !value.isEmpty();
        }

    /**
     * Static because it reads no adapter state; status is always "0" from this list, and a null
     * UniqueKey is stored as null.
     */
    private static void open(Fragment fragment, String uniqueKey)
        {
            Bundle bundle = new Bundle();
            bundle.putString("status", "0");
            bundle.putString("UniqueKey", uniqueKey);
            MainActivity.replaceFragmentWithBackStack(fragment, bundle);
        }

    /**
     * The same ids and view classes as AdapterAcceptRequest's holder.
     */
    private class ViewHolder
        {
            /**
             * cvProfile shows the picture and opens the gallery; ivAccept and ivDecline are the
             * request controls.
             */
            ImageView cvProfile,ivAccept,ivDecline;
            TextViewExa tvName;
            TextViewEx tvAge, tvHeight, tvCaste,tvUniqueId,tvProfession,tvReligion,tvAddr,tvEdu;
            TextView tvPending;
            public ViewHolder(View view)
            {
                cvProfile = view.findViewById(R.id.cvProfile);
                tvName = view.findViewById(R.id.tvName);
                tvAge = view.findViewById(R.id.tvAge);
                tvHeight = view.findViewById(R.id.tvHeight);
                tvCaste = view.findViewById(R.id.tvCaste);
                tvEdu = view.findViewById(R.id.tvEdu);
                tvAddr = view.findViewById(R.id.tvAddr);
                tvUniqueId = view.findViewById(R.id.tvUniqueId);
                tvReligion = view.findViewById(R.id.tvReligion);
                tvProfession = view.findViewById(R.id.tvProfession);
                ivAccept = view.findViewById(R.id.ivAccept);
                ivDecline = view.findViewById(R.id.ivDecline);
                tvPending = view.findViewById(R.id.tvPending);
            }
        }
}

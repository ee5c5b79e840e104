/*
 * Fills each row of a list with one profile from the model's AcceptProfilelist, binding a photo,
 * text fields and connection-status controls into a recycled adapter_profiles layout. getCount and
 * getItem read that list directly, so the model and its result must exist before the list asks for
 * rows. A row tap opens ActivityViewProfile for that profile. The accept and decline icons each
 * ask for confirmation first, then pass the profile's keys and a pair of status strings to the
 * OnDataSetListener given at construction. The adapter itself never edits the list.
 */
package com.belmemex.skypartner.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belmemex.skypartner.R;
import com.belmemex.skypartner.activity.ActivityViewProfile;
import com.belmemex.skypartner.apputils.TextViewEx;
import com.belmemex.skypartner.apputils.TextViewExa;
import com.belmemex.skypartner.interfaces.OnDataSetListener;
import com.belmemex.skypartner.model.ProfileModel;

public class AdapterAcceptRequest extends BaseAdapter
{
    /**
     * Read on every getCount, getItem and getView call; result.AcceptProfilelist supplies every
     * row.
     */
    private ProfileModel profileModel;
    private Context context;
    /**
     * Receives the confirmed accept or decline choice. Only a dialog's Yes button calls it.
     */
    private OnDataSetListener dataSetListener;

    public AdapterAcceptRequest(final Context context, final ProfileModel profileModel, final OnDataSetListener dataSetListener)
        {
            this.context = context;
            this.profileModel = profileModel;
            this.dataSetListener = dataSetListener;
        }

    @Override
    public int getCount()
        {
            // Row count is the list size. An empty list gives zero rows, so getView is never asked
            // for any.
            return profileModel.result.AcceptProfilelist.size();
        }

    @Override
    public Object getItem(int position)
        {
            return profileModel.result.AcceptProfilelist.get(position);
        }

    @Override
    public long getItemId(int position)
        {
            // The position doubles as the id.
            return position;
        }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup)
        {
            ViewHolder viewHolder;
            // Only a new row is inflated and has its child views looked up. A recycled row reuses
            // the holder stored in its tag, so findViewById runs once per inflated row.
            if (view == null)
            {
                view = LayoutInflater.from(context).inflate(R.layout.adapter_profiles, viewGroup, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            }
            else
                {
                    viewHolder = ((ViewHolder) view.getTag());
                }
            // The profile's picture path is appended to a fixed host prefix. The image is loaded
            // scaled to 200 by 200 pixels and center-cropped to fill the view.
            Glide.with(context)
                 .load("http://www.partner-portal.example" + profileModel.result.AcceptProfilelist.get(i).PrimaryProfilePic).override(200,200).centerCrop()
                 .into(viewHolder.cvProfile);
            // Each text field falls back to N/A when its value is null or empty. Age gets the
            // suffix with no space, so "27" shows as "27Yrs.".
            viewHolder.tvAge.setText((profileModel != null && profileModel.result.AcceptProfilelist.get(i).Age != null && !profileModel.result.AcceptProfilelist.get(i).Age.isEmpty()) ? profileModel.result.AcceptProfilelist.get(i).Age  + "Yrs." : "N/A");
            viewHolder.tvUniqueId.setText((profileModel != null && profileModel.result.AcceptProfilelist.get(i).UniqueKey != null && !profileModel.result.AcceptProfilelist.get(i).UniqueKey.isEmpty()) ? profileModel.result.AcceptProfilelist.get(i).UniqueKey : "N/A");
            viewHolder.tvName.setText((profileModel != null && profileModel.result.AcceptProfilelist.get(i).FullName != null && !profileModel.result.AcceptProfilelist.get(i).FullName.isEmpty()) ? profileModel.result.AcceptProfilelist.get(i).FullName : "N/A");
            // Height needs both parts present and non-empty. Feet "5" and inch "7" show as "5 7";
            // a missing or empty part gives N/A.
            viewHolder.tvHeight.setText((profileModel != null && profileModel.result.AcceptProfilelist.get(i).ProfileHeightFeet != null && profileModel.result.AcceptProfilelist.get(i).ProfileHeightInch != null  && !profileModel.result.AcceptProfilelist.get(i).ProfileHeightFeet.isEmpty() && !profileModel.result.AcceptProfilelist.get(i).ProfileHeightInch.isEmpty()) ? profileModel.result.AcceptProfilelist.get(i).ProfileHeightFeet + " " + profileModel.result.AcceptProfilelist.get(i).ProfileHeightInch : "N/A");
            viewHolder.tvReligion.setText((profileModel != null && profileModel.result.AcceptProfilelist.get(i).Religion != null && !profileModel.result.AcceptProfilelist.get(i).Religion.isEmpty()) ? profileModel.result.AcceptProfilelist.get(i).Religion : "N/A");
            viewHolder.tvProfession.setText((profileModel != null && profileModel.result.AcceptProfilelist.get(i).OccupationDetail != null && !profileModel.result.AcceptProfilelist.get(i).OccupationDetail.isEmpty()) ? profileModel.result.AcceptProfilelist.get(i).OccupationDetail : "N/A");
            viewHolder.tvCaste.setText((profileModel != null && profileModel.result.AcceptProfilelist.get(i).Caste != null && !profileModel.result.AcceptProfilelist.get(i).Caste.isEmpty()) ? profileModel.result.AcceptProfilelist.get(i).Caste : "N/A");
            // Only StateName is tested here. State "X" with city "Y" shows as "X (Y)".
            viewHolder.tvAddr.setText((profileModel != null && profileModel.result.AcceptProfilelist.get(i).StateName != null && !profileModel.result.AcceptProfilelist.get(i).StateName.isEmpty()) ? profileModel.result.AcceptProfilelist.get(i).StateName + " " + "(" + profileModel.result.AcceptProfilelist.get(i).CityName + ")" : "N/A");
            viewHolder.tvEdu.setText((profileModel != null && profileModel.result.AcceptProfilelist.get(i).Education != null && !profileModel.result.AcceptProfilelist.get(i).Education.isEmpty()) ? profileModel.result.AcceptProfilelist.get(i).Education : "N/A");

            // The status string picks which controls show. Every branch sets all three views
            // because a recycled row keeps the visibility left by the profile it showed before. A
            // value other than "0", "1" or "2" leaves them as they were.
            switch (profileModel.result.AcceptProfilelist.get(i).ProfileConnectionStatus)
            {
                // Status "0": decline icon only.
                case "0": {
                    viewHolder.ivAccept.setVisibility(View.GONE);
                    viewHolder.ivDecline.setVisibility(View.VISIBLE);
                    viewHolder.tvPending.setVisibility(View.GONE);
                    break;
                }
                // Status "1": decline icon plus the pending label.
                case "1":{
                    viewHolder.ivAccept.setVisibility(View.GONE);
                    viewHolder.ivDecline.setVisibility(View.VISIBLE);
                    viewHolder.tvPending.setVisibility(View.VISIBLE);
                    break;
                }
                // Status "2": both accept and decline icons, with no pending label.
                case "2": {
                    viewHolder.ivAccept.setVisibility(View.VISIBLE);
                    viewHolder.ivDecline.setVisibility(View.VISIBLE);
                    viewHolder.tvPending.setVisibility(View.GONE);
                    break;
                }
            }

            // Listeners are set again on every bind. This way a recycled row's handlers capture
            // the current position i, not the one the row first showed.
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(context, ActivityViewProfile.class);
                    // ActivityViewProfile receives status "1" and the profile's UniqueKey as
                    // extras.
                    intent.putExtra("status", "1");
                    intent.putExtra("UniqueKey", profileModel.result.AcceptProfilelist.get(i).UniqueKey);
                    context.startActivity(intent);
                }
            });

            viewHolder.ivAccept.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View view)
                {
                    // setCancelable(false) stops back presses and outside taps from closing the
                    // dialog, so only Yes or No closes it.
                    new AlertDialog.Builder(context).setMessage("Are you sure to accept the request?").setCancelable(false).setPositiveButton("Yes",new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which)
                        {
                            // Yes passes the profile's UniqueKey and MatchUniqueKey with "1" and
                            // "1". The decline path differs only in its third argument.
                            dataSetListener.getDataFromAdapter(profileModel.result.AcceptProfilelist.get(i).UniqueKey,profileModel.result.AcceptProfilelist.get(i).MatchUniqueKey,"1","1");
                        }
                    }).setNegativeButton("No",new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which)
                        {
                            // No only dismisses the dialog; the listener is not called.
                            dialogInterface.cancel();
                        }
                    }).show();
                }
            });

            viewHolder.ivDecline.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View view)
                {
                    new AlertDialog.Builder(context).setMessage("Are you sure to decline the request?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which)
                        {
                            // Same call as accept, but with "0" as the third argument.
                            dataSetListener.getDataFromAdapter(profileModel.result.AcceptProfilelist.get(i).UniqueKey,profileModel.result.AcceptProfilelist.get(i).MatchUniqueKey,"0","1");
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which)
                        {
                            dialogInterface.cancel();
                        }
                    }).show();
                }
            });

            return view;
        }

    /**
     * Builds a Yes/No dialog from the framework AlertDialog showing the given message. Both
     * buttons only close it.
     */
    private void showDialog(final String msg)
        {
            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(context);
            alertDialogBuilder.setMessage(msg);
            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int which)
                {

                }
            });

            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int which)
                {
                }
            });

            android.app.AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

    /**
     * The lookups below require adapter_profiles to declare these ids with matching view classes.
     * Otherwise the first inflate throws a ClassCastException.
     */
    private class ViewHolder
        {
            /**
             * Holds the row's child views so each one is looked up once per inflated row instead
             * of on every bind.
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

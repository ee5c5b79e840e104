/*
 * Fills each row of a list with one profile from the model's DeclineProfilelist. It uses the same
 * adapter_profiles layout and the same field formatting as the accept list, but shows no status
 * controls or confirmation dialogs. Recycled rows keep a holder in their tag, and a row tap opens
 * ActivityViewProfile for that profile.
 */
package com.belmemex.skypartner.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belmemex.skypartner.R;
import com.belmemex.skypartner.activity.ActivityViewProfile;
import com.belmemex.skypartner.apputils.CheckBoxEx;
import com.belmemex.skypartner.apputils.TextViewEx;
import com.belmemex.skypartner.apputils.TextViewExa;
import com.belmemex.skypartner.model.ProfileModel;

public class AdapterDeclineRequest extends BaseAdapter
{
    /**
     * Supplies every row through result.DeclineProfilelist. getCount reads it directly, so it must
     * hold a result before the list asks for rows.
     */
    private ProfileModel profileModel;
    private Context context;

    public AdapterDeclineRequest(final Context context, final ProfileModel profileModel)
        {
            this.context = context;
            this.profileModel = profileModel;
        }

    @Override
    public int getCount()
        {
            // An empty list gives zero rows, so getView is never called.
            return profileModel.result.DeclineProfilelist.size();
        }

    @Override
    public Object getItem(int position)
        {
            return profileModel.result.DeclineProfilelist.get(position);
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
            // Child views are looked up once per inflated row. Recycled rows reuse the holder from
            // their tag.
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
            // The picture path is appended to a fixed host prefix. The image is loaded at 200 by
            // 200 pixels and center-cropped.
            Glide.with(context)
                 .load("http://www.partner-portal.example" + profileModel.result.DeclineProfilelist.get(i).PrimaryProfilePic).override(200,200).centerCrop()
                 .into(viewHolder.cvProfile);

            // Each field shows N/A when its value is null or empty. Age "30" shows as "30Yrs.",
            // with no space before the suffix.
            viewHolder.tvAge.setText((profileModel != null && profileModel.result.DeclineProfilelist.get(i).Age != null && !profileModel.result.DeclineProfilelist.get(i).Age.isEmpty()) ? profileModel.result.DeclineProfilelist.get(i).Age  + "Yrs." : "N/A");
            viewHolder.tvUniqueId.setText((profileModel != null && profileModel.result.DeclineProfilelist.get(i).UniqueKey != null && !profileModel.result.DeclineProfilelist.get(i).UniqueKey.isEmpty()) ? profileModel.result.DeclineProfilelist.get(i).UniqueKey : "N/A");
            viewHolder.tvReligion.setText((profileModel != null && profileModel.result.DeclineProfilelist.get(i).Religion != null && !profileModel.result.DeclineProfilelist.get(i).Religion.isEmpty()) ? profileModel.result.DeclineProfilelist.get(i).Religion : "N/A");
            viewHolder.tvName.setText((profileModel != null && profileModel.result.DeclineProfilelist.get(i).FullName != null && !profileModel.result.DeclineProfilelist.get(i).FullName.isEmpty()) ? profileModel.result.DeclineProfilelist.get(i).FullName : "N/A");
            viewHolder.tvProfession.setText((profileModel != null && profileModel.result.DeclineProfilelist.get(i).OccupationDetail != null && !profileModel.result.DeclineProfilelist.get(i).OccupationDetail.isEmpty()) ? profileModel.result.DeclineProfilelist.get(i).OccupationDetail : "N/A");
            // Height needs both feet and inch present and non-empty. "5" and "11" show as "5 11";
            // otherwise N/A.
            viewHolder.tvHeight.setText((profileModel != null && profileModel.result.DeclineProfilelist.get(i).ProfileHeightFeet != null && profileModel.result.DeclineProfilelist.get(i).ProfileHeightInch != null  && !profileModel.result.DeclineProfilelist.get(i).ProfileHeightFeet.isEmpty() && !profileModel.result.DeclineProfilelist.get(i).ProfileHeightInch.isEmpty()) ? profileModel.result.DeclineProfilelist.get(i).ProfileHeightFeet + " " + profileModel.result.DeclineProfilelist.get(i).ProfileHeightInch : "N/A");
            viewHolder.tvCaste.setText((profileModel != null && profileModel.result.DeclineProfilelist.get(i).Caste != null && !profileModel.result.DeclineProfilelist.get(i).Caste.isEmpty()) ? profileModel.result.DeclineProfilelist.get(i).Caste : "N/A");
            // Only StateName is tested. State "X" with city "Y" shows as "X (Y)".
            viewHolder.tvAddr.setText((profileModel != null && profileModel.result.DeclineProfilelist.get(i).StateName != null && !profileModel.result.DeclineProfilelist.get(i).StateName.isEmpty()) ? profileModel.result.DeclineProfilelist.get(i).StateName + " " + "(" + profileModel.result.DeclineProfilelist.get(i).CityName + ")" : "N/A");
            viewHolder.tvEdu.setText((profileModel != null && profileModel.result.DeclineProfilelist.get(i).Education != null && !profileModel.result.DeclineProfilelist.get(i).Education.isEmpty()) ? profileModel.result.DeclineProfilelist.get(i).Education : "N/A");

            // The click listener is replaced on each bind, so a recycled row opens the profile at
            // its current position i. The extras match the accept list: status "1" and the
            // profile's UniqueKey.
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(context, ActivityViewProfile.class);
                    intent.putExtra("status", "1");
                    intent.putExtra("UniqueKey", profileModel.result.DeclineProfilelist.get(i).UniqueKey);
                    context.startActivity(intent);
                }
            });

            return view;
        }

    /**
     * Caches the row's child views. The lookups rely on adapter_profiles declaring these ids with
     * matching view classes.
     */
    private class ViewHolder
        {
            ImageView cvProfile;
            TextViewExa tvName;
            TextViewEx tvAge, tvHeight, tvCaste,tvUniqueId,tvEdu,tvProfession,tvReligion,tvAddr;
            CheckBoxEx cbAccept,cbReject;
            public ViewHolder(View view)
            {
                cvProfile = view.findViewById(R.id.cvProfile);
                tvName = view.findViewById(R.id.tvName);
                tvAge = view.findViewById(R.id.tvAge);
                tvHeight = view.findViewById(R.id.tvHeight);
                tvCaste = view.findViewById(R.id.tvCaste);
                tvUniqueId = view.findViewById(R.id.tvUniqueId);
                tvEdu = view.findViewById(R.id.tvEdu);
                tvProfession = view.findViewById(R.id.tvProfession);
                tvReligion = view.findViewById(R.id.tvReligion);
                tvAddr = view.findViewById(R.id.tvAddr);

            }
        }
}

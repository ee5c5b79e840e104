/*
 * Shows a fixed contact screen. onCreateView inflates the layout, fills two text views with
 * hard-coded text, and sets the header and a toolbar with no actions.
 */
package com.belmemex.skypartner.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmemex.skypartner.R;
import com.belmemex.skypartner.activity.MainActivity;

public class FragmentContactUs extends Fragment {

    private TextView tvContact, tvContactDetail;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contact_us, container, false);
        initUI(rootView);

        MainActivity.setHeaderTitle("Contact Us");
        // Runs on every view creation, including a return from the back stack, so the header and
        // toolbar are set again each time this screen reappears.
        MainActivity.setToolBar(0, 0, 0, false, false, false, null, null, null, false, "", "", "");


        return rootView;
    }

    private void initUI(View rootView) {

        tvContact = rootView.findViewById(R.id.tvContact);
        tvContactDetail = rootView.findViewById(R.id.tvContactDetail);

        tvContact.setText("Sample Matrimony Customer Care");
        // The text is fixed in code rather than taken from string resources, so it does not change
        // with the device language.
        tvContactDetail.setText("Monday To Saturday 10:00 AM to 5:00 PM\n\n+91 5550100001\n+91 5550100002");
    }
}

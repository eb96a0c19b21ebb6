/*
 * Shows four fixed text rows in a SettingsAdapter and maps a tap on each row index to a Utilities
 * action. The row order built in getSpecialAccessList must match the case order in onClickItem.
 * Index 0 opens the developer page, 1 the privacy page, 2 rating and 3 sharing, so moving or
 * adding a row means changing both places together.
 */
package com.landavo.securityapp.permission_manager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.landavo.securityapp.R;
import com.landavo.securityapp.databinding.FragmentAboutSettingsBinding;
import com.landavo.securityapp.permission_manager.APP_Models;
import com.landavo.securityapp.permission_manager.PermissionManagerHome;
import com.landavo.securityapp.permission_manager.Utilities;
import com.landavo.securityapp.permission_manager.adapters.SettingsAdapter;

import java.util.ArrayList;
import java.util.List;

public class SettingsScreen extends Fragment implements SettingsAdapter.Item {

    PermissionManagerHome mainActivity;

    int position = 0;

    FragmentAboutSettingsBinding binding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cast and kept in mainActivity for later use by this fragment.
        mainActivity = (PermissionManagerHome) getActivity();
        // Inflate the layout for this fragment
        if (getArguments() != null) {
            // Defaults to 0 when no arguments are set.
            position = getArguments().getInt("pos");
        }
        // Inflated with no parent; the fragment manager attaches the root.
        binding = FragmentAboutSettingsBinding.inflate(inflater);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment passes itself as the click target, so row taps arrive in onClickItem.
        SettingsAdapter adapter = new SettingsAdapter(getActivity(), this);
        adapter.setCustomUsageStatsList(getSpecialAccessList());
        binding.recycler.setAdapter(adapter);
    }


    /**
     * Rows carry no icon, only a string; their positions 0 to 3 are the indices that onClickItem
     * switches on.
     */
    public List<APP_Models> getSpecialAccessList() {
        List<APP_Models> list = new ArrayList<>();
        list.add(new APP_Models(null, getString(R.string.about_us_1)));
        list.add(new APP_Models(null, getString(R.string.about_us_2)));
        list.add(new APP_Models(null, getString(R.string.about_us_3)));
        list.add(new APP_Models(null, getString(R.string.about_us_4)));
        return list;
    }


    @Override
    public void onClickItem(int position) {
        // An index outside 0 to 3 matches no case and does nothing.
        switch (position) {
            case 0:
                Utilities.openDeveloperPage(getActivity());
                break;
            case 1:
                Utilities.openPrivacyPage(getActivity());
                break;
            case 2:
                Utilities.rateApplication(getActivity());
                break;
            case 3:
                Utilities.shareApplication(getActivity());
                break;
        }
    }
}

/*
 * Shows five special-access rows, each an icon with a label, and maps a tapped row index to a
 * Utilities call that opens the matching settings screen or dialog. getSpecialAccessList fixes the
 * row order, and onClickItem depends on that same order, so adding or moving a row needs both
 * changed together. The "pos" argument is read into position, but the list does not depend on it.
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
import com.landavo.securityapp.databinding.FragmentSpeciallAccessBinding;
import com.landavo.securityapp.permission_manager.APP_Models;
import com.landavo.securityapp.permission_manager.PermissionManagerHome;
import com.landavo.securityapp.permission_manager.Utilities;
import com.landavo.securityapp.permission_manager.adapters.SpecialAccessAdapter;

import java.util.ArrayList;
import java.util.List;

public class SpecialAccessScreen extends Fragment implements SpecialAccessAdapter.Item {

    PermissionManagerHome mainActivity;

    int position = 0;

    FragmentSpeciallAccessBinding binding;

    /**
     * Stores pos under "pos" so it survives recreation; the rows shown are the same for any value.
     */
    public static SpecialAccessScreen getInstance(int pos) {
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        SpecialAccessScreen fragment = new SpecialAccessScreen();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity = (PermissionManagerHome) getActivity();
        // Inflate the layout for this fragment
        if (getArguments() != null) {
            position = getArguments().getInt("pos");
        }
        // Inflated with no parent; the fragment manager attaches the root.
        binding = FragmentSpeciallAccessBinding.inflate(inflater);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment passes itself as the click target, so row taps reach onClickItem.
        SpecialAccessAdapter adapter = new SpecialAccessAdapter(getActivity(), this);
        adapter.setCustomUsageStatsList(getSpecialAccessList());
        binding.recycler.setAdapter(adapter);
    }

    /**
     * The resource suffixes skip 4, so row index 3 holds the sa_5 and sp_op5 pair. onClickItem
     * uses the row index, not the resource suffix.
     */
    public List<APP_Models> getSpecialAccessList() {
        List<APP_Models> list = new ArrayList<>();
        list.add(new APP_Models(getResources().getDrawable(R.drawable.se_1), getString(R.string.sp_op1)));
        list.add(new APP_Models(getResources().getDrawable(R.drawable.sa_2), getString(R.string.sp_op2)));
        list.add(new APP_Models(getResources().getDrawable(R.drawable.sa_3), getString(R.string.sp_op3)));
        list.add(new APP_Models(getResources().getDrawable(R.drawable.sa_5), getString(R.string.sp_op5)));
        list.add(new APP_Models(getResources().getDrawable(R.drawable.sa_6), getString(R.string.sp_op6)));
        return list;
    }

    @Override
    public void onClickItem(int position) {
        // For example, a tap on the fourth row passes 3 and calls optimizeBatteryScreen; an index
        // of 5 or more matches no case and does nothing.
        switch (position) {
            case 0:
                Utilities.displayOnOtherApp(getActivity());
                break;
            case 1:
                Utilities.doNotDisturnScreen(getActivity());
                break;
            case 2:
                Utilities.openWritePermissionDialoge(getActivity());
                break;
            case 3:
                Utilities.optimizeBatteryScreen(getActivity());
                break;
            case 4:
                Utilities.usageStats(getActivity());
                break;
        }


    }
}

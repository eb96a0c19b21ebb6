/*
 * Lists one app's entries from the host activity's user-app or system-app LiveData, chosen by the
 * static isSelectedUserApp flag. The index given to getInstance selects an APP_CATEGORY in that
 * list. Its permission name becomes the header text, and its models fill a SortByCacheAdapter
 * created with true. onViewCreated draws the list from the current value, then an observer on the
 * same LiveData redraws it on each emission.
 */
package com.landavo.securityapp.permission_manager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.landavo.securityapp.R;
import com.landavo.securityapp.permission_manager.APP_CATEGORY;
import com.landavo.securityapp.permission_manager.PermissionManagerHome;
import com.landavo.securityapp.permission_manager.adapters.SortByCacheAdapter;

import java.util.List;

public class AllPermissionsOfAApp extends Fragment {

    PermissionManagerHome mainActivity;

    /**
     * Index into the chosen LiveData list; it stays 0 when no arguments are set.
     */
    int position = 0;


    /**
     * Stored under "pos" so the index survives the fragment being recreated.
     */
    public static AllPermissionsOfAApp getInstance(int pos) {
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        AllPermissionsOfAApp fragment = new AllPermissionsOfAApp();
        fragment.setArguments(args);
        return fragment;
    }

    private RecyclerView recyclerView;
    boolean isAllPermissionOfAPackage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cast here so that getSelectedCategory can use mainActivity in onViewCreated.
        mainActivity = (PermissionManagerHome) getActivity();
        // Inflate the layout for this fragment
        if (getArguments() != null) {
            position = getArguments().getInt("pos");
        }
        return inflater.inflate(R.layout.fragment_speciall_access, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler);
        TextView textView = view.findViewById(R.id.textView);
        // Requires the chosen LiveData to hold a list with an entry at position when the view is
        // made; a null value or a shorter list throws here.
        textView.setText(getSelectedCategory().getValue().get(position).getPermissionName());
        // The adapter flag is true here and false in ListingOfPermission.
        SortByCacheAdapter adapter = new SortByCacheAdapter(getActivity(), true);
        adapter.setCustomUsageStatsList(getSelectedCategory().getValue().get(position).models);
        recyclerView.setAdapter(adapter);
        applyObservers();
    }

    private void applyObservers() {
        // Reads the static flag again at call time, so it observes the same LiveData that
        // onViewCreated just read.
        LiveData<List<APP_CATEGORY>> selectedCategory = getSelectedCategory();
        // Owned by this view, so the observer ends with it; it reads the list it observes, the one
        // this app's page was opened from.
        selectedCategory.observe(getViewLifecycleOwner(), new Observer<List<APP_CATEGORY>>() {
            @Override
            public void onChanged(List<APP_CATEGORY> app_categories) {
                // Each emission gets a new adapter that replaces the old one, so only the latest
                // models at this index are shown.
                SortByCacheAdapter adapter = new SortByCacheAdapter(getActivity(), true);
                adapter.setCustomUsageStatsList(app_categories.get(position).models);
                recyclerView.setAdapter(adapter);
            }
        });
    }


    /**
     * Reads the static flag that AppAppsHome sets on each tab change, so the result follows the
     * most recent selection and is not fixed per fragment.
     */
    public LiveData<List<APP_CATEGORY>> getSelectedCategory() {
        if (PermissionManagerHome.isSelectedUserApp) {
            return mainActivity.liveUserApps;
        }
        return mainActivity.liveSystemApps;
    }


}

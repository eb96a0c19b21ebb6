/*
 * Shows the app list for one page of the app-type pager. Page 0 reads the host activity's
 * liveUserApps and any other page reads liveSystemApps. On view creation it first fills an
 * AllAppsListingAdapter from whatever value is already present. It then observes the matching
 * LiveData and replaces the adapter on each non-null emission. Tapping an item asks the host to
 * push an AllPermissionsOfAApp screen for that item's index.
 */
package com.landavo.securityapp.permission_manager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.landavo.securityapp.R;
import com.landavo.securityapp.permission_manager.APP_CATEGORY;
import com.landavo.securityapp.permission_manager.PermissionManagerHome;
import com.landavo.securityapp.permission_manager.adapters.AllAppsListingAdapter;

import java.util.List;

public class ListingAllApps extends Fragment implements AllAppsListingAdapter.Item {

    /**
     * Loading indicator; only the user-app page keeps it shown until data arrives.
     */
    private View loading;
    PermissionManagerHome mainActivity;

    /**
     * Pager index from the arguments: 0 selects user apps and anything else selects system apps.
     */
    int position = 0;

    public static ListingAllApps getInstance(int pos) {
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        ListingAllApps fragment = new ListingAllApps();
        fragment.setArguments(args);
        return fragment;
    }

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cast here because applyObservers, called from onViewCreated, needs the host's LiveData
        // fields.
        mainActivity = (PermissionManagerHome) getActivity();
        // Inflate the layout for this fragment
        if (getArguments() != null) {
            position = getArguments().getInt("pos");
        }
        return inflater.inflate(R.layout.listing_permissions, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        loading = view.findViewById(R.id.loading);
        applyObservers();
    }

    private void applyObservers() {
        // Runs before observing so a list loaded earlier shows at once; once the view starts, the
        // observer receives the same current value and rebuilds the adapter.
        setAdaptersIfDataAlreadyAvailable();
        if (position == 0) {
            mainActivity.liveUserApps.observe(getViewLifecycleOwner(), new Observer<List<APP_CATEGORY>>() {
                @Override
                public void onChanged(List<APP_CATEGORY> permissionGroupHead) {
                    // A null value is skipped, so the current adapter and the loading view stay as
                    // they are.
                    if (permissionGroupHead == null) {
                        return;
                    }
                    // On the user-app page, loading hides only after a non-null list arrives.
                    loading.setVisibility(View.GONE);
                    AllAppsListingAdapter adapter = new AllAppsListingAdapter(getActivity(), ListingAllApps.this);
                    adapter.setCustomUsageStatsList(permissionGroupHead);
                    recyclerView.setAdapter(adapter);

                }
            });

        } else {
            // The system-app page hides loading before any data arrives, so it shows the list area
            // without the indicator until liveSystemApps emits.
            loading.setVisibility(View.GONE);
            mainActivity.liveSystemApps.observe(getViewLifecycleOwner(), new Observer<List<APP_CATEGORY>>() {
                @Override
                public void onChanged(List<APP_CATEGORY> permissionGroupHead) {
                    if (permissionGroupHead == null) {
                        return;
                    }
                    AllAppsListingAdapter adapter = new AllAppsListingAdapter(getActivity(), ListingAllApps.this);
                    adapter.setCustomUsageStatsList(permissionGroupHead);
                    recyclerView.setAdapter(adapter);
                }
            });

        }
    }

    private void setAdaptersIfDataAlreadyAvailable() {
        try {
            // The adapter is attached even when the value is null, with no list set on it; the
            // catch logs any failure so view setup still reaches the observers.
            AllAppsListingAdapter adapter = new AllAppsListingAdapter(getActivity(), ListingAllApps.this);
            if (position == 0) {
                if (mainActivity.liveUserApps.getValue() != null)
                    adapter.setCustomUsageStatsList(mainActivity.liveUserApps.getValue());
            } else {
                if (mainActivity.liveSystemApps.getValue() != null)
                    adapter.setCustomUsageStatsList(mainActivity.liveSystemApps.getValue());
            }
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemClick(int position) {
        // Passes the clicked index. The detail screen looks it up in the list chosen by
        // isSelectedUserApp, not by this page's position.
        mainActivity.addFragment(AllPermissionsOfAApp.getInstance(position));
    }
}

/*
 * Lists the apps in one permission category, taken from the host activity's mlive list at the
 * index given to getInstance. It hides its loading view at once and fills a SortByCacheAdapter,
 * created with false, from the current value inside a try block. It then observes mlive and
 * rebuilds the adapter for the same index on each emission. The isdetail argument is read into
 * isAllPermissionOfAPackage.
 */
package com.landavo.securityapp.permission_manager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class ListingOfPermission extends Fragment {

    PermissionManagerHome mainActivity;

    int position = 0;

    /**
     * pos indexes mlive's categories; the boolean is stored under "isdetail".
     */
    public static ListingOfPermission getInstance(boolean isAllPermissionOfApplicatopn,
                                                  int pos) {
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        args.putBoolean("isdetail", isAllPermissionOfApplicatopn);
        ListingOfPermission fragment = new ListingOfPermission();
        fragment.setArguments(args);
        return fragment;
    }

    RecyclerView recyclerView;
    boolean isAllPermissionOfAPackage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cast here so that onViewCreated and applyObservers can reach mlive.
        mainActivity = (PermissionManagerHome) getActivity();
        // Inflate the layout for this fragment
        if (getArguments() != null) {
            position = getArguments().getInt("pos");
            isAllPermissionOfAPackage = getArguments().getBoolean("isdetail");
        }
        return inflater.inflate(R.layout.listing_permissions, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View loading = view.findViewById(R.id.loading);
        // When AllPermissionHome creates this page, its pager exists only after mlive has emitted,
        // so there is nothing to wait for.
        loading.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.recyclerView);
        // A null value or a shorter list is caught and logged instead of stopping view setup; the
        // observer can fill the list later.
        try {
            SortByCacheAdapter mAdapterAllApplications = new SortByCacheAdapter(getActivity(), false);
            mAdapterAllApplications.setCustomUsageStatsList(mainActivity.mlive.getValue().get(position).models);
            recyclerView.setAdapter(mAdapterAllApplications);
        } catch (Exception e) {
            e.printStackTrace();
        }
        applyObservers();
    }

    private void applyObservers() {
        mainActivity.mlive.observe(getViewLifecycleOwner(), new Observer<List<APP_CATEGORY>>() {
            @Override
            public void onChanged(List<APP_CATEGORY> app_categories) {
                // A category whose models are null is skipped, and the previous adapter stays in
                // place.
                if (app_categories.get(position).models == null) {
                    return;
                }
                // Each emission gets a new adapter, so the list always reflects the latest models
                // at this index.
                SortByCacheAdapter mAdapterAllApplications = new SortByCacheAdapter(getActivity(), false);
                mAdapterAllApplications.setCustomUsageStatsList(app_categories.get(position).models);
                recyclerView.setAdapter(mAdapterAllApplications);
            }
        });
    }


    /**
     * Returns the user-app or system-app LiveData according to the static flag that AppAppsHome
     * sets.
     */
    public LiveData<List<APP_CATEGORY>> getSelectedCategory() {
        if (PermissionManagerHome.isSelectedUserApp) {
            return mainActivity.liveUserApps;
        }
        return mainActivity.liveSystemApps;
    }


}

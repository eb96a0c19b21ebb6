/*
 * Shows a list of apps in one of two tabs, chosen by the "type" argument: "all_apps" or "locked".
 * Both tabs share LiveData held by the parent LockFragmentHome. Only the all_apps tab loads the
 * app lists, on a background thread, and posts both lists so the locked tab receives its list too.
 * Each tab rebuilds its adapter on every emission, and search posts filtered lists into the same
 * LiveData. Checking an app edits the shared locked list. Confirming an unlock clears it in
 * SharedPreference and tells the all_apps tab through onUpdateData.
 */
package com.landavo.securityapp.applock.applock.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landavo.securityapp.R;
import com.landavo.securityapp.applock.applock.Adapter.ApplicationListAdapter;
import com.landavo.securityapp.applock.applock.AppLockMainActivity;
import com.landavo.securityapp.applock.applock.Data.AppInfo;
import com.landavo.securityapp.applock.applock.Data.AppInfoParent;
import com.landavo.securityapp.applock.applock.DefaultAppDialoge;
import com.landavo.securityapp.applock.applock.Utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

public class AllAppFragment extends Fragment implements ApplicationListAdapter.OnCheckChange {

    /**
     * Read from the "type" argument in onCreateView; every later branch in this class tests it.
     */
    String requiredAppsType;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    SharedPreference sharedPreference;
    private ApplicationListAdapter mAdapter;
    /**
     * Unfiltered list of all apps, set only by the all_apps tab's loader; search filters it.
     */
    private List<AppInfo> selection;
    /**
     * In the all_apps tab this is the loader's locked list; in the locked tab it is the first list
     * the observer receives, which is that same object.
     */
    private List<AppInfo> lockedSelection;
    View progressBar;
    LockFragmentHome lockFragmentHome;

    /**
     * The type is stored as an argument under "type", which onCreateView reads.
     */
    public static AllAppFragment newInstance(String type){
        AllAppFragment allAppFragment=new AllAppFragment();
        Bundle bundle=new Bundle();
        bundle.putString("type",type);
        allAppFragment.setArguments(bundle);
        return allAppFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager;
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.listing_permissions, container, false);
        sharedPreference = new SharedPreference();
        mRecyclerView = view.findViewById(R.id.recyclerView);
        requiredAppsType=getArguments().getString("type","");
        mRecyclerView.setHasFixedSize(true);
        progressBar=view.findViewById(R.id.loading);
        mLayoutManager=linearLayoutManager=new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        progressBar.setVisibility(View.VISIBLE);

        // The parent must be a LockFragmentHome, or this cast throws; its LiveData is how the two
        // tabs exchange lists.
        lockFragmentHome=(LockFragmentHome)getParentFragment();
        if (requiredAppsType.equals("all_apps")){
            // Loading runs off the main thread and happens only in the all_apps tab; the locked
            // tab waits for the list posted here.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AppInfoParent appInfoParent=AppLockMainActivity.getAppsInfo(getActivity());

                    selection=appInfoParent.getAllLists();
                    lockedSelection=appInfoParent.getLockedList();
                    // The fragment may be detached by the time loading ends; getActivity() is then
                    // null and the UI step is skipped.
                    if (getActivity()==null)return;

                    // Hiding the progress bar has to run on the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            lockFragmentHome.liveSelection.postValue(selection);
                            lockFragmentHome.liveLockedSelection.postValue(lockedSelection);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            }).start();
        }






        // Observers are tied to this fragment's view, so they end with it.
        if (requiredAppsType.equals("all_apps")) {
            // The locked tab posts a record here when it unlocks an app, so this tab can clear
            // that app's check. If no list has arrived yet there is no adapter, and a toast is
            // shown instead.
            lockFragmentHome.onUpdateData.observe(getViewLifecycleOwner(), new Observer<UpdateRecord>() {
                @Override
                public void onChanged(UpdateRecord updateRecord) {
                    if (mAdapter!=null){
                        mAdapter.updateLockedApps(updateRecord.appInfo,updateRecord.selected);
                        mAdapter.notifyDataSetChanged();
                    }else {
                        Toast.makeText(getActivity(), "Adapter is null", Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Every emission, search results included, gets a fresh adapter, so positions the
            // adapter reports index into the current liveSelection value.
            lockFragmentHome.liveSelection.observe(getViewLifecycleOwner(), new Observer<List<AppInfo>>() {
                @Override
                public void onChanged(List<AppInfo> appInfos) {

                    mAdapter = new ApplicationListAdapter(appInfos,getActivity(),requiredAppsType,AllAppFragment.this);
                    mRecyclerView.setAdapter(mAdapter);
                }
            });
        }else {
            lockFragmentHome.liveLockedSelection.observe(getViewLifecycleOwner(), new Observer<List<AppInfo>>() {
                @Override
                public void onChanged(List<AppInfo> appInfos) {
                    // This tab never loads data itself, so its spinner goes away on the first list
                    // it receives.
                    progressBar.setVisibility(View.GONE);
                    // The first emission is kept as the base list for search; later filtered
                    // emissions must not replace it. Lock changes are made on it.
                    if (lockedSelection==null){
                        lockedSelection=appInfos;
                    }


                    mAdapter = new ApplicationListAdapter(appInfos,getActivity(),requiredAppsType,AllAppFragment.this);
                    mRecyclerView.setAdapter(mAdapter);
                }
            });
        }

















        return view;
    }
    /**
     * Filters the base list by a case-insensitive substring of the name, then posts the result for
     * this tab's observer. For example "ma" matches both "Maps" and "Gmail", and "" matches every
     * app. mAdapter stays null until the posted list reaches the observer.
     */
    public void search(String text) {
        mAdapter=null;
        List<AppInfo> searchedSelection=new ArrayList<>();
        // It filters the stored base list and not the LiveData value, so a new search does not
        // narrow the result of an earlier one.
        List<AppInfo> s=requiredAppsType.equals("all_apps")?selection:lockedSelection;
        for (int i = 0; i < s.size(); i++) {
            if (s.get(i).getName().toLowerCase().contains(text.toLowerCase()))
               searchedSelection.add(s.get(i));
        }
        if (requiredAppsType.equals("locked")){
            Log.i("fesfeafeas","feafasfas0000");
            lockFragmentHome.liveLockedSelection.postValue(searchedSelection);
        }else {
            lockFragmentHome.liveSelection.postValue(searchedSelection);
            Log.i("fesfeafeas","feafasfas1111");

        }
    }

    /**
     * Called by the adapter. A remove request opens the confirm dialog. The locked tab ignores
     * plain toggles. In the all_apps tab, the app at pos in the current list is added to or
     * removed from the base locked list.
     */
    @Override
    public void checkIsChanged(int pos, boolean isChecked,boolean askToRemove) {
        if (askToRemove){
            showConfirmRemoveDialoge(pos);

            return;
        }

        if (requiredAppsType.equals("locked")){
            return;
        }


        AppInfo appInfo= lockFragmentHome.liveSelection.getValue().get(pos);
        // The base locked list, which this tab posted first and the locked tab searches, not a
        // search result that the locked tab may show now.
        List<AppInfo> value=lockedSelection;
        if (value==null)value=new ArrayList<>();
        if (isChecked){
            value.add(appInfo);
        }else {
            // remove drops the first element equal to appInfo and does nothing if there is none.
            value.remove(appInfo);
        }
        // setValue delivers at once, because this callback runs on the main thread; the locked
        // tab's observer then rebuilds with the updated list.
        lockFragmentHome.liveLockedSelection.setValue(value);



    }

    /**
     * On OK, the app's lock entry is removed from SharedPreference, then the lists are updated
     * according to which tab this is.
     */
    public void showConfirmRemoveDialoge(final int position){
        DefaultAppDialoge defaultAppDialoge=new DefaultAppDialoge(getActivity(), getString(R.string.sure_you_want), getString(R.string.unclock), new DefaultAppDialoge.DialogeClick() {
            @Override
            public void onpressOK() {
                AppInfo appInfo;
                // 0 means the all_apps tab and 1 means any other type.
                int viewType=requiredAppsType.equals("all_apps")?0:1;
                if (viewType==0) {
                     appInfo = lockFragmentHome.liveSelection.getValue().get(position);
                }else {
                     appInfo = lockFragmentHome.liveLockedSelection.getValue().get(position);
                }
                sharedPreference=new SharedPreference();
                sharedPreference.removeLocked(getActivity(),appInfo.getPackageName());
                if (viewType!=0){
                    List<AppInfo> value=lockFragmentHome.liveLockedSelection.getValue();
                    value.remove(position);
                    // the base list too, when a search result is shown
                    lockedSelection.remove(appInfo);
                    lockFragmentHome.liveLockedSelection.setValue(value);

                    // The record tells the all_apps tab to uncheck this app in its adapter.
                    UpdateRecord updateRecord=new UpdateRecord();
                    updateRecord.appInfo=appInfo;
                    updateRecord.selected=false;
                    lockFragmentHome.onUpdateData.postValue(updateRecord);
                }else {
                    // In the all_apps tab only this row is redrawn; the locked list itself is
                    // updated by the checkIsChanged call below.
                    mAdapter.notifyItemChanged(position);
                }

                // With askToRemove and isChecked both false, the all_apps tab removes the app from
                // the base locked list and republishes it. The locked tab returns at once, because
                // it has already removed the app above.
                checkIsChanged(position,false,false);

            }
        });

        defaultAppDialoge.show();
    }



    /**
     * Sent from the locked tab to the all_apps tab through onUpdateData: the app and its new
     * checked state.
     */
    public static class UpdateRecord{
        public boolean selected;
        public AppInfo appInfo;
    }


}

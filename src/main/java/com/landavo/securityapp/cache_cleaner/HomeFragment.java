/*
 * Start screen. Each time its view is created, it asks for storage permission or starts a scan,
 * then shows the scanned cache total as the activity's liveTotalFreeSizeInBytes delivers it. One
 * button opens CacheCleanerFragment when the total is positive and shows an alert when it is zero.
 * The other button opens SortByCache when usage access is granted; otherwise it shows an alert
 * whose button leads to the system usage-access settings.
 */
package com.landavo.securityapp.cache_cleaner;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.landavo.securityapp.R;

public class  HomeFragment extends Fragment {

    /**
     * Argument keys that newInstance writes into the bundle and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final float ROTATE_FROM = 30.0f;
    private static final float ROTATE_TO = 360.0f;
    Long maxProgress = 150L;
    int currentProgress = 0;
    private String mParam1;
    private String mParam2;
    private long startLillis;
    private TextView progressCount;
    CacheHomeActivity homeActivity;
    /**
     * Fragments are recreated through their public no-argument constructor, so it has to exist
     * even though it is empty.
     */
    public HomeFragment() {

    }

    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The cast holds only when the host is a CacheHomeActivity; any other host throws
        // ClassCastException here.
        homeActivity = (CacheHomeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.cache_cleaner_home, container, false);
        progressCount = view.findViewById(R.id.progress_count);
        view.findViewById(R.id.button4).setOnClickListener(view12 -> {

            // The total is null until a scan finishes; until then the tap does nothing.
            if(homeActivity.liveTotalFreeSizeInBytes.getValue()==null) {
                return;
            }
            // A completed scan that found no non-empty cache gives 0 and shows the no-cache alert
            // instead of opening the list.
            if(homeActivity.liveTotalFreeSizeInBytes.getValue()==0) {
                CacheCleanerUtilities.showAllertDialoge(getActivity(), getString(R.string.no_cache_found), null);
                return;
            }
            if(homeActivity.liveTotalFreeSizeInBytes.getValue()>0) {
                homeActivity.addFragment(new CacheCleanerFragment());
            }
        });
        view.findViewById(R.id.button3).setOnClickListener(view1 -> {
            if(SortByCache.hasUsageAccess(getActivity())){
                homeActivity.addFragment(new SortByCache());
            }else {
                CacheCleanerUtilities.showAllertDialoge(getActivity(), getString(R.string.permission_req), new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // NO_HISTORY keeps the settings screen out of the history stack once the
                        // user leaves it.
                        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivityForResult(intent,1);
                    }
                });
            }
        });

 startLillis = System.currentTimeMillis();
        // Runs on every view creation, so each new view either asks for permission or starts a
        // fresh scan.
        requestWriteExternalPermission();

        // LiveData delivers its latest value when observed, so a new view shows the last total at
        // once. The observer is tied to the view's lifecycle and stops when the view is destroyed.
        homeActivity.liveTotalFreeSizeInBytes.observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged( Long t) {
                // Shows the total as short text with a unit, for example about 1.5 MB for
                // 1,500,000 bytes on recent Android versions.
                progressCount.setText(CacheCleanerUtilities.getReadableBySize(getActivity(),homeActivity.liveTotalFreeSizeInBytes.getValue()));
            }
        });
        return view;
    }

    /**
     * When write permission is already held, the scan starts at once; otherwise both storage
     * permissions are requested with code 1 and the scan waits for the result.
     */
    public synchronized void requestWriteExternalPermission(){
        int writeExtPermission = getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writeExtPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }else {
            startLoadingAndScanning();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any non-empty result starts the scan, whether or not the permissions were granted. A
        // cancelled request gives an empty array and starts nothing.
        if (grantResults.length > 0) {
            startLoadingAndScanning();
        }
    }
    private void startLoadingAndScanning(){


        homeActivity.scaneCacheInBg();
    }
}

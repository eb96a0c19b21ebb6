package com.landavo.securityapp.cache_cleaner;

import android.Manifest;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStatsManager;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.landavo.securityapp.R;
import com.landavo.securityapp.cache_cleaner.models.CacheDirectoryItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists scanned cache folders, keeps a running total of the selected bytes in liveBytesToFree and
 * deletes the selected folders on request.
 */
public class CacheCleanerFragment extends Fragment implements CacheCleanerAdapter.ItemUpdate {
    private static final String TAG = "CacheCleanerFragment";
    private View cardView;
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    TextView totalSize;
    TextView unit;
    private Long totalBytesToClear = 0L;
    CacheCleanerAdapter mUsageListAdapter;

    UsageStatsManager mUsageStatsManager;

    Button mOpenUsageSettingButton;

    StorageStatsManager storageStatsManager;
    CacheHomeActivity homeActivity;
    MutableLiveData<Long> liveBytesToFree = new MutableLiveData<>();

    public static CacheCleanerFragment newInstance() {
        return new CacheCleanerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the host is CacheHomeActivity; any other host fails this cast.
        homeActivity = (CacheHomeActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_cache_dirs, container, false);
        totalSize = v.findViewById(R.id.total_size);
        unit = v.findViewById(R.id.unit);
        cardView =  v.findViewById(R.id.cardView4);
        // Stays hidden until the first total arrives in liveBytesToFree.
        cardView.setVisibility(View.INVISIBLE);
        View backBtn = v.findViewById(R.id.imageView2);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(views->{
            getActivity().onBackPressed();
        });

        v.findViewById(R.id.btn_sort_by_cache).setOnClickListener(views->{
            ArrayList <Integer> removePosition = new ArrayList();
            Long totalSizeToDelete = 0L;
            Log.i("fesafasef", homeActivity.cacheDirectoryItems.size()+"");
            int i = 0;
            // The loop only reads the list; removal waits until after it, because removing inside
            // a for-each would throw ConcurrentModificationException.
            for(CacheDirectoryItem  cacheDirectoryItem : homeActivity.cacheDirectoryItems){
                Log.i("feafasefa", homeActivity.cacheDirectoryItems.get(i).isSelected()+"::"+i);
                if(homeActivity.cacheDirectoryItems.get(i).isSelected()){
                    // Only a folder whose delete reports success is removed from the list and
                    // counted as freed.
                    if(deleteDirectory(homeActivity.cacheDirectoryItems.get(i).getFile())){
                        removePosition.add(i);
                        totalSizeToDelete+=(homeActivity.cacheDirectoryItems.get(i).getCacheSize());
                    }
                }
                i++;
            }
            // remove from the end so earlier indexes stay valid
            Collections.reverse(removePosition);
            for(int k : removePosition){
                // An int argument selects List.remove(int index), not remove(Object).
                homeActivity.cacheDirectoryItems.remove(k);
            }

            if(totalSizeToDelete>0) {
                // Dropping the adapter makes the next liveBytesToFree update build a fresh one over
                // the shortened list.
                mUsageListAdapter =null;
                // The freed bytes leave the scanned total; the card keeps the bytes of the rows
                // still checked, which is the checked total less the freed (every freed row was
                // checked). It is set last, as the scanned total's observer overwrites it.
                Long live = liveBytesToFree.getValue() - totalSizeToDelete;
                homeActivity.liveTotalFreeSizeInBytes.setValue(homeActivity.liveTotalFreeSizeInBytes.getValue() - totalSizeToDelete);
                liveBytesToFree.setValue(live);
            }
            homeActivity.playAddIfLoaded();
        });
        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = view.findViewById(R.id.recyclerview_app_usage);
        mLayoutManager = mRecyclerView.getLayoutManager();

    // Each new scan total overwrites the running selection total, since every scanned item starts
    // selected; the rows are rebuilt over the new scan's list.
    homeActivity.liveTotalFreeSizeInBytes.observe(getViewLifecycleOwner(), new Observer<Long>() {
        @Override
        public void onChanged( Long  t) {
            mUsageListAdapter = null;
            liveBytesToFree.setValue(homeActivity.liveTotalFreeSizeInBytes.getValue());
            liveBytesToFree.setValue(t);
        }
    });

        liveBytesToFree.observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(Long bytesToFree) {
                homeActivity.isFalse = true;
                // A null value, before any scan result, leaves the card hidden and the text
                // unchanged.
                if(bytesToFree == null) return;
                cardView.setVisibility(View.VISIBLE);
                if(bytesToFree == 0)
                    cardView.setVisibility(View.GONE);
                String size = CacheCleanerUtilities.getReadableBySize(getActivity(),bytesToFree);
                // The formatted size is a number and a unit split by a horizontal space, such as
                // "1.5 MB", or "12 ko" with a narrow no-break space in French.
                String[] sizeParts = size.split("\\h");
                totalSize.setText(sizeParts[0]);
                unit.setText(sizeParts[1]);
                if (mUsageListAdapter == null) {
                    mUsageListAdapter = new CacheCleanerAdapter();
                    mRecyclerView.scrollToPosition(0);
                    mUsageListAdapter.setCustomUsageStatsList(homeActivity.cacheDirectoryItems, CacheCleanerFragment.this);
                    mRecyclerView.setAdapter(mUsageListAdapter);
                }
            }
        });
    requestWriteExternalPermission();
    }
    /**
     * Sums file lengths recursively; a directory whose listFiles() returns null throws here.
     */
    public static long folderSize(File directory) {
        long length = 0;
        for (File file : directory.listFiles()) {
            if (file.isFile())
                length += file.length();
            else
                length += folderSize(file);
        }
        return length;
    }

    private void getPackageInfo(String pName){
    }


    @Override
    public void onItemChange(boolean isSelected, int p) {
        Long cacheSizeInBytes = homeActivity.cacheDirectoryItems.get(p).getCacheSize();
        Long live = liveBytesToFree.getValue();
        // Adds the item's bytes when selected and subtracts them when cleared; a null current
        // total would throw on unboxing.
        live = isSelected ? live + cacheSizeInBytes : live - cacheSizeInBytes;
        liveBytesToFree.setValue(live);
    }


    /**
     * Deletes children depth-first so the directory is empty when it is deleted itself; the result
     * reflects only that final delete.
     */
    public static boolean deleteDirectory(File path) {
        if (path.exists()) {
            File[] files = path.listFiles();
            // A null listing means the path is a plain file or not a readable directory; it is
            // deleted itself, and a directory that still holds files is not.
            if (files == null) {
                return path.delete();
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return (path.delete());
    }
    public synchronized void requestWriteExternalPermission(){
        int writeExtPermission = getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writeExtPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }else {
            startLoadingAndScanning();
        }
    }
    private void startLoadingAndScanning(){
        homeActivity.scaneCacheInBg();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts the scan whenever any result comes back, whether or not it was granted.
        if (grantResults.length > 0) {
            startLoadingAndScanning();
        }

    }



}

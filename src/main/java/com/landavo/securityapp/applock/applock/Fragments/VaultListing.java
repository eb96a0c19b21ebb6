/*
 * Shows the files of one vault folder in a three-column grid and lets the user import images into
 * it or revert selected ones. The folder is picked by an index into the activity's shared LiveData
 * list of folders; every path that changes the contents writes a new list to that LiveData, and
 * the observer set up in onCreateView redraws the grid from it. Imports come back through the
 * image picker result, are saved to Realm and appended to the folder's list. Reverting runs on a
 * worker thread, then reloads all folders and their items from Realm and posts them. Selection
 * mode, reported by the adapter through the OnItemClick callbacks, switches the floating button
 * from import to revert and the title to a selected/total count, and the back button leaves
 * selection mode before it leaves the screen.
 */
package com.landavo.securityapp.applock.applock.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.landavo.securityapp.R;
import com.landavo.securityapp.applock.applock.Adapter.VaultListingAdapter;
import com.landavo.securityapp.applock.applock.AppLockMainActivity;
import com.landavo.securityapp.applock.applock.vaultmodels.VaultFolderModel;
import com.landavo.securityapp.applock.applock.vaultmodels.VaultItem;
import com.landavo.securityapp.applock.applock.vaultmodels.VaultUtilities;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class VaultListing extends Fragment  implements VaultListingAdapter.OnItemClick {
    /**
     * Argument key under which newInstance stores the folder index that onCreate reads back.
     */
    private static final String ITEM_POSITION = "item_index";
    private VaultListingAdapter adapter;
    private FloatingActionButton fab;
    AppLockMainActivity mainActivity;
    /**
     * Index into the activity's folder list; the initial 2 is kept only when the fragment has no
     * arguments.
     */
    private int folderPosition = 2;
    MutableLiveData<Long> liveImagesProgress = new MutableLiveData<>();
    public VaultListing() {
    }
    TextView screenTitle;
    @SuppressWarnings("unused")
    public static VaultListing newInstance(int folderPosition) {
        VaultListing fragment = new VaultListing();
        Bundle args = new Bundle();
        args.putInt(ITEM_POSITION, folderPosition);
        fragment.setArguments(args);
        return fragment;
    }
    VaultFolderModel vaultFolderModel;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (AppLockMainActivity) getActivity();
        if (getArguments() != null) {
            folderPosition = getArguments().getInt(ITEM_POSITION);
            // The folder at this index of the activity's shared list, which must already hold a
            // value here; the observer below reads it afresh on each change.
            vaultFolderModel = mainActivity.liveData.getValue().get(folderPosition);
        }
    }
    /**
     * Items currently shown; it is replaced by the folder's list whenever the grid is rebuilt, and
     * it is the list that the selection count, unselect and revert all scan.
     */
    List<VaultItem> vaultItems = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vault_listing, container, false);


        // Set the adapter
        Context context = view.getContext();
        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        screenTitle = view.findViewById(R.id.screen_title);
        //fab icon view
        fab = view.findViewById(R.id.floatingActionButton);
        // The button does two jobs: in selection mode it reverts the selected items, otherwise it
        // opens the image picker.
        view.findViewById(R.id.floatingActionButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSelection){
                    revertAllInBGThread();
                }else {
                    pickImages();
                }
            }
        });
        // Observed with this view as owner, so every change while it shows reads the folder at
        // folderPosition again, rebuilds the adapter from it and resets the button icon.
        mainActivity.liveData.observe(getViewLifecycleOwner(), new Observer<List<VaultFolderModel>>() {
            @Override
            public void onChanged(List<VaultFolderModel> vaultFolderModels) {
                try {
                    fab.setImageResource(R.drawable.ic_plus_icon);
                    vaultFolderModel = vaultFolderModels.get(folderPosition);
                    screenTitle.setText(vaultFolderModel.getFolName());
                    List<VaultItem> folderItems  = vaultFolderModels.get(folderPosition).getFilesNames();
                    // throws if the folder has no file list
                    folderItems.size();
                    vaultItems = vaultFolderModels.get(folderPosition).getFilesNames();
                    recyclerView.setAdapter(adapter = new VaultListingAdapter(getActivity(), vaultItems, VaultListing.this));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Fills the grid once at creation from the folder read in onCreate; for an empty folder no
        // adapter is set here, so adapter may still be null and the back handler checks for that.
        if (vaultFolderModel.getFilesNames().size() > 0) {
            vaultItems = vaultFolderModel.getFilesNames();
            recyclerView.setAdapter(adapter = new VaultListingAdapter(getActivity(),vaultItems, VaultListing.this));
        }
        screenTitle.setText(vaultFolderModel.getFolName());
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first leaves selection mode: it clears every item's flag, redraws the
                // adapter, restores the folder name as title and resets the button; only outside
                // selection mode does it pass the press to the activity.
                if(isSelection) {
                    unSelectAll();
                    if(adapter != null) {
                        adapter.isSelection = false;
                        adapter.notifyDataSetChanged();
                    }
                    screenTitle.setText(vaultFolderModel.getFolName());
                    isSelectionAvailable(false);
                    isSelection = false;
                }else
                    getActivity().onBackPressed();
            }
        });

        return view;
    }
    public void pickImages(){
        // Opens the multi-select picker in folder mode; request code 100 must match the one
        // checked in onActivityResult.
        ImagePicker.with(this)
                .setFolderMode(true)
                .setFolderTitle("Album")
                .setDirectoryName("AppLock Camera")
                .setMultipleMode(true)
                .setShowNumberIndicator(true)
                .setLimitMessage("You can select up to 10 images")
                .setRequestCode(100)
                .start();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ImagePicker.shouldHandleResult(requestCode, resultCode, data, 100)) {
            ArrayList<Image> images = ImagePicker.getImages(data);
            // Imports the picked images under this folder's name and saves each resulting item to
            // Realm; the in-memory list is updated separately below.
            List<VaultItem> vaultItem = VaultUtilities.ImportFiles(vaultFolderModel.getFolName(), images, null);
            for(VaultItem item : vaultItem)
                VaultItem.saveToRealm(item);
            // Appends the new items to this folder in the shared list and sets it back, which
            // fires the observer to rebuild the grid; a null item list becomes an empty one first,
            // so a folder with 4 items and 3 picked images ends with 7.
            List<VaultFolderModel> vaultFolderModels = mainActivity.liveData.getValue();
            List<VaultItem> folderItems = vaultFolderModels.get(folderPosition).getFilesNames();
            if(folderItems == null) {
                folderItems = new ArrayList<>();
            }
            folderItems.addAll(vaultItem);
            vaultFolderModels.get(folderPosition).setFilesNames(folderItems);
            mainActivity.liveData.setValue(vaultFolderModels);
        }
    }

    @Override
    public void onDoIt(int position) {
        // Opens the detail screen for the tapped item, passing both the item position and the
        // folder index.
        mainActivity.addFragment(VaultImageDetail.newInstance(position, folderPosition));
    }
    boolean isSelection = false;
    @Override
    public void isSelectionAvailable(boolean isSelection) {
        this.isSelection = isSelection;
        if(isSelection) {
            fab.setImageResource(R.drawable.ic_revert);
            onSelectionTrue();
        }else {
            fab.setImageResource(R.drawable.ic_plus_icon);
            onSelectionFalse();
        }
    }
    private void onSelectionFalse(){

    }
    @Override
    public void onSelectionUpdate() {
        onSelectionTrue();
    }

    private void onSelectionTrue(){
        // Counts the selected items against the total, so 2 selected out of 5 shows "2/5".
        int count = 0;
        for (VaultItem vaultItem : vaultItems){
            if(vaultItem.isSelected()){
                count++;
            }
        }
        screenTitle.setText(count + "/" + vaultItems.size());
    }
    private void unSelectAll(){
        for (VaultItem vaultItem : vaultItems){
            vaultItem.setSelected(false);
        }
    }
    public void revertAllInBGThread() {
        // Selected items are collected on the main thread before the worker starts, so the worker
        // walks a fixed list; with none selected nothing happens.
        final List<VaultItem> filesToDelete = new ArrayList<>();
        for (VaultItem vaultItem : vaultItems){
            if(vaultItem.isSelected()){
                filesToDelete.add(vaultItem);
            }
        }
        if(filesToDelete.size() > 0) {
            Thread rightChangeThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    for (VaultItem item : filesToDelete) {
                        VaultUtilities.revertObjects(item, false);
                    }
                    // Runs once, after the last item is reverted, so the reload sees every change.
                    updateAllListing();
                }
            });
            rightChangeThread.start();
        }
    }
    private void updateAllListing(){
        // Leaves selection mode and rebuilds the whole folder list from Realm: each folder is
        // copied out and given copies of the items whose folderName matches its name, so the list
        // stays usable after this Realm is closed.
        isSelection = false;
        // Opens an instance for the worker thread; it is closed at the end of this method.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<VaultFolderModel> userModelRealmResults = realm.where(VaultFolderModel.class).findAll();
        // With no folders in Realm nothing is posted and the shown list is kept.
        if(userModelRealmResults.size() != 0) {
            List<VaultFolderModel> vaultFolderModels = realm.copyFromRealm(userModelRealmResults);
            for (VaultFolderModel vaultFolderModel : vaultFolderModels) {
                final RealmResults<VaultItem> folderFiles = realm.where(VaultItem.class).equalTo("folderName", vaultFolderModel.getFolName()).findAll();
                Log.i("the_new_size", folderFiles.size() + "");
                vaultFolderModel.setFilesNames(realm.copyFromRealm(folderFiles));
            }
            // postValue is used because this runs on the worker thread; the observer then rebuilds
            // the grid on the main thread and resets the button icon.
            mainActivity.liveData.postValue(vaultFolderModels);
        }
        realm.close();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

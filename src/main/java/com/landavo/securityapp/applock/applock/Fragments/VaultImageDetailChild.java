/*
 * Shows a single vault image in a zoomable PhotoView. It looks up the item in the activity's
 * liveData by folder and item index and displays the bitmap that VaultUtilities.generateBitmapBig
 * builds from the item's file number.
 */
package com.landavo.securityapp.applock.applock.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.chrisbanes.photoview.PhotoView;
import com.landavo.securityapp.R;
import com.landavo.securityapp.applock.applock.AppLockMainActivity;
import com.landavo.securityapp.applock.applock.vaultmodels.VaultUtilities;

public class VaultImageDetailChild extends Fragment {

    private static final String ARG_ITEM_INDEX = "param1";
    private static final String ARG_FOLDER_INDEX = "param2";
    AppLockMainActivity mainActivity;

    private int itemIndex;
    private int folderIndex;

    /**
     * Stores both indexes as arguments so the page can be restored after recreation.
     */
    public static VaultImageDetailChild newInstance(int itemIndex, int folderIndex) {
        VaultImageDetailChild fragment = new VaultImageDetailChild();
        Bundle args = new Bundle();
        args.putInt(ARG_ITEM_INDEX, itemIndex);
        args.putInt(ARG_FOLDER_INDEX, folderIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (AppLockMainActivity) getActivity();
        if (getArguments() != null) {
            itemIndex = getArguments().getInt(ARG_ITEM_INDEX);
            folderIndex = getArguments().getInt(ARG_FOLDER_INDEX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vault_image_detail_child, container, false);
        PhotoView photoView = view.findViewById(R.id.child);
        // The bitmap is built on the main thread while the view is created. Both indexes must
        // still fall inside the current liveData lists, or get throws.
        photoView.setImageBitmap(VaultUtilities.generateBitmapBig(mainActivity.liveData.getValue().get(folderIndex).getFilesNames().get(itemIndex).getFileNumber()));
        return view;
    }
}

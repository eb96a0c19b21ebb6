/*
 * Full-screen image pager for one vault folder. It reads the folder's file count from the
 * activity's liveData and gives ViewPager2 one VaultImageDetailChild page per file, opening at the
 * tapped item. Both indexes travel in arguments, so the pages can be rebuilt after the fragment is
 * recreated.
 */
package com.landavo.securityapp.applock.applock.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.landavo.securityapp.R;
import com.landavo.securityapp.applock.applock.AppLockMainActivity;

import java.util.ArrayList;

public class VaultImageDetail extends Fragment {

    private static final String ARG_ITEM_INDEX = "param1";
    private static final String ARG_FOLDER_INDEX = "param2";
    AppLockMainActivity mainActivity;

    private int itemIndex;
    private int folderIndex;

    /**
     * Packs the item and folder indexes into arguments; onCreate reads them back.
     */
    public static VaultImageDetail newInstance(int itemIndex, int folderIndex) {
        VaultImageDetail fragment = new VaultImageDetail();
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
        View view = inflater.inflate(R.layout.fragment_vault_image_detail, container, false);
        ViewPager2 pager = view.findViewById(R.id.pager);
        // The page count is fixed when the view is created. liveData must be non-null and hold
        // folderIndex, or this line throws.
        pager.setAdapter(new MyPagerAdapter(this, folderIndex, mainActivity.liveData.getValue().get(folderIndex).getFilesNames().size()));
        // false jumps straight to the tapped item without a scroll animation.
        pager.setCurrentItem(itemIndex, false);
        return view;
    }

    /**
     * Creates each page on demand from its position alone, so pages can be destroyed and rebuilt
     * from folderIndex and position.
     */
    public static class MyPagerAdapter extends FragmentStateAdapter {

        ArrayList<Fragment> fragments;
        int itemCount = 0;
        int folderIndex = 0;

        public MyPagerAdapter(Fragment fragment, int folderIndex, int itemCount) {
            super(fragment);
            this.folderIndex = folderIndex;
            this.itemCount = itemCount;
        }

        @Override
        public Fragment createFragment(int position) {
            // The pager position becomes the item index inside the folder.
            return VaultImageDetailChild.newInstance(position, folderIndex);
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }
    }
}

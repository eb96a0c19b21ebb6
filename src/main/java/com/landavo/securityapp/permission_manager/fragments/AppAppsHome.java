/*
 * Hosts a two-page pager of app lists, with user apps on page 0 and system apps on page 1, and two
 * custom tab views above it. A tap on either tab or a swipe of the pager sets userApps and calls
 * adjustTabBgs. adjustTabBgs restyles both tabs, moves the pager to the matching page and
 * publishes the choice in PermissionManagerHome.isSelectedUserApp. The per-app detail screen reads
 * that static flag to choose between user-app and system-app data.
 */
package com.landavo.securityapp.permission_manager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.landavo.securityapp.R;
import com.landavo.securityapp.databinding.FragmentAppAppsHomeBinding;
import com.landavo.securityapp.permission_manager.PermissionManagerHome;

public class AppAppsHome extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * The framework recreates fragments through this no-argument constructor, so any inputs must
     * travel in arguments as newInstance sets them.
     */
    public AppAppsHome() {
    }

    /**
     * Both strings go into the arguments bundle so they survive recreation.
     */
    public static AppAppsHome newInstance(String param1, String param2) {
        AppAppsHome fragment = new AppAppsHome();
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
    }

    FragmentAppAppsHomeBinding binding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the fragment manager attaches the returned root.
        binding = FragmentAppAppsHomeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Starts true, so the first adjustTabBgs call selects the user-apps tab and page 0.
     */
    private boolean userApps = true;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Styles the tabs for the starting userApps value before any listener or adapter is
        // attached.
        adjustTabBgs();
        binding.tabSystem.getRoot().setOnClickListener(view1 -> {
            userApps = false;
            adjustTabBgs();
        });
        binding.tabUser.getRoot().setOnClickListener(view1 -> {
            userApps = true;
            adjustTabBgs();
        });
        // Built on this fragment, so the pages live in this fragment's child fragment manager.
        MyPagerAdapter adapterViewPager = new MyPagerAdapter(this);
        binding.viewPager.setAdapter(adapterViewPager);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Page 0 means user apps and any other page means system apps. For example, a
                // swipe to page 1 sets userApps to false, and adjustTabBgs then calls
                // setCurrentItem(1) on the page already shown.
                userApps = position == 0;
                adjustTabBgs();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });


    }

    /**
     * Applies one of two mirror-image styles. The selected tab gets a white card, purple_200 text
     * and the tab_border frame; the other tab gets an app_gray card, unselected_txt text and no
     * frame.
     */
    private void adjustTabBgs() {
        if (userApps) {
            binding.tabUser.textView3.setCardBackgroundColor(getResources().getColor(R.color.white));
            binding.tabSystem.textView3.setCardBackgroundColor(getResources().getColor(R.color.app_gray));
            binding.tabSystem.frame.setBackground(null);
            binding.tabUser.text.setTextColor(getResources().getColor(R.color.purple_200));
            binding.tabSystem.text.setTextColor(getResources().getColor(R.color.unselected_txt));
            binding.tabUser.frame.setBackground(getResources().getDrawable(R.drawable.tab_border));
            // Keeps the pager in step after a tab tap; after a swipe it names the page that is
            // already current.
            binding.viewPager.setCurrentItem(0);
        } else {
            binding.tabUser.frame.setBackground(null);
            binding.tabSystem.frame.setBackground(getResources().getDrawable(R.drawable.tab_border));
            binding.tabUser.textView3.setCardBackgroundColor(getResources().getColor(R.color.app_gray));
            binding.tabSystem.text.setTextColor(getResources().getColor(R.color.purple_200));
            binding.tabUser.text.setTextColor(getResources().getColor(R.color.unselected_txt));
            binding.tabSystem.textView3.setCardBackgroundColor(getResources().getColor(R.color.white));
            binding.viewPager.setCurrentItem(1);
        }
        // The labels are set again on every call, and their text does not depend on the selection.
        binding.tabUser.text.setText(getString(R.string.userapps));
        binding.tabSystem.text.setText(getString(R.string.system_apps));
        // The field is static, so other fragments in the process see the choice without a
        // reference to this one.
        PermissionManagerHome.isSelectedUserApp = userApps;
    }


    /**
     * Both pages are ListingAllApps, each given its page index as pos.
     */
    public static class MyPagerAdapter extends FragmentStateAdapter {

        private static int NUM_ITEMS = 3;

        public MyPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment fragment = ListingAllApps.getInstance(position);
            return fragment;
        }

        @Override
        public int getItemCount() {
            // Yields 2: one page for user apps and one for system apps.
            return NUM_ITEMS - 1;
        }
    }
}

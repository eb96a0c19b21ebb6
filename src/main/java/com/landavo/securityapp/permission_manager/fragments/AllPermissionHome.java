/*
 * Shows a tabbed pager with one page per permission category in the host activity's mlive
 * LiveData. The host is cast once in onCreate and used again in onCreateView, so this fragment
 * must be attached to a PermissionManagerHome. A loading view stays visible until mlive first
 * emits. That first emission builds a MyPagerAdapter over the current list and attaches a
 * TabLayoutMediator that titles each tab with its category's permission name. Each page is a
 * ListingOfPermission made for its position, and it reads the same mlive list at that index.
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
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;
import com.landavo.securityapp.databinding.FragmentPermissionHomeBinding;
import com.landavo.securityapp.permission_manager.APP_CATEGORY;
import com.landavo.securityapp.permission_manager.PermissionManagerHome;

import java.util.ArrayList;
import java.util.List;

public class AllPermissionHome extends Fragment {

    /**
     * Bound again in every onCreateView; the mlive observer and the page callback reach their
     * views through this field.
     */
    FragmentPermissionHomeBinding binding;
    /**
     * Set in onCreate by casting getActivity(); a host of any other type throws ClassCastException
     * there.
     */
    PermissionManagerHome mainActivity;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public AllPermissionHome() {
        // Required empty public constructor
    }

    /**
     * Gates the one-time pager setup inside the mlive observer; onCreateView resets it for each
     * new view.
     */
    boolean isFrstTimeShown = false;

    /**
     * The two strings go into the arguments bundle so they are restored if the framework recreates
     * this fragment.
     */
    public static AllPermissionHome newInstance(String param1, String param2) {
        AllPermissionHome fragment = new AllPermissionHome();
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
        mainActivity = (PermissionManagerHome) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the fragment manager attaches the returned root.
        binding = FragmentPermissionHomeBinding.inflate(getLayoutInflater());
        // A new view has a new pager, which its first emission sets up.
        isFrstTimeShown = false;
        // If mlive already holds a value when observed, LiveData delivers it once the view starts,
        // so the loading view hides almost at once after a finished scan.
        binding.loading.setVisibility(View.VISIBLE);
        binding.backFromSearch.setOnClickListener(v -> {
            // The back control closes the whole host activity, not only this fragment.
            getActivity().finish();
        });

        // Observed with this view's lifecycle, so a page that was left before the scan ended gets
        // no result.
        mainActivity.mlive.observe(getViewLifecycleOwner(), new Observer<List<APP_CATEGORY>>() {
            @Override
            public void onChanged(List<APP_CATEGORY> app_categories) {
                binding.loading.setVisibility(View.GONE);
                // The adapter and tab mediator are set up only on the first emission to this view;
                // later changes to mlive do not rebuild tabs, so the tab count stays as it was then.
                if (!isFrstTimeShown) {
                    // Reads mlive.getValue() instead of the argument; inside onChanged both are
                    // the same current list. With three categories the pager gets three pages, for
                    // indices 0, 1 and 2.
                    MyPagerAdapter adapterViewPager = new MyPagerAdapter(AllPermissionHome.this, mainActivity.mlive.getValue());
                    binding.viewPager.setAdapter(adapterViewPager);
                    // Each tab's title is looked up by position in the current mlive value when
                    // the mediator configures that tab.
                    new TabLayoutMediator(binding.tab, binding.viewPager, (tab, position) -> tab.setText(mainActivity.mlive.getValue().get(position).getPermissionName())).attach();

                }
                isFrstTimeShown = true;

            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // View pager scroll listener
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }


            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });


    }


    /**
     * Page count follows the category list passed in; every page is a ListingOfPermission for its
     * index.
     */
    public static class MyPagerAdapter extends FragmentStateAdapter {

        private static int NUM_ITEMS = 3;
        ArrayList<Fragment> fragments;
        List<APP_CATEGORY> categories;

        public MyPagerAdapter(@NonNull Fragment fragment, List<APP_CATEGORY> models) {
            super(fragment);
            // Keeps the list reference itself, so getItemCount returns its size at each call; a
            // null list makes getItemCount throw.
            this.categories = models;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Passes false as the isdetail flag plus the index; the page looks up its own data in
            // mlive by that index.
            Fragment fragment = ListingOfPermission.getInstance(false, position);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }
}

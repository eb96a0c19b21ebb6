/*
 * Builds the app-lock home screen: a two-page ViewPager of AllAppFragment lists, one for all apps
 * and one for locked apps, with two tab buttons and a collapsible search box. The buttons move the
 * pager, and the pager's page-change listener sets the buttons' selected state back, so tapping
 * and swiping leave the same tab highlighted. Each typed or submitted query goes through
 * searchOnPage to the fragment of the current page. That fragment is looked up in pageFragments,
 * which MyPagerAdapter fills while the view is built.
 */
package com.landavo.securityapp.applock.applock.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.landavo.securityapp.R;
import com.landavo.securityapp.applock.applock.AppLockMainActivity;
import com.landavo.securityapp.applock.applock.Data.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class LockFragmentHome extends Fragment {
    private ViewPager viewPager;
    AppLockMainActivity mainActivity;
    /**
     * Holds the page fragments by position, 0 for all apps and 1 for locked apps; the adapter
     * constructor fills it inside onCreateView, before any query can reach searchOnPage.
     */
    List<AllAppFragment> pageFragments = new ArrayList<>();

    MutableLiveData<List<AppInfo>> liveSelection = new MutableLiveData<>();
    MutableLiveData<List<AppInfo>> liveLockedSelection = new MutableLiveData<>();
    MutableLiveData<AllAppFragment.UpdateRecord> onUpdateData = new MutableLiveData<>();
    private View btnAll, btnSelected;
    SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_lock_home, container, false);

        // The cast requires the host to be AppLockMainActivity, whose openDrawer the drawer button
        // calls.
        mainActivity = (AppLockMainActivity) getActivity();


        btnSelected = view.findViewById(R.id.btn_selected);
        btnAll = view.findViewById(R.id.btn_all);
        searchView = view.findViewById(R.id.search_view);
        // The SearchView's inner text field is recoloured to white text with a gray hint.
        EditText txtSearch = searchView.findViewById(R.id.search_src_text);
        txtSearch.setTextColor(Color.WHITE);
        txtSearch.setHintTextColor(Color.GRAY);
        view.findViewById(R.id.btn_drawer).setOnClickListener(v -> mainActivity.openDrawer());
        searchView.setBackgroundColor(getResources().getColor(R.color.primary_light));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchOnPage(query);
                // Returning false leaves the SearchView's default submit handling in place; every
                // change already ran the search, so a submit repeats it.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                Log.i("the_query_change", query);
                searchOnPage(query);
                return false;
            }
        });
        // Closing hides the box and shows the icon again, and returning false lets the SearchView
        // run its own close handling too; searchIcon is a field assigned just below, before any
        // close can happen.
        searchView.setOnCloseListener(() -> {
            searchView.setVisibility(View.GONE);
            searchIcon.setVisibility(View.VISIBLE);
            return false;
        });
        searchIcon = view.findViewById(R.id.search_icon);
        view.findViewById(R.id.search_icon).setOnClickListener(v -> {
            searchView.setIconified(false);
            v.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);

        });
        // Page 0 is the starting page, so the all button starts selected.
        btnAll.setSelected(true);
        btnAll.setOnClickListener(v -> {
            btnSelected.setSelected(false);
            btnAll.setSelected(true);
            // Changing the item also fires onPageSelected, which sets these same button states
            // again.
            viewPager.setCurrentItem(0);

        });
        btnSelected.setOnClickListener(v -> {
            btnSelected.setSelected(true);
            btnAll.setSelected(false);
            viewPager.setCurrentItem(1);

        });

        // viewPager is assigned here, after the button listeners that use it, but before any
        // click can run them.
        viewPager = view.findViewById(R.id.viewpager2);
        // With only two pages, a limit of 2 keeps both page views alive while either one is shown.
        viewPager.setOffscreenPageLimit(2);

        viewPager.setAdapter(new MyPagerAdapter(this.getChildFragmentManager()));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: swiping to page 1 takes the else branch and marks the selected button;
                // only position 0 marks the all button.
                if (position == 0) {
                    btnAll.setSelected(true);
                    btnSelected.setSelected(false);
                } else {
                    btnAll.setSelected(false);
                    btnSelected.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    ImageView searchIcon;
    /**
     * Sends the query only to the page on screen: item 0 goes to the all-apps fragment and any
     * other item to the locked one.
     */
    private void searchOnPage(String query) {
        if (viewPager.getCurrentItem() == 0) {
            pageFragments.get(0).search(query);
        } else {
            pageFragments.get(1).search(query);
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            // Only the page on screen reaches the resumed state; the other page stays at most
            // started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            // Clearing first means each new adapter replaces the two pages instead of adding two
            // more.
            pageFragments.clear();
            pageFragments.add(AllAppFragment.newInstance("all_apps"));
            pageFragments.add(AllAppFragment.newInstance("locked"));
            // When the view is built again, the pager shows the pages the fragment manager kept,
            // so searches go to those.
            for (Fragment page : fm.getFragments()) {
                // A kept page whose type argument is "all_apps" takes slot 0, and a page with any
                // other type takes slot 1.
                pageFragments.set("all_apps".equals(page.getArguments().getString("type")) ? 0 : 1, (AllAppFragment) page);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public int getCount() {
            // This is always two, because the constructor adds two entries and the loop only
            // replaces them.
            return pageFragments.size();
        }


    }

}

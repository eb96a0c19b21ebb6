/*
 * Binds fragment_permission_home: inflate builds the view tree and bind finds the back button, the
 * SpinKit loading view, the TabLayout and the ViewPager2 under the LinearLayout root. Lookups run
 * in the order back_from_search, loading, tab, view_pager. The first one missing ends the search
 * with a NullPointerException naming that id.
 */
package com.landavo.securityapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.tabs.TabLayout;
import com.landavo.securityapp.R;

/**
 * Holds the views of fragment_permission_home: back button, category tabs, pager and spinner.
 */
public final class FragmentPermissionHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backFromSearch;

  /**
   * The loading indicator from the SpinKit library. It is held like the other views, and this
   * class has no show or hide logic for it.
   */
  @NonNull
  public final SpinKitView loading;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentPermissionHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView
      backFromSearch, @NonNull SpinKitView loading, @NonNull TabLayout tab, @NonNull ViewPager2
      viewPager) {
    this.rootView = rootView;
    this.backFromSearch = backFromSearch;
    this.loading = loading;
    this.tab = tab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params for that
    // parent while leaving attachment to the check below. A null parent is allowed only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_permission_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionHomeBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id is set before each findViewById so that, after a break, it still identifies the failed
    // view for the message below.
    missingId: {
      id = R.id.back_from_search;
      ImageView backFromSearch = rootView.findViewById(id);
      if (backFromSearch == null) {
        break missingId;
      }

      id = R.id.loading;
      SpinKitView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast to LinearLayout fails for a root of
      // any other type.
      return new FragmentPermissionHomeBinding((LinearLayout) rootView, backFromSearch,
          loading, tab, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds fragment_app_apps_home: two included tab layouts, each turned into its own
 * TabAppsItemBinding, and a ViewPager2. inflate builds the tree, and bind checks tab_system,
 * tab_user and view_pager in that order, stopping at the first absent id. Callers reach the nested
 * views through the tabSystem and tabUser bindings.
 */
package com.landavo.securityapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.landavo.securityapp.R;

/**
 * Holds the views of fragment_app_apps_home; tabSystem and tabUser are nested bindings of included
 * tab_apps_item layouts.
 */
public final class FragmentAppAppsHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the include with id tab_system; its root is the included view found by that
   * id.
   */
  @NonNull
  public final TabAppsItemBinding tabSystem;

  @NonNull
  public final TabAppsItemBinding tabUser;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentAppAppsHomeBinding(@NonNull LinearLayout rootView, @NonNull TabAppsItemBinding
      tabSystem, @NonNull TabAppsItemBinding tabUser, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabSystem = tabSystem;
    this.tabUser = tabUser;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppAppsHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppAppsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout's root. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_app_apps_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppAppsHomeBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tab_system;
      // Looked up as a plain View because the include is bound by TabAppsItemBinding.bind right
      // after, before tab_user is searched.
      View tabSystem = rootView.findViewById(id);
      if (tabSystem == null) {
        break missingId;
      }
      TabAppsItemBinding binding_tabSystem = TabAppsItemBinding.bind(tabSystem);

      id = R.id.tab_user;
      View tabUser = rootView.findViewById(id);
      if (tabUser == null) {
        break missingId;
      }
      TabAppsItemBinding binding_tabUser = TabAppsItemBinding.bind(tabUser);

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentAppAppsHomeBinding((LinearLayout) rootView, binding_tabSystem,
          binding_tabUser, viewPager);
    }
    // id holds whichever of the three lookups failed, so the message names it, for example
    // package:id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

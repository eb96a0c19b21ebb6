/*
 * Binds content_main: inflate creates the tree and bind finds the bottom tab bar and the frame
 * container, failing on the first one not present. The root must be a LinearLayout, as bind casts
 * it.
 */
package com.landavo.securityapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.landavo.securityapp.R;

/**
 * Holds the views of content_main: the fragment container and the bottom tabs below it.
 */
public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout bottomTabs;

  @NonNull
  public final FrameLayout permissionContainer;

  private ContentMainBinding(@NonNull LinearLayout rootView, @NonNull TabLayout bottomTabs,
      @NonNull FrameLayout permissionContainer) {
    this.rootView = rootView;
    this.bottomTabs = bottomTabs;
    this.permissionContainer = permissionContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind always receives the layout's own root. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // break jumps past the return to the error path with id still set to the failed lookup. The
    // lookups are checked in the order bottom_tabs, then permission_container.
    missingId: {
      id = R.id.bottom_tabs;
      TabLayout bottomTabs = rootView.findViewById(id);
      if (bottomTabs == null) {
        break missingId;
      }

      id = R.id.permission_container;
      FrameLayout permissionContainer = rootView.findViewById(id);
      if (permissionContainer == null) {
        break missingId;
      }

      return new ContentMainBinding((LinearLayout) rootView, bottomTabs, permissionContainer);
    }
    // Turns the numeric id into its full resource name, such as package:id/bottom_tabs, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

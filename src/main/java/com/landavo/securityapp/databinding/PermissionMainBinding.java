/*
 * Binds the permission main screen, a CoordinatorLayout root, to two fields: a nested binding for
 * the content2 view and a FrameLayout named test. bind first finds the content2 view and wraps it
 * with ContentMainBinding.bind, then looks up test. Because of that order, the nested binding is
 * built before the second lookup runs.
 */
package com.landavo.securityapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.landavo.securityapp.R;

public final class PermissionMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds a binding object, not a view; the included layout's views are reached through that
   * object.
   */
  @NonNull
  public final ContentMainBinding content2;

  @NonNull
  public final FrameLayout test;

  private PermissionMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentMainBinding content2, @NonNull FrameLayout test) {
    this.rootView = rootView;
    this.content2 = content2;
    this.test = test;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching is left to the check below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.permission_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionMainBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.content2;
      View content2 = rootView.findViewById(id);
      if (content2 == null) {
        break missingId;
      }
      // Wraps the found view in its own binding before test is looked up.
      ContentMainBinding binding_content2 = ContentMainBinding.bind(content2);

      id = R.id.test;
      FrameLayout test = rootView.findViewById(id);
      if (test == null) {
        break missingId;
      }

      return new PermissionMainBinding((CoordinatorLayout) rootView, binding_content2, test);
    }
    // id holds the ID of whichever lookup failed, content2 or test.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

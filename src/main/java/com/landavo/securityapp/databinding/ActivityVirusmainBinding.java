/*
 * Binds the activity_virusmain layout, whose only exposed view is its LinearLayout root. inflate
 * creates the tree and passes it to bind. bind needs no ID lookups, because the single field
 * refers to the root itself.
 */
package com.landavo.securityapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landavo.securityapp.R;

public final class ActivityVirusmainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout drawerLayout;

  private ActivityVirusmainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout drawerLayout) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVirusmainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVirusmainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_virusmain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVirusmainBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-ID error to report; a null root is rejected
    // explicitly instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // drawerLayout and rootView end up as the same object; the cast throws ClassCastException
    // unless the root is a LinearLayout.
    LinearLayout drawerLayout = (LinearLayout) rootView;

    return new ActivityVirusmainBinding((LinearLayout) rootView, drawerLayout);
  }
}

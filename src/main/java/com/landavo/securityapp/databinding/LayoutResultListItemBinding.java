/*
 * Holds typed references to the views of the result list item layout, whose root is a FrameLayout.
 * Either inflate overload builds the view tree from layout_result_list_item and hands the root to
 * bind. bind finds an icon, two labels, a divider view and a second image by ID and stores them in
 * final fields. Callers then read the public fields, and getRoot returns the top view for placing
 * the tree in a list or screen.
 */
package com.landavo.securityapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landavo.securityapp.R;

public final class LayoutResultListItemBinding implements ViewBinding {
  /**
   * Top of the tree; bind casts the given view to FrameLayout, so binding a root of any other type
   * fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemLabel;

  @NonNull
  public final TextView itemSecondaryLabel;

  @NonNull
  public final View lineDevider;

  @NonNull
  public final ImageView uninstallButton;

  private LayoutResultListItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView itemIcon,
      @NonNull TextView itemLabel, @NonNull TextView itemSecondaryLabel, @NonNull View lineDevider,
      @NonNull ImageView uninstallButton) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.itemLabel = itemLabel;
    this.itemSecondaryLabel = itemSecondaryLabel;
    this.lineDevider = lineDevider;
    this.uninstallButton = uninstallButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutResultListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutResultListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built from it; attaching happens
    // separately below, and parent must be non-null when attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.layout_result_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutResultListItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup stores its ID in id first, so a break leaves id naming the view that was not
    // found; a missing uninstallButton, for example, leaves id equal to R.id.uninstallButton.
    missingId: {
      id = R.id.itemIcon;
      ImageView itemIcon = rootView.findViewById(id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.itemLabel;
      TextView itemLabel = rootView.findViewById(id);
      if (itemLabel == null) {
        break missingId;
      }

      id = R.id.itemSecondaryLabel;
      TextView itemSecondaryLabel = rootView.findViewById(id);
      if (itemSecondaryLabel == null) {
        break missingId;
      }

      id = R.id.line_devider;
      View lineDevider = rootView.findViewById(id);
      if (lineDevider == null) {
        break missingId;
      }

      id = R.id.uninstallButton;
      ImageView uninstallButton = rootView.findViewById(id);
      if (uninstallButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed.
      return new LayoutResultListItemBinding((FrameLayout) rootView, itemIcon, itemLabel,
          itemSecondaryLabel, lineDevider, uninstallButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

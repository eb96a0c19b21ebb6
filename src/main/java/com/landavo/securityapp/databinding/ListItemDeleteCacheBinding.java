/*
 * Binds the views of the delete-cache list item, a ConstraintLayout tree, to typed final fields.
 * The inflate overloads build the tree from list_item_delete_cache and pass its root to bind. bind
 * looks up three image views, a divider and two text views by ID, and reuses the root itself as
 * the parent field. Once bind returns, every field is non-null, and getRoot gives the same
 * ConstraintLayout that parent holds.
 */
package com.landavo.securityapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landavo.securityapp.R;

public final class ListItemDeleteCacheBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final ImageView chip4;

  @NonNull
  public final View lineDevider;

  @NonNull
  public final ImageView next;

  /**
   * Same object as rootView: bind assigns the cast root here rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textviewPackageName;

  private ListItemDeleteCacheBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appIcon, @NonNull ImageView chip4, @NonNull View lineDevider,
      @NonNull ImageView next, @NonNull ConstraintLayout parent, @NonNull TextView textView2,
      @NonNull TextView textviewPackageName) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.chip4 = chip4;
    this.lineDevider = lineDevider;
    this.next = next;
    this.parent = parent;
    this.textView2 = textView2;
    this.textviewPackageName = textviewPackageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDeleteCacheBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no container; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDeleteCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; adding to it is a separate step,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_delete_cache, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDeleteCacheBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id is rewritten before every search, so a break leaves it on the view that failed, and the
    // message after the block names that view.
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.chip4;
      ImageView chip4 = rootView.findViewById(id);
      if (chip4 == null) {
        break missingId;
      }

      id = R.id.line_devider;
      View lineDevider = rootView.findViewById(id);
      if (lineDevider == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      // No lookup here: the root is cast and reused, so this step can only fail with a
      // ClassCastException when the root is not a ConstraintLayout.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textview_package_name;
      TextView textviewPackageName = rootView.findViewById(id);
      if (textviewPackageName == null) {
        break missingId;
      }

      // The root is cast again for rootView, so both this argument and parent refer to one view.
      return new ListItemDeleteCacheBinding((ConstraintLayout) rootView, appIcon, chip4,
          lineDevider, next, parent, textView2, textviewPackageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

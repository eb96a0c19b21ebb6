/*
 * Holds the views of one permission row: a ConstraintLayout root with an app icon, a divider view,
 * an AppCompatCheckBox and a package name label. The inflate overloads create the tree from
 * permission_row and hand the root to bind. bind finds the four children by ID and reuses the root
 * as parent. The resulting fields are final and non-null, so code holding a row can read them
 * without checks.
 */
package com.landavo.securityapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landavo.securityapp.R;

public final class PermissionRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final View lineDevider;

  /**
   * Not a child view: bind fills it with the root itself, so parent and rootView are the same
   * object.
   */
  @NonNull
  public final ConstraintLayout parent;

  /**
   * If the view with ID switch1 is not an AppCompatCheckBox, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox switch1;

  @NonNull
  public final TextView textviewPackageName;

  private PermissionRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appIcon,
      @NonNull View lineDevider, @NonNull ConstraintLayout parent,
      @NonNull AppCompatCheckBox switch1, @NonNull TextView textviewPackageName) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.lineDevider = lineDevider;
    this.parent = parent;
    this.switch1 = switch1;
    this.textviewPackageName = textviewPackageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root matching layout params without attaching it; attachment
    // follows only when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.permission_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionRowBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.line_devider;
      View lineDevider = rootView.findViewById(id);
      if (lineDevider == null) {
        break missingId;
      }

      // Reuses the root instead of searching, so this step never breaks out; only a root of
      // another type fails, with ClassCastException.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.switch1;
      AppCompatCheckBox switch1 = rootView.findViewById(id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.textview_package_name;
      TextView textviewPackageName = rootView.findViewById(id);
      if (textviewPackageName == null) {
        break missingId;
      }

      return new PermissionRowBinding((ConstraintLayout) rootView, appIcon, lineDevider, parent,
          switch1, textviewPackageName);
    }
    // getResourceName turns the numeric ID left in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

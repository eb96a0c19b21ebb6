/*
 * Gives typed access to the all_permission_ofapp layout: a CardView root with an app icon, a
 * ConstraintLayout with ID parent, an AppCompatCheckBox and a package-name TextView. inflate
 * creates and optionally attaches the view, then delegates to bind. bind finds each child by ID
 * and throws a NullPointerException naming the first absent one. All four references end up in
 * public final fields through the private constructor.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landavo.securityapp.R;

public final class AllPermissionOfappBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final AppCompatCheckBox switch1;

  @NonNull
  public final TextView textviewPackageName;

  private AllPermissionOfappBinding(@NonNull CardView rootView, @NonNull ImageView appIcon,
      @NonNull ConstraintLayout parent, @NonNull AppCompatCheckBox switch1,
      @NonNull TextView textviewPackageName) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.parent = parent;
    this.switch1 = switch1;
    this.textviewPackageName = textviewPackageName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AllPermissionOfappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllPermissionOfappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here is the caller's container, used for layout parameters and for addView when
    // attachToParent is true, in which case it must be non-null.
    View root = inflater.inflate(R.layout.all_permission_ofapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllPermissionOfappBinding bind(@NonNull View rootView) {
    // id always holds the ID being searched for, so the message after the block names the first of
    // app_icon, parent, switch1 and textview_package_name that is missing.
    int id;
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      // The local named parent is a child ConstraintLayout found by ID, unrelated to the parent
      // ViewGroup passed to inflate; unlike AppRowBinding, it is not the root.
      id = R.id.parent;
      ConstraintLayout parent = rootView.findViewById(id);
      if (parent == null) {
        break missingId;
      }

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

      // The cast requires the layout's root to be a CardView.
      return new AllPermissionOfappBinding((CardView) rootView, appIcon, parent, switch1,
          textviewPackageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

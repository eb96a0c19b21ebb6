/*
 * Holds the views of one app_row entry: a ConstraintLayout root with an icon, a divider, a second
 * ImageView named switch1 and a package-name TextView. inflate creates the row and delegates to
 * bind. bind finds each child by ID and stops with a NullPointerException naming the first missing
 * one. The parent field is filled from the root itself rather than by lookup, so a row needs only
 * four child IDs to bind.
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

public final class AppRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final View lineDevider;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final ImageView switch1;

  @NonNull
  public final TextView textviewPackageName;

  /**
   * Only bind calls this; parent and rootView are passed the same object.
   */
  private AppRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appIcon,
      @NonNull View lineDevider, @NonNull ConstraintLayout parent, @NonNull ImageView switch1,
      @NonNull TextView textviewPackageName) {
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
  public static AppRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The row is inflated unattached; addView below attaches it only when attachToParent is true,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.app_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppRowBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the exception names the view that returned null. The parent
    // step below assigns no ID, so it can never be the one reported.
    int id;
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      // Typed as plain View, so any view type carrying this ID is accepted.
      id = R.id.line_devider;
      View lineDevider = rootView.findViewById(id);
      if (lineDevider == null) {
        break missingId;
      }

      // The root layout itself serves as the "parent" view.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      // Here switch1 is an ImageView, while in AllPermissionOfappBinding the same ID is an
      // AppCompatCheckBox; each binding follows the type declared in its own layout.
      id = R.id.switch1;
      ImageView switch1 = rootView.findViewById(id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.textview_package_name;
      TextView textviewPackageName = rootView.findViewById(id);
      if (textviewPackageName == null) {
        break missingId;
      }

      // The earlier cast already required a ConstraintLayout root, so this cast cannot fail once
      // that one has passed.
      return new AppRowBinding((ConstraintLayout) rootView, appIcon, lineDevider, parent, switch1,
          textviewPackageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

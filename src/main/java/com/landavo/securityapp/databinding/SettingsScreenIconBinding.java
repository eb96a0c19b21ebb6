/*
 * Binds a settings screen item whose root is a CardView to its icon, an inner ConstraintLayout, a
 * second ImageView and a package name label. The inflate overloads build the tree from
 * settings_screen_icon and pass the root to bind, which finds the four children by ID. Here parent
 * is a descendant found by its own ID, not the root as in the permission row binding.
 */
package com.landavo.securityapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landavo.securityapp.R;

public final class SettingsScreenIconBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView appIcon;

  /**
   * Found by R.id.parent inside the card, so it is a separate view from rootView.
   */
  @NonNull
  public final ConstraintLayout parent;

  /**
   * An ImageView here, so code written for the check box field of the same name in the permission
   * row binding does not carry over unchanged.
   */
  @NonNull
  public final ImageView switch1;

  @NonNull
  public final TextView textviewPackageName;

  private SettingsScreenIconBinding(@NonNull CardView rootView, @NonNull ImageView appIcon,
      @NonNull ConstraintLayout parent, @NonNull ImageView switch1,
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
  public static SettingsScreenIconBinding inflate(@NonNull LayoutInflater inflater) {
    // No container; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsScreenIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; with attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.settings_screen_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsScreenIconBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      // This lookup searches for parent instead of reusing the root, so a layout without
      // R.id.parent fails here.
      id = R.id.parent;
      ConstraintLayout parent = rootView.findViewById(id);
      if (parent == null) {
        break missingId;
      }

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

      // The CardView cast fails with ClassCastException for any other root type.
      return new SettingsScreenIconBinding((CardView) rootView, appIcon, parent, switch1,
          textviewPackageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of the unlock popup, a LinearLayout root with a forget-password button, a
 * PatternLockView and two TextViews. The inflate overloads create the tree from popup_unlock and
 * give its root to bind. bind looks up the four children by ID and stops at the first one missing.
 * Unlike the second unlock popup, this layout binds no ad view.
 */
package com.landavo.securityapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.andrognito.patternlockview.PatternLockView;
import com.landavo.securityapp.R;

public final class PopupUnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton forgetPassword;

  /**
   * Pattern-drawing widget; the binding only keeps the reference.
   */
  @NonNull
  public final PatternLockView lock9View;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView5;

  private PopupUnlockBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton forgetPassword, @NonNull PatternLockView lock9View,
      @NonNull TextView textView, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.forgetPassword = forgetPassword;
    this.lock9View = lock9View;
    this.textView = textView;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching is done below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.popup_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUnlockBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id tracks the lookup in progress: with textView5 absent, id ends at R.id.textView5 and the
    // message names it.
    missingId: {
      id = R.id.forgetPassword;
      AppCompatButton forgetPassword = rootView.findViewById(id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.lock_9_view;
      PatternLockView lock9View = rootView.findViewById(id);
      if (lock9View == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException for any other root.
      return new PopupUnlockBinding((LinearLayout) rootView, forgetPassword, lock9View, textView,
          textView5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

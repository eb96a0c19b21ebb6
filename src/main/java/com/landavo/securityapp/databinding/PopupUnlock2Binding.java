/*
 * Gives typed access to the second unlock popup: a RelativeLayout root with an AdView, a
 * forget-password button, a LinearLayout, a PatternLockView and a TextView. inflate builds the
 * tree from popup_unlock2, and bind then finds the five children by ID in a fixed order. bind
 * throws on the first child absent; once it returns, every field is non-null and tied to that one
 * tree.
 */
package com.landavo.securityapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.andrognito.patternlockview.PatternLockView;
import com.google.android.gms.ads.AdView;
import com.landavo.securityapp.R;

public final class PopupUnlock2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Banner view from the Google Mobile Ads library; this class only keeps the reference and
   * requests no ad.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final AppCompatButton forgetPassword;

  @NonNull
  public final LinearLayout linearParent;

  /**
   * Pattern-drawing widget from the patternlockview library.
   */
  @NonNull
  public final PatternLockView lock9View;

  @NonNull
  public final TextView textView;

  private PopupUnlock2Binding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull AppCompatButton forgetPassword, @NonNull LinearLayout linearParent,
      @NonNull PatternLockView lock9View, @NonNull TextView textView) {
    this.rootView = rootView;
    this.adView = adView;
    this.forgetPassword = forgetPassword;
    this.linearParent = linearParent;
    this.lock9View = lock9View;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUnlock2Binding inflate(@NonNull LayoutInflater inflater) {
    // No container, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUnlock2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added afterwards only on request, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.popup_unlock2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUnlock2Binding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The lookup order decides which name is reported: with both adView and textView absent, id
    // stops at R.id.adView.
    missingId: {
      id = R.id.adView;
      AdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.forgetPassword;
      AppCompatButton forgetPassword = rootView.findViewById(id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.linear_parent;
      LinearLayout linearParent = rootView.findViewById(id);
      if (linearParent == null) {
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

      // The RelativeLayout cast fails with ClassCastException for any other root type.
      return new PopupUnlock2Binding((RelativeLayout) rootView, adView, forgetPassword,
          linearParent, lock9View, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

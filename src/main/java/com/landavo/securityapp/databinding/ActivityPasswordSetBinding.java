/*
 * Gives typed, non-null access to the views of the activity_password_set layout: a RelativeLayout
 * root holding two buttons, an image, a PatternLockView and two text views. An instance comes
 * either from inflate, which builds the layout and hands the result to bind, or from bind on a
 * view that is already inflated. bind looks up each child by ID in a fixed order. If any child is
 * absent, it throws a NullPointerException naming the first missing ID, so a half-filled binding
 * never escapes.
 */
package com.landavo.securityapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.andrognito.patternlockview.PatternLockView;
import com.landavo.securityapp.R;

public final class ActivityPasswordSetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PatternLockView lock9View;

  @NonNull
  public final AppCompatButton retryButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView txt;

  /**
   * Private, so instances only come from bind, and only after bind has found every child; callers
   * can therefore read each public field without a null check.
   */
  private ActivityPasswordSetBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton confirmButton, @NonNull ImageView imageView,
      @NonNull PatternLockView lock9View, @NonNull AppCompatButton retryButton,
      @NonNull TextView statusText, @NonNull TextView txt) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.imageView = imageView;
    this.lock9View = lock9View;
    this.retryButton = retryButton;
    this.statusText = statusText;
    this.txt = txt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets parent supply only layout parameters, and attaching is done by hand
    // below. When attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_password_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordSetBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so after a break out of the labeled block
    // it names exactly the view that was not found. When several views are missing, only the first
    // in this order is reported.
    int id;
    missingId: {
      id = R.id.confirmButton;
      AppCompatButton confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.lock_9_view;
      PatternLockView lock9View = rootView.findViewById(id);
      if (lock9View == null) {
        break missingId;
      }

      id = R.id.retryButton;
      AppCompatButton retryButton = rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = rootView.findViewById(id);
      if (txt == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException rather than the missing-view error below.
      return new ActivityPasswordSetBinding((RelativeLayout) rootView, confirmButton, imageView,
          lock9View, retryButton, statusText, txt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

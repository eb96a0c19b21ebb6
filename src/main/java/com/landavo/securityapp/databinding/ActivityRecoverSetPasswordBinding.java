/*
 * Binds the activity_recover_set_password layout, a ConstraintLayout root with an EditText, two
 * TextViews, a back image, a confirm button and a LinearLayout, to public final fields. Both
 * inflate overloads end in bind, which resolves every child by ID before the private constructor
 * runs. That makes every field non-null for the life of the instance. A layout lacking one of the
 * six IDs makes bind throw instead of returning.
 */
package com.landavo.securityapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landavo.securityapp.R;

public final class ActivityRecoverSetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText answer;

  @NonNull
  public final TextView answer1;

  @NonNull
  public final ImageView back;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final LinearLayout spinnerParent;

  @NonNull
  public final TextView status;

  /**
   * Only reachable from bind, which passes views already checked for null, in the same order as
   * the fields.
   */
  private ActivityRecoverSetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText answer, @NonNull TextView answer1, @NonNull ImageView back,
      @NonNull AppCompatButton confirmButton, @NonNull LinearLayout spinnerParent,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.answer = answer;
    this.answer1 = answer1;
    this.back = back;
    this.confirmButton = confirmButton;
    this.spinnerParent = spinnerParent;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecoverSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecoverSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attachment happens only through addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_recover_set_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecoverSetPasswordBinding bind(@NonNull View rootView) {
    // Lookups run answer, answer1, back, confirmButton, spinner_parent, status; id is reassigned
    // before each one so that the message after the block can name the view whose lookup returned
    // null.
    int id;
    missingId: {
      id = R.id.answer;
      EditText answer = rootView.findViewById(id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.answer1;
      TextView answer1 = rootView.findViewById(id);
      if (answer1 == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      AppCompatButton confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.spinner_parent;
      LinearLayout spinnerParent = rootView.findViewById(id);
      if (spinnerParent == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      // Casting to ConstraintLayout assumes the layout's root is that type; otherwise a
      // ClassCastException is thrown here.
      return new ActivityRecoverSetPasswordBinding((ConstraintLayout) rootView, answer, answer1,
          back, confirmButton, spinnerParent, status);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Exposes the views of the activity_scan layout: a RelativeLayout root with a ProgressBar, three
 * TextViews, a LinearLayout and a stop button. Field names follow their resource IDs, with
 * snake_case IDs such as progress_bar and progress_text becoming camelCase fields. IDs that are
 * already camelCase, such as statusText and stopButton, keep their names. inflate always ends in
 * bind, and bind verifies all six children exist before the private constructor runs, failing with
 * the first missing ID otherwise.
 */
package com.landavo.securityapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.landavo.securityapp.R;

public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final LinearLayout scanningView;

  @NonNull
  public final TextView secondaryStatusText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final AppCompatButton stopButton;

  /**
   * Private constructor; fields are assigned once and never change, and bind guarantees none is
   * null.
   */
  private ActivityScanBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView progressText, @NonNull LinearLayout scanningView,
      @NonNull TextView secondaryStatusText, @NonNull TextView statusText,
      @NonNull AppCompatButton stopButton) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.scanningView = scanningView;
    this.secondaryStatusText = secondaryStatusText;
    this.statusText = statusText;
    this.stopButton = stopButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, contributes layout parameters only; it receives the view through addView
    // below, which requires it to be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; a null result breaks out of the labeled block with id
    // still set, so the error names that view. For example, a layout without progress_text but
    // with everything else reports progress_text.
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.scanningView;
      LinearLayout scanningView = rootView.findViewById(id);
      if (scanningView == null) {
        break missingId;
      }

      id = R.id.secondaryStatusText;
      TextView secondaryStatusText = rootView.findViewById(id);
      if (secondaryStatusText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.stopButton;
      AppCompatButton stopButton = rootView.findViewById(id);
      if (stopButton == null) {
        break missingId;
      }

      // The cast expects a RelativeLayout root; another root type throws ClassCastException here.
      return new ActivityScanBinding((RelativeLayout) rootView, progressBar, progressText,
          scanningView, secondaryStatusText, statusText, stopButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of one tab item layout: inflate builds the view tree and hands it to bind, which
 * looks up the frame and text children and wraps them, together with the CardView root, in an
 * immutable holder. Callers read the public fields directly and use getRoot for the item view.
 * bind can also wrap a view inflated elsewhere, as long as its root is a CardView.
 */
package com.landavo.securityapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.landavo.securityapp.R;

/**
 * Holds the views of tab_apps_item; textView3 is the CardView root itself, since an include id
 * replaces the root id.
 */
public final class TabAppsItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView text;

  @NonNull
  public final CardView textView3;

  private TabAppsItemBinding(@NonNull CardView rootView, @NonNull FrameLayout frame, @NonNull
      TextView text, @NonNull CardView textView3) {
    this.rootView = rootView;
    this.frame = frame;
    this.text = text;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabAppsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabAppsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed with attach false, so the root gets layout params from that
    // parent; the root is then added by hand only when asked.
    View root = inflater.inflate(R.layout.tab_apps_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabAppsItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.frame;
      FrameLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // A root of any other type fails this cast with a ClassCastException rather than producing
      // the missing-view message below.
      CardView textView3 = (CardView) rootView;

      return new TabAppsItemBinding((CardView) rootView, frame, text, textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

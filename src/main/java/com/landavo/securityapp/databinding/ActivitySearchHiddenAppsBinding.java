/*
 * Binds the activity_search_hidden_apps layout: a ConstraintLayout root containing a back
 * ImageView, a CardView, a SpinKitView from the spinkit library, a RecyclerView and two TextViews.
 * Callers use inflate to create and optionally attach the view, or bind on an existing tree. bind
 * resolves every child by ID in sequence, and the first missing one ends the search with a
 * NullPointerException naming it. Otherwise the private constructor stores all six references in
 * public final fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.landavo.securityapp.R;

public final class ActivitySearchHiddenAppsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backFromSearch;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final SpinKitView loading;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView11;

  /**
   * Only bind calls this, after confirming each argument is non-null.
   */
  private ActivitySearchHiddenAppsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backFromSearch, @NonNull CardView cardView2, @NonNull SpinKitView loading,
      @NonNull RecyclerView recycler, @NonNull TextView textView, @NonNull TextView textView11) {
    this.rootView = rootView;
    this.backFromSearch = backFromSearch;
    this.cardView2 = cardView2;
    this.loading = loading;
    this.recycler = recycler;
    this.textView = textView;
    this.textView11 = textView11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchHiddenAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchHiddenAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created detached; attaching it happens only via addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search_hidden_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchHiddenAppsBinding bind(@NonNull View rootView) {
    // Order is back_from_search, cardView2, loading, recycler, textView, textView11; id is updated
    // before each lookup so the exception after the block identifies the view that returned null.
    int id;
    missingId: {
      id = R.id.back_from_search;
      ImageView backFromSearch = rootView.findViewById(id);
      if (backFromSearch == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = rootView.findViewById(id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.loading;
      SpinKitView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = rootView.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      // Succeeds only when the layout's root is a ConstraintLayout; a different root type throws
      // ClassCastException.
      return new ActivitySearchHiddenAppsBinding((ConstraintLayout) rootView, backFromSearch,
          cardView2, loading, recycler, textView, textView11);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

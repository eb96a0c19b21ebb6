/*
 * Binds fragment_speciall_access: inflate builds the view tree and bind finds the recycler list
 * and textView under a LinearLayout root. It throws NullPointerException for the first of the two
 * that is absent.
 */
package com.landavo.securityapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landavo.securityapp.R;

/**
 * Holds the views of fragment_speciall_access: a title and a list.
 */
public final class FragmentSpeciallAccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  /**
   * The view with id textView in the layout. This class only holds it and sets no text.
   */
  @NonNull
  public final TextView textView;

  private FragmentSpeciallAccessBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView
      recycler, @NonNull TextView textView) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpeciallAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeciallAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent for layout params without attaching. addView follows only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_speciall_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpeciallAccessBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // recycler is checked before textView, so when both are missing the error names recycler.
    missingId: {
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

      return new FragmentSpeciallAccessBinding((LinearLayout) rootView, recycler, textView);
    }
    // getResourceName returns the full package:type/entry name, so the message reads like Missing
    // required view with ID: package:id/textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references into the activity_result_virus layout: a RelativeLayout root with two
 * TextViews, an ImageView and a RecyclerView named resultList. inflate creates the view tree,
 * optionally adds it to a parent, and passes it to bind. bind finds the four children by ID and
 * throws a NullPointerException naming the first one missing. Only on full success does it build
 * the instance.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landavo.securityapp.R;

public final class ActivityResultVirusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView empaty;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final TextView textView10;

  private ActivityResultVirusBinding(@NonNull RelativeLayout rootView, @NonNull TextView empaty,
      @NonNull ImageView imageView2, @NonNull RecyclerView resultList,
      @NonNull TextView textView10) {
    this.rootView = rootView;
    this.empaty = empaty;
    this.imageView2 = imageView2;
    this.resultList = resultList;
    this.textView10 = textView10;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultVirusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultVirusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the parent's layout parameters while
    // letting attachToParent decide attachment; a true flag with a null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_result_virus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultVirusBinding bind(@NonNull View rootView) {
    // Lookup order is empaty, imageView2, resultList, textView10; the reported missing ID is the
    // first of these absent from rootView.
    int id;
    missingId: {
      id = R.id.empaty;
      TextView empaty = rootView.findViewById(id);
      if (empaty == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.resultList;
      RecyclerView resultList = rootView.findViewById(id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = rootView.findViewById(id);
      if (textView10 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityResultVirusBinding((RelativeLayout) rootView, empaty, imageView2,
          resultList, textView10);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

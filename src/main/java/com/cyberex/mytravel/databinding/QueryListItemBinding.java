/*
 * Binds the layout for one entry in a query list, which holds a ConstraintLayout root and a single
 * address TextView. inflate creates the layout from its resource and hands the result to bind.
 * bind throws with the view's resource name if tvAddress is absent.
 */
package com.cyberex.mytravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyberex.mytravel.R;

import androidx.viewbinding.ViewBindings;

public final class QueryListItemBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAddress;

  public QueryListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.tvAddress = tvAddress;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QueryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added to parent only on request. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.query_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QueryListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so it must be a ConstraintLayout or the cast
      // fails.
      return new QueryListItemBinding((ConstraintLayout) rootView, tvAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

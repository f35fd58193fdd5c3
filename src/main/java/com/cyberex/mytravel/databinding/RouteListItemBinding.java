/*
 * Binds the layout for one route list entry, which shows an image and two text views under a
 * ConstraintLayout root. inflate builds the layout and passes it to bind. bind finds ivImage,
 * tvDate and tvPoints in that order, stopping at the first absent one and throwing with its
 * resource name. On success it returns an object whose fields never change.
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
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;

public final class RouteListItemBinding {
  public final ConstraintLayout rootView;

  /**
   * A ShapeableImageView from the Material library. The lookup result is assigned to this type, so
   * a view of another class with this id fails at runtime.
   */
  @NonNull
  public final ShapeableImageView ivImage;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPoints;

  public RouteListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivImage, @NonNull TextView tvDate, @NonNull TextView tvPoints) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvDate = tvDate;
    this.tvPoints = tvPoints;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching the view while still applying the parent's layout
    // params. addView then attaches it only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.route_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The order of lookups decides which view is named when several are missing. With both tvDate
    // and tvPoints absent, the message names tvDate.
    missingId: {
      id = R.id.ivImage;
      ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root is cast, so it must be a
      // ConstraintLayout.
      return new RouteListItemBinding((ConstraintLayout) rootView, ivImage, tvDate, tvPoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the route list layout. bind looks up each required child below the given root by id, in
 * field order. Only when every one is found does it wrap them, with the root, in a new instance.
 * The first lookup that returns null ends the search, and its id is turned into a resource name
 * for the NullPointerException that bind throws.
 */
package com.cyberex.mytravel.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyberex.mytravel.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

public final class FragmentRouteListBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonAdd;

  @NonNull
  public final AppCompatButton buttonDelete;

  @NonNull
  public final LinearLayout containerEmptyList;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageView recordingView;

  @NonNull
  public final RecyclerView rvRouteList;

  @NonNull
  public final TextView title;

  @NonNull
  public final View vLine;

  /**
   * Keeps the references unchecked; bind is the path that guarantees none of them is null.
   */
  public FragmentRouteListBinding(ConstraintLayout rootView,
      MaterialButton buttonAdd, AppCompatButton buttonDelete,
      LinearLayout containerEmptyList, ImageButton ibBack,
      ImageView recordingView, RecyclerView rvRouteList, TextView title,
      View vLine) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.buttonDelete = buttonDelete;
    this.containerEmptyList = containerEmptyList;
    this.ibBack = ibBack;
    this.recordingView = recordingView;
    this.rvRouteList = rvRouteList;
    this.title = title;
    this.vLine = vLine;
  }

  /**
   * rootView must be a ConstraintLayout, which is checked only by the cast in the return statement
   * after all children are found; a child of the wrong type throws ClassCastException at its own
   * cast.
   */
  public static FragmentRouteListBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks here with id still set to the view it was looking for.
    missingId: {
      id = R.id.buttonAdd;
      MaterialButton buttonAdd = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      AppCompatButton buttonDelete = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.containerEmptyList;
      LinearLayout containerEmptyList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerEmptyList == null) {
        break missingId;
      }

      id = R.id.ibBack;
      ImageButton ibBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.recordingView;
      ImageView recordingView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (recordingView == null) {
        break missingId;
      }

      id = R.id.rvRouteList;
      RecyclerView rvRouteList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRouteList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vLine;
      // vLine is kept as a plain View, so any view type with this id is accepted without a cast.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new FragmentRouteListBinding((ConstraintLayout) rootView, buttonAdd, buttonDelete,
          containerEmptyList, ibBack, recordingView, rvRouteList, title, vLine);
    }
    // id holds the last id tried, which is the missing one. For example, with rvRouteList absent
    // the message ends in id/rvRouteList, and title and vLine are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the hint layout. bind finds the back button, the image and the two text views by id under
 * the given root, and throws a NullPointerException naming the first id it cannot find. When all
 * four are found, it wraps them with the root cast to ConstraintLayout.
 */
package com.cyberex.mytravel.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyberex.mytravel.R;

import androidx.viewbinding.ViewBindings;

public final class HintFragmentBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvTitle;

  public HintFragmentBinding(ConstraintLayout rootView, ImageButton ibBack,
      ImageView ivHint, TextView tvAppVersion, TextView tvTitle) {
    this.rootView = rootView;
    this.ibBack = ibBack;
    this.ivHint = ivHint;
    this.tvAppVersion = tvAppVersion;
    this.tvTitle = tvTitle;
  }

  /**
   * Lookups run in field order, and only the first missing view is reported; for example, if
   * ivHint is absent, tvAppVersion and tvTitle are not searched.
   */
  public static HintFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ibBack;
      ImageButton ibBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.ivHint;
      ImageView ivHint = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new HintFragmentBinding((ConstraintLayout) rootView, ibBack, ivHint, tvAppVersion,
          tvTitle);
    }
    // getResourceName gives the full name of the failing id, of the form package:id/entry, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one onboarding layout, which holds two text views and a background view under a
 * ConstraintLayout root. inflate builds the layout from its resource and passes the result to
 * bind. bind looks up tvAndMakeIn, tvChooseYour and vBackgroundGradient in that order and throws
 * at the first one missing, naming it. The returned object only holds references and keeps no
 * other state.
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

public final class OnboardingItemBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAndMakeIn;

  @NonNull
  public final TextView tvChooseYour;

  /**
   * Typed as a plain View, so any widget class with this id satisfies the lookup.
   */
  @NonNull
  public final View vBackgroundGradient;

  public OnboardingItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAndMakeIn,
      @NonNull TextView tvChooseYour, @NonNull View vBackgroundGradient) {
    this.rootView = rootView;
    this.tvAndMakeIn = tvAndMakeIn;
    this.tvChooseYour = tvChooseYour;
    this.vBackgroundGradient = vBackgroundGradient;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only after inflation. When attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.onboarding_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Breaking out of the block skips the return, so control reaches the throw only with id set to
    // the view that failed.
    missingId: {
      id = R.id.tvAndMakeIn;
      TextView tvAndMakeIn = ViewBindings.findChildViewById(rootView, id);
      if (tvAndMakeIn == null) {
        break missingId;
      }

      id = R.id.tvChooseYour;
      TextView tvChooseYour = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseYour == null) {
        break missingId;
      }

      id = R.id.vBackgroundGradient;
      View vBackgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (vBackgroundGradient == null) {
        break missingId;
      }

      // The root itself is not looked up; it is cast, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new OnboardingItemBinding((ConstraintLayout) rootView, tvAndMakeIn, tvChooseYour,
          vBackgroundGradient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

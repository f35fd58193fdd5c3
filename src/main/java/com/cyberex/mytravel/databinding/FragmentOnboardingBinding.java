/*
 * Holds typed references to the onboarding screen: a ConstraintLayout root with a next button, a
 * page indicator image, an ExoPlayer PlayerView, a ViewPager2 and an included payment item. bind
 * checks the children in order and throws with the first missing ID. For the included item it
 * builds a nested PaymentItemBinding rather than storing a raw view.
 */
package com.cyberex.mytravel.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.cyberex.mytravel.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

public final class FragmentOnboardingBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonNext;

  @NonNull
  public final ImageView ivPageIndicator;

  /**
   * Nested binding for the included layout. It is built from the view found under
   * R.id.paymentItem, so that layout's views are reached through this field.
   */
  @NonNull
  public final PaymentItemBinding paymentItem;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ViewPager2 viewPager2;

  public FragmentOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonNext, @NonNull ImageView ivPageIndicator,
      @NonNull PaymentItemBinding paymentItem, @NonNull PlayerView playerView,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.ivPageIndicator = ivPageIndicator;
    this.paymentItem = paymentItem;
    this.playerView = playerView;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonNext;
      MaterialButton buttonNext = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.ivPageIndicator;
      ImageView ivPageIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPageIndicator == null) {
        break missingId;
      }

      id = R.id.paymentItem;
      // Kept as a plain View because it is passed to PaymentItemBinding.bind, which does its own
      // lookups. An exception thrown there propagates out of this bind unchanged, and playerView
      // and viewPager2 are then never checked.
      View paymentItem = ViewBindings.findChildViewById(rootView, id);
      if (paymentItem == null) {
        break missingId;
      }
      PaymentItemBinding binding_paymentItem = PaymentItemBinding.bind(paymentItem);

      id = R.id.playerView;
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new FragmentOnboardingBinding((ConstraintLayout) rootView, buttonNext, ivPageIndicator,
          binding_paymentItem, playerView, viewPager2);
    }
    // Only a failed lookup in this method reaches here. id names the view that this layout, not
    // the included one, lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the effect_pager_item layout: a ConstraintLayout root and eight
 * required children, made up of five ImageButtons, two Flow helpers and a TextView. Control runs
 * from inflate to bind to the constructor. bind finds the children one at a time, stops at the
 * first absent ID and throws with that ID's name. An instance therefore exists only when all eight
 * were found.
 */
package com.cyberex.mytravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyberex.mytravel.R;

import androidx.viewbinding.ViewBindings;

public final class EffectPagerItemBinding {
  /**
   * bind casts the view it is given to ConstraintLayout, so a layout whose root has another type
   * cannot be bound.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonPremiumEffect1;

  @NonNull
  public final ImageButton buttonPremiumEffect2;

  @NonNull
  public final ImageButton buttonPremiumEffect3;

  @NonNull
  public final ImageButton effect1;

  @NonNull
  public final ImageButton effect2;

  /**
   * Flow is a ConstraintLayout helper view. It is looked up by ID like the buttons, so a layout
   * without it fails bind just as a missing button would.
   */
  @NonNull
  public final Flow flowEffects;

  @NonNull
  public final Flow flowPremiumEffects;

  @NonNull
  public final TextView title;

  /**
   * Plain field assignment with no checks. Code that calls this directly instead of bind must
   * supply non-null views itself.
   */
  public EffectPagerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonPremiumEffect1, @NonNull ImageButton buttonPremiumEffect2,
      @NonNull ImageButton buttonPremiumEffect3, @NonNull ImageButton effect1,
      @NonNull ImageButton effect2, @NonNull Flow flowEffects, @NonNull Flow flowPremiumEffects,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonPremiumEffect1 = buttonPremiumEffect1;
    this.buttonPremiumEffect2 = buttonPremiumEffect2;
    this.buttonPremiumEffect3 = buttonPremiumEffect3;
    this.effect1 = effect1;
    this.effect2 = effect2;
    this.flowEffects = flowEffects;
    this.flowPremiumEffects = flowPremiumEffects;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent with attachToRoot false, so the inflated view itself is
    // returned for bind rather than the parent. It is attached manually only when attachToParent
    // is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.effect_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectPagerItemBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so on a break it holds the ID that failed. For
    // example, if buttonPremiumEffect3 is absent, the first two buttons are found, the third
    // search breaks out, and effect1 through title are skipped.
    missingId: {
      id = R.id.buttonPremiumEffect1;
      ImageButton buttonPremiumEffect1 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonPremiumEffect1 == null) {
        break missingId;
      }

      id = R.id.buttonPremiumEffect2;
      ImageButton buttonPremiumEffect2 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonPremiumEffect2 == null) {
        break missingId;
      }

      id = R.id.buttonPremiumEffect3;
      ImageButton buttonPremiumEffect3 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonPremiumEffect3 == null) {
        break missingId;
      }

      id = R.id.effect1;
      ImageButton effect1 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (effect1 == null) {
        break missingId;
      }

      id = R.id.effect2;
      ImageButton effect2 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (effect2 == null) {
        break missingId;
      }

      id = R.id.flowEffects;
      Flow flowEffects = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (flowEffects == null) {
        break missingId;
      }

      id = R.id.flowPremiumEffects;
      Flow flowPremiumEffects = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (flowPremiumEffects == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all eight finds succeed. The root cast happens only here, so a wrong
      // root type shows up as ClassCastException after the children were checked.
      return new EffectPagerItemBinding((ConstraintLayout) rootView, buttonPremiumEffect1,
          buttonPremiumEffect2, buttonPremiumEffect3, effect1, effect2, flowEffects,
          flowPremiumEffects, title);
    }
    // Converts the failing ID to its resource name so the NullPointerException message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

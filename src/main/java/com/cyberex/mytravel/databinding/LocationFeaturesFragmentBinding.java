/*
 * Binds the location features layout, which holds a 3D engine surface, a pager, two radio buttons
 * in a radio group, and the navigation buttons. bind looks up each child by id under the given
 * root in field order, and the first lookup that returns null ends the search. When none is
 * missing, the children and the root, cast to ConstraintLayout, go into the constructor, so every
 * field of a returned instance is set.
 */
package com.cyberex.mytravel.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.cyberex.mytravel.R;

import androidx.viewbinding.ViewBindings;

import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView;

public final class LocationFeaturesFragmentBinding {
  public final ConstraintLayout rootView;

  /**
   * Must be a ModelSurfaceView or a subclass of it in the layout, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ModelSurfaceView engineView;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageButton ibDone;

  @NonNull
  public final RadioButton radioAnnotation;

  @NonNull
  public final RadioButton radioModel;

  @NonNull
  public final RadioGroup tabsContainer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Held as a plain View, so bind accepts any view type with this id without a cast.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Stores the references unchecked; only bind ensures each one is non-null.
   */
  public LocationFeaturesFragmentBinding(ConstraintLayout rootView,
      ModelSurfaceView engineView, ImageButton ibBack,
      ImageButton ibDone, RadioButton radioAnnotation,
      RadioButton radioModel, RadioGroup tabsContainer,
      TextView tvTitle, View vLine, ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.engineView = engineView;
    this.ibBack = ibBack;
    this.ibDone = ibDone;
    this.radioAnnotation = radioAnnotation;
    this.radioModel = radioModel;
    this.tabsContainer = tabsContainer;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
    this.viewPager2 = viewPager2;
  }

  /**
   * Every lookup sets id first, so a break from the block leaves id naming the view that was not
   * found.
   */
  public static LocationFeaturesFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.engineView;
      ModelSurfaceView engineView = (ModelSurfaceView) ViewBindings.findChildViewById(rootView, id);
      if (engineView == null) {
        break missingId;
      }

      id = R.id.ibBack;
      ImageButton ibBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.ibDone;
      ImageButton ibDone = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibDone == null) {
        break missingId;
      }

      id = R.id.radioAnnotation;
      RadioButton radioAnnotation = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioAnnotation == null) {
        break missingId;
      }

      id = R.id.radioModel;
      RadioButton radioModel = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioModel == null) {
        break missingId;
      }

      id = R.id.tabsContainer;
      RadioGroup tabsContainer = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (tabsContainer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      // ViewPager2 is the androidx pager widget, so the layout element with this id must be that
      // class for the cast to succeed.
      ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new LocationFeaturesFragmentBinding((ConstraintLayout) rootView, engineView, ibBack,
          ibDone, radioAnnotation, radioModel, tabsContainer, tvTitle, vLine, viewPager2);
    }
    // Turns the missing id into its resource name, for example one ending in id/viewPager2 when
    // only the pager is absent, and throws with it; views after the missing one are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

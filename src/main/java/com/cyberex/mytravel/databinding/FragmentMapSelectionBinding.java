/*
 * Holds typed references to a ConstraintLayout screen: seven map-style ShapeableImageViews, a save
 * MaterialButton, a back ImageButton and a title TextView. bind finds these ten children by ID in
 * a fixed order and throws with the first missing ID. It also reuses the root as the frameLayout
 * field. An instance is returned only when every lookup succeeded.
 */
package com.cyberex.mytravel.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyberex.mytravel.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;

public final class FragmentMapSelectionBinding {
  /**
   * Same object as frameLayout: bind casts rootView once for each field.
   */
  public final ConstraintLayout rootView;

  /**
   * Each of the seven map entries, despite the button prefix, is typed ShapeableImageView. A view
   * under one of these IDs must be that class or bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView buttonMapAubergine;

  @NonNull
  public final ShapeableImageView buttonMapDark;

  @NonNull
  public final ShapeableImageView buttonMapNight;

  @NonNull
  public final ShapeableImageView buttonMapRetro;

  @NonNull
  public final ShapeableImageView buttonMapSatellite;

  @NonNull
  public final ShapeableImageView buttonMapSilver;

  @NonNull
  public final ShapeableImageView buttonMapStandart;

  @NonNull
  public final MaterialButton buttonSave;

  /**
   * A ConstraintLayout despite its name. It is the root view itself, not a separate child, so any
   * change made through it affects the whole screen.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the twelve references as given. bind is the path that ensures none of them is null.
   */
  public FragmentMapSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView buttonMapAubergine, @NonNull ShapeableImageView buttonMapDark,
      @NonNull ShapeableImageView buttonMapNight, @NonNull ShapeableImageView buttonMapRetro,
      @NonNull ShapeableImageView buttonMapSatellite,
      @NonNull ShapeableImageView buttonMapSilver,
      @NonNull ShapeableImageView buttonMapStandart, @NonNull MaterialButton buttonSave,
      @NonNull ConstraintLayout frameLayout, @NonNull ImageButton ibBack,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonMapAubergine = buttonMapAubergine;
    this.buttonMapDark = buttonMapDark;
    this.buttonMapNight = buttonMapNight;
    this.buttonMapRetro = buttonMapRetro;
    this.buttonMapSatellite = buttonMapSatellite;
    this.buttonMapSilver = buttonMapSilver;
    this.buttonMapStandart = buttonMapStandart;
    this.buttonSave = buttonSave;
    this.frameLayout = frameLayout;
    this.ibBack = ibBack;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentMapSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run top to bottom, and id is updated before each search. If buttonMapSilver were
      // absent, the aubergine, dark, night, retro and satellite views would be found first, and
      // the break would leave id set to R.id.buttonMapSilver.
      id = R.id.buttonMapAubergine;
      ShapeableImageView buttonMapAubergine = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonMapAubergine == null) {
        break missingId;
      }

      id = R.id.buttonMapDark;
      ShapeableImageView buttonMapDark = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonMapDark == null) {
        break missingId;
      }

      id = R.id.buttonMapNight;
      ShapeableImageView buttonMapNight = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonMapNight == null) {
        break missingId;
      }

      id = R.id.buttonMapRetro;
      ShapeableImageView buttonMapRetro = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonMapRetro == null) {
        break missingId;
      }

      id = R.id.buttonMapSatellite;
      ShapeableImageView buttonMapSatellite = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonMapSatellite == null) {
        break missingId;
      }

      id = R.id.buttonMapSilver;
      ShapeableImageView buttonMapSilver = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonMapSilver == null) {
        break missingId;
      }

      id = R.id.buttonMapStandart;
      ShapeableImageView buttonMapStandart = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonMapStandart == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      MaterialButton buttonSave = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it can never be missing and does not change
      // id. A root of the wrong type throws ClassCastException here, after eight successful
      // lookups and before ibBack is checked.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.ibBack;
      ImageButton ibBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The root is cast a second time, for rootView.
      return new FragmentMapSelectionBinding((ConstraintLayout) rootView, buttonMapAubergine,
          buttonMapDark, buttonMapNight, buttonMapRetro, buttonMapSatellite, buttonMapSilver,
          buttonMapStandart, buttonSave, frameLayout, ibBack, tvTitle);
    }
    // Builds the message from the resource name of whichever ID broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

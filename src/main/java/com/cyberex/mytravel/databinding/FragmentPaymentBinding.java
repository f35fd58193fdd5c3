/*
 * Holds typed references to a payment screen: a ConstraintLayout root with a close ImageButton, a
 * start button, a toggle container, a SwitchCompat, an ExoPlayer PlayerView, eleven TextViews and
 * two plain decorative Views. bind performs eighteen ID lookups in a fixed order. It returns an
 * instance only when all succeed, and otherwise throws a NullPointerException naming the first
 * missing ID. Callers read the public final fields afterward, and none of them is reassigned after
 * construction.
 */
package com.cyberex.mytravel.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyberex.mytravel.R;
import com.google.android.exoplayer2.ui.PlayerView;

import androidx.viewbinding.ViewBindings;

public final class FragmentPaymentBinding {
  /**
   * bind casts its argument to ConstraintLayout when constructing, so the layout root must be that
   * type.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final AppCompatButton buttonStart;

  @NonNull
  public final LinearLayoutCompat containerToggle;

  /**
   * Typed as the ExoPlayer UI PlayerView, so the view under this ID must be that class or a
   * subclass for the cast in bind to pass.
   */
  @NonNull
  public final PlayerView playerView;

  /**
   * Eleven of the fields, statistics and every tv field, are TextViews. Any of them missing stops
   * bind at that point.
   */
  @NonNull
  public final TextView statistics;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final TextView tvAccessAll;

  @NonNull
  public final TextView tvAmp;

  @NonNull
  public final TextView tvCancelAnyTime;

  @NonNull
  public final TextView tvDaysFreeTrial;

  @NonNull
  public final TextView tvNewModel;

  @NonNull
  public final TextView tvNoAds;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvTermsOfUse;

  @NonNull
  public final TextView tvUnlimitedShares;

  @NonNull
  public final TextView tvUnlockPremium;

  /**
   * Declared as plain View, so bind applies no cast to it. Any view type under its ID is accepted,
   * and only absence makes bind fail.
   */
  @NonNull
  public final View vBackgroundGradient;

  @NonNull
  public final View vLine;

  /**
   * Takes the root plus eighteen children in the same order that bind passes them. It assigns them
   * without checks.
   */
  public FragmentPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonClose, @NonNull AppCompatButton buttonStart,
      @NonNull LinearLayoutCompat containerToggle, @NonNull PlayerView playerView,
      @NonNull TextView statistics, @NonNull SwitchCompat switchCompat,
      @NonNull TextView tvAccessAll, @NonNull TextView tvAmp, @NonNull TextView tvCancelAnyTime,
      @NonNull TextView tvDaysFreeTrial, @NonNull TextView tvNewModel, @NonNull TextView tvNoAds,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvTermsOfUse,
      @NonNull TextView tvUnlimitedShares, @NonNull TextView tvUnlockPremium,
      @NonNull View vBackgroundGradient, @NonNull View vLine) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonStart = buttonStart;
    this.containerToggle = containerToggle;
    this.playerView = playerView;
    this.statistics = statistics;
    this.switchCompat = switchCompat;
    this.tvAccessAll = tvAccessAll;
    this.tvAmp = tvAmp;
    this.tvCancelAnyTime = tvCancelAnyTime;
    this.tvDaysFreeTrial = tvDaysFreeTrial;
    this.tvNewModel = tvNewModel;
    this.tvNoAds = tvNoAds;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvTermsOfUse = tvTermsOfUse;
    this.tvUnlimitedShares = tvUnlimitedShares;
    this.tvUnlockPremium = tvUnlockPremium;
    this.vBackgroundGradient = vBackgroundGradient;
    this.vLine = vLine;
  }

  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search, so a break leaves it naming the failed view. For example, if
    // tvNoAds is absent, the eleven earlier lookups succeed, the twelfth breaks out, and
    // tvPrivacyPolicy through vLine are never searched.
    missingId: {
      id = R.id.buttonClose;
      ImageButton buttonClose = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonStart;
      AppCompatButton buttonStart = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.containerToggle;
      LinearLayoutCompat containerToggle = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (containerToggle == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.statistics;
      TextView statistics = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statistics == null) {
        break missingId;
      }

      id = R.id.switchCompat;
      SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.tvAccessAll;
      TextView tvAccessAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccessAll == null) {
        break missingId;
      }

      id = R.id.tvAmp;
      TextView tvAmp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAmp == null) {
        break missingId;
      }

      id = R.id.tvCancelAnyTime;
      TextView tvCancelAnyTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAnyTime == null) {
        break missingId;
      }

      id = R.id.tvDaysFreeTrial;
      TextView tvDaysFreeTrial = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDaysFreeTrial == null) {
        break missingId;
      }

      id = R.id.tvNewModel;
      TextView tvNewModel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNewModel == null) {
        break missingId;
      }

      id = R.id.tvNoAds;
      TextView tvNoAds = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoAds == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvTermsOfUse;
      TextView tvTermsOfUse = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfUse == null) {
        break missingId;
      }

      id = R.id.tvUnlimitedShares;
      TextView tvUnlimitedShares = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUnlimitedShares == null) {
        break missingId;
      }

      id = R.id.tvUnlockPremium;
      TextView tvUnlockPremium = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockPremium == null) {
        break missingId;
      }

      // Neither this lookup nor the next one casts its result, because both fields are plain View.
      // They fail only when the ID is not found under rootView.
      id = R.id.vBackgroundGradient;
      View vBackgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (vBackgroundGradient == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached after all eighteen lookups succeed. The root cast happens only here, so a wrong
      // root type throws ClassCastException after the children were found.
      return new FragmentPaymentBinding((ConstraintLayout) rootView, buttonClose, buttonStart,
          containerToggle, playerView, statistics, switchCompat, tvAccessAll, tvAmp, tvCancelAnyTime,
          tvDaysFreeTrial, tvNewModel, tvNoAds, tvPrivacyPolicy, tvTermsOfUse, tvUnlimitedShares,
          tvUnlockPremium, vBackgroundGradient, vLine);
    }
    // Uses the resource name of the ID held in id, giving the message the form "Missing required
    // view with ID: " followed by package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

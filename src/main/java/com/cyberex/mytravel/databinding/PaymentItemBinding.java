/*
 * Binds the payment layout, made of buttons, a switch and text views, into one object so callers
 * reach each view through a field. bind is the only way to build it here. The root view is used
 * directly as paymentLayout and is never looked up. The remaining 17 children are found by id in
 * field order, and the first one missing makes bind throw with that view's resource name. On
 * success, the constructor receives the root twice: once as root and once as paymentLayout.
 */
package com.cyberex.mytravel.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyberex.mytravel.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

public final class PaymentItemBinding {
  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final MaterialButton buttonStart;

  @NonNull
  public final LinearLayoutCompat containerToggle;

  /**
   * Refers to the same object as root, because bind passes the cast root view for both.
   */
  @NonNull
  public final ConstraintLayout paymentLayout;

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

  @NonNull
  public final View vBackgroundGradient;

  @NonNull
  public final View vLine;

  /**
   * The first argument ends up in root, a field declared at the end of the class. Java lets a
   * final field be assigned in the constructor wherever it is declared.
   */
  public PaymentItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton buttonClose,
      @NonNull MaterialButton buttonStart, @NonNull LinearLayoutCompat containerToggle,
      @NonNull ConstraintLayout paymentLayout, @NonNull TextView statistics,
      @NonNull SwitchCompat switchCompat, @NonNull TextView tvAccessAll, @NonNull TextView tvAmp,
      @NonNull TextView tvCancelAnyTime, @NonNull TextView tvDaysFreeTrial,
      @NonNull TextView tvNewModel, @NonNull TextView tvNoAds, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvTermsOfUse, @NonNull TextView tvUnlimitedShares,
      @NonNull TextView tvUnlockPremium, @NonNull View vBackgroundGradient, @NonNull View vLine) {
    // Assigned once here. In instances built by bind, this field and paymentLayout point to the
    // same view.
    this.root = rootView;
    this.buttonClose = buttonClose;
    this.buttonStart = buttonStart;
    this.containerToggle = containerToggle;
    this.paymentLayout = paymentLayout;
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
  public static PaymentItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonClose;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonStart;
      MaterialButton buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.containerToggle;
      LinearLayoutCompat containerToggle = ViewBindings.findChildViewById(rootView, id);
      if (containerToggle == null) {
        break missingId;
      }

      // The root is taken as paymentLayout by casting, not by searching, because findChildViewById
      // only searches descendants. A root that is not a ConstraintLayout throws ClassCastException
      // at this point, before the later views are checked.
      ConstraintLayout paymentLayout = (ConstraintLayout) rootView;

      // Views before and after the root cast are checked in the same way. If containerToggle is
      // found but statistics is absent, the exception names statistics.
      id = R.id.statistics;
      TextView statistics = ViewBindings.findChildViewById(rootView, id);
      if (statistics == null) {
        break missingId;
      }

      id = R.id.switchCompat;
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.tvAccessAll;
      TextView tvAccessAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessAll == null) {
        break missingId;
      }

      id = R.id.tvAmp;
      TextView tvAmp = ViewBindings.findChildViewById(rootView, id);
      if (tvAmp == null) {
        break missingId;
      }

      id = R.id.tvCancelAnyTime;
      TextView tvCancelAnyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAnyTime == null) {
        break missingId;
      }

      id = R.id.tvDaysFreeTrial;
      TextView tvDaysFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysFreeTrial == null) {
        break missingId;
      }

      id = R.id.tvNewModel;
      TextView tvNewModel = ViewBindings.findChildViewById(rootView, id);
      if (tvNewModel == null) {
        break missingId;
      }

      id = R.id.tvNoAds;
      TextView tvNoAds = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAds == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvTermsOfUse;
      TextView tvTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfUse == null) {
        break missingId;
      }

      id = R.id.tvUnlimitedShares;
      TextView tvUnlimitedShares = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlimitedShares == null) {
        break missingId;
      }

      id = R.id.tvUnlockPremium;
      TextView tvUnlockPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockPremium == null) {
        break missingId;
      }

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

      // paymentLayout appears twice on purpose: once as the root argument and once as the
      // paymentLayout argument, so both fields hold the same root view.
      return new PaymentItemBinding(paymentLayout, buttonClose, buttonStart, containerToggle,
          paymentLayout, statistics, switchCompat, tvAccessAll, tvAmp, tvCancelAnyTime,
          tvDaysFreeTrial, tvNewModel, tvNoAds, tvPrivacyPolicy, tvTermsOfUse, tvUnlimitedShares,
          tvUnlockPremium, vBackgroundGradient, vLine);
    }
    // Reached only through a break, with id still holding the last lookup that returned null.
    // getResourceName reports it in the package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The root view of the bound layout, set only by the constructor.
   */
  public final ConstraintLayout root;
}

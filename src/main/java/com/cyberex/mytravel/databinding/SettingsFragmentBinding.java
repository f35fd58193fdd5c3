/*
 * Holds typed references to the views of a settings screen whose root is a ScrollView, so callers
 * reach each child without their own lookups. The static bind method is the entry point: it looks
 * up each required child by resource id beneath a given root, in a fixed order, and passes all of
 * them to the constructor at once. If any lookup returns null, the search stops at that view and
 * bind throws a NullPointerException naming its resource id, so bind never returns a binding with
 * a missing view. The object keeps no other state; every field is final and set once.
 */
package com.cyberex.mytravel.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import com.cyberex.mytravel.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

/**
 * Immutable holder: every field is public and final and is assigned exactly once in the
 * constructor, so callers read the views directly.
 */
public final class SettingsFragmentBinding {
  /**
   * The view passed to bind, already cast to ScrollView there; a root of any other type fails that
   * cast with a ClassCastException before this object is built.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final MaterialButton btnLogOut;

  @NonNull
  public final LinearLayoutCompat containerCountry;

  @NonNull
  public final LinearLayoutCompat containerDisableAds;

  @NonNull
  public final LinearLayoutCompat containerDistance;

  @NonNull
  public final LinearLayoutCompat containerGetAll;

  @NonNull
  public final LinearLayoutCompat containerInstagram;

  @NonNull
  public final LinearLayoutCompat containerIsRepeatAnimation;

  @NonNull
  public final LinearLayoutCompat containerIsShowFullTripAllTime;

  @NonNull
  public final LinearLayoutCompat containerIsShowSputnik;

  @NonNull
  public final LinearLayoutCompat containerRate;

  @NonNull
  public final LinearLayoutCompat containerSupport;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageView ivInstagram;

  @NonNull
  public final ImageView ivProAccount;

  @NonNull
  public final ImageView ivRate;

  @NonNull
  public final ImageView ivSupport;

  /**
   * The seven switches share name suffixes with containers and text views, such as switchCountry
   * with containerCountry and tvCountry, but this class links them only by those names, not in
   * code.
   */
  @NonNull
  public final SwitchCompat switchCountry;

  @NonNull
  public final SwitchCompat switchDisableAds;

  @NonNull
  public final SwitchCompat switchDistance;

  @NonNull
  public final SwitchCompat switchGetAll;

  @NonNull
  public final SwitchCompat switchIsRepeatAnimation;

  @NonNull
  public final SwitchCompat switchIsShowFullTripAllTime;

  @NonNull
  public final SwitchCompat switchIsShowSputnik;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvDisableAds;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvGetAll;

  @NonNull
  public final TextView tvInstagram;

  @NonNull
  public final TextView tvIsRepeatAnimation;

  @NonNull
  public final TextView tvIsShowFullTripAllTime;

  @NonNull
  public final TextView tvIsShowSputnik;

  @NonNull
  public final TextView tvMoreTitle;

  @NonNull
  public final TextView tvPersonalTitle;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvSupport;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores each argument in the field of the same name without checking it; the null checks live
   * in bind, so code that calls this constructor directly must supply non-null views itself.
   */
  public SettingsFragmentBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnLogOut,
      @NonNull LinearLayoutCompat containerCountry,
      @NonNull LinearLayoutCompat containerDisableAds, @NonNull LinearLayoutCompat containerDistance,
      @NonNull LinearLayoutCompat containerGetAll, @NonNull LinearLayoutCompat containerInstagram,
      @NonNull LinearLayoutCompat containerIsRepeatAnimation,
      @NonNull LinearLayoutCompat containerIsShowFullTripAllTime,
      @NonNull LinearLayoutCompat containerIsShowSputnik, @NonNull LinearLayoutCompat containerRate,
      @NonNull LinearLayoutCompat containerSupport, @NonNull ImageButton ibBack,
      @NonNull ImageView ivInstagram, @NonNull ImageView ivProAccount, @NonNull ImageView ivRate,
      @NonNull ImageView ivSupport, @NonNull SwitchCompat switchCountry,
      @NonNull SwitchCompat switchDisableAds, @NonNull SwitchCompat switchDistance,
      @NonNull SwitchCompat switchGetAll, @NonNull SwitchCompat switchIsRepeatAnimation,
      @NonNull SwitchCompat switchIsShowFullTripAllTime, @NonNull SwitchCompat switchIsShowSputnik,
      @NonNull TextView tvCountry, @NonNull TextView tvDisableAds, @NonNull TextView tvDistance,
      @NonNull TextView tvGetAll, @NonNull TextView tvInstagram,
      @NonNull TextView tvIsRepeatAnimation, @NonNull TextView tvIsShowFullTripAllTime,
      @NonNull TextView tvIsShowSputnik, @NonNull TextView tvMoreTitle,
      @NonNull TextView tvPersonalTitle, @NonNull TextView tvRate, @NonNull TextView tvSupport,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLogOut = btnLogOut;
    this.containerCountry = containerCountry;
    this.containerDisableAds = containerDisableAds;
    this.containerDistance = containerDistance;
    this.containerGetAll = containerGetAll;
    this.containerInstagram = containerInstagram;
    this.containerIsRepeatAnimation = containerIsRepeatAnimation;
    this.containerIsShowFullTripAllTime = containerIsShowFullTripAllTime;
    this.containerIsShowSputnik = containerIsShowSputnik;
    this.containerRate = containerRate;
    this.containerSupport = containerSupport;
    this.ibBack = ibBack;
    this.ivInstagram = ivInstagram;
    this.ivProAccount = ivProAccount;
    this.ivRate = ivRate;
    this.ivSupport = ivSupport;
    this.switchCountry = switchCountry;
    this.switchDisableAds = switchDisableAds;
    this.switchDistance = switchDistance;
    this.switchGetAll = switchGetAll;
    this.switchIsRepeatAnimation = switchIsRepeatAnimation;
    this.switchIsShowFullTripAllTime = switchIsShowFullTripAllTime;
    this.switchIsShowSputnik = switchIsShowSputnik;
    this.tvCountry = tvCountry;
    this.tvDisableAds = tvDisableAds;
    this.tvDistance = tvDistance;
    this.tvGetAll = tvGetAll;
    this.tvInstagram = tvInstagram;
    this.tvIsRepeatAnimation = tvIsRepeatAnimation;
    this.tvIsShowFullTripAllTime = tvIsShowFullTripAllTime;
    this.tvIsShowSputnik = tvIsShowSputnik;
    this.tvMoreTitle = tvMoreTitle;
    this.tvPersonalTitle = tvPersonalTitle;
    this.tvRate = tvRate;
    this.tvSupport = tvSupport;
    this.tvTitle = tvTitle;
  }

  /**
   * Finds each required child of rootView by id, casts it to its declared type and returns a
   * binding that holds them all. The lookups run in the order written; the first that returns null
   * ends the search, so only that view is reported even if later ones are missing as well. A view
   * found under the right id but of an unrelated class fails its cast with a ClassCastException
   * instead of being reported as missing.
   */
  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the return with break missingId and land
    // at the throw below; id is declared outside the block, so it still holds the id that failed.
    // The label and the later local String share a name but live in separate Java namespaces.
    missingId: {
      id = R.id.btnLogOut;
      // Casting a null result succeeds in Java, so the cast cannot fail for a missing view; the
      // null check on the next line is what catches it.
      MaterialButton btnLogOut = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnLogOut == null) {
        break missingId;
      }

      id = R.id.containerCountry;
      LinearLayoutCompat containerCountry = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (containerCountry == null) {
        break missingId;
      }

      id = R.id.containerDisableAds;
      LinearLayoutCompat containerDisableAds = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (containerDisableAds == null) {
        break missingId;
      }

      id = R.id.containerDistance;
      LinearLayoutCompat containerDistance = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (containerDistance == null) {
        break missingId;
      }

      id = R.id.containerGetAll;
      LinearLayoutCompat containerGetAll = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (containerGetAll == null) {
        break missingId;
      }

      id = R.id.containerInstagram;
      LinearLayoutCompat containerInstagram = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (containerInstagram == null) {
        break missingId;
      }

      id = R.id.containerIsRepeatAnimation;
      LinearLayoutCompat containerIsRepeatAnimation = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (containerIsRepeatAnimation == null) {
        break missingId;
      }

      id = R.id.containerIsShowFullTripAllTime;
      LinearLayoutCompat containerIsShowFullTripAllTime = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (containerIsShowFullTripAllTime == null) {
        break missingId;
      }

      id = R.id.containerIsShowSputnik;
      LinearLayoutCompat containerIsShowSputnik = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (containerIsShowSputnik == null) {
        break missingId;
      }

      id = R.id.containerRate;
      LinearLayoutCompat containerRate = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (containerRate == null) {
        break missingId;
      }

      id = R.id.containerSupport;
      LinearLayoutCompat containerSupport = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (containerSupport == null) {
        break missingId;
      }

      // ibBack is cast to ImageButton and the four lookups after it to ImageView; the class used
      // in the layout under each id must be that type or a subclass of it.
      id = R.id.ibBack;
      ImageButton ibBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.ivInstagram;
      ImageView ivInstagram = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivInstagram == null) {
        break missingId;
      }

      id = R.id.ivProAccount;
      ImageView ivProAccount = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProAccount == null) {
        break missingId;
      }

      id = R.id.ivRate;
      ImageView ivRate = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRate == null) {
        break missingId;
      }

      id = R.id.ivSupport;
      ImageView ivSupport = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSupport == null) {
        break missingId;
      }

      // Seven SwitchCompat lookups follow; android.widget.Switch is not a subclass of
      // SwitchCompat, so a plain Switch under one of these ids would fail the cast.
      id = R.id.switchCountry;
      SwitchCompat switchCountry = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchCountry == null) {
        break missingId;
      }

      id = R.id.switchDisableAds;
      SwitchCompat switchDisableAds = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchDisableAds == null) {
        break missingId;
      }

      id = R.id.switchDistance;
      SwitchCompat switchDistance = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchDistance == null) {
        break missingId;
      }

      id = R.id.switchGetAll;
      SwitchCompat switchGetAll = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchGetAll == null) {
        break missingId;
      }

      id = R.id.switchIsRepeatAnimation;
      SwitchCompat switchIsRepeatAnimation = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchIsRepeatAnimation == null) {
        break missingId;
      }

      id = R.id.switchIsShowFullTripAllTime;
      SwitchCompat switchIsShowFullTripAllTime = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchIsShowFullTripAllTime == null) {
        break missingId;
      }

      id = R.id.switchIsShowSputnik;
      SwitchCompat switchIsShowSputnik = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchIsShowSputnik == null) {
        break missingId;
      }

      // Thirteen TextView lookups follow; any TextView subclass under one of these ids, a Button
      // for example, also passes the cast.
      id = R.id.tvCountry;
      TextView tvCountry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvDisableAds;
      TextView tvDisableAds = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDisableAds == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvGetAll;
      TextView tvGetAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGetAll == null) {
        break missingId;
      }

      id = R.id.tvInstagram;
      TextView tvInstagram = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInstagram == null) {
        break missingId;
      }

      id = R.id.tvIsRepeatAnimation;
      TextView tvIsRepeatAnimation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIsRepeatAnimation == null) {
        break missingId;
      }

      id = R.id.tvIsShowFullTripAllTime;
      TextView tvIsShowFullTripAllTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIsShowFullTripAllTime == null) {
        break missingId;
      }

      id = R.id.tvIsShowSputnik;
      TextView tvIsShowSputnik = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIsShowSputnik == null) {
        break missingId;
      }

      id = R.id.tvMoreTitle;
      TextView tvMoreTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMoreTitle == null) {
        break missingId;
      }

      id = R.id.tvPersonalTitle;
      TextView tvPersonalTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalTitle == null) {
        break missingId;
      }

      id = R.id.tvRate;
      TextView tvRate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tvSupport;
      TextView tvSupport = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSupport == null) {
        break missingId;
      }

      // The last of the thirty-six lookups; only by passing it does control reach the return
      // below.
      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the root itself is not looked up but cast,
      // because it is the view that was passed in.
      return new SettingsFragmentBinding((ScrollView) rootView, btnLogOut, containerCountry,
          containerDisableAds, containerDistance, containerGetAll, containerInstagram,
          containerIsRepeatAnimation, containerIsShowFullTripAllTime, containerIsShowSputnik,
          containerRate, containerSupport, ibBack, ivInstagram, ivProAccount, ivRate, ivSupport,
          switchCountry, switchDisableAds, switchDistance, switchGetAll, switchIsRepeatAnimation,
          switchIsShowFullTripAllTime, switchIsShowSputnik, tvCountry, tvDisableAds, tvDistance,
          tvGetAll, tvInstagram, tvIsRepeatAnimation, tvIsShowFullTripAllTime, tvIsShowSputnik,
          tvMoreTitle, tvPersonalTitle, tvRate, tvSupport, tvTitle);
    }
    // Reached only through a break; getResourceName turns the integer id into Android's
    // package:type/entry form, so a missing tvRate is reported with a name ending in id/tvRate
    // rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown directly, not from a dereference, so its stack trace points at bind
    // and its message carries the fixed prefix joined by concat to that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

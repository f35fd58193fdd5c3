/*
 * Groups the map screen's widgets into one object whose final fields are filled once, so callers
 * use typed references instead of repeated lookups. The static bind method is the only path here
 * that checks the tree. It takes an already inflated root view, finds each of the 18 required
 * children by id in a fixed order, and stops at the first one that is absent. Only when every
 * lookup succeeds does it build the binding. Otherwise it throws with that child's resource name.
 * No state is shared beyond the fields, which never change after construction.
 */
package com.cyberex.mytravel.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyberex.mytravel.R;
import com.google.android.gms.ads.AdView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances are immutable snapshots of one inflated view tree; if the layout is inflated again,
 * bind must be called again to get references to the new views.
 */
public final class MapFragmentBinding {
  /**
   * The top-level ConstraintLayout that bind received; every other field is a view found inside
   * it.
   */
  public final ConstraintLayout root;

  @NonNull
  public final AdView adView;

  @NonNull
  public final AppCompatButton buttonCancelSearch;

  @NonNull
  public final ImageButton buttonHint;

  @NonNull
  public final ImageView buttonPlay;

  @NonNull
  public final ImageView buttonRouteList;

  @NonNull
  public final ImageView buttonTrash;

  @NonNull
  public final AppCompatImageView ibBurger;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHand1;

  @NonNull
  public final ImageView ivHand2;

  @NonNull
  public final AppCompatImageView ivNavigate;

  @NonNull
  public final ProgressBar pbCircular;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView queryList;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTo;

  /**
   * Stores the given references as they are, with no lookups or null checks of its own; bind is
   * what guarantees that each argument was actually found in the tree.
   */
  public MapFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull AppCompatButton buttonCancelSearch, @NonNull ImageButton buttonHint,
      @NonNull ImageView buttonPlay, @NonNull ImageView buttonRouteList,
      @NonNull ImageView buttonTrash, @NonNull AppCompatImageView ibBurger,
      @NonNull ImageView ivClose, @NonNull ImageView ivHand1, @NonNull ImageView ivHand2,
      @NonNull AppCompatImageView ivNavigate, @NonNull ProgressBar pbCircular,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView queryList,
      @NonNull EditText searchInput, @NonNull TextView tvFrom, @NonNull TextView tvHint,
      @NonNull TextView tvTo) {
    this.root = rootView;
    this.adView = adView;
    this.buttonCancelSearch = buttonCancelSearch;
    this.buttonHint = buttonHint;
    this.buttonPlay = buttonPlay;
    this.buttonRouteList = buttonRouteList;
    this.buttonTrash = buttonTrash;
    this.ibBurger = ibBurger;
    this.ivClose = ivClose;
    this.ivHand1 = ivHand1;
    this.ivHand2 = ivHand2;
    this.ivNavigate = ivNavigate;
    this.pbCircular = pbCircular;
    this.progressBar = progressBar;
    this.queryList = queryList;
    this.searchInput = searchInput;
    this.tvFrom = tvFrom;
    this.tvHint = tvHint;
    this.tvTo = tvTo;
  }

  /**
   * Each lookup reuses the local id, so when a child is absent id still holds that child's
   * resource id at the throw. Views are checked in field order, so only the first missing one is
   * reported. For example, if buttonHint is absent, the search stops there and buttonPlay and
   * later views are never looked up.
   */
  @NonNull
  public static MapFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labeled block replaces a flag: every failed check breaks out past the return statement
    // and lands on the throw, and only a complete set of views reaches the constructor.
    missingId: {
      id = R.id.adView;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null when the id is absent. The result is assigned without a cast to the declared
      // type, so a view of a different class with this id fails at runtime.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.buttonCancelSearch;
      AppCompatButton buttonCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelSearch == null) {
        break missingId;
      }

      id = R.id.buttonHint;
      ImageButton buttonHint = ViewBindings.findChildViewById(rootView, id);
      if (buttonHint == null) {
        break missingId;
      }

      id = R.id.buttonPlay;
      ImageView buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.buttonRouteList;
      ImageView buttonRouteList = ViewBindings.findChildViewById(rootView, id);
      if (buttonRouteList == null) {
        break missingId;
      }

      id = R.id.buttonTrash;
      ImageView buttonTrash = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrash == null) {
        break missingId;
      }

      id = R.id.ibBurger;
      AppCompatImageView ibBurger = ViewBindings.findChildViewById(rootView, id);
      if (ibBurger == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivHand1;
      ImageView ivHand1 = ViewBindings.findChildViewById(rootView, id);
      if (ivHand1 == null) {
        break missingId;
      }

      id = R.id.ivHand2;
      ImageView ivHand2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHand2 == null) {
        break missingId;
      }

      id = R.id.ivNavigate;
      AppCompatImageView ivNavigate = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigate == null) {
        break missingId;
      }

      id = R.id.pbCircular;
      ProgressBar pbCircular = ViewBindings.findChildViewById(rootView, id);
      if (pbCircular == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.queryList;
      RecyclerView queryList = ViewBindings.findChildViewById(rootView, id);
      if (queryList == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.tvFrom;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvTo;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout ends in a
      // ClassCastException instead of the missing-view error below.
      return new MapFragmentBinding((ConstraintLayout) rootView, adView, buttonCancelSearch,
          buttonHint, buttonPlay, buttonRouteList, buttonTrash, ibBurger, ivClose, ivHand1, ivHand2,
          ivNavigate, pbCircular, progressBar, queryList, searchInput, tvFrom, tvHint, tvTo);
    }
    // getResourceName turns the numeric id into its full resource name of the form
    // package:id/entry, so the message names the layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of one list item whose root is a ConstraintLayout. inflate
 * builds the item from its layout and passes the new root to bind, which looks up the title text
 * and the PerkFlow by id and throws a NullPointerException naming the first id it cannot find.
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
import com.cyberex.mytravel.util.PerkFlow;

import androidx.viewbinding.ViewBindings;

public final class TransportRecyclerItemBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final PerkFlow vendorDetailsPerks;

  @NonNull
  public final ConstraintLayout vendorDetailsPerksContainer;

  public TransportRecyclerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTitle, @NonNull PerkFlow vendorDetailsPerks,
      @NonNull ConstraintLayout vendorDetailsPerksContainer) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.vendorDetailsPerks = vendorDetailsPerks;
    this.vendorDetailsPerksContainer = vendorDetailsPerksContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout parameters without adding
    // the view; the view is added by hand only when requested, and bind runs on the root in both
    // cases.
    View root = inflater.inflate(R.layout.transport_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportRecyclerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vendorDetailsPerks;
      PerkFlow vendorDetailsPerks = (PerkFlow) ViewBindings.findChildViewById(rootView, id);
      if (vendorDetailsPerks == null) {
        break missingId;
      }

      // No lookup happens here: the container is the root itself, so vendorDetailsPerksContainer
      // and rootView hold the same object and this step cannot fail.
      ConstraintLayout vendorDetailsPerksContainer = (ConstraintLayout) rootView;

      return new TransportRecyclerItemBinding((ConstraintLayout) rootView, tvTitle,
          vendorDetailsPerks, vendorDetailsPerksContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a FrameLayout-rooted crop screen: a CropImageView from the cropper library, a done
 * FloatingActionButton and two rotate ImageButtons. bind works on a view tree that already exists.
 * It finds the four children by ID in order and throws with the name of the first one missing.
 */
package com.cyberex.mytravel.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import com.cyberex.mytravel.R;
import com.canhub.cropper.CropImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;

public final class FragmentImageCropBinding {
  public final FrameLayout rootView;

  /**
   * Not a child view. bind passes the cast root for both container and rootView, so the two always
   * refer to the same FrameLayout.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final FloatingActionButton doneCropping;

  @NonNull
  public final ImageButton rotateLeft;

  @NonNull
  public final ImageButton rotateRight;

  public FragmentImageCropBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull CropImageView cropImageView, @NonNull FloatingActionButton doneCropping,
      @NonNull ImageButton rotateLeft, @NonNull ImageButton rotateRight) {
    this.rootView = rootView;
    this.container = container;
    this.cropImageView = cropImageView;
    this.doneCropping = doneCropping;
    this.rotateLeft = rotateLeft;
    this.rotateRight = rotateRight;
  }

  @NonNull
  public static FragmentImageCropBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before any missing-view check.
      FrameLayout container = (FrameLayout) rootView;
      id = R.id.cropImageView;
      CropImageView cropImageView = (CropImageView) ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.doneCropping;
      FloatingActionButton doneCropping = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (doneCropping == null) {
        break missingId;
      }

      id = R.id.rotateLeft;
      ImageButton rotateLeft = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (rotateLeft == null) {
        break missingId;
      }

      id = R.id.rotateRight;
      ImageButton rotateRight = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (rotateRight == null) {
        break missingId;
      }

      return new FragmentImageCropBinding((FrameLayout) rootView, container, cropImageView,
          doneCropping, rotateLeft, rotateRight);
    }
    // Reached only via a break, with id still holding the failed lookup. That ID's resource name
    // ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

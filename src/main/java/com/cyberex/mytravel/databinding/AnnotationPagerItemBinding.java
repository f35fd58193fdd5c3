/*
 * Holds typed references to the views of the annotation_pager_item layout: a ScrollView root and
 * seven required children. inflate builds the view tree and passes it to bind. bind looks up each
 * child by ID in a fixed order and returns a fully populated instance, or throws and names the
 * first ID it could not find. Callers then read the public final fields, which never change after
 * construction.
 */
package com.cyberex.mytravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyberex.mytravel.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;

public final class AnnotationPagerItemBinding {
  /**
   * Top of the bound tree. bind casts the view it receives to ScrollView, so a root of any other
   * type fails with ClassCastException.
   */
  public final ScrollView rootView;

  @NonNull
  public final AppCompatButton buttonEmojis;

  @NonNull
  public final ImageButton buttonRemovePhoto;

  @NonNull
  public final ConstraintLayout clAddPhoto;

  @NonNull
  public final EditText etAnnotate;

  @NonNull
  public final ImageView ivAddPhotos;

  @NonNull
  public final ShapeableImageView ivPhoto;

  @NonNull
  public final TextView tvAddPhoto;

  /**
   * Only stores the references and does no lookup or checking. The guarantee that every field was
   * found comes from going through bind.
   */
  public AnnotationPagerItemBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton buttonEmojis, @NonNull ImageButton buttonRemovePhoto,
      @NonNull ConstraintLayout clAddPhoto, @NonNull EditText etAnnotate,
      @NonNull ImageView ivAddPhotos, @NonNull ShapeableImageView ivPhoto,
      @NonNull TextView tvAddPhoto) {
    this.rootView = rootView;
    this.buttonEmojis = buttonEmojis;
    this.buttonRemovePhoto = buttonRemovePhoto;
    this.clAddPhoto = clAddPhoto;
    this.etAnnotate = etAnnotate;
    this.ivAddPhotos = ivAddPhotos;
    this.ivPhoto = ivPhoto;
    this.tvAddPhoto = tvAddPhoto;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnotationPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the inflated view, which bind needs as its root. The addView below
    // attaches the view only when asked. When attachToParent is true, parent must not be null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.annotation_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnotationPagerItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the view that
    // was missing. For example, if etAnnotate is absent, the first three finds succeed and the
    // fourth breaks out. ivAddPhotos, ivPhoto and tvAddPhoto are then never searched.
    missingId: {
      id = R.id.buttonEmojis;
      AppCompatButton buttonEmojis = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonEmojis == null) {
        break missingId;
      }

      id = R.id.buttonRemovePhoto;
      ImageButton buttonRemovePhoto = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonRemovePhoto == null) {
        break missingId;
      }

      id = R.id.clAddPhoto;
      ConstraintLayout clAddPhoto = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clAddPhoto == null) {
        break missingId;
      }

      id = R.id.etAnnotate;
      EditText etAnnotate = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etAnnotate == null) {
        break missingId;
      }

      id = R.id.ivAddPhotos;
      ImageView ivAddPhotos = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAddPhotos == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ShapeableImageView ivPhoto = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvAddPhoto;
      TextView tvAddPhoto = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddPhoto == null) {
        break missingId;
      }

      return new AnnotationPagerItemBinding((ScrollView) rootView, buttonEmojis, buttonRemovePhoto,
          clAddPhoto, etAnnotate, ivAddPhotos, ivPhoto, tvAddPhoto);
    }
    // Reached only through a break. It turns the numeric ID into its full resource name, of the
    // form package:id/entry, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the fragment_preview layout, so callers use fields instead of
 * repeating id lookups. Control enters through inflate, which builds the layout and passes its
 * root to bind, or goes straight to bind when a root already exists. bind resolves each required
 * child by id and stops at the first one that is absent. Only after every child is found does it
 * call the constructor, so a returned instance has all stored fields filled. The
 * ivEngineScreenshot view is not stored and is looked up again on each getter call.
 */
package com.cyberex.mytravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.cyberex.mytravel.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView;

/**
 * Instances are immutable holders: every field is final and set once by the constructor, and the
 * binding keeps no state beyond these references into the view tree under rootView.
 */
public final class FragmentPreviewBinding {
  /**
   * Root of the layout; bind casts the view it receives to ConstraintLayout, so a root of another
   * type throws ClassCastException, and only after all children have been found.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonAspectRation;

  @NonNull
  public final ImageButton buttonCountry;

  @NonNull
  public final ImageButton buttonKm;

  @NonNull
  public final ImageButton buttonPlay;

  @NonNull
  public final MaterialButton buttonSave;

  /**
   * Typed as the engine library's ModelSurfaceView, so the layout's engineView element must be
   * that class or a subclass, or the cast in bind throws.
   */
  @NonNull
  public final ModelSurfaceView engineView;

  @NonNull
  public final ConstraintLayout groupButtons;

  /**
   * A ConstraintLayout Group, which switches the visibility of the views it references rather than
   * holding them as children.
   */
  @NonNull
  public final Group groupRecordingProgress;

  @NonNull
  public final ConstraintLayout groupTitle;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageButton ibMap;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ConstraintLayout layoutMap;

  @NonNull
  public final LinearLayout llCorners;

  @NonNull
  public final ProgressBar pbMerge;

  @NonNull
  public final ImageView recordingView;

  @NonNull
  public final SeekBar sbModelSize;

  @NonNull
  public final SeekBar sbVideoLength;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAnnotation;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvFlags;

  @NonNull
  public final TextView tvModelSize;

  @NonNull
  public final TextView tvModelSizeValue;

  @NonNull
  public final TextView tvRecordInProgressBg;

  @NonNull
  public final TextView tvRecordInProgressText;

  @NonNull
  public final TextView tvVideoLength;

  @NonNull
  public final TextView tvVideoLengthValue;

  /**
   * Stores the references as given, with no null or type checks; only bind guarantees each one is
   * present, so code that builds an instance directly takes on that duty.
   */
  public FragmentPreviewBinding(ConstraintLayout rootView,
      ImageButton buttonAspectRation, ImageButton buttonCountry,
      ImageButton buttonKm, ImageButton buttonPlay,
      MaterialButton buttonSave, ModelSurfaceView engineView,
      ConstraintLayout groupButtons, Group groupRecordingProgress,
      ConstraintLayout groupTitle, ImageButton ibBack,
      ImageButton ibMap, ImageView ivAvatar,
      ConstraintLayout layoutMap, LinearLayout llCorners,
      ProgressBar pbMerge, ImageView recordingView,
      SeekBar sbModelSize, SeekBar sbVideoLength, TextView title,
      TextView tvAnnotation, TextView tvDistance, TextView tvFlags,
      TextView tvModelSize, TextView tvModelSizeValue,
      TextView tvRecordInProgressBg, TextView tvRecordInProgressText,
      TextView tvVideoLength, TextView tvVideoLengthValue) {
    this.rootView = rootView;
    this.buttonAspectRation = buttonAspectRation;
    this.buttonCountry = buttonCountry;
    this.buttonKm = buttonKm;
    this.buttonPlay = buttonPlay;
    this.buttonSave = buttonSave;
    this.engineView = engineView;
    this.groupButtons = groupButtons;
    this.groupRecordingProgress = groupRecordingProgress;
    this.groupTitle = groupTitle;
    this.ibBack = ibBack;
    this.ibMap = ibMap;
    this.ivAvatar = ivAvatar;
    this.layoutMap = layoutMap;
    this.llCorners = llCorners;
    this.pbMerge = pbMerge;
    this.recordingView = recordingView;
    this.sbModelSize = sbModelSize;
    this.sbVideoLength = sbVideoLength;
    this.title = title;
    this.tvAnnotation = tvAnnotation;
    this.tvDistance = tvDistance;
    this.tvFlags = tvFlags;
    this.tvModelSize = tvModelSize;
    this.tvModelSizeValue = tvModelSizeValue;
    this.tvRecordInProgressBg = tvRecordInProgressBg;
    this.tvRecordInProgressText = tvRecordInProgressText;
    this.tvVideoLength = tvVideoLength;
    this.tvVideoLengthValue = tvVideoLengthValue;
  }

  /**
   * Returns the same view that bind received, already typed as ConstraintLayout.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The still of the engine view, looked up under the root on each call; the preview shows the
   * engine's screenshot bitmap in it.
   */
  @NonNull
  public ImageView getIvEngineScreenshot() {
    // Not cached and not checked by bind, so the result is whatever findViewById finds at call
    // time; a layout without this id gives null here instead of failing in bind.
    return rootView.findViewById(R.id.ivEngineScreenshot);
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always gets the layout's own root; the attach is done by hand.
    View root = inflater.inflate(R.layout.fragment_preview, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it; when it
    // is false, inflate uses parent only to build the root's layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Checks the required children one at a time in field order and builds the binding only when all
   * are found; a view that is present but of another type throws ClassCastException at its cast
   * instead of the NullPointerException below.
   */
  public static FragmentPreviewBinding bind(View rootView) {
    // Set to each id just before its lookup, so after a break it still holds the id of the view
    // that was not found.
    int id;
    // Labeled block: any failed lookup breaks out past the return to the error path, so reaching
    // the constructor call means every child was non-null.
    missingId: {
      id = R.id.buttonAspectRation;
      // findChildViewById searches the views below rootView for this id, and a null result means
      // the layout has no such view.
      ImageButton buttonAspectRation = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonAspectRation == null) {
        break missingId;
      }

      id = R.id.buttonCountry;
      ImageButton buttonCountry = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonCountry == null) {
        break missingId;
      }

      id = R.id.buttonKm;
      ImageButton buttonKm = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonKm == null) {
        break missingId;
      }

      id = R.id.buttonPlay;
      ImageButton buttonPlay = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      MaterialButton buttonSave = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.engineView;
      ModelSurfaceView engineView = (ModelSurfaceView) ViewBindings.findChildViewById(rootView, id);
      if (engineView == null) {
        break missingId;
      }

      id = R.id.groupButtons;
      ConstraintLayout groupButtons = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (groupButtons == null) {
        break missingId;
      }

      id = R.id.groupRecordingProgress;
      Group groupRecordingProgress = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupRecordingProgress == null) {
        break missingId;
      }

      id = R.id.groupTitle;
      ConstraintLayout groupTitle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.ibBack;
      ImageButton ibBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.ibMap;
      ImageButton ibMap = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibMap == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layoutMap;
      ConstraintLayout layoutMap = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMap == null) {
        break missingId;
      }

      id = R.id.llCorners;
      LinearLayout llCorners = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCorners == null) {
        break missingId;
      }

      id = R.id.pbMerge;
      ProgressBar pbMerge = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbMerge == null) {
        break missingId;
      }

      id = R.id.recordingView;
      ImageView recordingView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (recordingView == null) {
        break missingId;
      }

      id = R.id.sbModelSize;
      SeekBar sbModelSize = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (sbModelSize == null) {
        break missingId;
      }

      id = R.id.sbVideoLength;
      SeekBar sbVideoLength = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (sbVideoLength == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvAnnotation;
      TextView tvAnnotation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAnnotation == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvFlags;
      TextView tvFlags = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFlags == null) {
        break missingId;
      }

      id = R.id.tvModelSize;
      TextView tvModelSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvModelSize == null) {
        break missingId;
      }

      id = R.id.tvModelSizeValue;
      TextView tvModelSizeValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvModelSizeValue == null) {
        break missingId;
      }

      id = R.id.tvRecordInProgressBg;
      TextView tvRecordInProgressBg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecordInProgressBg == null) {
        break missingId;
      }

      id = R.id.tvRecordInProgressText;
      TextView tvRecordInProgressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecordInProgressText == null) {
        break missingId;
      }

      id = R.id.tvVideoLength;
      TextView tvVideoLength = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVideoLength == null) {
        break missingId;
      }

      id = R.id.tvVideoLengthValue;
      TextView tvVideoLengthValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVideoLengthValue == null) {
        break missingId;
      }

      // The root is cast only here, after the last child check.
      return new FragmentPreviewBinding((ConstraintLayout) rootView, buttonAspectRation,
          buttonCountry, buttonKm, buttonPlay, buttonSave, engineView, groupButtons,
          groupRecordingProgress, groupTitle, ibBack, ibMap, ivAvatar, layoutMap, llCorners,
          pbMerge, recordingView, sbModelSize, sbVideoLength, title, tvAnnotation, tvDistance,
          tvFlags, tvModelSize, tvModelSizeValue, tvRecordInProgressBg, tvRecordInProgressText,
          tvVideoLength, tvVideoLengthValue);
    }
    // Turns the failing id into its full resource name, of the form package:id/entry. For example,
    // if buttonAspectRation is found but buttonCountry is not, id still holds R.id.buttonCountry
    // and the name ends in id/buttonCountry. The String named missingId does not clash with the
    // label, because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported; once it is added, the next missing
    // one can surface on a later run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

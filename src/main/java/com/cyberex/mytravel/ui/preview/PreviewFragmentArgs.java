/*
 * Reads the preview screen's route out of a navigation Bundle through fromBundle, the only way to
 * get an instance. It throws IllegalArgumentException when the key is absent or holds null, so
 * getPointsWrapper always returns a route.
 */
package com.cyberex.mytravel.ui.preview;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.cyberex.mytravel.domain.models.PolylinePointsWrapper;

/**
 * Arguments of the preview screen: the required "pointsWrapper" route that MapDirections.toPreview
 * puts in the Bundle as a Parcelable.
 */
public class PreviewFragmentArgs implements NavArgs {
  private PolylinePointsWrapper pointsWrapper;

  private PreviewFragmentArgs() {
  }

  @NonNull
  public static PreviewFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PreviewFragmentArgs __result = new PreviewFragmentArgs();
    // Set before getParcelable so that the Bundle unparcels PolylinePointsWrapper with the app's
    // class loader.
    bundle.setClassLoader(PreviewFragmentArgs.class.getClassLoader());
    if (!bundle.containsKey("pointsWrapper")) {
      throw new IllegalArgumentException("Required argument \"pointsWrapper\" is missing and does not have an android:defaultValue");
    }
    __result.pointsWrapper = bundle.getParcelable("pointsWrapper");
    // A key present with a null value passes the containsKey check, so this catches it.
    if (__result.pointsWrapper == null) {
      throw new IllegalArgumentException("Argument \"pointsWrapper\" is marked as non-null but was passed a null value.");
    }
    return __result;
  }

  @NonNull
  public PolylinePointsWrapper getPointsWrapper() {
    return pointsWrapper;
  }
}

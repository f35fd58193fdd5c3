/*
 * Reads the image crop screen's arguments out of a navigation Bundle. fromBundle is the only way
 * to get an instance, since the constructor is private. It throws IllegalArgumentException when
 * imageUri is absent or null, so getImageUri never returns null.
 */
package com.cyberex.mytravel.ui.imageCrop;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Arguments of the image crop screen: the required "imageUri" string.
 */
public class ImageCropFragmentArgs implements NavArgs {
  private String imageUri;

  private ImageCropFragmentArgs() {
  }

  @NonNull
  public static ImageCropFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ImageCropFragmentArgs __result = new ImageCropFragmentArgs();
    bundle.setClassLoader(ImageCropFragmentArgs.class.getClassLoader());
    if (!bundle.containsKey("imageUri")) {
      throw new IllegalArgumentException("Required argument \"imageUri\" is missing and does not have an android:defaultValue");
    }
    __result.imageUri = bundle.getString("imageUri");
    // A key stored with a null value still passes containsKey, so null is checked separately.
    if (__result.imageUri == null) {
      throw new IllegalArgumentException("Argument \"imageUri\" is marked as non-null but was passed a null value.");
    }
    return __result;
  }

  @NonNull
  public String getImageUri() {
    return imageUri;
  }
}

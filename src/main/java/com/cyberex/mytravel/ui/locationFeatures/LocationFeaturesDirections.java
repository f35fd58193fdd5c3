/*
 * Builds the navigation requests that the location-features screen can issue, each carrying one
 * required string. Each static factory wraps its string in an object that Navigation's
 * NavController reads through getActionId and getArguments. The constructor rejects null and
 * stores the value in a HashMap keyed by the argument name. getArguments then copies that value
 * into a fresh Bundle under the same key. equals and hashCode compare the stored value and the
 * action id, so two requests with the same target and argument count as the same.
 */
package com.cyberex.mytravel.ui.locationFeatures;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.cyberex.mytravel.R;

import java.util.HashMap;

@SuppressWarnings("unused")
public abstract class LocationFeaturesDirections {

  /**
   * Wraps the image URI for the crop destination; a null URI throws IllegalArgumentException here
   * at construction rather than later at navigation time.
   */
  @NonNull
  public static ToImageCropAction toImageCrop(@NonNull String imageUri) {
    return new ToImageCropAction(imageUri);
  }

  @NonNull
  public static ToPaymentAction toPayment(@NonNull String fromAction) {
    return new ToPaymentAction(fromAction);
  }

  public static class ToImageCropAction implements NavDirections {
    /**
     * Holds each argument under its Bundle key; the constructor fills it, and getArguments, the
     * getter, equals and hashCode all read from it.
     */
    public final HashMap arguments = new HashMap();

    public ToImageCropAction(@NonNull String imageUri) {
      if (imageUri == null) {
        throw new IllegalArgumentException("Argument \"imageUri\" is marked as non-null but was passed a null value.");
      }
      arguments.put("imageUri", imageUri);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // The constructor puts this key, so for any instance built through it this branch runs, and
      // each call returns a new Bundle.
      if (arguments.containsKey("imageUri")) {
        String imageUri = (String) arguments.get("imageUri");
        __outArguments.putString("imageUri", imageUri);
      }
      return __outArguments;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.actionThisToImageCropFragment;
    }

    @NonNull
    public String getImageUri() {
      return (String) arguments.get("imageUri");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToImageCropAction that = (ToImageCropAction) object;
      // Key presence is compared before the values, so a request whose map lacks "imageUri" never
      // equals one that has it, even if both getters return null.
      if (arguments.containsKey("imageUri") != that.arguments.containsKey("imageUri")) {
        return false;
      }
      if (getImageUri() != null ? !getImageUri().equals(that.getImageUri()) : that.getImageUri() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With a URI whose hash is h, result becomes 31 + h here and 31 * (31 + h) + actionId on the
      // next line; a null URI contributes 0, giving 961 + actionId.
      result = 31 * result + (getImageUri() != null ? getImageUri().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionThisToImageCropFragment(actionId=" + getActionId() + "){"
          + "imageUri=" + getImageUri()
          + "}";
    }
  }

  /**
   * Targets the same destination id as the payment requests built in MapDirections and
   * PreviewDirections, but equals checks the exact class, so it never equals them even with an
   * identical fromAction.
   */
  public static class ToPaymentAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ToPaymentAction(@NonNull String fromAction) {
      if (fromAction == null) {
        throw new IllegalArgumentException("Argument \"fromAction\" is marked as non-null but was passed a null value.");
      }
      arguments.put("fromAction", fromAction);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // Copies fromAction from the map into the Bundle under the same key; nothing is written if
      // the key has been removed from the map.
      if (arguments.containsKey("fromAction")) {
        String fromAction = (String) arguments.get("fromAction");
        __outArguments.putString("fromAction", fromAction);
      }
      return __outArguments;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.thisToPaymentFragment;
    }

    @NonNull
    public String getFromAction() {
      return (String) arguments.get("fromAction");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToPaymentAction that = (ToPaymentAction) object;
      if (arguments.containsKey("fromAction") != that.arguments.containsKey("fromAction")) {
        return false;
      }
      if (getFromAction() != null ? !getFromAction().equals(that.getFromAction()) : that.getFromAction() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getFromAction() != null ? getFromAction().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ThisToPaymentFragment(actionId=" + getActionId() + "){"
          + "fromAction=" + getFromAction()
          + "}";
    }
  }
}

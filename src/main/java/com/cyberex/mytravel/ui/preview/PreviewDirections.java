/*
 * Builds the two navigation requests that the preview screen can issue. One is an action-only move
 * to map selection; the other is a payment request carrying a required fromAction string. The
 * payment request keeps that string in a HashMap and copies it into a fresh Bundle in
 * getArguments. Its equals and hashCode are based on the string and the action id.
 */
package com.cyberex.mytravel.ui.preview;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.cyberex.mytravel.R;

import java.util.HashMap;

@SuppressWarnings("unused")
public abstract class PreviewDirections {

  @NonNull
  public static ToPaymentFromPreviewAction toPayment(@NonNull String fromAction) {
    return new ToPaymentFromPreviewAction(fromAction);
  }

  /**
   * Carries only the action id, so the map-selection destination receives an empty argument
   * Bundle.
   */
  @NonNull
  public static NavDirections toMapSelection() {
    return new ActionOnlyNavDirections(R.id.thisToMapSelectionFragment);
  }

  /**
   * Shares its destination id with the payment requests from the map and location-features
   * screens, yet equals compares exact classes, so none of these requests equals another.
   */
  public static class ToPaymentFromPreviewAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * A null fromAction throws IllegalArgumentException here, before anything is stored.
     */
    public ToPaymentFromPreviewAction(@NonNull String fromAction) {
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
      // The constructor always puts this key, so for instances built through it the Bundle
      // receives fromAction.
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
      ToPaymentFromPreviewAction that = (ToPaymentFromPreviewAction) object;
      // Key presence is checked first, so a map lacking "fromAction" differs from one holding a
      // null value under it.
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
      // A fromAction with hash h gives 31 * (31 + h) + actionId once the next line adds the action
      // id.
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

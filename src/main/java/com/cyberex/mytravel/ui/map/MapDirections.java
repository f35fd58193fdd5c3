/*
 * Builds the navigation requests that the map screen can issue. Destinations that need no input
 * get an ActionOnlyNavDirections carrying only an action id. The rest get a small class that keeps
 * its inputs in a HashMap and turns them into a Bundle in getArguments. The two onboarding
 * requests carry an optional fromAction that is written to the Bundle even when unset. The preview
 * request carries a required polyline wrapper, stored as a Parcelable or Serializable, and the
 * payment request carries a required fromAction. Each class's equals and hashCode combine its
 * stored argument with its action id.
 */
package com.cyberex.mytravel.ui.map;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.cyberex.mytravel.R;
import com.cyberex.mytravel.domain.models.PolylinePointsWrapper;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unused")
public abstract class MapDirections {

  /**
   * Returns a request whose map starts empty and whose class has no setter, so getFromAction reads
   * null and getArguments writes a null fromAction.
   */
  @NonNull
  public static OnboardingAction toOnboarding() {
    return new OnboardingAction();
  }

  /**
   * Returns a request with no fromAction stored; chain setFromAction before navigating to supply
   * one.
   */
  @NonNull
  public static OnboardingPopUpToPreviewAction toOnboardingPopUpToPreview() {
    return new OnboardingPopUpToPreviewAction();
  }

  /**
   * A null wrapper is rejected in the constructor; the wrapper reference stays in the map until
   * getArguments places it in a Bundle.
   */
  @NonNull
  public static PreviewAction toPreview(@NonNull PolylinePointsWrapper pointsWrapper) {
    return new PreviewAction(pointsWrapper);
  }

  /**
   * Action-only requests carry just the action id and an empty argument Bundle.
   */
  @NonNull
  public static NavDirections toHintFragment() {
    return new ActionOnlyNavDirections(R.id.actionThisToHintFragment);
  }

  @NonNull
  public static NavDirections toSettings() {
    return new ActionOnlyNavDirections(R.id.actionThisToSettings);
  }

  /**
   * Uses the same destination id as the payment requests from the other screens, but as a distinct
   * class it never equals them.
   */
  @NonNull
  public static ToPaymentFromMapAction toPayment(@NonNull String fromAction) {
    return new ToPaymentFromMapAction(fromAction);
  }

  @NonNull
  public static NavDirections toRouteList() {
    return new ActionOnlyNavDirections(R.id.thisToRouteListFragment);
  }

  @NonNull
  public static NavDirections toLocationFeaturesFragment() {
    return new ActionOnlyNavDirections(R.id.actionThisToLocationFeaturesFragment);
  }

  public static class OnboardingAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public OnboardingAction() {
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // Both branches write the key, so the Bundle always contains "fromAction"; when nothing was
      // stored, the receiver sees the key as present with a null value.
      if (arguments.containsKey("fromAction")) {
        String fromAction = (String) arguments.get("fromAction");
        __outArguments.putString("fromAction", fromAction);
      } else {
        __outArguments.putString("fromAction", null);
      }
      return __outArguments;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.actionThisToOnboarding;
    }

    /**
     * Returns null both when the key is absent and when null was stored; equals tells these two
     * cases apart through containsKey.
     */
    @Nullable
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
      OnboardingAction that = (OnboardingAction) object;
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
      // An absent or null fromAction hashes as 0, giving 31 * 31 + actionId = 961 + actionId;
      // equals may still tell those two apart, and equal hashes for unequal objects are allowed.
      result = 31 * result + (getFromAction() != null ? getFromAction().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionThisToOnboarding(actionId=" + getActionId() + "){"
          + "fromAction=" + getFromAction()
          + "}";
    }
  }

  public static class OnboardingPopUpToPreviewAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public OnboardingPopUpToPreviewAction() {
    }

    /**
     * Stores the value, null included, and returns this so calls can be chained. Storing null
     * makes the key present, which changes equals against an instance that never had it set,
     * though getArguments writes the same null either way.
     */
    @NonNull
    public OnboardingPopUpToPreviewAction setFromAction(@Nullable String fromAction) {
      this.arguments.put("fromAction", fromAction);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("fromAction")) {
        String fromAction = (String) arguments.get("fromAction");
        __outArguments.putString("fromAction", fromAction);
      } else {
        __outArguments.putString("fromAction", null);
      }
      return __outArguments;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.actionThisToOnboardingPopUpToPreview;
    }

    @Nullable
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
      OnboardingPopUpToPreviewAction that = (OnboardingPopUpToPreviewAction) object;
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
      return "ActionThisToOnboardingPopUpToPreview(actionId=" + getActionId() + "){"
          + "fromAction=" + getFromAction()
          + "}";
    }
  }

  public static class PreviewAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * Rejects null so that getPointsWrapper, marked non-null, has a value for instances built
     * here.
     */
    public PreviewAction(@NonNull PolylinePointsWrapper pointsWrapper) {
      if (pointsWrapper == null) {
        throw new IllegalArgumentException("Argument \"pointsWrapper\" is marked as non-null but was passed a null value.");
      }
      arguments.put("pointsWrapper", pointsWrapper);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("pointsWrapper")) {
        PolylinePointsWrapper pointsWrapper = (PolylinePointsWrapper) arguments.get("pointsWrapper");
        // The type test checks the class, not the instance, so the branch is fixed for the wrapper
        // type. A null value also takes this branch, because Parcelable.class.cast(null) returns
        // null.
        if (Parcelable.class.isAssignableFrom(PolylinePointsWrapper.class) || pointsWrapper == null) {
          __outArguments.putParcelable("pointsWrapper", (Parcelable) Parcelable.class.cast(pointsWrapper));
        } else if (Serializable.class.isAssignableFrom(PolylinePointsWrapper.class)) {
          // Reached only when the wrapper type is not Parcelable and the value is non-null.
          __outArguments.putSerializable("pointsWrapper", (Serializable) Serializable.class.cast(pointsWrapper));
        } else {
          // For a wrapper type that is neither Parcelable nor Serializable, every call with a
          // non-null wrapper throws here, so navigating with this request fails at this point.
          throw new UnsupportedOperationException(PolylinePointsWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.actionThisToPreviewFragment;
    }

    @NonNull
    public PolylinePointsWrapper getPointsWrapper() {
      return (PolylinePointsWrapper) arguments.get("pointsWrapper");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      PreviewAction that = (PreviewAction) object;
      if (arguments.containsKey("pointsWrapper") != that.arguments.containsKey("pointsWrapper")) {
        return false;
      }
      // Relies on the wrapper's own equals, so whether two separately built wrappers match depends
      // on how PolylinePointsWrapper defines equals and hashCode.
      if (getPointsWrapper() != null ? !getPointsWrapper().equals(that.getPointsWrapper()) : that.getPointsWrapper() != null) {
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
      // A wrapper hash of h gives 31 * (31 + h) + actionId; the wrapper's hashCode must agree with
      // its equals for this pairing to hold.
      result = 31 * result + (getPointsWrapper() != null ? getPointsWrapper().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionThisToPreviewFragment(actionId=" + getActionId() + "){"
          + "pointsWrapper=" + getPointsWrapper()
          + "}";
    }
  }

  public static class ToPaymentFromMapAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * A null fromAction throws here, so getFromAction, marked non-null, returns a value for
     * instances built through this constructor.
     */
    public ToPaymentFromMapAction(@NonNull String fromAction) {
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
      // Unlike the onboarding requests, a missing fromAction writes nothing to the Bundle; the
      // constructor puts the key, so instances built through it take this branch.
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
      // The class check above means only another map payment request reaches this cast, even
      // though payment requests from other screens share the action id.
      ToPaymentFromMapAction that = (ToPaymentFromMapAction) object;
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

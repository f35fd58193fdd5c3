package directions;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

/**
 * An action whose only argument is the optional fromAction string, which tells the destination
 * which action opened it. Never set, it reaches the destination as null.
 */
public class FromActionDirections implements NavDirections {
  private final int actionId;
  @Nullable
  private String fromAction;

  public FromActionDirections(@IdRes int actionId) {
    this.actionId = actionId;
  }

  /**
   * Returns this so the call can be chained off the factory method.
   */
  @NonNull
  public FromActionDirections setFromAction(@Nullable String fromAction) {
    this.fromAction = fromAction;
    return this;
  }

  @Nullable
  public String getFromAction() {
    return fromAction;
  }

  @Override
  @NonNull
  public Bundle getArguments() {
    Bundle __outArguments = new Bundle();
    __outArguments.putString("fromAction", fromAction);
    return __outArguments;
  }

  @Override
  @IdRes
  public int getActionId() {
    return actionId;
  }
}

package directions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.cyberex.mytravel.R;

/**
 * Navigation actions of the main activity's graph.
 */
public abstract class MainDirections {

  /**
   * Carries only the action id, so the map screen receives an empty argument Bundle.
   */
  @NonNull
  public static NavDirections actionThisToMapFragment() {
    return new ActionOnlyNavDirections(R.id.actionThisToMapFragment);
  }
}

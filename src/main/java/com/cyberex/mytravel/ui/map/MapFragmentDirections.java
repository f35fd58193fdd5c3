package com.cyberex.mytravel.ui.map;

import androidx.annotation.NonNull;

import com.cyberex.mytravel.R;

import directions.FromActionDirections;

/**
 * The map screen's action that MapDirections lacks: the ad popup, told through fromAction where
 * it was opened from.
 */
public abstract class MapFragmentDirections {

  @NonNull
  public static FromActionDirections actionThisToAdPopupFragment() {
    return new FromActionDirections(R.id.actionThisToAdPopupFragment);
  }
}

/*
 * Builds the one action from settings to the drawer; its fromAction stays null unless the caller
 * chains setFromAction.
 */
package com.cyberex.mytravel.ui.settings;

import androidx.annotation.NonNull;

import com.cyberex.mytravel.R;

import directions.FromActionDirections;

/**
 * Navigation actions leaving the settings screen.
 */
public abstract class SettingsFragmentDirections {

  @NonNull
  public static FromActionDirections actionSettingsFragmentToDrawer() {
    return new FromActionDirections(R.id.actionSettingsFragmentToDrawer);
  }
}

package com.cyberex.mytravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.cyberex.mytravel.R;

/**
 * Binding for the main activity's layout: a frame holding the navigation host, which the activity
 * finds by id once the root is set as its content.
 */
public final class ActivityMainBinding {
  public final FrameLayout rootView;

  public ActivityMainBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_main, null, false));
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The host must be in the layout: the activity looks it up right after setContentView.
    if (rootView.findViewById(R.id.my_nav_host_fragment) == null) {
      String missingId = rootView.getResources().getResourceName(R.id.my_nav_host_fragment);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ActivityMainBinding((FrameLayout) rootView);
  }
}

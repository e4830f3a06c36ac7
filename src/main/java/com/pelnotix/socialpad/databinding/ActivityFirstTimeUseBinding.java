/*
 * Holds typed references to the views of the first-time-use layout so callers skip repeated
 * lookups. inflate builds R.layout.activity_first_time_use and hands the root to bind. bind finds
 * the button, seekbar and text field by id and fails on the first one that is absent. The root is
 * a ConstraintLayout and is exposed twice, through getRoot() and as mainWindow.
 */
package com.pelnotix.socialpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotix.socialpad.R;

public final class ActivityFirstTimeUseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final SeekBar colorSeekbar;

  @NonNull
  public final EditText editTextplayername;

  @NonNull
  public final ConstraintLayout mainWindow;

  private ActivityFirstTimeUseBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull SeekBar colorSeekbar, @NonNull EditText editTextplayername,
      @NonNull ConstraintLayout mainWindow) {
    this.rootView = rootView;
    this.button = button;
    this.colorSeekbar = colorSeekbar;
    this.editTextplayername = editTextplayername;
    this.mainWindow = mainWindow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstTimeUseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstTimeUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand below lets parent supply layout params while bind
    // still receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_first_time_use, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstTimeUseBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the id of the first missing one is reported.
    int id;
    // Each break leaves this labelled block for the error path below, with id still holding the id
    // of the lookup that failed.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.colorSeekbar;
      SeekBar colorSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (colorSeekbar == null) {
        break missingId;
      }

      id = R.id.editTextplayername;
      EditText editTextplayername = ViewBindings.findChildViewById(rootView, id);
      if (editTextplayername == null) {
        break missingId;
      }

      // Not looked up: the root must itself be a ConstraintLayout, and any other type throws
      // ClassCastException here instead of the missing-view exception.
      ConstraintLayout mainWindow = (ConstraintLayout) rootView;

      return new ActivityFirstTimeUseBinding((ConstraintLayout) rootView, button, colorSeekbar,
          editTextplayername, mainWindow);
    }
    // getResourceName turns the integer id into its full name, such as
    // com.pelnotix.socialpad:id/button, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with a null field, matching the @NonNull
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the gamepad layout's views: ten ImageButtons, three ImageViews and the
 * CoordinatorLayout root. inflate builds R.layout.activity_gamepad and passes the root to bind.
 * bind looks each child up by id in a fixed order and throws on the first one that is absent. The
 * private constructor only stores what bind found, so an instance exists only when every view was
 * present. mainWindow is the root itself after a cast, so it is the same object getRoot() returns.
 */
package com.pelnotix.socialpad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotix.socialpad.R;

public final class ActivityGamepadBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton angerbutton;

  @NonNull
  public final ImageButton buttona;

  @NonNull
  public final ImageButton buttonb;

  @NonNull
  public final ImageButton buttondown;

  @NonNull
  public final ImageButton buttonleft;

  @NonNull
  public final ImageButton buttonright;

  @NonNull
  public final ImageButton buttonup;

  @NonNull
  public final ImageButton crybutton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageButton lolbutton;

  @NonNull
  public final ImageButton lovebutton;

  @NonNull
  public final CoordinatorLayout mainWindow;

  /**
   * Typed as ImageView, unlike the ten ImageButton fields, so it offers no button-specific
   * behaviour.
   */
  @NonNull
  public final ImageView settings;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been
   * null-checked.
   */
  private ActivityGamepadBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton angerbutton, @NonNull ImageButton buttona, @NonNull ImageButton buttonb,
      @NonNull ImageButton buttondown, @NonNull ImageButton buttonleft,
      @NonNull ImageButton buttonright, @NonNull ImageButton buttonup,
      @NonNull ImageButton crybutton, @NonNull ImageView imageView, @NonNull ImageView imageView2,
      @NonNull ImageButton lolbutton, @NonNull ImageButton lovebutton,
      @NonNull CoordinatorLayout mainWindow, @NonNull ImageView settings) {
    this.rootView = rootView;
    this.angerbutton = angerbutton;
    this.buttona = buttona;
    this.buttonb = buttonb;
    this.buttondown = buttondown;
    this.buttonleft = buttonleft;
    this.buttonright = buttonright;
    this.buttonup = buttonup;
    this.crybutton = crybutton;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.lolbutton = lolbutton;
    this.lovebutton = lovebutton;
    this.mainWindow = mainWindow;
    this.settings = settings;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Same object as mainWindow, typed as CoordinatorLayout so callers can set the activity's
    // content view directly.
    return rootView;
  }

  @NonNull
  public static ActivityGamepadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGamepadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view manually keeps the parent's layout params while
    // bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_gamepad, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGamepadBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the id of the first missing one is reported.
    int id;
    // Every break skips the return and reaches the error path, with id still set to the id whose
    // lookup failed.
    missingId: {
      // Lookups run in this order, so when several views are absent the message names the
      // earliest, e.g. angerbutton before buttona. findChildViewById searches the root's children,
      // not the root itself.
      id = R.id.angerbutton;
      ImageButton angerbutton = ViewBindings.findChildViewById(rootView, id);
      if (angerbutton == null) {
        break missingId;
      }

      id = R.id.buttona;
      ImageButton buttona = ViewBindings.findChildViewById(rootView, id);
      if (buttona == null) {
        break missingId;
      }

      id = R.id.buttonb;
      ImageButton buttonb = ViewBindings.findChildViewById(rootView, id);
      if (buttonb == null) {
        break missingId;
      }

      id = R.id.buttondown;
      ImageButton buttondown = ViewBindings.findChildViewById(rootView, id);
      if (buttondown == null) {
        break missingId;
      }

      id = R.id.buttonleft;
      ImageButton buttonleft = ViewBindings.findChildViewById(rootView, id);
      if (buttonleft == null) {
        break missingId;
      }

      id = R.id.buttonright;
      ImageButton buttonright = ViewBindings.findChildViewById(rootView, id);
      if (buttonright == null) {
        break missingId;
      }

      id = R.id.buttonup;
      ImageButton buttonup = ViewBindings.findChildViewById(rootView, id);
      if (buttonup == null) {
        break missingId;
      }

      id = R.id.crybutton;
      ImageButton crybutton = ViewBindings.findChildViewById(rootView, id);
      if (crybutton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.lolbutton;
      ImageButton lolbutton = ViewBindings.findChildViewById(rootView, id);
      if (lolbutton == null) {
        break missingId;
      }

      id = R.id.lovebutton;
      ImageButton lovebutton = ViewBindings.findChildViewById(rootView, id);
      if (lovebutton == null) {
        break missingId;
      }

      // Not looked up: a root that is not a CoordinatorLayout throws ClassCastException here,
      // never the missing-view exception. Its place in the sequence does not change which id gets
      // reported.
      CoordinatorLayout mainWindow = (CoordinatorLayout) rootView;

      id = R.id.settings;
      // Checked last, so it is reported only when all twelve earlier lookups succeeded.
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      return new ActivityGamepadBinding((CoordinatorLayout) rootView, angerbutton, buttona, buttonb,
          buttondown, buttonleft, buttonright, buttonup, crybutton, imageView, imageView2, lolbutton,
          lovebutton, mainWindow, settings);
    }
    // Converts the failing integer id into its full resource name, such as
    // com.pelnotix.socialpad:id/settings.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps every @NonNull field filled in any binding that
    // exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

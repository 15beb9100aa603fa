/*
 * Wraps the activity_main layout, holding its ConstraintLayout root and fourteen child views as
 * final fields: two FrameLayouts, nine image views and two LinearLayouts. Both inflate overloads
 * end in bind, which checks every id in a fixed order before the private constructor runs. If any
 * lookup fails, bind throws a NullPointerException naming the first missing id. The root must be a
 * ConstraintLayout, since bind casts it without a check.
 */
package com.ralbenex.letter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.letter.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout; kept private so it is read only through that
   * method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flMainBanner;

  @NonNull
  public final FrameLayout flMainInteraction;

  /**
   * ivC1 through ivC8 are eight separate fields rather than an array, so each is looked up,
   * checked and passed to the constructor on its own.
   */
  @NonNull
  public final ImageView ivC1;

  @NonNull
  public final ImageView ivC2;

  @NonNull
  public final ImageView ivC3;

  @NonNull
  public final ImageView ivC4;

  @NonNull
  public final ImageView ivC5;

  @NonNull
  public final ImageView ivC6;

  @NonNull
  public final ImageView ivC7;

  @NonNull
  public final ImageView ivC8;

  /**
   * Declared as AppCompatImageView, so the view with this id must be that class or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivGoogle;

  @NonNull
  public final ImageView ivMainMine;

  @NonNull
  public final LinearLayout llMainLetters;

  @NonNull
  public final LinearLayout llMainMailbox;

  /**
   * Private, so bind is the only caller, and it calls only after all fourteen lookups succeed.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flMainBanner, @NonNull FrameLayout flMainInteraction,
      @NonNull ImageView ivC1, @NonNull ImageView ivC2, @NonNull ImageView ivC3,
      @NonNull ImageView ivC4, @NonNull ImageView ivC5, @NonNull ImageView ivC6,
      @NonNull ImageView ivC7, @NonNull ImageView ivC8, @NonNull AppCompatImageView ivGoogle,
      @NonNull ImageView ivMainMine, @NonNull LinearLayout llMainLetters,
      @NonNull LinearLayout llMainMailbox) {
    this.rootView = rootView;
    this.flMainBanner = flMainBanner;
    this.flMainInteraction = flMainInteraction;
    this.ivC1 = ivC1;
    this.ivC2 = ivC2;
    this.ivC3 = ivC3;
    this.ivC4 = ivC4;
    this.ivC5 = ivC5;
    this.ivC6 = ivC6;
    this.ivC7 = ivC7;
    this.ivC8 = ivC8;
    this.ivGoogle = ivGoogle;
    this.ivMainMine = ivMainMine;
    this.llMainLetters = llMainLetters;
    this.llMainMailbox = llMainMailbox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies a null parent and false, so the root is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is done by addView below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the throw with id naming that view, and later lookups are
    // skipped. For example, if iv_c5 is absent, iv_c1 to iv_c4 were found, id equals R.id.iv_c5,
    // and iv_c6 onward are never checked.
    missingId: {
      id = R.id.fl_main_banner;
      FrameLayout flMainBanner = ViewBindings.findChildViewById(rootView, id);
      if (flMainBanner == null) {
        break missingId;
      }

      id = R.id.fl_main_Interaction;
      FrameLayout flMainInteraction = ViewBindings.findChildViewById(rootView, id);
      if (flMainInteraction == null) {
        break missingId;
      }

      id = R.id.iv_c1;
      ImageView ivC1 = ViewBindings.findChildViewById(rootView, id);
      if (ivC1 == null) {
        break missingId;
      }

      id = R.id.iv_c2;
      ImageView ivC2 = ViewBindings.findChildViewById(rootView, id);
      if (ivC2 == null) {
        break missingId;
      }

      id = R.id.iv_c3;
      ImageView ivC3 = ViewBindings.findChildViewById(rootView, id);
      if (ivC3 == null) {
        break missingId;
      }

      id = R.id.iv_c4;
      ImageView ivC4 = ViewBindings.findChildViewById(rootView, id);
      if (ivC4 == null) {
        break missingId;
      }

      id = R.id.iv_c5;
      ImageView ivC5 = ViewBindings.findChildViewById(rootView, id);
      if (ivC5 == null) {
        break missingId;
      }

      id = R.id.iv_c6;
      ImageView ivC6 = ViewBindings.findChildViewById(rootView, id);
      if (ivC6 == null) {
        break missingId;
      }

      id = R.id.iv_c7;
      ImageView ivC7 = ViewBindings.findChildViewById(rootView, id);
      if (ivC7 == null) {
        break missingId;
      }

      id = R.id.iv_c8;
      ImageView ivC8 = ViewBindings.findChildViewById(rootView, id);
      if (ivC8 == null) {
        break missingId;
      }

      id = R.id.iv_google;
      AppCompatImageView ivGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogle == null) {
        break missingId;
      }

      id = R.id.iv_main_mine;
      ImageView ivMainMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMainMine == null) {
        break missingId;
      }

      id = R.id.ll_main_letters;
      LinearLayout llMainLetters = ViewBindings.findChildViewById(rootView, id);
      if (llMainLetters == null) {
        break missingId;
      }

      id = R.id.ll_main_mailbox;
      LinearLayout llMainMailbox = ViewBindings.findChildViewById(rootView, id);
      if (llMainMailbox == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityMainBinding((ConstraintLayout) rootView, flMainBanner, flMainInteraction,
          ivC1, ivC2, ivC3, ivC4, ivC5, ivC6, ivC7, ivC8, ivGoogle, ivMainMine, llMainLetters,
          llMainMailbox);
    }
    // getResourceName converts the integer id to its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

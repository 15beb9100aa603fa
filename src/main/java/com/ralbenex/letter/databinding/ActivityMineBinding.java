/*
 * Binds the views of the activity_mine layout to typed, final fields so callers reach them without
 * repeated lookups. The usual path is inflate(inflater), which inflates the layout and hands the
 * new root to bind; bind can also be called on a root that is already inflated. bind looks up 24
 * required child ids in a fixed order and builds the object only if every one is found. Otherwise
 * it throws a NullPointerException naming the first id it could not find. After construction
 * nothing is reassigned, so every field stays the same view for the life of the binding.
 */
package com.ralbenex.letter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.letter.R;
import com.ralbenex.letter.customview.TitleBarView;

/**
 * Can only be built through bind, because the constructor is private, so a live instance always
 * has all of its views present.
 */
public final class ActivityMineBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is the view bind found under the root with the matching R.id entry, and
   * it is never null once the object exists.
   */
  @NonNull
  public final ConstraintLayout clMineFeedback;

  @NonNull
  public final ConstraintLayout clMineLogin;

  @NonNull
  public final ConstraintLayout clMinePrivacy;

  @NonNull
  public final ConstraintLayout clMineService;

  @NonNull
  public final ConstraintLayout clMineShare;

  @NonNull
  public final ConstraintLayout clMineUpdate;

  @NonNull
  public final ConstraintLayout clMineVip;

  @NonNull
  public final FrameLayout flInteraction;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final ImageView iv5;

  @NonNull
  public final ImageView ivBackAnalysis;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TitleBarView tbvMine;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tvIsvip;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVip;

  /**
   * Takes the root plus the 24 found views in the same order bind looks them up, and stores them
   * unchanged.
   */
  private ActivityMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMineFeedback, @NonNull ConstraintLayout clMineLogin,
      @NonNull ConstraintLayout clMinePrivacy, @NonNull ConstraintLayout clMineService,
      @NonNull ConstraintLayout clMineShare, @NonNull ConstraintLayout clMineUpdate,
      @NonNull ConstraintLayout clMineVip, @NonNull FrameLayout flInteraction,
      @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull ImageView iv3,
      @NonNull ImageView iv4, @NonNull ImageView iv5, @NonNull ImageView ivBackAnalysis,
      @NonNull ImageView ivVip, @NonNull TitleBarView tbvMine, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5,
      @NonNull TextView tvIsvip, @NonNull TextView tvName, @NonNull TextView tvVip) {
    this.rootView = rootView;
    this.clMineFeedback = clMineFeedback;
    this.clMineLogin = clMineLogin;
    this.clMinePrivacy = clMinePrivacy;
    this.clMineService = clMineService;
    this.clMineShare = clMineShare;
    this.clMineUpdate = clMineUpdate;
    this.clMineVip = clMineVip;
    this.flInteraction = flInteraction;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.iv5 = iv5;
    this.ivBackAnalysis = ivBackAnalysis;
    this.ivVip = ivVip;
    this.tbvMine = tbvMine;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tvIsvip = tvIsvip;
    this.tvName = tvName;
    this.tvVip = tvVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view that was passed to bind, typed as ConstraintLayout because bind casts
    // it to that type.
    return rootView;
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root view comes back detached and the caller places
    // it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false: the parent is used only to build matching layout
    // params. Attaching happens in the next step with addView, so the root that bind receives is
    // the inflated layout itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any id missing from the layout surfaces here as the NullPointerException thrown by bind.
    return bind(root);
  }

  @NonNull
  public static ActivityMineBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when the loop of checks stops early it still holds the id
    // that failed.
    int id;
    // A break out of this labeled block skips the return and falls through to the error path
    // below, which replaces 24 separate throw statements with one.
    missingId: {
      id = R.id.cl_mine_feedback;
      // Returns null when no view under rootView carries this id. Assigning the result to a
      // ConstraintLayout variable throws ClassCastException if the found view is of another type.
      ConstraintLayout clMineFeedback = ViewBindings.findChildViewById(rootView, id);
      if (clMineFeedback == null) {
        break missingId;
      }

      id = R.id.cl_mine_login;
      ConstraintLayout clMineLogin = ViewBindings.findChildViewById(rootView, id);
      if (clMineLogin == null) {
        break missingId;
      }

      id = R.id.cl_mine_privacy;
      ConstraintLayout clMinePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (clMinePrivacy == null) {
        break missingId;
      }

      id = R.id.cl_mine_service;
      ConstraintLayout clMineService = ViewBindings.findChildViewById(rootView, id);
      if (clMineService == null) {
        break missingId;
      }

      id = R.id.cl_mine_share;
      ConstraintLayout clMineShare = ViewBindings.findChildViewById(rootView, id);
      if (clMineShare == null) {
        break missingId;
      }

      id = R.id.cl_mine_update;
      ConstraintLayout clMineUpdate = ViewBindings.findChildViewById(rootView, id);
      if (clMineUpdate == null) {
        break missingId;
      }

      id = R.id.cl_mine_vip;
      ConstraintLayout clMineVip = ViewBindings.findChildViewById(rootView, id);
      if (clMineVip == null) {
        break missingId;
      }

      // The id keeps its mixed case exactly as R.id exposes it. The same id is also looked up by
      // ActivityWriteLettersBinding, but each binding searches only under its own root.
      id = R.id.fl_Interaction;
      FrameLayout flInteraction = ViewBindings.findChildViewById(rootView, id);
      if (flInteraction == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv_4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.iv_5;
      ImageView iv5 = ViewBindings.findChildViewById(rootView, id);
      if (iv5 == null) {
        break missingId;
      }

      id = R.id.iv_back_analysis;
      ImageView ivBackAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (ivBackAnalysis == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tbv_mine;
      TitleBarView tbvMine = ViewBindings.findChildViewById(rootView, id);
      if (tbvMine == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_isvip;
      TextView tvIsvip = ViewBindings.findChildViewById(rootView, id);
      if (tvIsvip == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded. The cast throws ClassCastException if the root
      // passed to bind is not a ConstraintLayout.
      return new ActivityMineBinding((ConstraintLayout) rootView, clMineFeedback, clMineLogin,
          clMinePrivacy, clMineService, clMineShare, clMineUpdate, clMineVip, flInteraction, iv1,
          iv2, iv3, iv4, iv5, ivBackAnalysis, ivVip, tbvMine, tv1, tv2, tv3, tv4, tv5, tvIsvip,
          tvName, tvVip);
    }
    // getResourceName gives the full package:type/entry name. For example, if cl_mine_feedback and
    // cl_mine_login are found but cl_mine_privacy is not, id holds R.id.cl_mine_privacy and the
    // message ends in ":id/cl_mine_privacy".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

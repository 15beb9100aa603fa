/*
 * Wraps the mailbox content layout, holding its ConstraintLayout root and ten child views as final
 * fields set once by a private constructor. Inflation always routes through bind. Bind searches
 * below the root for each id in a fixed order and throws on the first one it cannot find. The
 * constructor is reached only after every lookup succeeds, so a binding never exists with a null
 * field.
 */
package com.ralbenex.letter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.letter.R;
import com.ralbenex.letter.customview.BottomBarView;
import com.ralbenex.letter.customview.TitleBarView;

public final class ActivityMailboxContentBinding implements ViewBinding {
  /**
   * getRoot exposes this as ConstraintLayout, narrowing the View type declared by the ViewBinding
   * interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomBarView bbvContentLetter;

  /**
   * Both this field and letvContentLetter are EditText, so the views with these ids must be
   * EditText or a subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText etMailboxZhanxinjia;

  @NonNull
  public final FrameLayout flInteraction;

  @NonNull
  public final EditText letvContentLetter;

  @NonNull
  public final LinearLayout llImage;

  @NonNull
  public final LinearLayout llSender;

  @NonNull
  public final RecyclerView recyclerMailboxImage;

  @NonNull
  public final TitleBarView tbvContentLetter;

  @NonNull
  public final TextView tvSender;

  @NonNull
  public final TextView tvSenderTime;

  /**
   * Private, so bind is the only caller; that keeps the not-null annotations on every field true.
   */
  private ActivityMailboxContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomBarView bbvContentLetter, @NonNull EditText etMailboxZhanxinjia,
      @NonNull FrameLayout flInteraction, @NonNull EditText letvContentLetter,
      @NonNull LinearLayout llImage, @NonNull LinearLayout llSender,
      @NonNull RecyclerView recyclerMailboxImage, @NonNull TitleBarView tbvContentLetter,
      @NonNull TextView tvSender, @NonNull TextView tvSenderTime) {
    this.rootView = rootView;
    this.bbvContentLetter = bbvContentLetter;
    this.etMailboxZhanxinjia = etMailboxZhanxinjia;
    this.flInteraction = flInteraction;
    this.letvContentLetter = letvContentLetter;
    this.llImage = llImage;
    this.llSender = llSender;
    this.recyclerMailboxImage = recyclerMailboxImage;
    this.tbvContentLetter = tbvContentLetter;
    this.tvSender = tvSender;
    this.tvSenderTime = tvSenderTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMailboxContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root receives no parent layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMailboxContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true the root is added afterwards
    // with addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_mailbox_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMailboxContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order and stop at the first failure. For example, if tv_sender is
    // absent, the eight earlier lookups have succeeded and id equals R.id.tv_sender when the break
    // lands at the throw. tv_sender_time is then never checked.
    missingId: {
      id = R.id.bbv_content_letter;
      BottomBarView bbvContentLetter = ViewBindings.findChildViewById(rootView, id);
      if (bbvContentLetter == null) {
        break missingId;
      }

      id = R.id.et_mailbox_zhanxinjia;
      EditText etMailboxZhanxinjia = ViewBindings.findChildViewById(rootView, id);
      if (etMailboxZhanxinjia == null) {
        break missingId;
      }

      id = R.id.fl_Interaction;
      FrameLayout flInteraction = ViewBindings.findChildViewById(rootView, id);
      if (flInteraction == null) {
        break missingId;
      }

      id = R.id.letv_content_letter;
      EditText letvContentLetter = ViewBindings.findChildViewById(rootView, id);
      if (letvContentLetter == null) {
        break missingId;
      }

      id = R.id.ll_image;
      LinearLayout llImage = ViewBindings.findChildViewById(rootView, id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.ll_sender;
      LinearLayout llSender = ViewBindings.findChildViewById(rootView, id);
      if (llSender == null) {
        break missingId;
      }

      id = R.id.recycler_mailbox_image;
      RecyclerView recyclerMailboxImage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMailboxImage == null) {
        break missingId;
      }

      id = R.id.tbv_content_letter;
      TitleBarView tbvContentLetter = ViewBindings.findChildViewById(rootView, id);
      if (tbvContentLetter == null) {
        break missingId;
      }

      id = R.id.tv_sender;
      TextView tvSender = ViewBindings.findChildViewById(rootView, id);
      if (tvSender == null) {
        break missingId;
      }

      id = R.id.tv_sender_time;
      TextView tvSenderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderTime == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout. Any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new ActivityMailboxContentBinding((ConstraintLayout) rootView, bbvContentLetter,
          etMailboxZhanxinjia, flInteraction, letvContentLetter, llImage, llSender,
          recyclerMailboxImage, tbvContentLetter, tvSender, tvSenderTime);
    }
    // getResourceName turns the integer id into its package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

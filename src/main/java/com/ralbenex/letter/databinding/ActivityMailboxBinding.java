/*
 * Wraps the mailbox layout in one object whose final fields hold its root and four child views.
 * Callers either inflate the layout, optionally attaching it to a parent, or pass an already
 * inflated view to bind. Both paths end in bind, which looks up each child by id and throws if one
 * is absent. The root must be a LinearLayout, because bind casts it to that type.
 */
package com.ralbenex.letter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.letter.R;
import com.ralbenex.letter.customview.SlideRecyclerView;
import com.ralbenex.letter.customview.TitleBarView;

public final class ActivityMailboxBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot, which returns it typed as
   * LinearLayout rather than View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flInteraction;

  @NonNull
  public final LinearLayout llMailbox;

  @NonNull
  public final SlideRecyclerView rvMailbox;

  @NonNull
  public final TitleBarView tbvMailbox;

  private ActivityMailboxBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flInteraction, @NonNull LinearLayout llMailbox,
      @NonNull SlideRecyclerView rvMailbox, @NonNull TitleBarView tbvMailbox) {
    this.rootView = rootView;
    this.flInteraction = flInteraction;
    this.llMailbox = llMailbox;
    this.rvMailbox = rvMailbox;
    this.tbvMailbox = tbvMailbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMailboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and stays
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMailboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets a non-null parent supply layout params. Attaching is then
    // done by hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mailbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMailboxBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break from this labelled block skips the return and falls through to the throw with id
    // still holding the lookup that failed. So only the first missing view in lookup order is
    // reported: if ll_mailbox is absent, rv_mailbox and tbv_mailbox are never looked up.
    missingId: {
      id = R.id.fl_Interaction;
      FrameLayout flInteraction = ViewBindings.findChildViewById(rootView, id);
      if (flInteraction == null) {
        break missingId;
      }

      id = R.id.ll_mailbox;
      LinearLayout llMailbox = ViewBindings.findChildViewById(rootView, id);
      if (llMailbox == null) {
        break missingId;
      }

      id = R.id.rv_mailbox;
      SlideRecyclerView rvMailbox = ViewBindings.findChildViewById(rootView, id);
      if (rvMailbox == null) {
        break missingId;
      }

      id = R.id.tbv_mailbox;
      TitleBarView tbvMailbox = ViewBindings.findChildViewById(rootView, id);
      if (tbvMailbox == null) {
        break missingId;
      }

      return new ActivityMailboxBinding((LinearLayout) rootView, flInteraction, llMailbox,
          rvMailbox, tbvMailbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

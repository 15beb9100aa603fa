/*
 * Binds the activity_write_letters layout, which mixes two custom bar views, three text inputs,
 * two linear layouts, a frame, a RecyclerView and a text view. inflate creates the tree and bind
 * looks up ten required ids in declaration order, stopping at the first one that is missing. On
 * success, bind passes the root and all ten views to the private constructor, so each field is
 * final and non-null. On failure, it throws a NullPointerException whose message carries the
 * resource name of the missing id.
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

public final class ActivityWriteLettersBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the view bind found for the matching R.id entry, and its declared type
   * is the type that lookup required.
   */
  @NonNull
  public final BottomBarView bbvWriteLetter;

  @NonNull
  public final EditText etSender;

  @NonNull
  public final EditText etWriteZhanxinjia;

  @NonNull
  public final FrameLayout flInteraction;

  /**
   * Declared as EditText, so the view with id letv_write_letter must be an EditText or a subclass
   * of it, or bind fails with ClassCastException.
   */
  @NonNull
  public final EditText letvWriteLetter;

  @NonNull
  public final LinearLayout llImage;

  @NonNull
  public final LinearLayout llSender;

  @NonNull
  public final RecyclerView recyclerWriteImage;

  @NonNull
  public final TitleBarView tbvWriteLetter;

  @NonNull
  public final TextView tvSenderTime;

  private ActivityWriteLettersBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomBarView bbvWriteLetter, @NonNull EditText etSender,
      @NonNull EditText etWriteZhanxinjia, @NonNull FrameLayout flInteraction,
      @NonNull EditText letvWriteLetter, @NonNull LinearLayout llImage,
      @NonNull LinearLayout llSender, @NonNull RecyclerView recyclerWriteImage,
      @NonNull TitleBarView tbvWriteLetter, @NonNull TextView tvSenderTime) {
    this.rootView = rootView;
    this.bbvWriteLetter = bbvWriteLetter;
    this.etSender = etSender;
    this.etWriteZhanxinjia = etWriteZhanxinjia;
    this.flInteraction = flInteraction;
    this.letvWriteLetter = letvWriteLetter;
    this.llImage = llImage;
    this.llSender = llSender;
    this.recyclerWriteImage = recyclerWriteImage;
    this.tbvWriteLetter = tbvWriteLetter;
    this.tvSenderTime = tvSenderTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteLettersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteLettersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and the root is added to it afterwards only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_write_letters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteLettersBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup in this block sets id first, so a break leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.bbv_write_letter;
      BottomBarView bbvWriteLetter = ViewBindings.findChildViewById(rootView, id);
      if (bbvWriteLetter == null) {
        break missingId;
      }

      id = R.id.et_sender;
      EditText etSender = ViewBindings.findChildViewById(rootView, id);
      if (etSender == null) {
        break missingId;
      }

      id = R.id.et_write_zhanxinjia;
      EditText etWriteZhanxinjia = ViewBindings.findChildViewById(rootView, id);
      if (etWriteZhanxinjia == null) {
        break missingId;
      }

      // Uses the same mixed-case id as ActivityMineBinding, but the search stays inside this root,
      // so the two layouts do not share the view.
      id = R.id.fl_Interaction;
      FrameLayout flInteraction = ViewBindings.findChildViewById(rootView, id);
      if (flInteraction == null) {
        break missingId;
      }

      id = R.id.letv_write_letter;
      EditText letvWriteLetter = ViewBindings.findChildViewById(rootView, id);
      if (letvWriteLetter == null) {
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

      id = R.id.recycler_write_image;
      RecyclerView recyclerWriteImage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerWriteImage == null) {
        break missingId;
      }

      id = R.id.tbv_write_letter;
      TitleBarView tbvWriteLetter = ViewBindings.findChildViewById(rootView, id);
      if (tbvWriteLetter == null) {
        break missingId;
      }

      id = R.id.tv_sender_time;
      TextView tvSenderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderTime == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null. The root itself must be a
      // ConstraintLayout for the cast to succeed.
      return new ActivityWriteLettersBinding((ConstraintLayout) rootView, bbvWriteLetter, etSender,
          etWriteZhanxinjia, flInteraction, letvWriteLetter, llImage, llSender, recyclerWriteImage,
          tbvWriteLetter, tvSenderTime);
    }
    // For example, if only tv_sender_time is missing, all nine earlier lookups pass, id ends as
    // R.id.tv_sender_time, and the message ends with ":id/tv_sender_time".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

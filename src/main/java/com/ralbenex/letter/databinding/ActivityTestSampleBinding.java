/*
 * Binds the activity_test_sample layout. inflate builds the view tree and passes the root to bind,
 * which requires a Button with id btn and a RecyclerView with id recyclerview under that root.
 * When both are found, bind stores them with the root in final fields. When either is missing,
 * bind throws a NullPointerException that names the id.
 */
package com.ralbenex.letter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.letter.R;

public final class ActivityTestSampleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final RecyclerView recyclerview;

  private ActivityTestSampleBinding(@NonNull ConstraintLayout rootView, @NonNull Button btn,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.btn = btn;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestSampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned root is the layout's own top view and
    // never the parent.
    View root = inflater.inflate(R.layout.activity_test_sample, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestSampleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in order: if btn is missing, recyclerview is never looked up and the message names
      // btn.
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      // Besides requiring the id, this lookup also needs the view to be a RecyclerView, or the
      // assignment throws ClassCastException.
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      return new ActivityTestSampleBinding((ConstraintLayout) rootView, btn, recyclerview);
    }
    // By this point id is whichever of the two lookups returned null, and getResourceName gives
    // its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for vip_tip_dialog_layout, holding its ConstraintLayout root and four child views.
 * inflate adds the root to parent only on request and passes it to bind. bind fails with a
 * NullPointerException that names the first of the four ids it cannot find.
 */
package com.ralbenex.letter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.letter.R;

public final class VipTipDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closePopup;

  @NonNull
  public final TextView openAd;

  @NonNull
  public final TextView txCancel;

  @NonNull
  public final TextView vipUp;

  private VipTipDialogLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closePopup, @NonNull TextView openAd, @NonNull TextView txCancel, @NonNull TextView vipUp) {
    this.rootView = rootView;
    this.closePopup = closePopup;
    this.openAd = openAd;
    this.txCancel = txCancel;
    this.vipUp = vipUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipTipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipTipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. Attaching happens on the next line, so bind
    // always receives the layout's own root.
    View root = inflater.inflate(R.layout.vip_tip_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipTipDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run closePopup, open_ad, tx_cancel, vip_up. id keeps the one being tried, so the
    // error below names the first missing view.
    missingId: {
      id = R.id.closePopup;
      ImageView closePopup = ViewBindings.findChildViewById(rootView, id);
      if (closePopup == null) {
        break missingId;
      }

      id = R.id.open_ad;
      TextView openAd = ViewBindings.findChildViewById(rootView, id);
      if (openAd == null) {
        break missingId;
      }

      id = R.id.tx_cancel;
      TextView txCancel = ViewBindings.findChildViewById(rootView, id);
      if (txCancel == null) {
        break missingId;
      }

      id = R.id.vip_up;
      TextView vipUp = ViewBindings.findChildViewById(rootView, id);
      if (vipUp == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout for this cast to succeed.
      return new VipTipDialogLayoutBinding((ConstraintLayout) rootView, closePopup, openAd, txCancel, vipUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

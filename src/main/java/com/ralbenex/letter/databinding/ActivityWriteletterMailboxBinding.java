/*
 * View binding for the activity_writeletter_mailbox layout, holding one final, typed reference per
 * view id the screen uses. Both inflate overloads inflate the layout without attaching it, add it
 * to parent only when asked, and pass it to bind. bind looks up every id below the root in a fixed
 * order and throws on the first one that is absent. After that no further lookups happen, so each
 * field keeps the view found at bind time.
 */
package com.ralbenex.letter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.letter.R;

public final class ActivityWriteletterMailboxBinding implements ViewBinding {
  /**
   * The inflated layout's root. bind casts it to ConstraintLayout, so the layout has to keep that
   * root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbMailbox;

  @NonNull
  public final ConstraintLayout clGone;

  @NonNull
  public final EditText etMailboxEmail;

  @NonNull
  public final EditText etMailboxReceiveAddress;

  @NonNull
  public final EditText etMailboxReceiveName;

  @NonNull
  public final EditText etMailboxReceivePhone;

  @NonNull
  public final EditText etMailboxSendName;

  @NonNull
  public final EditText etMailboxSendPhone;

  /**
   * Found under the id fl_Interaction, capital letter included, which is where the field's name
   * comes from.
   */
  @NonNull
  public final FrameLayout flInteraction;

  @NonNull
  public final ImageView ivWriteEmail;

  @NonNull
  public final ImageView ivWriteMailbox;

  @NonNull
  public final ImageView ivWriteReturn;

  @NonNull
  public final LinearLayout llShouMail;

  @NonNull
  public final TextView tvConfirmMail;

  /**
   * The six year fields map to tv_mail_year1, 2, 3, 5, 10 and 20. Fields and lookups follow the
   * ids' text order, so year10 comes before year2.
   */
  @NonNull
  public final TextView tvMailYear1;

  @NonNull
  public final TextView tvMailYear10;

  @NonNull
  public final TextView tvMailYear2;

  @NonNull
  public final TextView tvMailYear20;

  @NonNull
  public final TextView tvMailYear3;

  @NonNull
  public final TextView tvMailYear5;

  /**
   * Private: instances come only from bind, after every one of the twenty views has been found
   * non-null.
   */
  private ActivityWriteletterMailboxBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbMailbox, @NonNull ConstraintLayout clGone, @NonNull EditText etMailboxEmail, @NonNull EditText etMailboxReceiveAddress, @NonNull EditText etMailboxReceiveName, @NonNull EditText etMailboxReceivePhone, @NonNull EditText etMailboxSendName, @NonNull EditText etMailboxSendPhone, @NonNull FrameLayout flInteraction, @NonNull ImageView ivWriteEmail, @NonNull ImageView ivWriteMailbox, @NonNull ImageView ivWriteReturn, @NonNull LinearLayout llShouMail, @NonNull TextView tvConfirmMail, @NonNull TextView tvMailYear1, @NonNull TextView tvMailYear10, @NonNull TextView tvMailYear2, @NonNull TextView tvMailYear20, @NonNull TextView tvMailYear3, @NonNull TextView tvMailYear5) {
    this.rootView = rootView;
    this.cbMailbox = cbMailbox;
    this.clGone = clGone;
    this.etMailboxEmail = etMailboxEmail;
    this.etMailboxReceiveAddress = etMailboxReceiveAddress;
    this.etMailboxReceiveName = etMailboxReceiveName;
    this.etMailboxReceivePhone = etMailboxReceivePhone;
    this.etMailboxSendName = etMailboxSendName;
    this.etMailboxSendPhone = etMailboxSendPhone;
    this.flInteraction = flInteraction;
    this.ivWriteEmail = ivWriteEmail;
    this.ivWriteMailbox = ivWriteMailbox;
    this.ivWriteReturn = ivWriteReturn;
    this.llShouMail = llShouMail;
    this.tvConfirmMail = tvConfirmMail;
    this.tvMailYear1 = tvMailYear1;
    this.tvMailYear10 = tvMailYear10;
    this.tvMailYear2 = tvMailYear2;
    this.tvMailYear20 = tvMailYear20;
    this.tvMailYear3 = tvMailYear3;
    this.tvMailYear5 = tvMailYear5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteletterMailboxBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as inflating with a null parent and no attaching, so the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteletterMailboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a given parent supply layout params. The view
    // is then added by hand only when attachToParent is set, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_writeletter_mailbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteletterMailboxBinding bind(@NonNull View rootView) {
    // Holds the id being tried, so when the block is left early it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path; reaching the end of
    // the block means all twenty views were found.
    missingId: {
      id = R.id.cb_mailbox;
      // findChildViewById searches the views under rootView for the id.
      CheckBox cbMailbox = ViewBindings.findChildViewById(rootView, id);
      if (cbMailbox == null) {
        break missingId;
      }

      id = R.id.cl_gone;
      ConstraintLayout clGone = ViewBindings.findChildViewById(rootView, id);
      if (clGone == null) {
        break missingId;
      }

      id = R.id.et_mailbox_email;
      EditText etMailboxEmail = ViewBindings.findChildViewById(rootView, id);
      if (etMailboxEmail == null) {
        break missingId;
      }

      id = R.id.et_mailbox_receive_address;
      EditText etMailboxReceiveAddress = ViewBindings.findChildViewById(rootView, id);
      if (etMailboxReceiveAddress == null) {
        break missingId;
      }

      id = R.id.et_mailbox_receive_name;
      EditText etMailboxReceiveName = ViewBindings.findChildViewById(rootView, id);
      if (etMailboxReceiveName == null) {
        break missingId;
      }

      id = R.id.et_mailbox_receive_phone;
      EditText etMailboxReceivePhone = ViewBindings.findChildViewById(rootView, id);
      if (etMailboxReceivePhone == null) {
        break missingId;
      }

      id = R.id.et_mailbox_send_name;
      EditText etMailboxSendName = ViewBindings.findChildViewById(rootView, id);
      if (etMailboxSendName == null) {
        break missingId;
      }

      id = R.id.et_mailbox_send_phone;
      EditText etMailboxSendPhone = ViewBindings.findChildViewById(rootView, id);
      if (etMailboxSendPhone == null) {
        break missingId;
      }

      id = R.id.fl_Interaction;
      FrameLayout flInteraction = ViewBindings.findChildViewById(rootView, id);
      if (flInteraction == null) {
        break missingId;
      }

      id = R.id.iv_write_email;
      ImageView ivWriteEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivWriteEmail == null) {
        break missingId;
      }

      id = R.id.iv_write_mailbox;
      ImageView ivWriteMailbox = ViewBindings.findChildViewById(rootView, id);
      if (ivWriteMailbox == null) {
        break missingId;
      }

      id = R.id.iv_write_return;
      ImageView ivWriteReturn = ViewBindings.findChildViewById(rootView, id);
      if (ivWriteReturn == null) {
        break missingId;
      }

      id = R.id.ll_shou_mail;
      LinearLayout llShouMail = ViewBindings.findChildViewById(rootView, id);
      if (llShouMail == null) {
        break missingId;
      }

      id = R.id.tv_confirm_mail;
      TextView tvConfirmMail = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmMail == null) {
        break missingId;
      }

      id = R.id.tv_mail_year1;
      TextView tvMailYear1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMailYear1 == null) {
        break missingId;
      }

      id = R.id.tv_mail_year10;
      TextView tvMailYear10 = ViewBindings.findChildViewById(rootView, id);
      if (tvMailYear10 == null) {
        break missingId;
      }

      id = R.id.tv_mail_year2;
      TextView tvMailYear2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMailYear2 == null) {
        break missingId;
      }

      id = R.id.tv_mail_year20;
      TextView tvMailYear20 = ViewBindings.findChildViewById(rootView, id);
      if (tvMailYear20 == null) {
        break missingId;
      }

      id = R.id.tv_mail_year3;
      TextView tvMailYear3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMailYear3 == null) {
        break missingId;
      }

      id = R.id.tv_mail_year5;
      TextView tvMailYear5 = ViewBindings.findChildViewById(rootView, id);
      if (tvMailYear5 == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root is a ConstraintLayout; any other root fails
      // here with ClassCastException.
      return new ActivityWriteletterMailboxBinding((ConstraintLayout) rootView, cbMailbox, clGone, etMailboxEmail, etMailboxReceiveAddress, etMailboxReceiveName, etMailboxReceivePhone, etMailboxSendName, etMailboxSendPhone, flInteraction, ivWriteEmail, ivWriteMailbox, ivWriteReturn, llShouMail, tvConfirmMail, tvMailYear1, tvMailYear10, tvMailYear2, tvMailYear20, tvMailYear3, tvMailYear5);
    }
    // Reached only after a break. getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

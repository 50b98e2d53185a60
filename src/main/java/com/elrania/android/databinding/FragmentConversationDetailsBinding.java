/*
 * Binds a screen whose root is a RelativeLayout to twenty-one public references, including text
 * views, image views, an EditText, a RecyclerView, a PhotoView and a CircularProgressButton.
 * inflate produces the tree unattached, adds it to the parent only on request, and calls bind.
 * bind resolves twenty children by id in a fixed order and constructs the binding only when every
 * one is found. Otherwise it throws with the first missing id's name. The root is stored twice, as
 * the private rootView behind getRoot and as the public activityConversationDetails, and both
 * refer to the same object.
 */
package com.elrania.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrania.android.R;

import io.getstream.photoview.PhotoView;
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

public final class FragmentConversationDetailsBinding implements ViewBinding {
  /**
   * Returned through getRoot. It is the same object as activityConversationDetails, so either can
   * be used to reach the root.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is not a child lookup: bind fills it from a cast of the root, so it is always identical
   * to rootView.
   */
  @NonNull
  public final RelativeLayout activityConversationDetails;

  /**
   * CircularProgressButton comes from the loading-button library. The view under b_resend_email
   * must be that class or a subclass, or bind throws ClassCastException on assignment.
   */
  @NonNull
  public final CircularProgressButton bResendEmail;

  @NonNull
  public final LinearLayout containerClosePhoto;

  @NonNull
  public final LinearLayout containerMessageFieldInputs;

  @NonNull
  public final LinearLayout containerMessageInput;

  @NonNull
  public final LinearLayout containerPhotoFull;

  @NonNull
  public final RelativeLayout containerToolbar;

  /**
   * Typed as EditText, so a plain TextView declared under et_message would fail the cast in bind.
   */
  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ImageView ivAttach;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivOpenProfile;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final ImageView ivVerified;

  /**
   * PhotoView comes from the io.getstream photoview library. The layout must declare that class
   * under photo_full for the lookup's cast to succeed.
   */
  @NonNull
  public final PhotoView photoFull;

  @NonNull
  public final RelativeLayout rlEmailVerify;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvLoadingConversation;

  @NonNull
  public final TextView tvMyEmail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUploadingPhoto;

  /**
   * Private, with every argument non-null by construction, because bind calls it only after all
   * twenty lookups succeed.
   */
  private FragmentConversationDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityConversationDetails,
      @NonNull CircularProgressButton bResendEmail, @NonNull LinearLayout containerClosePhoto,
      @NonNull LinearLayout containerMessageFieldInputs,
      @NonNull LinearLayout containerMessageInput, @NonNull LinearLayout containerPhotoFull,
      @NonNull RelativeLayout containerToolbar, @NonNull EditText etMessage,
      @NonNull ImageView ivAttach, @NonNull ImageView ivBack, @NonNull ImageView ivOpenProfile,
      @NonNull ImageView ivSend, @NonNull ImageView ivVerified, @NonNull PhotoView photoFull,
      @NonNull RelativeLayout rlEmailVerify, @NonNull RecyclerView rvMessages,
      @NonNull TextView tvEmpty, @NonNull TextView tvLoadingConversation,
      @NonNull TextView tvMyEmail, @NonNull TextView tvName, @NonNull TextView tvUploadingPhoto) {
    this.rootView = rootView;
    this.activityConversationDetails = activityConversationDetails;
    this.bResendEmail = bResendEmail;
    this.containerClosePhoto = containerClosePhoto;
    this.containerMessageFieldInputs = containerMessageFieldInputs;
    this.containerMessageInput = containerMessageInput;
    this.containerPhotoFull = containerPhotoFull;
    this.containerToolbar = containerToolbar;
    this.etMessage = etMessage;
    this.ivAttach = ivAttach;
    this.ivBack = ivBack;
    this.ivOpenProfile = ivOpenProfile;
    this.ivSend = ivSend;
    this.ivVerified = ivVerified;
    this.photoFull = photoFull;
    this.rlEmailVerify = rlEmailVerify;
    this.rvMessages = rvMessages;
    this.tvEmpty = tvEmpty;
    this.tvLoadingConversation = tvLoadingConversation;
    this.tvMyEmail = tvMyEmail;
    this.tvName = tvName;
    this.tvUploadingPhoto = tvUploadingPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because attachToRoot true would make it return the parent. bind
    // must receive the layout root so that the cast and the id lookups apply to the right tree.
    View root = inflater.inflate(R.layout.fragment_conversation_details, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set, for the error below.
    int id;
    // No break can occur before id is first assigned at b_resend_email, which the error path below
    // relies on to read id. Lookups follow field order, so if both iv_send and tv_name are
    // missing, only iv_send is reported.
    missingId: {
      // The root is taken by cast, not by lookup. A root that is not a RelativeLayout throws
      // ClassCastException here, before any id check runs.
      RelativeLayout activityConversationDetails = (RelativeLayout) rootView;

      id = R.id.b_resend_email;
      // findChildViewById returns a generic type that is cast on assignment. A view with this id
      // but the wrong class throws ClassCastException rather than breaking to the missing-view
      // error.
      CircularProgressButton bResendEmail = ViewBindings.findChildViewById(rootView, id);
      if (bResendEmail == null) {
        break missingId;
      }

      id = R.id.container_close_photo;
      LinearLayout containerClosePhoto = ViewBindings.findChildViewById(rootView, id);
      if (containerClosePhoto == null) {
        break missingId;
      }

      id = R.id.container_message_field_inputs;
      LinearLayout containerMessageFieldInputs = ViewBindings.findChildViewById(rootView, id);
      if (containerMessageFieldInputs == null) {
        break missingId;
      }

      id = R.id.container_message_input;
      LinearLayout containerMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (containerMessageInput == null) {
        break missingId;
      }

      id = R.id.container_photo_full;
      LinearLayout containerPhotoFull = ViewBindings.findChildViewById(rootView, id);
      if (containerPhotoFull == null) {
        break missingId;
      }

      id = R.id.container_toolbar;
      RelativeLayout containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.et_message;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.iv_attach;
      ImageView ivAttach = ViewBindings.findChildViewById(rootView, id);
      if (ivAttach == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_open_profile;
      ImageView ivOpenProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenProfile == null) {
        break missingId;
      }

      id = R.id.iv_send;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.iv_verified;
      ImageView ivVerified = ViewBindings.findChildViewById(rootView, id);
      if (ivVerified == null) {
        break missingId;
      }

      id = R.id.photo_full;
      // PhotoView must match exactly by class here; a plain ImageView with the photo_full id would
      // fail the cast.
      PhotoView photoFull = ViewBindings.findChildViewById(rootView, id);
      if (photoFull == null) {
        break missingId;
      }

      id = R.id.rl_email_verify;
      RelativeLayout rlEmailVerify = ViewBindings.findChildViewById(rootView, id);
      if (rlEmailVerify == null) {
        break missingId;
      }

      id = R.id.rv_messages;
      // RecyclerView is the androidx type, so a view of another list class under rv_messages fails
      // the cast.
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_loading_conversation;
      TextView tvLoadingConversation = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingConversation == null) {
        break missingId;
      }

      id = R.id.tv_my_email;
      TextView tvMyEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvMyEmail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_uploading_photo;
      TextView tvUploadingPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadingPhoto == null) {
        break missingId;
      }

      // Casting rootView again yields the same object as activityConversationDetails; both are
      // passed so getRoot and the public field agree.
      return new FragmentConversationDetailsBinding((RelativeLayout) rootView,
          activityConversationDetails, bResendEmail, containerClosePhoto,
          containerMessageFieldInputs, containerMessageInput, containerPhotoFull, containerToolbar,
          etMessage, ivAttach, ivBack, ivOpenProfile, ivSend, ivVerified, photoFull, rlEmailVerify,
          rvMessages, tvEmpty, tvLoadingConversation, tvMyEmail, tvName, tvUploadingPhoto);
    }
    // The numeric id is turned into its package:type/entry resource name so the exception message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

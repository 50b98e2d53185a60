/*
 * Binds ConversationDetailsFragment to its conversation screen. The constructor finds each view by
 * id inside the given root, stores the typed view in the fragment's fields, and attaches click
 * listeners that call the fragment's handlers. unbind undoes all of this and may run only once.
 * The fragment's view fields are valid only between construction and unbind. Taps on the name
 * label and on the open-profile icon both end in onOtherPersonNameClicked.
 */
package com.elrania.android.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrania.android.R;

import uk.co.senab.photoview.PhotoView;

public class ConversationDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and later treats null as
   * "already unbound".
   */
  private ConversationDetailsFragment target;

  /**
   * These view references are kept apart from the fragment's fields so unbind can still detach
   * listeners after nulling those fields. For the back, close-photo and open-profile views they
   * are the only references held.
   */
  private View ivSendView;

  private View ivAttachView;

  private View tvNameView;

  private View ivBackView;

  private View containerClosePhotoView;

  private View ivOpenProfileView;

  /**
   * Every lookup is required: a missing id or a view of another class makes the ButterKnife Utils
   * call throw, with the quoted text naming the field or method. source must therefore be the
   * inflated root holding all these ids. target is final because each anonymous listener captures
   * it.
   */
  public ConversationDetailsFragment_ViewBinding(final ConversationDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    target.containerMessageInput = Utils.findRequiredViewAsType(source, R.id.container_message_input, "field 'containerMessageInput'", LinearLayout.class);
    target.rvMessages = Utils.findRequiredViewAsType(source, R.id.rv_messages, "field 'rvMessages'", RecyclerView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    // The view is found once and then cast, so the same instance serves both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'onSendMessageClicked'");
    target.ivSend = Utils.castView(view, R.id.iv_send, "field 'ivSend'", ImageView.class);
    ivSendView = view;
    // The debouncing listener ignores further taps until it re-enables itself, so a quick double
    // tap sends one message, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMessageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_attach, "field 'ivAttach' and method 'onAttachPhotoClicked'");
    target.ivAttach = Utils.castView(view, R.id.iv_attach, "field 'ivAttach'", ImageView.class);
    ivAttachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachPhotoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onOtherPersonNameClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherPersonNameClicked();
      }
    });
    target.tvUploadingPhoto = Utils.findRequiredViewAsType(source, R.id.tv_uploading_photo, "field 'tvUploadingPhoto'", TextView.class);
    target.tvLoadingConversation = Utils.findRequiredViewAsType(source, R.id.tv_loading_conversation, "field 'tvLoadingConversation'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.containerFullPhoto = Utils.findRequiredViewAsType(source, R.id.container_photo_full, "field 'containerFullPhoto'", LinearLayout.class);
    target.pvPhotoFull = Utils.findRequiredViewAsType(source, R.id.pv_photo_full, "field 'pvPhotoFull'", PhotoView.class);
    // iv_back has no fragment field; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.container_close_photo, "method 'onCloseFullPhoto'");
    containerClosePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseFullPhoto();
      }
    });
    // Shares the name label's handler, so the name and the profile icon trigger the same action.
    view = Utils.findRequiredView(source, R.id.iv_open_profile, "method 'onOtherPersonNameClicked'");
    ivOpenProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherPersonNameClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConversationDetailsFragment target = this.target;
    // A second unbind fails here, because the first call cleared this.target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerMessageInput = null;
    target.rvMessages = null;
    target.etMessage = null;
    target.ivSend = null;
    target.ivAttach = null;
    target.tvName = null;
    target.tvUploadingPhoto = null;
    target.tvLoadingConversation = null;
    target.tvEmpty = null;
    target.containerFullPhoto = null;
    target.pvPhotoFull = null;

    // Each listener holds the captured fragment. Removing them stops these views from reaching the
    // fragment after unbind.
    ivSendView.setOnClickListener(null);
    ivSendView = null;
    ivAttachView.setOnClickListener(null);
    ivAttachView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    containerClosePhotoView.setOnClickListener(null);
    containerClosePhotoView = null;
    ivOpenProfileView.setOnClickListener(null);
    ivOpenProfileView = null;
  }
}

/*
 * Shows one conversation with another user and lets the current user send text, photo, video and
 * post-preview messages in it. initialize reads the setup values from the fragment arguments and
 * asks MessagingManager for the conversation. setupWithConversation then adopts the result, loads
 * its messages through ConversationRepository into a MessageAdapter, and registers a
 * ConversationUpdateListener for live updates. A send runs sendMessage, then
 * uploadNewMessageForExistingConversation, then an optional media upload (through the API or
 * Firebase Storage, as ConfigManager decides), then uploadMessage, then handleMessageSentSuccess,
 * which may adopt a conversation the server created. The fields conversation, otherUserId,
 * shouldRefreshMessages and the three post fields are shared state along this path, and the post
 * fields are cleared once the post preview has been sent.
 */
package com.elrania.android.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.elrania.android.Constants;
import com.elrania.android.HopUp;
import com.elrania.android.Managers.managers.BlockUsersManager;
import com.elrania.android.Managers.managers.ConfigManager;
import com.elrania.android.Managers.managers.ConversationUpdateListener;
import com.elrania.android.Managers.managers.MessagingManager;
import com.elrania.android.R;
import com.elrania.android.databinding.FragmentConversationDetailsBinding;
import com.elrania.android.model.Conversation;
import com.elrania.android.model.Message;
import com.elrania.android.model.Offer;
import com.elrania.android.model.Post;
import com.elrania.android.model.User;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.Listeners.GetConversationResponseListener;
import com.elrania.android.net.api.Listeners.StringResponseListener;
import com.elrania.android.net.api.Listeners.UploadMediaResponseListener;
import com.elrania.android.net.api.Network;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.repository.ConversationRepository;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.util.DateUtils;
import com.elrania.android.util.StorageUtil;
import com.elrania.android.util.Util;
import com.elrania.android.view.LinearLayoutManagerWrapper;
import com.elrania.android.view.activity.CheckoutActivity;
import com.elrania.android.view.activity.PostDetailsActivity;
import com.elrania.android.view.activity.VideoViewerActivity;
import com.elrania.android.view.adapter.MessageAdapter;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationDetailsFragment extends PhotoIntentsFragment {
    /**
     * Bundle keys written by newInstance and read back in initialize and
     * setupRecipientDisplayName; the values stored under them differ from the constant names for
     * some keys, so both sides must use these constants.
     */
    private static final String KEY_CONVO_ID = "KEY_CONVO_ID",
            KEY_OTHER_USER_ID = "OTHER_USER_ID",
            KEY_OTHER_USER_NAME = "OTHER_USER_NAME",
            KEY_POST_TITLE = "POST_TITLE",
            KEY_POST_ID = "POST_ID",
            KEY_POST_THUMBNAIL_URL = "POST_THUMBNAIL_URL";

    /**
     * Set in onAttach only when the host context implements Container; otherwise it stays null.
     */
    private Container container;

    /**
     * otherUserId may start null and is then filled from the conversation's recipientUid. postId,
     * postTitle and postThumbnailUrl together describe a post preview still waiting to be sent,
     * and they are nulled once it is sent.
     */
    private String otherUserId, postId, postTitle, postThumbnailUrl;
    private Conversation conversation;
    private MessageAdapter messageAdapter;
    /**
     * Set to true when a post preview creates a new conversation, so the next successful send
     * reloads the message list; every call to loadMessagesForConversation resets it.
     */
    private Boolean shouldRefreshMessages = false;
    /**
     * Random tag passed with this instance's message-load requests, so onStop can cancel all of
     * them in one call to the shared request queue.
     */
    private String convoDetailsReqsId = UUID.randomUUID().toString();
    /**
     * The listener this fragment has put into MessagingManager's single listener slot; non-null
     * means onDestroy has a registration to clear.
     */
    public ConversationUpdateListener conversationUpdateListener;
    FragmentConversationDetailsBinding binding;

    /**
     * Callbacks to the hosting activity; onLoadError is invoked when the arguments cannot identify
     * a conversation.
     */
    public interface Container {
        void onConversationUpdated();

        void onLoadError();
    }

    /**
     * Any of the values may be null, but initialize reports a load error unless convoId or
     * otherUserId is present. The post values only produce a preview message when all three are
     * non-null.
     */
    public static ConversationDetailsFragment newInstance(String convoId, String otherUserId, String otherUserDisplayName, String postId, String postTitle, String postThumbnailUrl) {

        Bundle args = new Bundle();
        args.putString(KEY_CONVO_ID, convoId);
        args.putString(KEY_OTHER_USER_ID, otherUserId);
        args.putString(KEY_OTHER_USER_NAME, otherUserDisplayName);
        args.putString(KEY_POST_ID, postId);
        args.putString(KEY_POST_TITLE, postTitle);
        args.putString(KEY_POST_THUMBNAIL_URL, postThumbnailUrl);

        ConversationDetailsFragment fragment = new ConversationDetailsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initialize runs here, before the view is returned, so the click listeners and the first
        // conversation fetch are set up as soon as the binding exists.
        binding = FragmentConversationDetailsBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        initialize();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Insets are applied after the view exists, because the listeners attach to views of the
        // binding.
        setupWindowInsets();
    }

    /**
     * The toolbar grows its top padding by the status-bar height and the message input grows its
     * bottom padding by the navigation-bar height. For example, a 24 px status bar on a toolbar
     * with 8 px top padding gives 32 px. Returning the insets unconsumed lets other views in the
     * hierarchy still receive them.
     */
    private void setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.containerToolbar, (v, insets) -> {
            Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            v.setPadding(v.getPaddingLeft(), statusBarInsets.top + v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom());
            return insets;
        });

        ViewCompat.setOnApplyWindowInsetsListener(binding.containerMessageInput, (v, insets) -> {
            Insets navBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), navBarInsets.bottom + v.getPaddingBottom());
            return insets;
        });

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A host that does not implement Container simply leaves the field null.
        if (context instanceof Container) {
            container = (Container) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("ConvoDetails", "onResume");

        // If email address is not verified, bring up the verifyEmail banner and ask to verify
        if (HopUp.getCurrentFirebaseUser().isEmailVerified()) {
            invalidateVerifyEmailBanner();
        } else {
            if (!Util.wasAccountCreatedBeforeEmailVerifyRequiredDate()) {
                HopUp.getCurrentFirebaseUser()
                        .reload()
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                invalidateVerifyEmailBanner();
                            }
                        });
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.d("cw", "ConversationDetailsFragment - OnDestroy()");

        // Only a fragment that registered a listener clears MessagingManager's shared slot. This
        // stops the manager from calling into a destroyed fragment.
        if (conversationUpdateListener != null) {
            Log.d("cw", "OnDestory() - removing update listener");
            MessagingManager.instance().conversationUpdateListener = null;
            conversationUpdateListener = null;
        }

        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels every request still queued under this fragment's tag, so message loads started
        // here do not finish after the screen has stopped.
        Network.getInstance(HopUp.getContext()).getRequestQueue().cancelAll(convoDetailsReqsId);
    }

    /* Util Methods */

    private void initialize() {
        // Order matters here: the argument fields are read before setupRecipientDisplayName uses
        // otherUserId, and setupMessageRenderer must create messageAdapter before the conversation
        // callback can append messages to it.
        setKeyboardListenerToRootView(binding.etMessage);

        Bundle args = getArguments();
        if (args == null) {
            Log.d("cw", "ConversationDetailsFragment - onLoadError in initialize()");
            container.onLoadError();
            return;
        }

        // Load optional params
        this.postId = args.getString(KEY_POST_ID);
        this.postTitle = args.getString(KEY_POST_TITLE);
        this.postThumbnailUrl = args.getString(KEY_POST_THUMBNAIL_URL);
        this.otherUserId = args.getString(KEY_OTHER_USER_ID);
        String conversationId = args.getString(KEY_CONVO_ID);

        Log.d("cw", "postId: " + postId + " - postTitle: " + postTitle + " - postThumbnailUrl: " + postThumbnailUrl);

        // Without either id there is nothing for MessagingManager to look up, so the host is told
        // loading failed.
        if (otherUserId == null && conversationId == null) {
            container.onLoadError();
            return;
        }

        // First pass at the title, using only the argument name; setupWithConversation calls this
        // again once the conversation is known.
        setupRecipientDisplayName();
        setupMessageRenderer();
        initializeGetConversation(otherUserId, conversationId);

        binding.containerClosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseFullPhoto();
            }
        });

        View.OnClickListener otherPersonNameClicked = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOtherPersonNameClicked();
            }
        };

        binding.tvName.setOnClickListener(otherPersonNameClicked);
        binding.ivOpenProfile.setOnClickListener(otherPersonNameClicked);

        binding.ivAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAttachPhotoClicked();
            }
        });

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressed();
            }
        });

        binding.ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendMessageClicked();
            }
        });

        binding.bResendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendEmailClicked();
            }
        });

        // Sets the banner's initial state; onResume refreshes it again after a possible user
        // reload.
        this.invalidateVerifyEmailBanner();
    }

    /**
     * The banner is hidden when the email is verified or the account was created before
     * verification was required, and shown otherwise. The email text is filled in either way.
     */
    private void invalidateVerifyEmailBanner() {
        // If email address is not verified, bring up the verifyEmail banner and ask to verify
        if (HopUp.getCurrentFirebaseUser().isEmailVerified() || Util.wasAccountCreatedBeforeEmailVerifyRequiredDate()) {
            binding.rlEmailVerify.setVisibility(View.GONE);
        } else {
            binding.rlEmailVerify.setVisibility(View.VISIBLE);
        }

        binding.tvMyEmail.setText(HopUp.getCurrentFirebaseUser().getEmail());
    }

    /**
     * The button animates until the API answers. On success it ends on a check icon and mail apps
     * are offered; on failure it reverts and the error is shown.
     */
    public void resendEmailClicked() {
        binding.bResendEmail.startAnimation();

        API.requestEmailVerification(new GenericResponseListener() {
            public void onSuccess(APIResponse resp) {
                binding.bResendEmail.doneLoadingAnimation(getResources().getColor(R.color.orange_500), BitmapFactory.decodeResource(getResources(), R.drawable.white_check));
                showMailAppOptions(getActivity());
            }

            public void onFailure(APIResponse resp) {
                binding.bResendEmail.revertAnimation();
                showAPIResponseMessage(resp, "Error Sending Email");
            }
        });
    }

    /**
     * Queries activities that handle ACTION_MAIN with CATEGORY_APP_EMAIL and keeps only those
     * whose package matches one of three fixed package names. appNames is built in the same order
     * as otherApps, so the index a tapped item reports maps straight back to its ResolveInfo.
     */
    public void showMailAppOptions(Context context) {
        final String[] mailAppPackageNames = {"com.google.android.gm", "com.microsoft.office.outlook", "com.yahoo.mobile.client.android.mail"};

        final List<ResolveInfo> otherApps = new ArrayList<>();

        final PackageManager pm = context.getPackageManager();

        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_APP_EMAIL);

        List<ResolveInfo> installedEmailApps = pm.queryIntentActivities(mainIntent, 0);
        for (final ResolveInfo app : installedEmailApps) {
            for (String mailAppPackageName : mailAppPackageNames) {
                if (app.activityInfo.packageName.equals(mailAppPackageName)) {
                    otherApps.add(app);
                }
            }
        }

        final String[] appNames = new String[otherApps.size()];

        for (int i = 0; i < otherApps.size(); i++) {
            appNames[i] = otherApps.get(i).loadLabel(pm).toString();
        }

        // When none of the listed apps is installed, no dialog is shown at all.
        if (appNames.length == 0) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Choose Mail App")
                .setItems(appNames, (dialog, which) -> {
                    String packageName = otherApps.get(which).activityInfo.packageName;
                    Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
                    // A package can have a launcher-less email activity, so a null launch intent
                    // is ignored rather than started.
                    if (launchIntent != null) {
                        context.startActivity(launchIntent);
                    }
                });

        // Create the alert dialog and show it
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Either id may be null; MessagingManager receives both and resolves the conversation from
     * whichever is present.
     */
    private void initializeGetConversation(String otherUserId, String conversationId) {

        GetConversationResponseListener getConversationListener = new GetConversationResponseListener() {
            public void onSuccess(Conversation convo, APIResponse resp) {
                // A null conversation on success leaves the screen in its initial state: no
                // messages are loaded, the input visibility is untouched and no update listener is
                // registered.
                if (convo != null) {
                    setupWithConversation(convo, true);
                }
            }

            public void onFailure(APIResponse resp) {
                if (resp == null) {
                    return;
                }

                // A ResourceNotFound answer is treated as "no conversation yet" and shown to no
                // one, so the user can still start one by sending a message.
                if (resp.statusCodeAPI != Constants.APIStatusCodes.ResourceNotFound) {
                    showAPIResponseMessage(resp);
                }
            }
        };

        MessagingManager.instance().getConversation(conversationId, otherUserId, getConversationListener);
    }

    /**
     * Adopts the given conversation, fills otherUserId from it if still unknown, optionally loads
     * its messages, sets the reply input and editability, and installs a fresh update listener. It
     * is called once for the initial fetch and again whenever a send response carries a new
     * conversation.
     */
    private void setupWithConversation(Conversation convo, Boolean forceRefreshMessages) {
        // Callbacks can arrive after the fragment is detached, when touching the binding or
        // resources would not be valid.
        if (!isAdded()) return;

        Bundle args = getArguments();

        conversation = convo;
        Log.d("ConversationDetailsFragment", "Conversation: " + conversation + " - otherUserId: " + otherUserId);

        if (otherUserId == null) {
            otherUserId = convo.recipientUid;
        }

        if (conversation == null && otherUserId == null) {
            container.onLoadError();
            return;
        }

        // A post preview that creates a conversation passes false here, so the list is not
        // reloaded between the preview and the message that follows it.
        if (conversation != null && forceRefreshMessages) {
            // Load messages
            loadMessagesForConversation(conversation, true);
        }

        setupRecipientDisplayName();

        // With no conversation yet, the pending post preview is only shown locally; it reaches the
        // server later, when the first message is sent.
        if (conversation == null && existsPendingPostDetailsMessageToSend()) {

            Message postDetailsMessage = generatePostDetailsMessage();
            messageAdapter.appendMessage(postDetailsMessage);
            scrollMessagesToPosition(messageAdapter.getItemCount() - 1, true);
        }

        // An existing conversation shows the input only when replyEnabled is true. With no
        // conversation, the input is always shown so a first message can be sent.
        if (conversation != null) {
            if (conversation.replyEnabled) {
                binding.containerMessageInput.setVisibility(View.VISIBLE);
            } else if (!conversation.replyEnabled) {
                binding.containerMessageInput.setVisibility(View.GONE);
            }
        } else {
            binding.containerMessageInput.setVisibility(View.VISIBLE);
        }

        // Disable/Enable edit text if user is not eligible to send message
        invalidateEditText();

        // Replaces any listener set by an earlier call, because MessagingManager holds only one.
        this.conversationUpdateListener = new ConversationUpdateListener() {
            public void receivedUpdateForConvo(Conversation convo) {
                if (conversation == null) {
                    return;
                }
                // The match uses contains, not equals, so any update whose id contains the current
                // conversation's id is accepted. Messages are reloaded without the loading view so
                // the list refreshes quietly.
                if (convo.getId().contains(conversation.getId())) {
                    // Replace the current conversation with the updated one
                    conversation = convo;
                    loadMessagesForConversation(convo, false);
                }
            }

            // Returns the conversation captured when this listener was built, not the field that
            // later updates replace.
            public Conversation currentConversationViewing() {
                return convo;
            }
        };

        MessagingManager.instance().conversationUpdateListener = this.conversationUpdateListener;
    }

    /**
     * The display name comes from the arguments first and falls back to the conversation's
     * opposite user. With neither, the existing title text is left as it is.
     */
    private void setupRecipientDisplayName() {

        Bundle args = getArguments();
        String otherUserDisplayName = args.getString(KEY_OTHER_USER_NAME);

        if (otherUserDisplayName == null && conversation != null) {
            otherUserDisplayName = conversation.getDisplayNameOfOppositeUser();
        }

        if (otherUserDisplayName != null) {
            binding.tvName.setText(otherUserDisplayName);
        }

        // The verified badge is reset to GONE on every call and shown again only when otherUserId
        // matches the customer_support_uid string resource, compared case-insensitively.
        binding.ivVerified.setVisibility(View.GONE);

        if (otherUserId != null && otherUserId.equalsIgnoreCase(getResources().getString(R.string.customer_support_uid))) {
            binding.ivVerified.setVisibility(View.VISIBLE);
        }
    }

    private void setupMessageRenderer() {
        // Without a context, messageAdapter is never created.
        if (getContext() == null) {
            return;
        }
        messageAdapter = new MessageAdapter();
        messageAdapter.setOnItemClickListener(onMessageClickListener);
        binding.rvMessages.setAdapter(messageAdapter);
        binding.rvMessages.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
    }

    /**
     * Resets shouldRefreshMessages before loading, so a reload that is already pending is not
     * triggered twice. The loading view is shown only when the caller asks for it.
     */
    private void loadMessagesForConversation(Conversation convo, Boolean showLoadingView) {
        Log.d("ConversationDetailsFragment", "doubleissue - loadMessagesForConversation()");

        shouldRefreshMessages = false;
        showLoadingMessagesView(showLoadingView);

        ConversationRepository.loadMessagesForConversation(convo.getId(), convo.getMessagesId(), convoDetailsReqsId, new ConversationRepository.GetMessagesListener() {

            public void onSuccessfulGetMessages(List<Message> messages) {
                Log.d("cw", "onSuccessfulGetMessages");
                if (!isAdded()) return;
                showLoadingMessagesView(false);

                // An empty conversation shows the empty view unless a post preview is pending, in
                // which case the list stays visible and holds only that local preview.
                if (messages.isEmpty()) {
                    if (existsPendingPostDetailsMessageToSend()) {
                        showEmptyView(false);
                        appendPostDetailMessage();
                    } else {
                        showEmptyView(true);
                    }
                } else {
                    showEmptyView(false);
                    // The fetched list replaces the adapter's list as a whole. The jump to the
                    // last message is not animated, while the pending preview appended after it is
                    // animated.
                    messageAdapter.messages = messages;
                    messageAdapter.notifyDataSetChanged();
                    scrollMessagesToPosition(messageAdapter.getItemCount() - 1, false);

                    if (existsPendingPostDetailsMessageToSend()) {
                        appendPostDetailMessage();
                    }
                }

                // Runs after any successful load, including an empty one, so opening a
                // conversation clears its unread state.
                markConversationAsRead();
            }

            public void onFailedGetMessages(APIResponse resp) {
                showLoadingMessagesView(false);
                showSnackbar(R.string.could_not_load_conversation_try_again);
            }
        });
    }

    /**
     * Reports exactly one kind of result to the listener. The API path passes a null storage path
     * with a mediaId and mediaUrl read from the response's "id" and "media_url". The Firebase path
     * passes only the storage path built from messagesId. optString gives "" rather than null for
     * a missing key, so the caller's null checks still copy an empty value.
     */
    private void uploadPhoto(final Uri photoSource, String messagesId, final UploadMediaResponseListener listener) {

        if (ConfigManager.shouldUseNewMediaModel()) {
            API.uploadImage(photoSource, UUID.randomUUID().toString() + ".JPG", "image/jpeg", null, "message_image", -1, "original", new GenericResponseListener() {
                @Override
                public void onSuccess(APIResponse resp) {
                    String mediaId = resp.dataObject.optString("id");
                    String mediaUrl = resp.dataObject.optString("media_url");

                    listener.onSuccess(null, mediaId, mediaUrl);
                    AnalyticsUtils.sentImageInMessages(getContext());
                }

                @Override
                public void onFailure(APIResponse resp) {
                    listener.onFailure();
                }
            });

            return;
        }

        // Legacy path: uploads to the default Firebase bucket under a fresh path, with the content
        // type forced to image/jpeg.
        String pathForStorage = generatePhotoFilePath(messagesId);

        StorageMetadata metadata = new StorageMetadata.Builder()
                .setContentType("image/jpeg")
                .build();

        FirebaseStorage.getInstance()
                .getReference()
                .child(pathForStorage)
                .putFile(photoSource, metadata)
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        listener.onSuccess(pathForStorage, null, null);
                        AnalyticsUtils.sentImageInMessages(getContext());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        listener.onFailure();
                    }
                });
    }

    /**
     * Resolves the MIME type through the content resolver first. A null type shows an error dialog
     * and reports failure before any upload begins.
     */
    private void uploadMp4Video(Uri uri, String messagesId, UploadMediaResponseListener listener) {
        Log.d("cw", "uploadMp4Video - uri: " + uri.toString());
        String mimeType = getActivity().getContentResolver().getType(uri);
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        StorageMetadata metadata;

        if (mimeType == null) {
            showAlertDialog("Error Uploading Video", "URL is invalid or unknown type.", null);
            listener.onFailure();
            return;
        }

        if (ConfigManager.shouldUseNewMediaModel()) {

            // On the API path the file name uses the extension from the detected MIME type, while
            // the declared type is always video/mp4.
            API.uploadVideo(uri, UUID.randomUUID() + "." + extension, "video/mp4", null, "message_video", new GenericResponseListener() {
                @Override
                public void onSuccess(APIResponse resp) {
                    Log.d("cw", "uploadMp4Video - onSuccess() - " + resp.dataObject.toString());

                    String mediaId = resp.dataObject.optString("id");
                    String mediaUrl = resp.dataObject.optString("media_url");

                    listener.onSuccess(null, mediaId, mediaUrl);
                    AnalyticsUtils.sentVideoInMessages(getContext());
                }

                @Override
                public void onFailure(APIResponse resp) {
                    listener.onFailure();
                }
            });

            return;
        }


        // Legacy path: uploads to the private bucket named by the private_storage_base_url
        // resource and keeps the detected content type, so the player later resolves it from the
        // same bucket in playMedia.
        String pathForStorage = generateVideoMessageFilePath(messagesId, mimeType);

        Log.d("video", "mime type: " + mimeType + " - filePath: " + pathForStorage);

        metadata = new StorageMetadata.Builder()
                .setContentType(mimeType)
                .build();

        FirebaseStorage.getInstance(getResources().getString(R.string.private_storage_base_url))
                .getReference()
                .child(pathForStorage)
                .putFile(uri, metadata)
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        listener.onSuccess(pathForStorage, null, null);
                        AnalyticsUtils.sentVideoInMessages(getContext());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        listener.onFailure();
                    }
                });

    }

    /**
     * Sends a pending post preview before the given message by recursing. The preview is uploaded
     * with overrideSuccessHandler true; its success handler nulls the post fields and calls this
     * method again. The second pass finds no pending preview and sends the real message. If the
     * preview send fails, the real message is never sent and the send input is re-enabled.
     */
    private void uploadNewMessageForExistingConversation(Message message) {
        Message postDetailsMessageIfNeeded = null;

        if (existsPendingPostDetailsMessageToSend()) {
            postDetailsMessageIfNeeded = generatePostDetailsMessage();
        }

        if (postDetailsMessageIfNeeded != null) {
            uploadMessage(postDetailsMessageIfNeeded, false, conversation != null ? conversation.getId() : null, otherUserId, true, new SuccessListener() {
                public void onSuccess() {
                    // Erase post details data
                    postId = null;
                    postTitle = null;
                    postThumbnailUrl = null;

                    uploadNewMessageForExistingConversation(message);
                }
            });
            return;
        }

        // A fresh id for each call; it is used only to build the legacy Firebase storage paths.
        String messagesId = UUID.randomUUID().toString();

        // Type 1: photo message
        if (message.getType() == Message.TYPE_IMAGE) {

            // Photo messages upload from localMediaUrl. The attach option and uploading banner
            // hidden in onPhotoSelected are restored on both success and failure.
            uploadPhoto(message.localMediaUrl, messagesId, new UploadMediaResponseListener() {
                public void onSuccess(String storagePath, String mediaId, String mediaUrl) {
                    showUploadingPhotoView(false);
                    showAttachPhotoOption(true);

                    if (storagePath != null) {
                        message.setRemoteMediaUrl(storagePath);
                    }

                    if (mediaId != null) {
                        message.mediaId = mediaId;
                    }

                    if(mediaUrl != null) {
                        message.mediaUrl = mediaUrl;
                    }

                    message.uploading = false;
                    messageAdapter.updatedMessage(message);

                    // The message is sent only after the media is stored, carrying whichever
                    // reference the upload returned.
                    uploadMessage(message, true, conversation != null ? conversation.getId() : null, otherUserId, false, null);
                }

                public void onFailure() {
                    // A failure arriving after detachment skips the UI updates, so the dialog and
                    // resources are not used without a context.
                    if (getContext() == null) {
                        return;
                    }

                    message.uploading = false;
                    messageAdapter.updatedMessage(message);

                    showUploadingPhotoView(false);
                    showAttachPhotoOption(true);
                    showAlertDialog("Failed to Send Message", getString(R.string.generic_error_message), null);
                }
            });

            return;
        } else if (message.getType() == Message.TYPE_VIDEO) {

            // Video messages are uploaded from their getRemoteMediaUrl value parsed as a Uri; on
            // success that value is overwritten with the storage path when the legacy path was
            // used.
            uploadMp4Video(Uri.parse(message.getRemoteMediaUrl()), messagesId, new UploadMediaResponseListener() {
                public void onSuccess(String storagePath, String mediaId, String mediaUrl) {
                    message.uploading = false;

                    if (storagePath != null) {
                        message.setRemoteMediaUrl(storagePath);
                    }

                    if (mediaId != null) {
                        message.mediaId = mediaId;
                    }

                    if(mediaUrl != null) {
                        message.mediaUrl = mediaUrl;
                    }

                    messageAdapter.updatedMessage(message);

                    uploadMessage(message, true, conversation != null ? conversation.getId() : null, otherUserId, false, null);
                }

                public void onFailure() {
                    message.uploading = false;
                    messageAdapter.updatedMessage(message);
                }
            });

            return;
        }

        // Text messages need no upload. The conversation id is null until one exists, in which
        // case the server receives only the recipient id.
        uploadMessage(message, true, conversation != null ? conversation.getId() : null, otherUserId, false, null);
    }

    /**
     * Stamps the current date on the message, updates the local conversation summary (post
     * previews excepted) and posts the raw message. notifiesRecipient is false only for the post
     * preview. overrideSuccessHandler sends success to successListener instead of the normal
     * completion.
     */
    private void uploadMessage(Message message, boolean notifiesRecipient, @Nullable String conversationUid, String recipientUid, boolean overrideSuccessHandler, SuccessListener successListener) {
        Log.d("cw", "uploadMessage() - " + message.getRawData());

        message.setDate(DateUtils.getCurrentDateString());

        if (message.getType() != Message.TYPE_POST_PREVIEW) {
            updateConversationLocal(message);
        }

        API.sendMessage(message.getRawData(), conversationUid, recipientUid, notifiesRecipient, new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse resp) {
                Conversation conversationFromResponse = null;

                // getJSONObject throws when "new_conversation" is absent, so an ordinary reply in
                // an existing conversation ends in the catch with conversationFromResponse left
                // null.
                if (resp.dataObject != null) {
                    try {
                        JSONObject convoDataObj = resp.dataObject.getJSONObject("new_conversation");
                        if (convoDataObj != null) {
                            conversationFromResponse = Conversation.getConversation(convoDataObj);
                        }
                    } catch (JSONException e) { }
                }

                handleMessageSentSuccess(conversationFromResponse, message, overrideSuccessHandler, successListener);
            }

            @Override
            public void onFailure(APIResponse resp) {
                // After detachment, a failure is dropped without touching the input or showing a
                // message.
                if (getContext() == null) {
                    return;
                }
                enableSendMessageInput(true);
                showAPIResponseMessage(resp, "Failed to Send Message");
            }
        });
    }

    /**
     * Runs its steps in a fixed order. First meessage in a new conversation with a pending
     * preview: the preview response carries new_conversation, so the conversation is adopted
     * without a message reload and shouldRefreshMessages becomes true. The real message is sent
     * next; its response finds the flag set and reloads the list, which resets the flag.
     */
    private void handleMessageSentSuccess(Conversation conversationFromResponse, Message message, boolean overrideSuccessHandler, SuccessListener successListener) {
        if (isAdded() == false) {
            return;
        }

        // The new conversation is also handed to MessagingManager, so the conversation list knows
        // about it before any reload.
        if (conversationFromResponse != null) { // If a new convo was created, use that
            Log.d("Messaging", "handleMessageSentSuccess() - Setting up with convo returned in send msg response.");
            MessagingManager.instance().addConversation(conversationFromResponse);
            setupWithConversation(conversationFromResponse, message.getType() != Message.TYPE_POST_PREVIEW);
        }

        if (shouldRefreshMessages) {
            loadMessagesForConversation(this.conversation, false);
        }

        // The flag is set after the check above, so the reload happens on the send that follows
        // the preview, not on the preview itself.
        if (message.getType() == Message.TYPE_POST_PREVIEW && conversationFromResponse != null) {
            shouldRefreshMessages = true;
        }

        // The normal path re-enables the input. The override path leaves it disabled and lets the
        // listener continue the chain.
        if (overrideSuccessHandler == false) {
            onSuccessfulSendMessage(message);
        } else {
            if (successListener != null) {
                successListener.onSuccess();
            }
        }
    }

    private void onSuccessfulSendMessage(Message message) {
        AnalyticsUtils.sentMessage(getContext());
        enableSendMessageInput(true);
    }

    /**
     * Does nothing until a conversation exists. Image and video messages show "Image" and "Video"
     * as the last message; other types show their text. The conversation is also marked read and
     * unhidden so it reappears in the list.
     */
    private void updateConversationLocal(Message message) {
        if (this.conversation == null) {
            return;
        }

        String lastMessageText = message.getText();
        if (message.getType() == Message.TYPE_IMAGE) {
            lastMessageText = "Image";
        } else if (message.getType() == Message.TYPE_VIDEO) {
            lastMessageText = "Video";
        }

        this.conversation.setLastMessage(lastMessageText);
        this.conversation.setDateString(DateUtils.getCurrentDateString());
        this.conversation.isRead = true;
        this.conversation.isHidden = false;

        MessagingManager.instance().updateConversation(this.conversation, true);
    }

    /**
     * Runs only when the conversation is unread. The local copy and MessagingManager are updated
     * first, then the server is told; both API outcomes are ignored, so the local state stays read
     * even if the call fails.
     */
    private void markConversationAsRead() {
        if (this.conversation != null && this.conversation.isRead == false) {
            this.conversation.isRead = true;
            MessagingManager.instance().updateConversation(this.conversation, true);
            API.setConversationIsRead(true, conversation.getId(), new GenericResponseListener() {
                public void onSuccess(APIResponse resp) {
                }

                public void onFailure(APIResponse resp) {
                }
            });
        }
    }

    /**
     * Asks for confirmation before calling the API. Cancel only reverts the button. On success the
     * offer's status changes in place and the whole list is redrawn to show it. Uses
     * conversation.getId(), so it relies on a conversation being set.
     */
    private void acceptOffer(final Offer offer, final CircularProgressButton button) {
        DialogInterface.OnClickListener positiveBtnClicked = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                GenericResponseListener acceptResponseListener = new GenericResponseListener() {
                    public void onSuccess(APIResponse resp) {
                        AnalyticsUtils.acceptedOffer();
                        offer.status = Offer.STATUS_ACCEPTED;
                        messageAdapter.notifyDataSetChanged();
                    }

                    public void onFailure(APIResponse resp) {
                        button.revertAnimation();
                        showAPIResponseMessage(resp);
                    }
                };

                API.acceptOffer(offer.id, conversation.getId(), acceptResponseListener);
            }
        };

        DialogInterface.OnClickListener negativeBtnClicked = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                button.revertAnimation();
            }
        };

        new AlertDialog.Builder(getContext())
                .setTitle("Confirm Accept Offer")
                .setMessage("The buyer will be prompted to complete checkout for this item at the offered price.")
                .setPositiveButton("Confirm", positiveBtnClicked)
                .setNegativeButton("Cancel", negativeBtnClicked)
                .create()
                .show();
    }

    /**
     * Unlike acceptOffer there is no confirmation step; the API is called as soon as the button is
     * tapped.
     */
    private void rejectOffer(final Offer offer, final CircularProgressButton button) {
        GenericResponseListener rejectListener = new GenericResponseListener() {
            public void onSuccess(APIResponse resp) {
                AnalyticsUtils.declinedOffer();
                offer.status = Offer.STATUS_REJECTED;
                messageAdapter.notifyDataSetChanged();
            }

            public void onFailure(APIResponse resp) {
                button.revertAnimation();
                showAPIResponseMessage(resp);
            }
        };

        API.rejectOffer(offer.id, conversation.getId(), rejectListener);
    }

    /* Utils */

    private boolean existsPendingPostDetailsMessageToSend() {
        // A preview is pending only when all three post values are present; any one of them null
        // means no preview.
        return postId != null && postTitle != null && postThumbnailUrl != null;
    }

    /**
     * Returns null when no preview is pending, so callers check
     * existsPendingPostDetailsMessageToSend first. The preview carries the current date, the post
     * title, the thumbnail URL and the post id.
     */
    private Message generatePostDetailsMessage() {
        if (!existsPendingPostDetailsMessageToSend()) {
            return null;
        }
        String currentDateString = DateUtils.getCurrentDateString();

        return new Message(currentDateString, this.postTitle, this.postThumbnailUrl, this.postId);
    }

    /**
     * The linked-blocked-accounts check comes first and returns false before the block lists are
     * consulted. After that, sending is refused if either user has blocked the other. Alerts
     * appear only when the caller asks for them, which lets invalidateEditText check silently.
     */
    private Boolean canSendMessage(Boolean shouldShowAlertIfUnableToSend) {
        // Check if the user has any other linked blocked accounts
        if (HopUp.getCurrentUserRepository().hasOtherLinkedBlockedAccounts) {
            String title = getResources().getString(R.string.linked_blocked_accounts_title);
            String subtitle = getResources().getString(R.string.linked_blocked_accounts_subtitle);
            if (shouldShowAlertIfUnableToSend) {
                showAlertDialog(title, subtitle, null);
            }
            return false;
        }

        // Check if the current user has blocked the user or vice versa
        String userId = getOtherUserId();
        Boolean hasCurrentUserBlockedUser = BlockUsersManager.instance().hasCurrentUserBlockedUser(userId);

        Boolean isBlockedInEitherDirection = hasCurrentUserBlockedUser || BlockUsersManager.instance().isCurrentUserBlocked(userId);

        if (shouldShowAlertIfUnableToSend && isBlockedInEitherDirection) {
            String blockedTitle = "Unable to Send Message";
            String blockedSubtitle = getString(R.string.blocked_subtitle);

            showAlertDialog(blockedTitle, blockedSubtitle, null);
        }

        return !isBlockedInEitherDirection;
    }

    /**
     * Builds "MessagesImages/<messagesId>/<current millis>/image.jpg", so two photos for the same
     * messagesId still get different paths.
     */
    private String generatePhotoFilePath(String messagesId) {
        return "MessagesImages/" + messagesId + "/" + String.valueOf(System.currentTimeMillis()) + "/image.jpg";
    }

    /**
     * For "video/mp4", MimeTypeMap gives "mp4", so the path is
     * "Videos/Messages/<messagesId>/<random uuid>/video.mp4".
     */
    private String generateVideoMessageFilePath(String messagesId, String mimeType) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        Log.d("video", "extension: " + extension);
        return "Videos/Messages/" + messagesId + "/" + UUID.randomUUID() + "/video." + extension;
    }

    /**
     * Adds the preview only to the adapter and animates to it; nothing is sent here.
     */
    private void appendPostDetailMessage() {
        Message message = generatePostDetailsMessage();
        messageAdapter.appendMessage(message);
        scrollMessagesToPosition(messageAdapter.getItemCount() - 1, true);
    }

    private String getOtherUserId() {
        if (this.conversation != null) {
            return conversation.recipientUid;
        }
        return this.otherUserId;
    }

    /**
     * Adding the message to the list before the upload shows it at once. onVideoSelected passes
     * false because it has already added the message itself.
     */
    private void sendMessage(Message message, boolean appendMessageToTable) {
        if (appendMessageToTable) {
            appendMessageToTable(message);
        }
        uploadNewMessageForExistingConversation(message);
    }

    /* Event Handlers */

    private MessageAdapter.OnItemClickListener onMessageClickListener = new MessageAdapter.OnItemClickListener() {
        public void onPhotoClicked(String photoUri, boolean isPhotoRemote, String mediaId) {
            showFullScreenPhoto(photoUri, isPhotoRemote, mediaId);
        }

        @Override
        public void onVideoClicked(int position) {
            // The position indexes the adapter's current list, which a reload can replace.
            Message message = messageAdapter.messages.get(position);
            playMedia(message.getRemoteMediaUrl(), message.mediaId);
        }

        public void onPostClicked(String postId) {
            showPost(postId);
        }

        @Override
        public void onOfferUpdateClicked(Offer offer, boolean acceptedOffer, CircularProgressButton button) {
            // The button animation starts before branching; both offer paths revert it on failure
            // or cancel.
            button.startAnimation();
            if (acceptedOffer) {
                acceptOffer(offer, button);
            } else if (!acceptedOffer) {
                rejectOffer(offer, button);
            }
        }

        @Override
        public void onOfferClicked(Offer offer) {
            startActivity(PostDetailsActivity.newIntent(getContext(), null, offer.productId, "messaging", false, false));
        }

        @Override
        public void onCheckoutClicked(Offer offer) {
            AnalyticsUtils.openCheckoutFromOffer();
            // Opens checkout for the offer's product with a placeholder Post built from productId
            // alone.
            startActivityForResult(CheckoutActivity.newIntent(getContext(), new Post(offer.productId), "offer_in_messages"), 105);
        }
    };

    @Override
    public void keyboardOpened() {
        Log.d("cw", "keyboard opened");
        // Keeps the newest message visible when the keyboard shrinks the list.
        this.binding.rvMessages.scrollToPosition(binding.rvMessages.getAdapter().getItemCount() - 1);
    }

    @Override
    protected void onPhotoSelected(final Uri photoUri) {
        // A null Uri means nothing was picked, and the UI is left unchanged.
        if (photoUri == null) {
            return;
        }

        // Hides the attach option and shows the uploading banner; the upload callbacks in
        // uploadNewMessageForExistingConversation restore both.
        showAttachPhotoOption(false);
        showUploadingPhotoView(true);

        Message message = buildMessageFromInputs(true, null, null);
        message.localMediaUrl = photoUri;
        message.uploading = true;

        sendMessage(message, true);
    }

    @Override
    protected void onVideoSelected(final Uri mediaUri) {
        // Passing the Uri string as videoUrl makes buildMessageFromInputs pick the video type.
        Message message = buildMessageFromInputs(false, mediaUri.toString(), null);

        message.uploading = true;

        Calendar cal = Calendar.getInstance();
        cal.setTime(Calendar.getInstance().getTime());

        // The expiry is now plus Constants.Limits.MESSAGE_VIDEO_EXPIRATION_DAYS days, written as a
        // UTC timestamp with milliseconds and zone offset.
        Date expirationDate = DateUtils.getDatePlusDays(Calendar.getInstance(), cal.getTime(), Constants.Limits.MESSAGE_VIDEO_EXPIRATION_DAYS);
        message.setExpirationDate(DateUtils.getTimestampUTC(expirationDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));

        // Added here and sent with appendMessageToTable false, so the message appears once.
        appendMessageToTable(message);
        sendMessage(message, false);
    }

    void backPressed() {
        // The keyboard is hidden before finishing so it does not stay open over the previous
        // screen.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(this.binding.etMessage.getWindowToken(), 0);

        getActivity().finish();
    }

    void onSendMessageClicked() {
        Log.d("ConversationDetails", "onSendMessageClicked()");
        // Send and attach are disabled first so repeated taps cannot start duplicate sends. Each
        // early return below re-enables them; otherwise they come back after the send succeeds or
        // fails.
        enableSendMessageInput(false);

        if (!canSendMessage(true)) {
            enableSendMessageInput(true);
            return;
        }

        String text = getText(this.binding.etMessage);

        // Only null or empty text is dropped; text made only of spaces is still sent.
        if (text == null || text.isEmpty()) {
            enableSendMessageInput(true);
            return;
        }
        // The field is cleared before the asynchronous send, so the typed text is not restored if
        // sending fails.
        clearSendMessageInput();

        sendMessage(buildMessageFromInputs(false, null, text), true);
    }

    /**
     * A non-null videoUrl wins over the photo flag; with neither, the message is text. The sender
     * id and display name come from the current user.
     */
    private Message buildMessageFromInputs(boolean attempingToSendPhoto, String videoUrl, String text) {
        User currentHopUpUser = HopUp.getCurrentHopUpUser();
        String userId = HopUp.getCurrentFirebaseUserId();

        String fromDisplayName = currentHopUpUser.getDisplayName();
        String date = DateUtils.getCurrentDateString();
        // Message types: 0 text, 1 photo, 4 video
        int messageType = 0;

        if (videoUrl != null) {
            messageType = 4;
        } else {
            if (attempingToSendPhoto) {
                messageType = 1;
            }
        }

        return new Message(date, userId, fromDisplayName, videoUrl, text, messageType);
    }

    void onCloseFullPhoto() {
        hideFullScreenPhoto();
    }

    void onOtherPersonNameClicked() {
        // Opens the user resolved by getOtherUserId, which prefers the conversation's recipient.
        navigateToUserProfile(getOtherUserId());
    }

    void onAttachPhotoClicked() {

        // Blocked users get the reason and never reach the photo picker.
        if (!canSendMessage(true)) {
            return;
        }


        requestPhotoPermissions();
    }

    /* UI */

    private void showEmptyView(boolean show) {
        // The empty label and the message list are mutually exclusive.
        this.binding.tvEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
        this.binding.rvMessages.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void showLoadingMessagesView(boolean show) {
        binding.tvLoadingConversation.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showUploadingPhotoView(boolean show) {
        binding.tvUploadingPhoto.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Send and attach are always toggled together, so neither can start a send while the other is
     * disabled.
     */
    private void enableSendMessageInput(boolean enabled) {
        binding.ivSend.setEnabled(enabled);
        binding.ivAttach.setEnabled(enabled);
    }

    public void showPost(String postId) {
        startActivity(PostDetailsActivity.newIntent(getContext(), null, postId, "messaging", false, false));
    }

    /**
     * A mediaId is exchanged for a signed URL through the API. Without one, photoUri is treated as
     * a path in the private storage bucket and resolved to a download URL. When both are null
     * nothing happens.
     */
    public void playMedia(String photoUri, String mediaId) {

        if (mediaId != null) {
            API.getSignedUrlForViewMessageMedia(mediaId, new StringResponseListener() {
                public void onSuccess(String signedUrl) {
                    startActivity(VideoViewerActivity.newIntent(signedUrl));
                }

                public void onFailure(APIResponse resp) {
                    showAPIResponseMessage(resp);
                }
            });
            return;
        }

        if (photoUri != null) {
            FirebaseStorage.getInstance(getResources().getString(R.string.private_storage_base_url))
                    .getReference(photoUri)
                    .getDownloadUrl()
                    .addOnSuccessListener(new OnSuccessListener<Uri>() {
                        public void onSuccess(Uri uri) {
                            startActivity(VideoViewerActivity.newIntent(uri.toString()));
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        public void onFailure(@NonNull Exception exception) {
                            // Handle any errors
                            showToast(R.string.error_loading_video);
                        }
                    });
        }
    }

    private void navigateToUserProfile(String userId) {
        showLoadingMessagesView(false);
        AnalyticsUtils.viewedProfileFromMessages(getContext());
        navigateToUserDetails(userId);
    }

    /**
     * Chooses the source in order: a mediaId loads through StorageUtil from private storage; a
     * remote photo loads through Glide from a reference in the default Firebase bucket; anything
     * else is loaded by Glide directly, such as a local Uri string. The overlay is then made
     * visible.
     */
    private void showFullScreenPhoto(String photoUri, boolean isPhotoRemote, String mediaId) {

        if (mediaId != null) {
            StorageUtil.loadPrivateImage(mediaId, binding.photoFull);
        } else if (isPhotoRemote) {
            FirebaseStorage storage = FirebaseStorage.getInstance();
            StorageReference storageRef = storage.getReference();

            Glide.with(getContext())
                    .load(storageRef.child(photoUri))
                    .into(binding.photoFull);
        } else {
            Glide.with(getContext())
                    .load(photoUri)
                    .into(binding.photoFull);
        }

        binding.containerPhotoFull.setVisibility(View.VISIBLE);
    }

    private void hideFullScreenPhoto() {
        binding.containerPhotoFull.setVisibility(View.GONE);
    }

    private void clearSendMessageInput() {
        binding.etMessage.setText("");
    }

    private void showAttachPhotoOption(boolean show) {
        binding.ivAttach.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * When sending is allowed the field is focusable and has no click listener. When it is
     * blocked, focus is turned off and a tap re-checks the state and then shows the reason through
     * canSendMessage(true).
     */
    private void invalidateEditText() {
        if (canSendMessage(false)) {
            binding.etMessage.setFocusable(true);
            binding.etMessage.setOnClickListener(null);
        } else {
            binding.etMessage.setFocusable(false);
            binding.etMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Check again
                    invalidateEditText();

                    // Present the reason why they are unable to send a message
                    canSendMessage(true);
                }
            });
        }
    }

    /**
     * Callers pass getItemCount() - 1, which is -1 for an empty list. Any exception thrown by the
     * scroll is caught and printed instead of reaching the caller.
     */
    public void scrollMessagesToPosition(final int position, final boolean smoothScroll) {
        try {
            if (binding.rvMessages != null) {
                if (smoothScroll) {
                    binding.rvMessages.smoothScrollToPosition(position);
                } else {
                    binding.rvMessages.scrollToPosition(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds the message to the end of the list and animates the scroll to it.
     */
    private void appendMessageToTable(Message message) {
        messageAdapter.appendMessage(message);
        scrollMessagesToPosition(messageAdapter.getItemCount() - 1, true);
    }

    /**
     * Continuation used by uploadMessage's override path to run the next step after a post preview
     * is sent.
     */
    private interface SuccessListener {
        void onSuccess();
    }

    /**
     * Behaves like LinkMovementMethod but records an analytics event when a finger lifts over a
     * link. Both branches call the superclass, so link handling itself is unchanged.
     */
    public static class TrackingLinkMovementMethod extends LinkMovementMethod {

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the touch point from view coordinates to text-layout coordinates by
                // removing padding and adding the current scroll. For example, x = 50 with 10 left
                // padding and 5 scroll gives 45.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // Only the first URLSpan at the touched character offset is recorded.
                URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
                if (link.length > 0) {
                    AnalyticsUtils.openedURL(link[0].getURL().toString());
                    return super.onTouchEvent(widget, buffer, event);
                }
            }

            return super.onTouchEvent(widget, buffer, event);
        }
    }
}

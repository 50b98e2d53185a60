/*
 * Feeds a RecyclerView conversation screen from the public messages list by turning each Message
 * into one of six row layouts. getItemViewType picks a layout code from the message's type and UI
 * type, and onCreateViewHolder inflates the matching holder. onBindViewHolder then dispatches by
 * holder class to a binder that fills text, photos, timestamps, offer state and click handlers.
 * Taps are never handled in the row; they go to the single OnItemClickListener set through
 * setOnItemClickListener. Callers change the list through appendMessage and updatedMessage, or
 * edit it directly and send the matching notify call themselves.
 */
package com.elrania.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ListItemMessageMeBinding;
import com.elrania.android.databinding.ListItemMessagePostDetailsBinding;
import com.elrania.android.databinding.ListItemMessageThemBinding;
import com.elrania.android.databinding.ListItemMessageVideoMeBinding;
import com.elrania.android.databinding.ListItemMessageVideoThemBinding;
import com.elrania.android.databinding.ListItemOfferBinding;
import com.elrania.android.model.Message;
import com.elrania.android.model.Offer;
import com.elrania.android.util.CurrencyUtil;
import com.elrania.android.util.DateUtils;
import com.elrania.android.util.StorageUtil;
import com.elrania.android.util.Util;
import com.elrania.android.view.fragment.ConversationDetailsFragment;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and mutable, so callers may edit it directly, but each change needs a matching notify
     * call, because getItemCount, getItemViewType and every binder read it by position.
     */
    public List<Message> messages = new ArrayList<>();

    /**
     * Layout codes produced by getItemViewType and switched on in onCreateViewHolder; they only
     * need to be distinct from each other, and any unknown code falls back to the other user's
     * text layout.
     */
    private static final int VIEW_TYPE_THEM = 0;
    private static final int VIEW_TYPE_ME = 1;
    private static final int VIEW_TYPE_POST_DETAILS = 2;
    private static final int VIEW_TYPE_VIDEO_THEM = 3;
    private static final int VIEW_TYPE_VIDEO_ME = 4;
    private static final int VIEW_TYPE_OFFER = 5;

    /**
     * Receives every tap forwarded from rows; while it is null, photo, post and video taps are
     * ignored.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * App context from HopUp, used for every Glide load and for reading the storage root string.
     */
    private final Context context;
    /**
     * Root from which every relative remote photo path is resolved with child().
     */
    private final StorageReference storageReference;

    /**
     * Resolves the storage root once per adapter from the firebase_storage_reference string
     * resource, so every remote path bound later is taken relative to it.
     */
    public MessageAdapter() {
        context = HopUp.getContext();
        storageReference = FirebaseStorage.getInstance().getReferenceFromUrl(context.getString(R.string.firebase_storage_reference));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each code maps to exactly one holder class, and onBindViewHolder relies on that by
        // testing the holder's class rather than the view type.
        switch (viewType) {
            case VIEW_TYPE_ME:
                return MessageMeViewHolder.getView(parent);
            case VIEW_TYPE_VIDEO_THEM:
                return VideoMessageThemViewHolder.getView(parent);
            case VIEW_TYPE_VIDEO_ME:
                return VideoMessageMeViewHolder.getView(parent);
            case VIEW_TYPE_POST_DETAILS:
                return PostDetailsViewHolder.getView(parent);
            case VIEW_TYPE_OFFER:
                return OfferViewHolder.getView(parent);
            case VIEW_TYPE_THEM:
            default:
                return MessageThemViewHolder.getView(parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        // Dispatch by holder class; a holder of any other class is left unbound.
        if (vh instanceof MessageMeViewHolder) onBindMessageMeViewHolder((MessageMeViewHolder) vh, position);
        else if (vh instanceof MessageThemViewHolder) onBindMessageThemViewHolder((MessageThemViewHolder) vh, position);
        else if (vh instanceof PostDetailsViewHolder) onBindPostDetailsViewHolder((PostDetailsViewHolder) vh, position);
        else if (vh instanceof VideoMessageMeViewHolder) onBindVideoMessageMeViewHolder((VideoMessageMeViewHolder) vh, position);
        else if (vh instanceof VideoMessageThemViewHolder) onBindVideoMessageThemViewHolder((VideoMessageThemViewHolder) vh, position);
        else if (vh instanceof OfferViewHolder) onBindOfferViewHolder((OfferViewHolder) vh, position);
    }

    /**
     * Binds an own text or photo row: photo, upload dimming, text bubble and timestamp. Every view
     * is set on every branch because RecyclerView reuses holders, so a row that showed a photo
     * must hide it again when rebound to a text-only message.
     */
    private void onBindMessageMeViewHolder(MessageMeViewHolder vh, final int position) {

        final Message message = messages.get(position);
        // Reset dimming first, since only image messages set alpha below and a recycled row faded
        // for an upload would otherwise stay faded.
        vh.itemView.setAlpha(1f);

        // Installed on each bind so links in the message text are handled by the conversation
        // fragment's movement method.
        vh.b.tvMessage.setMovementMethod(new ConversationDetailsFragment.TrackingLinkMovementMethod());

        // Photo sources are tried in a fixed order: private media id, then remote storage path,
        // then local URI; the first present wins and decides what onPhotoClicked receives. For
        // example, a message with both a mediaId and a remote path shows and opens only the
        // mediaId image.
        if (message.mediaId != null) {
            // Message has a photo
            StorageUtil.loadPrivateImage(message.mediaId, vh.b.ivPhoto);
            vh.b.ivPhoto.setVisibility(View.VISIBLE);
            vh.b.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Private image: only the id is passed, with publicImage true and a null URL.
                    if (onItemClickListener != null) onItemClickListener.onPhotoClicked(null, true, message.mediaId);
                }
            });
        } else if (message.getRemoteMediaUrl() != null && !message.getRemoteMediaUrl().isEmpty()) {
            // Message has a photo
            final String photoUrl = message.getRemoteMediaUrl();

            // The remote path is resolved under the storage root and loaded through Glide,
            // centre-cropped to fill the image view.
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(context)
                    .load(storageReference.child(photoUrl))
                    .apply(options)
                    .into(vh.b.ivPhoto);
            vh.b.ivPhoto.setVisibility(View.VISIBLE);
            vh.b.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the storage path itself rather than a download URL, with publicImage
                    // true and a null id.
                    if (onItemClickListener != null) onItemClickListener.onPhotoClicked(photoUrl, true, null);
                }
            });
        } else if (message.localMediaUrl != null) {
            // Local URI is handed straight to Glide, which the row shows while nothing remote is
            // set.
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(context)
                    .load(message.localMediaUrl)
                    .apply(options)
                    .into(vh.b.ivPhoto);
            vh.b.ivPhoto.setVisibility(View.VISIBLE);
            vh.b.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Local file: the URI's path is passed with publicImage false, so the listener
                    // can tell it from a storage path.
                    if (onItemClickListener != null) onItemClickListener.onPhotoClicked(message.localMediaUrl.getPath(), false, null);
                }
            });
        } else {
            // No photo: hide the view and drop the old click handler so a recycled row cannot open
            // the previous message's photo.
            vh.b.ivPhoto.setVisibility(View.GONE);
            vh.b.ivPhoto.setOnClickListener(null);
        }

        // Only image messages change alpha here; other rows keep the full opacity set at the top
        // of the method.
        if (message.getType() == Message.TYPE_IMAGE) {
            if (message.uploading) {
                vh.itemView.setAlpha(0.3f);
            } else {
                vh.itemView.setAlpha(1f);
            }
        }

        // Null or empty text hides the whole bubble container, leaving a photo-only row.
        if (message.getText() != null && !message.getText().isEmpty()) {
            // Bind text message
            vh.b.tvMessage.setText(message.getText());
            vh.b.containerTextMessage.setVisibility(View.VISIBLE);
        } else {
            // Hide text message
            vh.b.containerTextMessage.setVisibility(View.GONE);
        }

        // Timestamp
        String timestamp = null;
        String date = message.getDate();
        // The stored date is parsed with an ISO-style pattern that has milliseconds and a numeric
        // zone offset, then shown as hour, minutes, AM/PM marker, weekday, month and day; the line
        // is hidden when there is no date or getTimestamp gives null.
        if (date != null) timestamp = DateUtils.getTimestamp(date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "h:mm a E, MMM dd");
        if (timestamp != null) {
            vh.b.tvTimestamp.setText(timestamp);
            vh.b.tvTimestamp.setVisibility(View.VISIBLE);
        } else {
            vh.b.tvTimestamp.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps as onBindMessageMeViewHolder for the other user's layout, except that alpha is
     * not reset at the start and is set only for image messages.
     */
    private void onBindMessageThemViewHolder(MessageThemViewHolder vh, final int position) {

        final Message message = messages.get(position);

        vh.b.tvMessage.setMovementMethod(new ConversationDetailsFragment.TrackingLinkMovementMethod());

        // Same source order as the own-message binder: media id, then remote path, then local URI.
        if (message.mediaId != null) {
            // Message has a photo
            StorageUtil.loadPrivateImage(message.mediaId, vh.b.ivPhoto);
            vh.b.ivPhoto.setVisibility(View.VISIBLE);
            vh.b.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onPhotoClicked(null, true, message.mediaId);
                }
            });
        } else if (message.getRemoteMediaUrl() != null && !message.getRemoteMediaUrl().isEmpty()) {
            // Message has a photo
            final String photoUrl = message.getRemoteMediaUrl();

            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(context)
                    .load(storageReference.child(photoUrl))
                    .apply(options)
                    .into(vh.b.ivPhoto);
            vh.b.ivPhoto.setVisibility(View.VISIBLE);
            vh.b.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onPhotoClicked(photoUrl, true, null);
                }
            });
        } else if (message.localMediaUrl != null) {
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(context)
                    .load(message.localMediaUrl)
                    .apply(options)
                    .into(vh.b.ivPhoto);
            vh.b.ivPhoto.setVisibility(View.VISIBLE);
            vh.b.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onPhotoClicked(message.localMediaUrl.getPath(), false, null);
                }
            });
        } else {
            vh.b.ivPhoto.setVisibility(View.GONE);
            vh.b.ivPhoto.setOnClickListener(null);
        }

        if (message.getType() == Message.TYPE_IMAGE) {
            if (message.uploading) {
                vh.itemView.setAlpha(0.3f);
            } else {
                vh.itemView.setAlpha(1f);
            }
        }

        if (message.getText() != null && !message.getText().isEmpty()) {
            // Bind text message
            vh.b.tvMessage.setText(message.getText());
            vh.b.containerTextMessage.setVisibility(View.VISIBLE);
        } else {
            // Hide text message
            vh.b.containerTextMessage.setVisibility(View.GONE);
        }

        // Timestamp
        String timestamp = null;
        String date = message.getDate();
        if (date != null) timestamp = DateUtils.getTimestamp(date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "h:mm a E, MMM dd");
        if (timestamp != null) {
            vh.b.tvTimestamp.setText(timestamp);
            vh.b.tvTimestamp.setVisibility(View.VISIBLE);
        } else {
            vh.b.tvTimestamp.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the post header row: title, thumbnail, and a tap that reports the post id.
     */
    private void onBindPostDetailsViewHolder(PostDetailsViewHolder vh, int position) {

        final Message message = messages.get(position);

        // Bind title
        String postTitle = message.getPostTitle();
        vh.b.tvPostTitle.setText(postTitle);

        // Bind post photo
        String postPhotoUrl = message.getPostThumbnailImagePath();
        // A null or empty thumbnail path skips both loaders and goes to the clearing branch.
        if (postPhotoUrl != null && !postPhotoUrl.isEmpty()) {
            if (Util.toUri(postPhotoUrl) != null) {
                // Post photo path parses as a URI; load it as a public image
                RequestOptions options = new RequestOptions().centerCrop();
                StorageUtil.loadPublicImage(options, Util.toUri(postPhotoUrl), vh.b.civPostPhoto);
            } else {
                // A non-empty path that Util.toUri does not turn into a URI is treated as a path
                // under the storage root.
                RequestOptions options = new RequestOptions().centerCrop();
                Glide.with(context)
                        .load(storageReference.child(postPhotoUrl))
                        .apply(options)
                        .into(vh.b.civPostPhoto);
            }
        } else {
            // With no thumbnail, any pending Glide load on the view is cancelled and the image
            // emptied, so a recycled row neither keeps nor later receives the old post's picture.
            Glide.with(context).clear(vh.b.civPostPhoto);
            vh.b.civPostPhoto.setImageDrawable(null);
        }

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the post id when tapped, from the message captured at bind time.
                if (onItemClickListener != null) onItemClickListener.onPostClicked(message.getPostId());
            }
        });
    }

    /**
     * Binds an own video row: dims it while uploading, forwards taps on the video button, and
     * shows a combined timestamp and expiry line.
     */
    private void onBindVideoMessageMeViewHolder(VideoMessageMeViewHolder vh, final int position) {

        final Message message = messages.get(position);

        if (message.uploading) {
            // Video uploads are dimmed more strongly than image uploads, 0.1 against 0.3, and
            // alpha is set on every bind either way.
            vh.itemView.setAlpha(0.1f);
        } else {
            vh.itemView.setAlpha(1f);
        }

        vh.b.ibVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives the position this row was bound at, which is an index into
                // messages.
                if (onItemClickListener != null) onItemClickListener.onVideoClicked(position);
            }
        });

        // Timestamp
        String timestamp = "";
        String date = message.getDate();

        if (date != null) timestamp = DateUtils.getTimestamp(date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "h:mm a E, MMM dd");

        // With an expiration date, the expiry text is appended, joined by " - " only when a
        // formatted time came first; a time T and expiry text E give "T - E", while no date gives
        // just "E".
        if (message.getExpirationDate() != null) {
            if (!timestamp.isEmpty()) timestamp += " - ";
            timestamp += message.getVideoExpiresString();
        }

        // Neither date nor expiry leaves the string empty, and the line is hidden.
        if (!timestamp.isEmpty()) {
            vh.b.tvTimestamp.setText(timestamp);
            vh.b.tvTimestamp.setVisibility(View.VISIBLE);
        } else {
            vh.b.tvTimestamp.setVisibility(View.GONE);
        }

    }

    /**
     * Same steps as onBindVideoMessageMeViewHolder, applied to the other user's video layout.
     */
    private void onBindVideoMessageThemViewHolder(VideoMessageThemViewHolder vh, final int position) {

        final Message message = messages.get(position);

        if (message.uploading) {
            vh.itemView.setAlpha(0.1f);
        } else {
            vh.itemView.setAlpha(1f);
        }

        vh.b.ibVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) onItemClickListener.onVideoClicked(position);
            }
        });

        // Timestamp
        String timestamp = "";
        String date = message.getDate();

        if (date != null) timestamp = DateUtils.getTimestamp(date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "h:mm a E, MMM dd");

        if (message.getExpirationDate() != null) {
            if (!timestamp.isEmpty()) timestamp += " - ";
            timestamp += message.getVideoExpiresString();
        }

        if (!timestamp.isEmpty()) {
            vh.b.tvTimestamp.setText(timestamp);
            vh.b.tvTimestamp.setVisibility(View.VISIBLE);
        } else {
            vh.b.tvTimestamp.setVisibility(View.GONE);
        }

    }

    /**
     * Binds an offer card whose wording and buttons depend on which side the signed-in user is on
     * and on the offer status. The sender of the offer message is treated as the buyer, who gets a
     * checkout button once accepted; the other side gets accept and deny while pending. A status
     * outside the five handled ones leaves the title text and button-row visibility from the
     * holder's last bind.
     */
    private void onBindOfferViewHolder(OfferViewHolder vh, int position) {

        final Message message = messages.get(position);

        // Determine if the logged-in user is the poster or the potential buyer
        if (HopUp.getCurrentFirebaseUserId().equals(message.getSenderId())) {
            // Logged-in user is not the poster in this conversation
            if (message.offer.status == Offer.STATUS_ACCEPTED) {
                // Buyer with an accepted offer: the button row stays visible with deny hidden and
                // accept relabelled Checkout.
                vh.toggleButtons(true);
                vh.b.bDeny.setVisibility(View.GONE);
                vh.b.bAccept.setText("Checkout");

                // The amount is formatted by CurrencyUtil.getStringForPriceAsPenny with a second
                // argument of 0 and joined with the product title.
                vh.b.tvTitle.setText("Your offer has been accepted! " + CurrencyUtil.getStringForPriceAsPenny(message.offer.amount, 0) + " for " + message.offer.productTitle);
            }
            else if (message.offer.status == Offer.STATUS_REJECTED) {
                vh.toggleButtons(false);

                vh.b.tvTitle.setText("Your offer was rejected. " + CurrencyUtil.getStringForPriceAsPenny(message.offer.amount, 0) + " for " + message.offer.productTitle);
            } else if (message.offer.status == Offer.STATUS_PENDING) {
                vh.toggleButtons(false);

                vh.b.tvTitle.setText("You offered " + CurrencyUtil.getStringForPriceAsPenny(message.offer.amount, 0) + " for " + message.offer.productTitle);
            }
            else if (message.offer.status == Offer.STATUS_PURCHASED) {
                vh.toggleButtons(false);

                // Purchased and expired cards show only a heading and the product title, with no
                // amount.
                vh.b.tvTitle.setText("PURCHASED\n\n" + message.offer.productTitle);
            }
            else if (message.offer.status == Offer.STATUS_EXPIRED) {
                vh.toggleButtons(false);

                vh.b.tvTitle.setText("Offer expired\n\n" + message.offer.productTitle);
            }

            // Checkout
            vh.b.bAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The buyer's accept button always reports checkout; this branch shows the
                    // button row only for accepted offers.
                    onItemClickListener.onCheckoutClicked(message.offer);
                }
            });
        } else {
            // Logged-in user is the poster in this conversation
            if (message.offer.status == Offer.STATUS_ACCEPTED) {
                vh.toggleButtons(false);

                // Accepted on the poster's side: no buttons, since the next step belongs to the
                // buyer.
                vh.b.tvTitle.setText("You accepted an offer of " + CurrencyUtil.getStringForPriceAsPenny(message.offer.amount, 0) + " for " + message.offer.productTitle + ". Waiting for the buyer to complete checkout.");
            }
            else if (message.offer.status == Offer.STATUS_REJECTED) {
                vh.toggleButtons(false);

                vh.b.tvTitle.setText("You rejected an offer. " + CurrencyUtil.getStringForPriceAsPenny(message.offer.amount, 0) + " for " + message.offer.productTitle);
            }
            else if (message.offer.status == Offer.STATUS_PENDING) {
                // The poster can act only on a pending offer; every other handled status hides the
                // buttons.
                vh.toggleButtons(true);

                // Only the poster's pending text notes that the amount excludes shipping.
                vh.b.tvTitle.setText("You received an offer of " + CurrencyUtil.getStringForPriceAsPenny(message.offer.amount, 0) + " for " + message.offer.productTitle + " (excludes shipping cost)");
            }
            else if (message.offer.status == Offer.STATUS_PURCHASED) {
                vh.toggleButtons(false);

                vh.b.tvTitle.setText("SOLD\n\n" + message.offer.productTitle);
            }
            else if (message.offer.status == Offer.STATUS_EXPIRED) {
                vh.toggleButtons(false);

                vh.b.tvTitle.setText("Offer expired\n\n" + message.offer.productTitle);
            }

            // Accept / Reject
            vh.b.bAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports accepted as true for the accept button and false for deny, and hands
                    // over the pressed button as well.
                    onItemClickListener.onOfferUpdateClicked(message.offer, true, vh.b.bAccept);
                }
            });
            vh.b.bDeny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onOfferUpdateClicked(message.offer, false, vh.b.bDeny);
                }
            });
        }

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap anywhere else on the card reports the offer itself, on either side.
                onItemClickListener.onOfferClicked(message.offer);
            }
        });
    }

    /**
     * Offers are checked first, so an offer message gets the offer card whatever its UI type.
     * Otherwise getUIType picks the side: 1 gives own layouts, 0 the other user's, 2 the post
     * header, and any other value the other user's text layout; within a side, TYPE_VIDEO picks
     * the video layout. For example, UI type 1 with TYPE_VIDEO returns VIEW_TYPE_VIDEO_ME, which
     * is 4.
     */
    @Override
    public int getItemViewType(int position) {

        Message message = messages.get(position);

        // Offer messages
        if (message.getType() == Message.TYPE_OFFER) {
            return VIEW_TYPE_OFFER;
        }

        switch (message.getUIType()) {
            case 1:
                // Message is from me
                if (message.getType() == Message.TYPE_VIDEO) {
                    // Video message
                    return VIEW_TYPE_VIDEO_ME;
                }
                else {
                    // Normal Message
                    return VIEW_TYPE_ME;
                }
            case 0:
                // Message is from other user
                if (message.getType() == Message.TYPE_VIDEO) {
                    // Video message
                    return VIEW_TYPE_VIDEO_THEM;
                }
                else {
                    // Normal Message
                    return VIEW_TYPE_THEM;
                }
            case 2:
                // Post details
                return VIEW_TYPE_POST_DETAILS;
            default:
                return VIEW_TYPE_THEM;
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Adds at the end and reports a single insertion at the new last index, so existing rows are
     * not rebound. If an IndexOutOfBoundsException is thrown, the stack trace is printed and the
     * whole list is refreshed instead.
     */
    public void appendMessage(Message message) {
        try {
            messages.add(message);
            notifyItemInserted(messages.size() - 1);
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
            notifyDataSetChanged();
        }
    }

    /**
     * Finds the row with indexOf, which compares through Message.equals, and rebinds only that
     * row; the message must already be in the list as that object or one equal to it.
     */
    public void updatedMessage(Message message) {
        int position = messages.indexOf(message);
        notifyItemChanged(position);
    }


    /** VIEW HOLDERS **/

    public static class MessageMeViewHolder extends RecyclerView.ViewHolder {

        /**
         * Generated binding giving typed access to the row's views; the binders reach every view
         * through it.
         */
        public ListItemMessageMeBinding b;

        public MessageMeViewHolder(ListItemMessageMeBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        /**
         * Called from onCreateViewHolder; inflates without attaching to the parent, because
         * RecyclerView attaches the row itself.
         */
        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            LayoutInflater li = LayoutInflater.from(parent.getContext());
            ListItemMessageMeBinding b = ListItemMessageMeBinding.inflate(li, parent, false);
            MessageMeViewHolder vh = new MessageMeViewHolder(b);
            return vh;
        }
    }

    /**
     * Holder for the other user's text or photo row, built the same way as MessageMeViewHolder.
     */
    public static class MessageThemViewHolder extends RecyclerView.ViewHolder {

        public ListItemMessageThemBinding b;

        public MessageThemViewHolder(ListItemMessageThemBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            LayoutInflater li = LayoutInflater.from(parent.getContext());
            ListItemMessageThemBinding b = ListItemMessageThemBinding.inflate(li, parent, false);
            MessageThemViewHolder vh = new MessageThemViewHolder(b);
            return vh;
        }
    }

    /**
     * Holder for own video rows; its binding supplies the video button and timestamp used by the
     * video binder.
     */
    public static class VideoMessageMeViewHolder extends RecyclerView.ViewHolder {

        public ListItemMessageVideoMeBinding b;

        public VideoMessageMeViewHolder(ListItemMessageVideoMeBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            LayoutInflater li = LayoutInflater.from(parent.getContext());
            ListItemMessageVideoMeBinding b = ListItemMessageVideoMeBinding.inflate(li, parent, false);
            VideoMessageMeViewHolder vh = new VideoMessageMeViewHolder(b);
            return vh;
        }
    }

    /**
     * Holder for the other user's video rows, built the same way as VideoMessageMeViewHolder.
     */
    public static class VideoMessageThemViewHolder extends RecyclerView.ViewHolder {

        public ListItemMessageVideoThemBinding b;

        public VideoMessageThemViewHolder(ListItemMessageVideoThemBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            LayoutInflater li = LayoutInflater.from(parent.getContext());
            ListItemMessageVideoThemBinding b = ListItemMessageVideoThemBinding.inflate(li, parent, false);
            VideoMessageThemViewHolder vh = new VideoMessageThemViewHolder(b);
            return vh;
        }
    }

    /**
     * Holder for the post header row with its title and thumbnail views.
     */
    public static class PostDetailsViewHolder extends RecyclerView.ViewHolder {

        public ListItemMessagePostDetailsBinding b;

        public PostDetailsViewHolder(ListItemMessagePostDetailsBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            LayoutInflater li = LayoutInflater.from(parent.getContext());
            ListItemMessagePostDetailsBinding b = ListItemMessagePostDetailsBinding.inflate(li, parent, false);
            PostDetailsViewHolder vh = new PostDetailsViewHolder(b);
            return vh;
        }
    }

    /**
     * Holder for offer cards; adds toggleButtons on top of the shared pattern.
     */
    public static class OfferViewHolder extends RecyclerView.ViewHolder {

        public ListItemOfferBinding b;

        public OfferViewHolder(ListItemOfferBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            LayoutInflater li = LayoutInflater.from(parent.getContext());
            ListItemOfferBinding b = ListItemOfferBinding.inflate(li, parent, false);
            OfferViewHolder vh = new OfferViewHolder(b);
            return vh;
        }

        /**
         * Shows or hides the whole button container at once; each button inside keeps whatever
         * visibility it was last given.
         */
        public void toggleButtons(boolean visible) {
            b.llButtonsContainer.setVisibility((visible) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Callbacks for every tap the adapter forwards. In each onPhotoClicked call from this adapter
     * one of photoUrl and photoId is null, and publicImage is false only for local files.
     */
    public interface OnItemClickListener {
        void onPostClicked(String postId);
        void onOfferClicked(Offer offer);
        void onOfferUpdateClicked(Offer offer, boolean accepted, CircularProgressButton loadingButton);
        void onCheckoutClicked(Offer offer);
        void onPhotoClicked(String photoUrl, boolean publicImage, String photoId);
        void onVideoClicked(int messagePosition);
    }

    /**
     * Replaces any earlier listener; rows already bound read the field when tapped, so they use
     * the new one without rebinding.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

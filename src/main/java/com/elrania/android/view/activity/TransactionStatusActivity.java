/*
 * Shows the status of one purchase transaction, from the viewpoint of either its buyer or its
 * seller, and lets that user act on it. The transaction ID arrives in the launch intent, the
 * record is fetched through DataManager into the transaction field, and invalidateView redraws
 * every cell from that field. The cells are the product preview, cancellation notice, dispute,
 * delivery, shipping and order summary. Actions either call the API directly and then refetch or
 * patch the field, or open another screen whose RESULT_OK, matched by request code in
 * onActivityResult, triggers a refetch.
 */
package com.elrania.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.PopupMenu;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elrania.android.Constants;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.Managers.managers.ConfigManager;
import com.elrania.android.Managers.managers.NotificationManager;
import com.elrania.android.databinding.ActivityTransactionStatusBinding;
import com.elrania.android.model.ShippingLabel;
import com.elrania.android.model.Transaction;
import com.elrania.android.net.DataManager;
import com.elrania.android.net.LocalStorage.Room.DataRequest;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.Listeners.GetTransactionListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.util.AnalyticsUtils;
import com.elrania.android.util.CurrencyUtil;
import com.elrania.android.util.DateUtils;
import com.elrania.android.util.StorageUtil;
import com.elrania.android.util.Util;
import com.stripe.android.model.Address;
import com.stripe.android.model.ShippingInformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionStatusActivity extends BaseActivity {

    /**
     * Intent extra key shared by newIntent and initialize; both must use it for the ID to reach
     * this screen.
     */
    private static final String KEY_TRANSACTION_ID = "KEY_TRANSACTION_ID";

    /**
     * Launching through this factory is the only shown way to supply the transaction ID. Without
     * it, initialize shows an error dialog and wires no buttons.
     */
    public static Intent newIntent(Context context, String transactionId) {
        Intent intent = new Intent(context, TransactionStatusActivity.class);
        intent.putExtra(KEY_TRANSACTION_ID, transactionId);
        return intent;
    }

    /**
     * Read once from the launch intent in initialize and reused for every refetch and for the
     * review screen.
     */
    String transactionId;
    ActivityTransactionStatusBinding binding;
    /**
     * Stays null until the first successful fetch; invalidateView treats null as "nothing to
     * show". Most click handlers read it without a null check, so they depend on a load having
     * completed.
     */
    Transaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initialize and invalidateView, because both touch its
        // views.
        binding = ActivityTransactionStatusBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initialize();
        // On first entry the fetch has not returned yet, so this call normally finds a null
        // transaction and hides the cells until data arrives.
        invalidateView();
        AnalyticsUtils.viewTxnDetail();
    }

    /**
     * Request codes match the launches below: 102 is the add or edit tracking screen, 103 the
     * review screen and 111 the shipping label screen. Only RESULT_OK acts; a cancelled child
     * screen leaves the view unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("cw", "requestCode: " + requestCode + " - resultCode: " + resultCode + " - intent: " + data);
        if(requestCode == 102 && (resultCode == Activity.RESULT_OK)) {
            Log.d("AddTracking", "ADD_TRACKING");
            refreshTransaction(transactionId);
        } else if(requestCode == 103 && (resultCode == Activity.RESULT_OK)) {
            // Besides refetching, review and label results post RefreshTransactions so other
            // listeners of that key can reload their transaction data. Tracking results only
            // refetch this screen.
            refreshTransaction(transactionId);
            NotificationManager.instance().postNotification(Constants.NotificationKeys.RefreshTransactions, null);
        } else if(requestCode == 111 && (resultCode == Activity.RESULT_OK)) {
            refreshTransaction(transactionId);
            NotificationManager.instance().postNotification(Constants.NotificationKeys.RefreshTransactions, null);
        }
    }

    /**
     * Reads the ID and starts the first fetch before wiring the buttons. The early return on a
     * missing ID means no listener is attached, so no handler can run against a transaction that
     * will never load.
     */
    private void initialize() {
        transactionId = getIntent().getStringExtra(KEY_TRANSACTION_ID);
        if(transactionId == null) {
            showAlertDialog("Missing Transaction ID", getString(R.string.generic_error_message), null);
            return;
        } else {
            // The spinner is turned off by either callback in refreshTransaction, so it never
            // stays on after the fetch settles.
            toggleLoading(true);
            refreshTransaction(transactionId);
        }

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressed();
            }
        });
        binding.ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helpPressed();
            }
        });
        binding.bReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onReviewClicked();
            }
        });
        binding.llPostContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickPostContainer();
            }
        });
        binding.ivEditTracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editTrackingPressed();
            }
        });
        binding.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMoreClicked();
            }
        });
        binding.btAddTracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTrackingPressed();
            }
        });
        binding.btBuyShipping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBuyShipping();
            }
        });
        binding.tvTrackingNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickTracking();
            }
        });
        binding.bProblemResolved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickDisputeResolved();
            }
        });
        binding.bReportProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickProblem();
            }
        });
        // The button is only made visible by setupShippingCell when the user is the seller and
        // shippingLabelUrl is non-empty, so the URL parsed here is expected to be present.
        binding.btPrintLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(transaction.shippingLabelUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Wrapping in a chooser lets the user pick which app opens the label instead of
                // using a default handler.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent chooser = Intent.createChooser(intent, "Open with");
                startActivity(chooser);
            }
        });
    }

    /**
     * Fetches the transaction for the current user, asking DataManager for both persisted and API
     * data. Each onSuccess replaces the transaction field and redraws, and onFailure leaves the
     * previously shown data in place and shows the API message.
     */
    private void refreshTransaction(String transactionId) {
        GetTransactionListener listener = new GetTransactionListener() {
            @Override
            public void onSuccess(Transaction txn) {
                toggleLoading(false);
                transaction = txn;
                invalidateView();
            }

            @Override
            public void onFailure(APIResponse resp) {
                toggleLoading(false);
                showAPIResponseMessage(resp, "Error Getting Transaction");
            }
        };
        DataManager.getTransaction(new DataRequest(DataRequest.DATA_RETRIEVAL_TYPE_PERSISTED_AND_API), transactionId, HopUp.getCurrentFirebaseUserId(), listener);
    }

    /**
     * Single redraw entry point used after fetches, optimistic edits and rollbacks. The
     * isDestroyed check stops network callbacks that arrive after the screen has closed from
     * touching its views.
     */
    private void invalidateView() {
        if(isDestroyed()) {
            return;
        }
        if(transaction == null) {
            clearView();
            return;
        } else {
            setupForTransaction(transaction);
        }
    }

    /**
     * Each setup method sets the visibility of its own cell from scratch on every call, so a
     * redraw after a status change does not leave stale cells showing.
     */
    private void setupForTransaction(Transaction transaction) {
        transaction.isSeller(HopUp.getCurrentFirebaseUserId());

        setupPostPreview(transaction);
        setupForTxnCancelledCell(transaction);
        setupDisputeCell(transaction);
        setupDeliveredCell(transaction);
        setupShippingCell(transaction);
        setupOrderCell(transaction);
    }

    /**
     * A thumbnail path that Util.toUri can turn into a URI is loaded as a local image. Any other
     * path is appended to the storage base URL and loaded with Glide. When the path is null the
     * image view keeps whatever it had.
     */
    private void setupPostPreview(Transaction transaction) {
        binding.llPostContainer.setVisibility(View.VISIBLE);
        binding.tvPostTitle.setText(transaction.productTitle);

        // The label depends on role, giving for example "Sold " or "Purchased " followed by the
        // formatted transaction date.
        String message = transaction.isSeller(HopUp.getCurrentFirebaseUserId()) ? "Sold " : "Purchased ";
        message += DateUtils.getShortMonthDayAndYearWithTime(transaction.getDate());
        binding.tvPurchaseDate.setText(message);

        if(transaction.productThumbnailPath != null) {
            if(Util.toUri(transaction.productThumbnailPath) != null) {
                //a local image
                StorageUtil.loadPublicImage(new RequestOptions().centerInside(), Util.toUri(transaction.productThumbnailPath), binding.ivThumbnail);
            } else {
                //an image in storage
                RequestOptions options = new RequestOptions().centerInside();
                Glide.with(this).load(StorageUtil.getStorageBaseUrl() + transaction.productThumbnailPath).apply(options).into(binding.ivThumbnail);
            }
        }
    }

    private void setupForTxnCancelledCell(Transaction transaction) {
        //status 3 and 4 are the cancelled states
        if(transaction.status == Transaction.STATUS_SELLER_CANCELLED || transaction.status == Transaction.STATUS_SYSTEM_CANCELLED) {
            binding.llTxnCancelledContainer.setVisibility(View.VISIBLE);

            String cancelledText = null;
            // Buyer and seller get different cancellation text. Only the buyer's text mentions the
            // refund delay. When there is no cancel date, the wording drops the date rather than
            // showing an empty one.
            if(HopUp.getCurrentHopUpUser().getId().contains(transaction.purchaserUid)) {
                //buyer
                if(transaction.getCancelDate() != null) {
                    cancelledText = "This sale was cancelled " + DateUtils.getWeekdayAndDate(transaction.getCancelDate()) + ". Refunds take 5-10 business days to show on your statement, depending on your bank's processing time.";
                } else {
                    cancelledText = "This sale was cancelled. Refunds take 5-10 business days to show on your statement, depending on your bank's processing time.";
                }
            } else {
                //seller
                if(transaction.getCancelDate() != null) {
                    cancelledText = "This sale was cancelled " + DateUtils.getWeekdayAndDate(transaction.getCancelDate()) + ". The buyer has been refunded.";
                } else {
                    cancelledText = "This sale was cancelled and the buyer has been refunded.";
                }
            }
            binding.tvCancelled.setText(cancelledText);

        } else {
            binding.llTxnCancelledContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the shipping cell from shippingStatus and the user's role. A cancelled transaction
     * hides the whole container, overriding the VISIBLE set at the top. Otherwise, delivered or
     * shipped (1 or 2) shows the tracking and shipped-date rows. Any other value shows "add
     * tracking" to the seller and a "not yet shipped" note to the buyer.
     */
    private void setupShippingCell(Transaction transaction) {
        binding.llShippingContainer.setVisibility(View.VISIBLE);

        int shippingStatus = transaction.shippingStatus; //1 = delivered, 2 = shipped
        boolean isSeller = transaction.isSeller(HopUp.getCurrentFirebaseUserId());

        binding.tvAddress.setText(transaction.getShippingDetailsByNewLine());

        // The seller can still edit tracking until the item is marked delivered (1). The buyer
        // never sees the edit icon.
        if(isSeller && shippingStatus != 1) {
            binding.ivEditTracking.setVisibility(View.VISIBLE);
        } else {
            binding.ivEditTracking.setVisibility(View.GONE);
        }

        if(transaction.status == Transaction.STATUS_SELLER_CANCELLED || transaction.status == Transaction.STATUS_SYSTEM_CANCELLED) {
            binding.llShippingContainer.setVisibility(View.GONE);
        } else {
            if(shippingStatus == 1 || shippingStatus == 2) {
                binding.llTrackingContainer.setVisibility(View.VISIBLE);
                binding.tvNotYetShipped.setVisibility(View.GONE);
                binding.llAddTrackingContainer.setVisibility(View.GONE);
                binding.llShippedContainer.setVisibility(View.VISIBLE);

                if(transaction.getShippedDate() != null) {
                    binding.tvSellerShippedOn.setText("Item shipped " + DateUtils.getShortMonthDayAndYear(transaction.getShippedDate()));
                }
                //now the tracking number
                if(transaction.trackingNumber != null) {
                    // Builds text such as "<number> via <carrier>". Without a carrier only the
                    // number is shown; without a number a fixed placeholder is shown.
                    String trackingNumber = transaction.trackingNumber;
                    if(transaction.shipmentCarrier != null) {
                        trackingNumber = trackingNumber + " via " + transaction.shipmentCarrier;
                    }
                    binding.tvTrackingNumber.setText(trackingNumber);
                } else {
                    binding.tvTrackingNumber.setText("No tracking number");
                }

            } else {
                binding.llTrackingContainer.setVisibility(View.GONE);
                binding.llShippedContainer.setVisibility(View.GONE);
                if(isSeller) {
                    binding.llAddTrackingContainer.setVisibility(View.VISIBLE);
                    binding.tvNotYetShipped.setVisibility(View.GONE);
                } else {
                    binding.llAddTrackingContainer.setVisibility(View.GONE);
                    binding.tvNotYetShipped.setVisibility(View.VISIBLE);
                }
            }
        }
        // Checked outside the cancelled branch, so the button state is always refreshed even when
        // its container is hidden. An empty label URL counts the same as none.
        if(transaction.isSeller(HopUp.getCurrentHopUpUser().getId()) && transaction.shippingLabelUrl != null && !transaction.shippingLabelUrl.isEmpty()) {
            //if user is seller, yes
            binding.btPrintLabel.setVisibility(View.VISIBLE);
        } else {
            //either not seller or doesn't have a shipping label here
            binding.btPrintLabel.setVisibility(View.GONE);
        }
    }

    /**
     * The dispute cell shows only while a dispute ID exists and disputeStatus is 2, which is the
     * unresolved state. Cancelled transactions hide it entirely. The resolve button is offered to
     * the buyer only, because resolving pays the seller.
     */
    private void setupDisputeCell(Transaction transaction) {
        boolean isSeller = transaction.isSeller(HopUp.getCurrentFirebaseUserId());
        Log.d("cw", "TransactionStatusActivity - invalidateView() - " + transaction.disputeId);
        if(transaction.status == Transaction.STATUS_SELLER_CANCELLED || transaction.status == Transaction.STATUS_SYSTEM_CANCELLED) {
            binding.llDisputeContainer.setVisibility(View.GONE);
        } else {
            // Set before the dispute check so a later redraw reflects a change of role or state
            // even while the container is hidden.
            binding.bProblemResolved.setVisibility(isSeller ? View.GONE : View.VISIBLE);
            // createDispute sets disputeId to an empty string and status 2 optimistically, so this
            // cell appears at once, before the server has returned a real ID.
            if(transaction.disputeId != null &&  transaction.disputeStatus == 2) {
                //there is an unresolved dispute on this transaction
                binding.llDisputeContainer.setVisibility(View.VISIBLE);
                if(transaction.getDisputeDate() != null) {
                    binding.tvDisputeDate.setText(DateUtils.getShortMonthDayAndYearWithTime(transaction.getDisputeDate()));
                }
                String instructions = isSeller ? "Contact the buyer to resolve the issue." : "Contact the seller to resolve the issue.";
                binding.tvDisputeInstructions.setText(instructions);

                binding.tvDisputeValue.setText(transaction.getDisputeValue());
            } else {
                binding.llDisputeContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The delivered cell appears only when shippingStatus is 1. Its contents are then chosen by
     * transaction status: 1 completed, 2 pending, 3 or 4 cancelled. Any other status shows the
     * container but leaves its children as the last redraw set them.
     */
    private void setupDeliveredCell(Transaction transaction) {
        transaction.isSeller(HopUp.getCurrentFirebaseUserId());

        //1) show or not
        //2) if it is showing, configure it by transaction status

        if(transaction.getDeliveredDate() != null) {
            binding.tvDeliveredDate.setText(DateUtils.getShortMonthDayAndYearWithTime(transaction.getDeliveredDate()));
        } else {
            // Clearing the text keeps a date from an earlier redraw from lingering when the
            // refreshed record has none.
            binding.tvDeliveredDate.setText(null);
        }

        if(transaction.shippingStatus == 1) {
            binding.llDeliveredContainer.setVisibility(View.VISIBLE);

            switch(transaction.status) {
                case 1:
                    setupDeliveredCellForCompletedTransaction(transaction);
                    break;
                case 2:
                    setupDeliveredCellForPendingTransaction(transaction);
                    break;
                case 3:
                case 4:
                    setupDeliveredCellForSellerCanceledTransaction(transaction);
                    break;
            }

        } else {
            binding.llDeliveredContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Pending and delivered, which covers three cases. Without a dispute, the buyer gets report
     * and review buttons and the seller only a note. With a resolved dispute (disputeStatus 1),
     * reporting is hidden but the buyer can still review. Any other dispute state hides the notes
     * and leaves resolution to the dispute cell.
     */
    private void setupDeliveredCellForPendingTransaction(Transaction transaction) {
        boolean isSeller = transaction.isSeller(HopUp.getCurrentFirebaseUserId());

        // A pending transaction is never shown as complete, whichever branch follows.
        binding.llCompleteContainer.setVisibility(View.GONE);
        if (transaction.disputeId == null) {
            //1/3) No dispute for this transaction
            binding.llDeliveredNotesContainer.setVisibility(View.VISIBLE);
            binding.rlDeliveredBtnsContainer.setVisibility(View.VISIBLE);

            if(isSeller) {
                //to the seller, don't provide any auxillary buttons when transaction hasn't been completed
                binding.rlDeliveredBtnsContainer.setVisibility(View.GONE);
                String note = "- The buyer has 3 days to report any issues with the item.";
                binding.tvDeliveredNotes.setText(note);
            }
            else {
                binding.rlDeliveredBtnsContainer.setVisibility(View.VISIBLE);
                binding.bReportProblem.setVisibility(View.VISIBLE);
                binding.bReview.setVisibility(View.VISIBLE);

                String note = "- You have 3 days to report any issues with the item you received.";
                note = note + "\n\n" + "- The transaction is complete and all sales are final when you write a review.";
                binding.tvDeliveredNotes.setText(note);
            }
        } else if (transaction.disputeId != null && transaction.disputeStatus == 1) {
            //2/3) There is a dispute here but it has been resolved
            binding.llDeliveredNotesContainer.setVisibility(View.VISIBLE);
            binding.tvDeliveredNotes.setText("Dispute resolved.");
            binding.tvDeliveredNotes.setVisibility(View.VISIBLE);
            binding.bReportProblem.setVisibility(View.GONE);

            if(isSeller) {
                binding.rlDeliveredBtnsContainer.setVisibility(View.GONE);
            } else {
                binding.rlDeliveredBtnsContainer.setVisibility(View.VISIBLE);
            }
        } else {
            //3/3) There is a dispute here that is not resolved
            binding.llDeliveredNotesContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Completed transactions get no report option. A seller who has a buyer review but has not
     * written one is prompted to review back, and every other seller sees "Transaction complete."
     * The buyer always sees a thank-you message.
     */
    private void setupDeliveredCellForCompletedTransaction(Transaction transaction) {
        boolean isSeller = transaction.isSeller(HopUp.getCurrentFirebaseUserId());

        if(isSeller) {
            if(transaction.reviewFromBuyerId != null && transaction.reviewFromSellerId == null) {
                //1/3) The buyer has written a review but the seller hasn't
                binding.tvDeliveredNotes.setText("Write a review for the buyer.");
                binding.bReportProblem.setVisibility(View.GONE);
                binding.llCompleteContainer.setVisibility(View.GONE);
            } else {
                //2/3) The seller and/or the buyer has written a review
                binding.llDeliveredNotesContainer.setVisibility(View.GONE);
                binding.llCompleteContainer.setVisibility(View.VISIBLE);
                binding.tvComplete.setText("Transaction complete.");
            }
        } else {
            //3/3) The user is the buyer
            binding.llDeliveredNotesContainer.setVisibility(View.GONE);
            binding.llCompleteContainer.setVisibility(View.VISIBLE);
            binding.tvComplete.setText("Thank you for shopping on HopUp!");
        }
    }

    /**
     * Cancelled transactions override the VISIBLE set by setupDeliveredCell, so a
     * delivered-then-cancelled order shows only the cancellation cell.
     */
    private void setupDeliveredCellForSellerCanceledTransaction(Transaction transaction) {
        //the transaction was canceled
        binding.llDeliveredContainer.setVisibility(View.GONE);
        binding.llCompleteContainer.setVisibility(View.GONE);
    }

    /**
     * Amounts are integer pennies, and -1 marks an absent shipping cost or sales tax. Example for
     * the buyer: price 1000, shipping 500 and tax 80 give a total of 1580. The seller sees 1500,
     * since the tax row is hidden and tax is not added. Shipping of -1 displays "$0.00" and adds
     * 0.
     */
    private void setupOrderCell(Transaction txn) {
        //total = price + shippingCost + (buyer only) salesTax
        int total = txn.price;

        boolean isSeller = transaction.isSeller(HopUp.getCurrentFirebaseUserId());

        // Concatenating with an empty string turns the public ID into text whatever its type; a
        // null ID would show as "null".
        String orderNumber = txn.publicId + "";
        binding.tvOrderNum.setText(orderNumber);

        String itemsPrice = CurrencyUtil.getStringForPriceAsPenny(txn.price, 2);
        binding.tvOrderItems.setText(itemsPrice);

        String shipping = txn.shippingCost != -1 ? CurrencyUtil.getStringForPriceAsPenny(txn.shippingCost, 2) : "$0.00";
        total += txn.shippingCost != -1 ? txn.shippingCost : 0;
        binding.tvOrderShipping.setText(shipping);

        binding.rlOrderSalesTax.setVisibility(isSeller ? View.GONE : View.VISIBLE);
        if(!isSeller) {
            String salesTaxText = "";
            if(txn.salesTax != -1) {
                total += txn.salesTax;
                salesTaxText = CurrencyUtil.getStringForPriceAsPenny(txn.salesTax, 2);
            } else {
                // A buyer with no recorded tax gets the row hidden and an empty string rather than
                // a formatted -1.
                binding.rlOrderSalesTax.setVisibility(View.GONE);
            }
            binding.tvOrderSalesTax.setText(salesTaxText);
        }

        String totalText = CurrencyUtil.getStringForPriceAsPenny(total, 2);
        binding.tvOrderTotal.setText(totalText);
    }

    /**
     * Used when no transaction is loaded. It hides the cells that depend on transaction data but
     * leaves the order summary views as they are.
     */
    private void clearView() {
        binding.llPostContainer.setVisibility(View.GONE);

        binding.llTxnCancelledContainer.setVisibility(View.GONE);
        binding.llDeliveredContainer.setVisibility(View.GONE);
        binding.llShippingContainer.setVisibility(View.GONE);
        binding.llDisputeContainer.setVisibility(View.GONE);
    }

    private void toggleLoading(Boolean on) {
        binding.pbLoading.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows three single-choice reasons. The chosen adapter position (0 to 2) becomes dispute type
     * 1 to 3, so the list order must stay in step with the server's dispute type numbering.
     */
    public void onClickProblem() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("What's the problem?");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
        List<String> lst = new ArrayList<>();
        lst.add("Item not as described.");
        lst.add("Item not received.");
        lst.add("Other");
        for (int i = 0; i < lst.size(); i++) {
            arrayAdapter.add(lst.get(i));
        }
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String strName = arrayAdapter.getItem(which);
                //dispute types are 1-based
                int index = which + 1;

                createDispute(index, transactionId);
                // Scrolls to the bottom so the dispute cell, shown by the optimistic update in
                // createDispute, comes into view.
                binding.svContainer.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        builder.show();
    }

    /**
     * Snapshots the four dispute fields, sends the request, and then applies an optimistic local
     * dispute so the UI changes before the reply. On failure the snapshot is written back and the
     * view is redrawn. On success a refetch replaces the placeholder values with the server's
     * record. Requires transaction to be loaded.
     */
    public void createDispute(int type, String txnId) {
        int currentDisputeType = transaction.disputeType;
        String currentDisputeDate = transaction.disputeDate;
        String currentDisputeId = transaction.disputeId;
        int currentDisputeStatus = transaction.disputeStatus;

        Map<String, Object> postParams = new HashMap<>();
        postParams.put("dispute_type", type);
        postParams.put("creator_uid", HopUp.getCurrentFirebaseUserId());
        postParams.put("purchase_transaction", txnId);
        API.createPurchaseTxnDispute(txnId, postParams, new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse resp) {
                refreshTransaction(transaction.id);
            }

            @Override
            public void onFailure(APIResponse response) {
                transaction.disputeType = currentDisputeType;
                transaction.disputeDate = currentDisputeDate;
                transaction.disputeId = currentDisputeId;
                transaction.disputeStatus = currentDisputeStatus;
                invalidateView();
                showAPIResponseMessage(response, "Error Creating Dispute");
            }
        });

        //optimistic set
        transaction.disputeType = type;
        transaction.disputeDate = DateUtils.getCurrentDateString();
        // An empty, non-null ID together with status 2 is enough for setupDisputeCell to show the
        // open-dispute cell.
        transaction.disputeId = "";
        transaction.disputeStatus = 2;
        invalidateView();
        //the response handler will refresh the transaction state
    }

    /**
     * Opens a web search for the raw tracking number in whatever app handles the view intent; the
     * carrier is not included in the query.
     */
    public void onClickTracking() {
        AnalyticsUtils.viewTrackingNumberOnTxn();
        String url = "https://www.google.com/search?q=" + transaction.trackingNumber;
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    /**
     * First of two confirmations. Cancel simply closes the dialog, and only the positive button
     * moves on to the final dialog that actually calls the API.
     */
    public void onClickDisputeResolved() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                showFinalResolveDisputeDialog();
            }
        };
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).setTitle("Resolve And Pay Seller?")
                .setMessage("Do not mark a dispute as resolved unless you want to pay the seller and complete the order. You should only mark this as resolved if the seller should be paid out for this order.")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Yes, Continue", listener)
                .create();
        dialog.show();
    }

    /**
     * The final confirmation sends the resolve request using the transaction and its disputeId.
     * The button animation runs while the request is pending, ends with a check mark and a refetch
     * on success, and reverts on failure so the user can try again.
     */
    private void showFinalResolveDisputeDialog() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                binding.bProblemResolved.startAnimation();
                GenericResponseListener responseListener = new GenericResponseListener() {
                    @Override
                    public void onSuccess(APIResponse response) {
                        binding.bProblemResolved.doneLoadingAnimation(getResources().getColor(R.color.colorAccent), BitmapFactory.decodeResource(getResources(), R.drawable.white_check));
                        refreshTransaction(transaction.id);
                    }

                    @Override
                    public void onFailure(APIResponse response) {
                        binding.bProblemResolved.revertAnimation();
                        showAPIResponseMessage(response, null);
                    }
                };
                API.resolvePurchaseTransactionDispute(transaction.id, transaction.disputeId, responseListener);
            }
        };
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).setTitle("Resolve Dispute and Pay Seller?")
                .setMessage("Do not mark a dispute as resolved unless you want to pay the seller and complete the order. You should only mark this as resolved if the seller should be paid out for this order.")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Resolve Dispute", listener)
                .create();
        dialog.show();
    }
    //region onClick

    public void addTrackingPressed() {
        Intent intent = AddTrackingActivity.newIntent(TransactionStatusActivity.this, transaction);
        startActivityForResult(intent, 102);
    }

    /**
     * Pre-fills the label recipient from the transaction's shipping fields, with the country fixed
     * to "US" and no phone number, then opens the label screen under request code 111.
     */
    public void onBuyShipping() {
        ShippingLabel label = new ShippingLabel();
        Address address = new Address(transaction.city, "US", transaction.addressOne, transaction.addressTwo, transaction.zipCode, transaction.state);
        label.to = new ShippingInformation(address, transaction.shipmentToName, null);
        label.txnId = transaction.id;
        Intent intent = CreateShippingLabelActivity.newIntent(this, label);
        startActivityForResult(intent, 111);
    }

    public void editTrackingPressed() {
        addTrackingPressed(); //they do the same thing
    }

    public void backPressed() {
        finish();
    }

    /**
     * Does nothing until a transaction with a product ID is loaded, so early taps on the preview
     * are ignored.
     */
    public void onClickPostContainer() {
        if(transaction == null || transaction.productId == null) {
            return;
        }
        Intent intent = PostDetailsActivity.newIntent(TransactionStatusActivity.this, null, transaction.productId, "txn", false, false);
        startActivity(intent);
    }

    /**
     * Builds the overflow menu on each tap, so its items reflect the current transaction. Item ID
     * 1 is contact and 2 is cancel. Cancel is added only for the seller while shippingStatus is 3
     * and the status is pending. The order values put contact above cancel even though contact is
     * added last.
     */
    void onMoreClicked() {
        //if buyer: contact seller
        //if seller: cancel transaction (only while not shipped and pending), contact buyer
        if(transaction == null) {
            return;
        }
        boolean isSeller = transaction.isSeller(HopUp.getCurrentFirebaseUserId());
        String contactText = "Contact seller";
        PopupMenu popupMenu = new PopupMenu(TransactionStatusActivity.this, binding.ivMore);
        if(isSeller) {
            contactText = "Contact buyer";
            if(transaction.shippingStatus == 3 && transaction.status == Transaction.STATUS_PENDING) {
                popupMenu.getMenu().add(Menu.NONE, 2, 2,"Cancel Transaction");
            }
        }
        popupMenu.getMenu().add(Menu.NONE, 1, 1, contactText);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 1:
                        //contact seller/buyer
                        contactClicked();
                        return true;
                    case 2:
                        //cancel
                        cancelClicked();
                        return true;
                    default:
                        return false;
                }
            }
        });

        popupMenu.show();
    }

    /**
     * Opens a conversation with the other party, meaning the buyer when the user is the seller and
     * the seller otherwise.
     */
    private void contactClicked() {
        boolean isSeller = transaction.isSeller(HopUp.getCurrentFirebaseUserId());
        Intent intent = ConversationDetailsActivity.newIntent(TransactionStatusActivity.this,
                isSeller ? transaction.purchaserUid : transaction.sellerUid,
                isSeller ? transaction.purchaserDisplayName : transaction.sellerDisplayName, null, null, null);
        startActivity(intent);
    }

    /**
     * Checks the role again as a guard even though the menu only offers cancel to sellers. The
     * prompt title and message come from remote config. On success the status is set to 3 locally
     * and the view is redrawn without a refetch; the cancelled-state handlers check for status 3,
     * so the cancellation cell appears at once.
     */
    private void cancelClicked() {
        boolean isSeller = transaction.isSeller(HopUp.getCurrentFirebaseUserId());
        if(!isSeller) return;

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                GenericResponseListener responseListener = new GenericResponseListener() {
                    @Override
                    public void onSuccess(APIResponse resp) {
                        transaction.status = 3;
                        invalidateView();
                    }

                    @Override
                    public void onFailure(APIResponse response) {
                        showAPIResponseMessage(response, null);
                    }
                };
                API.cancelTxn(transaction.id, responseListener);
            }
        };
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).setTitle(ConfigManager.instance().getConfig().cancelTxnPromptTitle).
                setMessage(ConfigManager.instance().getConfig().cancelTxnPromptMessage).
                setPositiveButton("Confirm", listener).
                setNegativeButton("Nevermind", null).create();
        dialog.show();
    }

    public void helpPressed() {
        presentHelpArticle(Constants.HelpArticleIds.HowDoIBuySomething);
    }

    /**
     * The buyer must confirm a warning first because, as the dialog states, a buyer review makes
     * the sale final. The seller goes straight to the review screen.
     */
    public void onReviewClicked() {
        if(transaction.isSeller(HopUp.getCurrentFirebaseUserId())) {
            presentWriteReviewForOtherUser();
        } else {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    presentWriteReviewForOtherUser();
                }
            };
            android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).setTitle("Warning!")
                    .setMessage("All sales are final after you write a review for the seller. Do not write a review unless you received the item as described.")
                    .setPositiveButton("Continue", listener)
                    .setNegativeButton("Cancel", null).create();
            dialog.show();
        }
    }

    /**
     * Targets the counterpart of the current user. Request code 103 makes onActivityResult refetch
     * and post RefreshTransactions once the review is saved.
     */
    public void presentWriteReviewForOtherUser() {
        boolean isSeller = transaction.isSeller(HopUp.getCurrentFirebaseUserId());
        String otherUserId = isSeller ? transaction.purchaserUid : transaction.sellerUid;
        String otherDisplayName = isSeller ? transaction.purchaserDisplayName : transaction.sellerDisplayName;
        Intent intent = WriteReviewActivity.newIntent(TransactionStatusActivity.this, transactionId, otherUserId, otherDisplayName);
        startActivityForResult(intent, 103);
    }
    //endregion
}

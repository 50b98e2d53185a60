/*
 * Drives a single RecyclerView screen for building a shipping label and paying for it.
 * invalidate(ShippingLabel) rebuilds the flat row list `data` from the label's progress: an
 * address row, then a package section once both addresses exist, then rates and flat-rate options
 * once a package is chosen, then a payment row once a rate is chosen. getItemViewType maps each
 * row's class to a view type, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder dispatches on the holder's class to a per-row bind method. The bind methods
 * read public state that callers set before calling invalidate or a notify method: shippingLabel,
 * rates, flatRateOptions, the loading flags, selectedPaymentOption and paymentItem. Row taps
 * either change shippingLabel and call invalidate again, or are forwarded to
 * NewShipLabelClickListener.
 */
package com.elrania.android.view.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ListItemMultiAddressBinding;
import com.elrania.android.databinding.ListItemMultiContentBinding;
import com.elrania.android.databinding.ListItemPaymentBinding;
import com.elrania.android.model.ShippingCarrier;
import com.elrania.android.model.ShippingLabel;
import com.elrania.android.model.ShippingPackageOption;
import com.elrania.android.model.ShippingRate;
import com.elrania.android.model.ViewModel.ContentItem;
import com.elrania.android.util.AddressUtil;
import com.elrania.android.view.ViewHolders.SectionHeaderViewHolder;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.model.PaymentOption;

import java.util.ArrayList;

/**
 * Rows are ContentItem instances: the inner marker classes below sit in `data` next to
 * ShippingRate and ShippingPackageOption objects, which are added directly.
 */
public class NewShipLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Two pairs of view types share a holder class: CARRIER and CHOOSE_PACKAGE both use
     * MultiContentViewHolder, and RATE and FLAT_RATE both use MultiRowContentViewHolder. The bind
     * methods therefore also check the item's class to tell the rows apart.
     */
    private static final int VIEW_TYPE_SECTION_HEADER = 0;
    private static final int VIEW_TYPE_CARRIER = 1;
    private static final int VIEW_TYPE_ADDRESS = 2;
    private static final int VIEW_TYPE_CHOOSE_PACKAGE = 3;
    private static final int VIEW_TYPE_RATE = 4;
    private static final int VIEW_TYPE_PAYMENT = 5;
    private static final int VIEW_TYPE_FLAT_RATE = 6;

    final private Context context;

    public ArrayList<ShippingCarrier> carrierOptions = new ArrayList<ShippingCarrier>();
    /**
     * Replaced as a whole by invalidate. getItemViewType and every bind method index into it by
     * adapter position.
     */
    public ArrayList<ContentItem> data = new ArrayList<ContentItem>();
    public ArrayList<ShippingRate> rates = new ArrayList<ShippingRate>();
    public ArrayList<ShippingPackageOption> flatRateOptions = new ArrayList<>();
    /**
     * Must be set before any row binds, because the bind methods and click handlers read and write
     * it without null checks.
     */
    public ShippingLabel shippingLabel;
    /**
     * Read only inside invalidate, so a change shows up only after invalidate runs again.
     */
    public Boolean loadingRates = false;
    /**
     * Starts true, so the address row shows its spinner until a caller clears the flag and
     * rebinds.
     */
    public Boolean loadingFromAddress = true;

    // Stripe
    public PaymentOption selectedPaymentOption;
    public PaymentSheet.FlowController flowController;
    /**
     * One instance is reused across every invalidate call, so its loading and success flags
     * survive list rebuilds.
     */
    public PaymentItem paymentItem = new PaymentItem();

    public NewShipLabelClickListener clickListener;

    public NewShipLabelAdapter(Context context) {
        this.context = context;
    }

    /**
     * Needs a non-null val, since the log line already reads val.from. Example: from, to and
     * packageOption set and rate null gives [AddressItem, "Package Details", PackageTypeItem,
     * "Choose a Rate", rates..., flatRateOptions...]. Setting a rate then appends the payment row
     * as the last element.
     */
    public void invalidate(ShippingLabel val) {
        Log.d("ShipLabelAdapter", "invalidate() - val:" + val + " - " + val.from);
        ArrayList<ContentItem> newData = new ArrayList<>();
        newData.add(new AddressItem());

        if (val.from != null  && val.to != null) {
            newData.add(new HeaderItem("Package Details"));
            newData.add(new PackageTypeItem());
        }

        if (val.from != null && val.to != null && val.packageOption != null) {
            // While rates are loading, the header reads "Calculating Shipping" and its spinner is
            // shown.
            HeaderItem rateHeaderItem = new HeaderItem(loadingRates ? "Calculating Shipping" : "Choose a Rate");
            rateHeaderItem.loading = loadingRates;
            newData.add(rateHeaderItem);
            newData.addAll(rates);

            // This check reads the shippingLabel field, not val. Flat-rate options are appended
            // only when rates are not loading and the package type is null or differs from
            // "flat_rate", ignoring case.
            if (!loadingRates && shippingLabel.packageOption != null && (shippingLabel.packageOption.type == null || !shippingLabel.packageOption.type.equalsIgnoreCase("flat_rate"))) {
                newData.addAll(flatRateOptions);
            }
        }

        // Depends only on val.rate. The caller is expected to set a rate only after the earlier
        // sections exist.
        if (val.rate != null) {
            newData.add(paymentItem);
        }

        // The old list is emptied before `data` is pointed at the new one.
        data.clear();
        data = newData;

        // RecyclerView rejects notifyDataSetChanged during a layout pass, so in that case the call
        // is posted to run afterwards. This uses mRecyclerView, which exists only after the
        // adapter is attached.
        if (!mRecyclerView.isComputingLayout()) {
            notifyDataSetChanged();
        } else {
            mRecyclerView.post(this::notifyDataSetChanged);
        }
    }

    /**
     * Ends the loading state, so onBindPayment reverts the spinner animation and then plays the
     * done animation.
     */
    public void showPaymentSuccess() {
        paymentItem.loading = false;
        paymentItem.showSuccess = true;
        notifyDataSetChanged();
    }

    /**
     * Only the payment row's flag changes, but every row is rebound.
     */
    public void togglePaymentLoading(Boolean loading) {
        paymentItem.loading = loading;
        notifyDataSetChanged();
    }

    /**
     * The loading flag toggles the progress bar next to the title.
     */
    public class HeaderItem extends ContentItem {
        public String title;
        public Boolean loading = false;
        public HeaderItem(String title) {
            this.title = title;
        }
    }

    /**
     * These marker rows carry no data; their binds read everything from shippingLabel.
     */
    public class AddressItem extends ContentItem {};
    public class PackageTypeItem extends ContentItem{};
    public class PaymentItem extends ContentItem {
        public Boolean loading = false;
        public Boolean showSuccess = false;
    }

    /**
     * Handles clicks and such for adapter items
     */
    public interface NewShipLabelClickListener {
        void pressedEditFromAddress();
        void pressedEditToAddress();
        void pressedPackageOption();
        void pressedFlatRateOption(ShippingPackageOption option);
        void pressedBuy();

        void pressedPaymentMethod();
        void showErrorForNotAgreeingToTerms();
    }

    /**
     * Set on attach and used by invalidate and the rate click handler to schedule notifications
     * and scrolling.
     */
    private RecyclerView mRecyclerView;
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    // VIEW HOLDERS
    public static class MultiContentViewHolder extends RecyclerView.ViewHolder {

        public ListItemMultiContentBinding b;

        public MultiContentViewHolder(ListItemMultiContentBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        /**
         * Inflated with attachToParent false, because RecyclerView adds the item view to the
         * parent itself.
         */
        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            ListItemMultiContentBinding b = ListItemMultiContentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            MultiContentViewHolder layout = new MultiContentViewHolder(b);
            return layout;
        }
    }

    /**
     * View holder for the from/to addresses
     */
    public static class MultiAddressViewHolder extends RecyclerView.ViewHolder {

        public ListItemMultiAddressBinding b;

        public MultiAddressViewHolder(ListItemMultiAddressBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            ListItemMultiAddressBinding b = ListItemMultiAddressBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            MultiAddressViewHolder layout = new MultiAddressViewHolder(b);
            return layout;
        }
    }

    public static class PaymentViewHolder extends RecyclerView.ViewHolder {

        public ListItemPaymentBinding b;

        public PaymentViewHolder(ListItemPaymentBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            ListItemPaymentBinding b = ListItemPaymentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            PaymentViewHolder layout = new PaymentViewHolder(b);
            return layout;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The default branch returns null, but getItemViewType only ever returns the seven
        // constants above.
        switch (viewType) {
            case VIEW_TYPE_SECTION_HEADER:
                return SectionHeaderViewHolder.getView(parent);
            case VIEW_TYPE_CARRIER:
                return MultiContentViewHolder.getView(parent);
            case VIEW_TYPE_ADDRESS:
                return MultiAddressViewHolder.getView(parent);
            case VIEW_TYPE_CHOOSE_PACKAGE:
                return MultiContentViewHolder.getView(parent);
            case VIEW_TYPE_RATE:
                return PackageOptionsAdapter.MultiRowContentViewHolder.getView(parent);
            case VIEW_TYPE_PAYMENT:
                return PaymentViewHolder.getView(parent);
            case VIEW_TYPE_FLAT_RATE:
                return PackageOptionsAdapter.MultiRowContentViewHolder.getView(parent);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This item is used only to tell a carrier row from a package-type row, since both share
        // MultiContentViewHolder.
        ContentItem contentItem = data.get(position);
        if (holder instanceof SectionHeaderViewHolder) {
            onBindSectionHeaderViewHolder((SectionHeaderViewHolder)holder, position);
        }

        else if (holder instanceof MultiContentViewHolder) {
            if (contentItem instanceof ShippingCarrier) {
                onBindMultiContentViewForShippingCarrier((MultiContentViewHolder)holder, position);
            }
            else if (contentItem instanceof PackageTypeItem) {
                onBindMultiContentViewForPackageType((MultiContentViewHolder)holder, position);
            }
        }

        else if (holder instanceof MultiAddressViewHolder) {
            onBindAddressViewHolder((MultiAddressViewHolder)holder, position);
        }

        else if (holder instanceof PackageOptionsAdapter.MultiRowContentViewHolder) {
            onBindMultiRowContent((PackageOptionsAdapter.MultiRowContentViewHolder)holder, position);
        }

        else if (holder instanceof PaymentViewHolder) {
            onBindPayment((PaymentViewHolder)holder, position);
        }
    }

    public void onBindSectionHeaderViewHolder(SectionHeaderViewHolder vh, int position) {
        // getItemViewType's fallback also routes any unrecognised item class to this header type,
        // and this cast then expects a HeaderItem.
        HeaderItem headerItem = (HeaderItem)data.get(position);
        vh.b.tvTitle.setText(headerItem.title);
        if (headerItem.loading) {
            vh.b.pbLoading.setVisibility(View.VISIBLE);
        }
        else {
            vh.b.pbLoading.setVisibility(View.GONE);
        }
    }

    public void onBindMultiContentViewForShippingCarrier(MultiContentViewHolder vh, int position) {
        ShippingCarrier item = (ShippingCarrier)data.get(position);
        vh.b.tvTitle.setText(item.name);

        // The row shows the filled check when its id matches the selected carrier's id, ignoring
        // case.
        if (shippingLabel.carrier != null && shippingLabel.carrier.id.equalsIgnoreCase(item.id)) {
            vh.b.ivSecondary.setImageDrawable(context.getResources().getDrawable(R.drawable.blue_check));
        }
        else {
            vh.b.ivSecondary.setImageDrawable(context.getResources().getDrawable(R.drawable.unfilled_check));
        }

        // Adjust state
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // invalidate rebuilds and rebinds every row, which moves the check mark to the
                // tapped carrier.
                shippingLabel.carrier = item;
                invalidate(shippingLabel);
            }
        });
    }

    public void onBindAddressViewHolder(MultiAddressViewHolder vh, int position) {

        // From address
        if (shippingLabel.from != null) {
            vh.b.tvFrom.setText(AddressUtil.constructDisplayShipping(shippingLabel.from));
            vh.b.bEditFrom.setText("Edit");
        }
        else {
            vh.b.bEditFrom.setText("+ From address");
        }
        vh.b.bEditTo.setVisibility(View.GONE);

        // While loadingFromAddress is true, the from text and its button are hidden and only the
        // spinner shows.
        vh.b.tvFrom.setVisibility(loadingFromAddress ? View.GONE : View.VISIBLE);
        vh.b.bEditFrom.setVisibility(loadingFromAddress ? View.GONE : View.VISIBLE);
        vh.b.pbLoadingFrom.setVisibility(loadingFromAddress ? View.VISIBLE : View.GONE);

        // To address
        if (shippingLabel.to != null) {
            vh.b.tvTo.setText(AddressUtil.constructDisplayShipping(shippingLabel.to));
            vh.b.bEditTo.setText("Edit");
        }
        else {
            vh.b.bEditTo.setText("+ To address");
        }

        vh.b.bEditFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.pressedEditFromAddress();
            }
        });

        vh.b.bEditTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.pressedEditToAddress();
            }
        });
    }

    public void onBindMultiContentViewForPackageType(MultiContentViewHolder vh, int position) {

        // The title shows the chosen package's display name, or a prompt when none is chosen. A
        // tap always goes to the listener.
        vh.b.ivPrimary.setImageResource(R.drawable.brown_box);

        if (shippingLabel.packageOption != null) {
            vh.b.tvTitle.setText(shippingLabel.packageOption.getDisplayName());
        }
        else {
            vh.b.tvTitle.setText("Enter Package Dimensions");
        }

        vh.b.ivSecondary.setImageDrawable(HopUp.getContext().getResources().getDrawable(R.drawable.ic_arrow_forward_black_24dp));
        vh.b.ivSecondary.setAlpha(0.6f);

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.pressedPackageOption();
            }
        });
    }

    /**
     * Matches the carrier name ignoring case. "usps" picks the USPS logo, "ups" or "upssurepost"
     * picks the UPS logo, and "fedex" picks the FedEx logo. For example, "UPSSurePost" shows the
     * UPS logo. Any other name, or null, hides the image, which also clears a logo left on a
     * recycled holder.
     */
    public static void setCarrierImages(PackageOptionsAdapter.MultiRowContentViewHolder vh, String carrier) {
        if (carrier != null && carrier.toLowerCase().equals("usps")) {
            vh.b.ivPrimary.setVisibility(View.VISIBLE);
            vh.b.ivPrimary.setImageDrawable(HopUp.getContext().getResources().getDrawable(R.drawable.usps_logo));
        }
        else if (carrier != null && (carrier.equalsIgnoreCase("ups") || carrier.equalsIgnoreCase("upssurepost"))) {
            vh.b.ivPrimary.setVisibility(View.VISIBLE);
            vh.b.ivPrimary.setImageDrawable(HopUp.getContext().getResources().getDrawable(R.drawable.ups_logo));
        }
        else if (carrier != null && carrier.equalsIgnoreCase("fedex")) {
            vh.b.ivPrimary.setVisibility(View.VISIBLE);
            vh.b.ivPrimary.setImageDrawable(HopUp.getContext().getResources().getDrawable(R.drawable.fedex));
        }
        else {
            vh.b.ivPrimary.setVisibility(View.GONE);
        }
    }

    /**
     * Handles both rates for a package option and flat rate options
     * @param vh
     * @param position
     */
    public void onBindMultiRowContent(PackageOptionsAdapter.MultiRowContentViewHolder vh, int position) {

        // Handle case for rate
        if (data.get(position) instanceof ShippingRate) {
            // Rates and flat-rate options share this holder class, so the item's class decides
            // which branch applies.
            ShippingRate item = (ShippingRate) data.get(position);
            vh.b.tvTitle.setText(item.carrier + " " + item.service);

            if (item.estDeliveryDays != null) {
                vh.b.tvSubtitle.setText("Est. delivery: " + item.estDeliveryDays + " days");
            }
            // Visibility is set on every bind because a recycled holder keeps the state it had
            // before.
            vh.b.tvSubtitle.setVisibility(item.estDeliveryDays == null ? View.GONE : View.VISIBLE);

            if (item.retailRate != null) {
                // When a retail price exists, it is shown struck through before the actual rate.
                // For example, retailRate 9.50 and rate 7.25 show a crossed-out $9.50 followed by
                // $7.25.
                vh.b.tvThirdTitle.setText(Html.fromHtml("<strike>$" + item.retailRate + "</strike>   $" + item.rate));
            }
            else {
                vh.b.tvThirdTitle.setText("$" +item.rate);
            }

            vh.b.ivWarning.setVisibility(View.GONE);

            if (shippingLabel.rate != null && shippingLabel.rate.id.equalsIgnoreCase(item.id)) {
                vh.b.ivSecondary.setImageDrawable(context.getResources().getDrawable(R.drawable.blue_check));
            }
            else {
                vh.b.ivSecondary.setImageDrawable(context.getResources().getDrawable(R.drawable.unfilled_check));
            }

            setCarrierImages(vh, item.carrier);

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The rate is set first, so invalidate appends the payment row last, and the
                    // scroll then brings that row into view.
                    shippingLabel.rate = item;
                    invalidate(shippingLabel);
                    mRecyclerView.scrollToPosition(data.size() -1);
                }
            });
        }

        // Handle case for flat rate option
        else {
            // Any row here that is not a ShippingRate is expected to be a ShippingPackageOption.
            ShippingPackageOption item = (ShippingPackageOption) data.get(position);

            vh.b.tvTitle.setText(item.name);

            if (item.dimensions != null) {
                vh.b.tvSubtitle.setText(item.dimensions);
            }
            vh.b.tvSubtitle.setVisibility(item.dimensions == null ? View.GONE : View.VISIBLE);

            // Flat-rate rows always show this fixed note and the warning icon, since they have no
            // price of their own.
            vh.b.tvThirdTitle.setText("Requires Carrier-Specific Box");
            vh.b.ivWarning.setVisibility(View.VISIBLE);

            // A flat-rate row shows as checked only when the selected rate's id equals this
            // option's id, ignoring case.
            if (shippingLabel.rate != null && shippingLabel.rate.id.equalsIgnoreCase(item.id)) {
                vh.b.ivSecondary.setImageDrawable(context.getResources().getDrawable(R.drawable.blue_check));
            }
            else {
                vh.b.ivSecondary.setImageDrawable(context.getResources().getDrawable(R.drawable.unfilled_check));
            }

            setCarrierImages(vh, item.carrier);

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.pressedFlatRateOption(item);
                }
            });
        }
    }

    /**
     * Needs shippingLabel.rate to be non-null; invalidate adds the payment row only when the
     * label's rate is set.
     */
    public void onBindPayment(PaymentViewHolder vh, int position) {

        vh.b.tvTotalValue.setText("$" + shippingLabel.rate.rate);

        if (selectedPaymentOption != null) {
            String label = selectedPaymentOption.getLabel();
            vh.b.tvPaymentValue.setText(label);
        }
        else {
            vh.b.tvPaymentValue.setText("Select payment");
        }

        vh.b.llPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.pressedPaymentMethod();
            }
        });

        vh.b.bBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The purchase goes to the listener only while the agreement box is ticked.
                // Otherwise the listener is asked to show the terms error.
                if (vh.b.cbAgree.isChecked()) {
                    clickListener.pressedBuy();
                }
                else {
                    clickListener.showErrorForNotAgreeingToTerms();
                }
            }
        });

        // Buy stays disabled until a payment option has been chosen.
        vh.b.bBuy.setEnabled(selectedPaymentOption != null ? true : false);

        // The loading flag starts or reverts the button's spinner. showSuccess then plays the done
        // animation, using the accent colour and the white check bitmap.
        if (paymentItem.loading) {
            vh.b.bBuy.startAnimation();
        }
        else {
            vh.b.bBuy.revertAnimation();
        }
        if (paymentItem.showSuccess) {
            vh.b.bBuy.doneLoadingAnimation(context.getResources().getColor(R.color.colorAccent), BitmapFactory.decodeResource(context.getResources(),R.drawable.white_check));
        }

        // The agreement text is built on every bind from the app-name string resource.
        vh.b.tvAgree.setText("I understand that " + HopUp.getContext().getResources().getString(R.string.user_facing_app_name) + " will charge me for any inaccuracies in package dimensions or weight as determined by the shipping carrier.");
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in a fixed order, and each row class matches exactly one of them.
        ContentItem item = data.get(position);

        if (item instanceof HeaderItem) {
            return VIEW_TYPE_SECTION_HEADER;
        }

        if (item instanceof ShippingCarrier) {
            return VIEW_TYPE_CARRIER;
        }

        if (item instanceof AddressItem) {
            return VIEW_TYPE_ADDRESS;
        }

        if (item instanceof PackageTypeItem) {
            return VIEW_TYPE_CHOOSE_PACKAGE;
        }

        if (item instanceof ShippingRate) {
            return VIEW_TYPE_RATE;
        }

        if (item instanceof PaymentItem) {
            return VIEW_TYPE_PAYMENT;
        }

        if (item instanceof ShippingPackageOption) {
            return VIEW_TYPE_FLAT_RATE;
        }

        // Any other item class falls back to the section-header type, so its row is bound as a
        // header.
        return VIEW_TYPE_SECTION_HEADER;
    }


    @Override
    public int getItemCount() {
        // The count always matches the current `data`, which invalidate replaces before it
        // notifies.
        return data.size();
    }

}

/*
 * Renders a balance screen as a mixed list. The list holds a balance summary card, then a "Payout
 * History" header, then either one row per payout or a single "None" label. addData builds that
 * list from a BalancePayout. getItemViewType maps each item's class to a view-type constant,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder dispatches by holder
 * class to a bind method that casts the item back to its expected class. Taps on the transfer
 * button and deposit info are forwarded through the public onClickListener, and preference toggle
 * changes through onPayoutPreferenceToggleChangedListener. addData reads mRecyclerView, so the
 * adapter must be attached to a RecyclerView before it is called.
 */
package com.elrania.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ListItemBalancesContentBinding;
import com.elrania.android.databinding.ListItemMultiLabelBinding;
import com.elrania.android.databinding.ListItemSectionHeaderBinding;
import com.elrania.android.databinding.ListItemSimpleLabelBinding;
import com.elrania.android.model.BalancePayout;
import com.elrania.android.model.Payout;
import com.elrania.android.util.CurrencyUtil;
import com.elrania.android.util.DateUtils;
import com.elrania.android.view.ViewHolders.SectionHeaderViewHolder;

import java.util.ArrayList;
import java.util.Date;

public class BalancesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType and onCreateViewHolder must agree on these values, because each bind method
     * casts the item to the class its type implies.
     */
    private static final int VIEW_TYPE_SECTION_HEADER = 0;
    private static final int VIEW_TYPE_LABEL = 1;
    private static final int VIEW_TYPE_BALANCE_CONTENT = 2;
    private static final int VIEW_TYPE_EMPTY_LABEL = 3;

    private final Context context;
    public ArrayList<BalanceListItem> data = new ArrayList<>();
    public CompoundButton.OnCheckedChangeListener onPayoutPreferenceToggleChangedListener;
    public BalancesAdapterOnClickListener onClickListener;
    /**
     * These hold only the most recently inflated binding of each kind; each view holder keeps its
     * own reference in its b field.
     */
    ListItemSectionHeaderBinding listItemSectionHeaderBinding;
    ListItemMultiLabelBinding listItemMultiLabelBinding;
    ListItemSimpleLabelBinding listItemSimpleLabelBinding;
    ListItemBalancesContentBinding listItemBalancesContentBinding;

    public BalancesAdapter(Context context) {
        this.context = context;
    }

    /**
     * Set in onAttachedToRecyclerView and null until then.
     */
    private RecyclerView mRecyclerView;

    /**
     * Builds the full list in order. Two payouts give [content, header, payout, payout] and a
     * count of 4, while a null or empty payout list gives [content, header, EmptyLabel].
     */
    public void addData(BalancePayout balancePayout) {
        ArrayList<BalanceListItem> data = new ArrayList<>();

        data.add(new BalancesContentItem(balancePayout));
        data.add(new ListSectionHeaderItem("Payout History"));

        if (balancePayout.payouts != null && balancePayout.payouts.size() > 0) {
            ArrayList<PayoutItem> payoutsAsListItems = PayoutItem.getItems(balancePayout.payouts);
            data.addAll(payoutsAsListItems);
        }
        else {
            data.add(new EmptyLabel());
        }

        // Empties the old list object before swapping the reference, so anyone still holding the
        // old list sees it empty.
        this.data.clear();
        this.data = data;

        // Calling notifyDataSetChanged while RecyclerView is computing a layout throws
        // IllegalStateException, so in that case the call is posted to run after the current pass.
        if (!mRecyclerView.isComputingLayout()) {
            notifyDataSetChanged();
        } else {
            mRecyclerView.post(this::notifyDataSetChanged);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each case inflates without attaching to the parent (false), because RecyclerView adds
        // the row view itself.
        switch (viewType) {
            case VIEW_TYPE_SECTION_HEADER:
                listItemSectionHeaderBinding = ListItemSectionHeaderBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                );

                return new SectionHeaderViewHolder(listItemSectionHeaderBinding);

            case VIEW_TYPE_LABEL:
                listItemMultiLabelBinding = ListItemMultiLabelBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                );

                return new MultiLabelViewHolder(listItemMultiLabelBinding);

            case VIEW_TYPE_EMPTY_LABEL:
                listItemSimpleLabelBinding = ListItemSimpleLabelBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                );

                return new SimpleLabelViewHolder(listItemSimpleLabelBinding);

            case VIEW_TYPE_BALANCE_CONTENT:
                listItemBalancesContentBinding = ListItemBalancesContentBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                );

                return new BalancesContentViewHolder(listItemBalancesContentBinding);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // Dispatches on the holder's class rather than the view type. Each bind method then casts
        // data.get(position) to the item class that getItemViewType mapped to that holder.
        if (viewHolder instanceof MultiLabelViewHolder) {
            onBindMultiLabelViewHolder((MultiLabelViewHolder) viewHolder, position);
        }
        else if (viewHolder instanceof SectionHeaderViewHolder) {
            onBindSectionHeaderViewHolder((SectionHeaderViewHolder) viewHolder, position);
        }
        else if (viewHolder instanceof BalancesContentViewHolder) {
            onBindBalancesContentViewHolder((BalancesContentViewHolder) viewHolder, position);
        }
        else if (viewHolder instanceof SimpleLabelViewHolder) {
            onBindSimpleLabelViewHolder((SimpleLabelViewHolder) viewHolder, position);
        }
    }

    public void onBindMultiLabelViewHolder(final MultiLabelViewHolder holder, final int position) {
        PayoutItem data = (PayoutItem)this.data.get(position);
        // The icon visibility and subtitle alpha are reset on every bind because rows are
        // recycled.
        holder.b.ivImg.setVisibility(View.VISIBLE);
        holder.b.tvSubtitle.setAlpha(0.6f);

        String title = data.payout.status.toUpperCase();
        String subtitle = data.payout.arrivalDate;
        String detail = "";
        String estArrivalPrefix = "";

        // Paid payouts show "Paid to: " plus the source type with a green check. Canceled or
        // failed payouts keep the upper-cased status and no icon. Any other status reads "In
        // transit" with an empty check and an "Est. arrival " prefix on the date.
        if (data.payout.status.equalsIgnoreCase(Payout.STATUS_PAID)) {
            title = "Paid to: " + data.payout.sourceType;
            holder.b.ivImg.setImageDrawable(HopUp.getContext().getResources().getDrawable(R.drawable.green_check));
        }
        else if (data.payout.status.equalsIgnoreCase(Payout.STATUS_CANCELED) || data.payout.status.equalsIgnoreCase(Payout.STATUS_FAILED)) {
            holder.b.ivImg.setImageDrawable(null);
        }
        else {
            estArrivalPrefix = "Est. arrival ";
            subtitle = data.payout.arrivalDate;
            holder.b.ivImg.setImageDrawable(HopUp.getContext().getResources().getDrawable(R.drawable.empty_check));
            title = "In transit";
        }

        holder.b.tvTitle.setText(title);

        // arrivalDate must be a numeric string: Long.parseLong throws NumberFormatException on
        // anything else. When DateUtils returns null, the raw string is shown unchanged.
        if (subtitle != null) {
            Date arrivalDate = DateUtils.convertToDateAsUnixTimestamp(Long.parseLong(subtitle));
            if (arrivalDate != null)
                subtitle = DateUtils.getWeekdayAndShortMonthDayAndYear(arrivalDate, true);
        }

        holder.b.tvSubtitle.setText(estArrivalPrefix + subtitle);

        // An amount of -1 marks a missing amount and leaves the detail empty, which also clears
        // any value left from a recycled row.
        if (data.payout.amount != -1)
            detail = CurrencyUtil.getStringForPriceAsPenny(data.payout.amount, 2);

        holder.b.tvDetail.setText(detail);
    }

    public static class MultiLabelViewHolder extends RecyclerView.ViewHolder {
        public ListItemMultiLabelBinding b;

        public MultiLabelViewHolder(ListItemMultiLabelBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            ListItemMultiLabelBinding b = ListItemMultiLabelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new MultiLabelViewHolder(b);
        }
    }

    public static class BalancesContentViewHolder extends RecyclerView.ViewHolder {
        public ListItemBalancesContentBinding b;

        public BalancesContentViewHolder(ListItemBalancesContentBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            ListItemBalancesContentBinding b = ListItemBalancesContentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new BalancesContentViewHolder(b);
        }
    }

    public static class SimpleLabelViewHolder extends RecyclerView.ViewHolder {
        public ListItemSimpleLabelBinding b;

        public SimpleLabelViewHolder(ListItemSimpleLabelBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            ListItemSimpleLabelBinding b = ListItemSimpleLabelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new SimpleLabelViewHolder(b);
        }
    }

    public void onBindBalancesContentViewHolder(final BalancesContentViewHolder holder, final int position) {
        BalancesContentItem item = (BalancesContentItem)data.get(position);
        BalancePayout balancePayout = item.balancePayout;

        holder.b.tvAvailableAmount.setText(CurrencyUtil.getStringForPriceAsPenny(balancePayout.availableBalance, 2));
        holder.b.tvPendingAmount.setText("Pending Balance: " + CurrencyUtil.getStringForPriceAsPenny(balancePayout.pendingBalance, 2));
        // The toggle is on only when the payout timing preference equals the manual constant,
        // compared case-insensitively.
        holder.b.balanceToggle.setChecked(balancePayout.payoutTimingPreference.equalsIgnoreCase(BalancePayout.PAYOUT_PREFERENCE_MANUAL));
        holder.b.balanceToggle.setOnCheckedChangeListener(onPayoutPreferenceToggleChangedListener); // set listener here to prevent firing on initial toggle set

        // The transfer button appears only in manual payout mode.
        if (balancePayout.payoutTimingPreference.equalsIgnoreCase(BalancePayout.PAYOUT_PREFERENCE_MANUAL))
            holder.b.bTransfer.setVisibility(View.VISIBLE);
        else
            holder.b.bTransfer.setVisibility(View.GONE);

        // Both click handlers check onClickListener at click time, so a null listener makes the
        // taps do nothing.
        holder.b.bTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClickTransfer();
                }
            }
        });

        holder.b.llDepositInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClickDepositInfo();
                }
            }
        });

        // With no external account, the row shows a red prompt asking for a payout method instead
        // of the account's display value.
        if (balancePayout.externalAccount != null) {
            holder.b.tvCurrentDepositAccount.setText("Current: " + balancePayout.externalAccount.getDisplayValue());
            holder.b.tvCurrentDepositAccount.setTextColor(HopUp.getContext().getResources().getColor(R.color.colorPrimary));
        }
        else {
            holder.b.tvCurrentDepositAccount.setText("Payout method required to get paid.");
            holder.b.tvCurrentDepositAccount.setTextColor(HopUp.getContext().getResources().getColor(R.color.red_400));
        }
    }

    public void onBindSectionHeaderViewHolder(final SectionHeaderViewHolder holder, final int position) {
        ListSectionHeaderItem item = (ListSectionHeaderItem)data.get(position);
        holder.b.tvTitle.setText(item.title);
    }

    /**
     * A marker with no data; its presence alone selects the "None" row.
     */
    public static class EmptyLabel extends BalanceListItem {}

    /**
     * Always shows "None". The layout params are rebuilt on each bind, and the values passed to
     * setMargins are in pixels, not dp.
     */
    public void onBindSimpleLabelViewHolder(final SimpleLabelViewHolder holder, final int position) {
        holder.b.tvTitle.setText("None");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(50, 5, 15, 15);
        holder.b.tvTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        holder.b.tvTitle.setLayoutParams(params);
    }

    @Override
    public int getItemViewType(int position) {
        BalanceListItem listItem = data.get(position);

        if (listItem instanceof PayoutItem)
            return VIEW_TYPE_LABEL;
        else if (listItem instanceof ListSectionHeaderItem) {
            return VIEW_TYPE_SECTION_HEADER;
        }
        else if (listItem instanceof BalancesContentItem) {
            return VIEW_TYPE_BALANCE_CONTENT;
        }
        else if (listItem instanceof EmptyLabel) {
            return VIEW_TYPE_EMPTY_LABEL;
        }

        // Any other BalanceListItem subclass falls back to the payout row type.
        return VIEW_TYPE_LABEL;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Common base type, so the one list can hold every kind of row.
     */
    public static class BalanceListItem {}

    public static class PayoutItem extends BalanceListItem {
        public Payout payout;

        public PayoutItem(Payout payout) {
            this.payout = payout;
        }

        /**
         * Wraps each payout in a PayoutItem and keeps the input order.
         */
        public static ArrayList<PayoutItem> getItems(ArrayList<Payout> payouts) {
            ArrayList<PayoutItem> payoutItems = new ArrayList<>();

            for (int i = 0; i < payouts.size(); i++) {
                payoutItems.add(new PayoutItem(payouts.get(i)));
            }

            return payoutItems;
        }
    }

    public static class BalancesContentItem extends BalanceListItem {
        public BalancePayout balancePayout;

        public BalancesContentItem(BalancePayout item) {
            balancePayout = item;
        }
    }

    /**
     * Not static, so instances need an enclosing adapter instance, which addData provides.
     */
    public class ListSectionHeaderItem extends BalanceListItem {
        public String title;

        public ListSectionHeaderItem(String title) {
            this.title = title;
        }
    }

    /**
     * Implemented by the host screen to handle the transfer button and the deposit info row.
     */
    public interface BalancesAdapterOnClickListener {
        void onClickTransfer();
        void onClickDepositInfo();
    }
}

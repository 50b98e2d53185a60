/*
 * Shows the package options for a shipping label as a section header, then the user's saved
 * options, then one custom-size row at the end. invalidate rebuilds that list from a response and
 * refreshes the attached RecyclerView. getItemViewType maps each item's class to a view type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder dispatches on the holder's
 * class to one of three bind methods. Tapping an option writes it into the shared shippingLabel,
 * rebinds every row so only that option shows the filled check, and reports it through
 * clickListener. Tapping the custom-size row calls pressedCustomSize.
 */
package com.elrania.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ListItemMultiRowContentBinding;
import com.elrania.android.databinding.ListItemSectionHeaderBinding;
import com.elrania.android.model.PackageOptionsResponse;
import com.elrania.android.model.ShippingLabel;
import com.elrania.android.model.ShippingPackageOption;
import com.elrania.android.model.ViewModel.ContentItem;
import com.elrania.android.model.ViewModel.SectionHeaderItem;

import java.util.ArrayList;

public class PackageOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order. invalidate replaces the whole list, and getItemViewType and the bind
     * methods read it by position.
     */
    public ArrayList<ContentItem> data = new ArrayList<>();
    /**
     * Set in onAttachedToRecyclerView. invalidate reads it to check whether a layout pass is
     * running.
     */
    private RecyclerView mRecyclerView;
    private static final int VIEW_TYPE_OPTION = 0;
    private static final int VIEW_TYPE_CUSTOM_SIZE = 1;
    private static final int VIEW_TYPE_SECTION_HEADER = 2;
    private final Context context;

    /**
     * The label whose packageOption decides which option row shows the filled check. Option rows
     * write the tapped option into it.
     */
    public ShippingLabel shippingLabel;

    public PackageOptionsClickListener clickListener;

    public PackageOptionsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Builds the rows as the header, then the saved options in response order, then one
     * CustomSizeItem. Two saved options give four rows: position 0 is the header, 1 and 2 are the
     * options, and 3 is custom size. An empty saved list still yields the header and the
     * custom-size row.
     */
    public void invalidate(PackageOptionsResponse optionsResponse) {

        ArrayList<ContentItem> items = new ArrayList<>();

        items.add(new SectionHeaderItem("Saved options"));

        items.addAll(optionsResponse.savedUserOptions);

        items.add(new CustomSizeItem());

        // The old list object is emptied before the field points at the new one, so any code still
        // holding the old list sees it empty.
        data.clear();
        data = items;

        // RecyclerView throws if notifyDataSetChanged is called while it computes layout, so in
        // that case the refresh is posted to run after the current pass.
        if (mRecyclerView.isComputingLayout()) {
            mRecyclerView.post(this::notifyDataSetChanged);
            return;
        }

        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_CUSTOM_SIZE:
                // The custom-size row reuses NewShipLabelAdapter's MultiContentViewHolder instead
                // of a holder declared here.
                return NewShipLabelAdapter.MultiContentViewHolder.getView(parent);
            case VIEW_TYPE_OPTION:
                return MultiRowContentViewHolder.getView(parent);
            case VIEW_TYPE_SECTION_HEADER:
                return SectionHeaderItemViewHolder.getView(parent);
            default:
                return null;
        }
    }

    /**
     * Dispatches on the holder's class. Each bind method casts data.get(position) to the item
     * class that getItemViewType mapped to that holder, so those two mappings must stay in step.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MultiRowContentViewHolder) {
            onBindMultiRowContentViewHolder((MultiRowContentViewHolder) holder, position);
        } else if (holder instanceof NewShipLabelAdapter.MultiContentViewHolder) {
            onBindCustomSizeViewHolder((NewShipLabelAdapter.MultiContentViewHolder) holder, position);
        } else if (holder instanceof SectionHeaderItemViewHolder) {
            onBindSectionHeader((SectionHeaderItemViewHolder) holder, position);
        }
    }

    public void onBindSectionHeader(SectionHeaderItemViewHolder holder, int position) {
        // This position is only reached with a SectionHeaderItem, because getItemViewType gave it
        // the header type.
        SectionHeaderItem item = (SectionHeaderItem) data.get(position);

        holder.b.tvTitle.setText(item.title);
    }

    /**
     * The title and arrow are fixed and position is not read. The primary image is hidden, and a
     * tap calls clickListener.pressedCustomSize.
     */
    public void onBindCustomSizeViewHolder(NewShipLabelAdapter.MultiContentViewHolder holder, int position) {

        holder.b.tvTitle.setText("Custom size");

        holder.b.ivSecondary.setImageDrawable(HopUp.getContext().getResources().getDrawable(R.drawable.ic_arrow_forward_black_24dp));

        holder.b.ivPrimary.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.pressedCustomSize();
            }
        });
    }

    /**
     * Binds an option row: the name as title, dimensions and weight limit as optional extra lines,
     * the check state, and the carrier images.
     */
    public void onBindMultiRowContentViewHolder(MultiRowContentViewHolder holder, int position) {
        ShippingPackageOption item = (ShippingPackageOption) data.get(position);

        holder.b.tvTitle.setText(item.name);

        // When a field is null, its text is cleared and its view hidden, so a recycled holder
        // never shows the previous option's value.
        if (item.dimensions != null) {
            holder.b.tvSubtitle.setText(item.dimensions);
        } else {
            holder.b.tvSubtitle.setText(null);
        }

        holder.b.tvSubtitle.setVisibility((item.dimensions != null) ? View.VISIBLE : View.GONE);

        if (item.weightLimit != null) {
            holder.b.tvThirdTitle.setText(item.weightLimit);
        } else {
            holder.b.tvThirdTitle.setText(null);
        }

        holder.b.tvThirdTitle.setVisibility((item.weightLimit != null) ? View.VISIBLE : View.GONE);

        // Matches by id ignoring case rather than by object identity. An option loaded separately
        // with id "abc" still shows as selected when the label holds "ABC".
        if (shippingLabel.packageOption != null && shippingLabel.packageOption.id.equalsIgnoreCase(item.id)) {
            holder.b.ivSecondary.setImageDrawable(context.getResources().getDrawable(R.drawable.blue_check));
        } else {
            holder.b.ivSecondary.setImageDrawable(context.getResources().getDrawable(R.drawable.unfilled_check));
        }

        NewShipLabelAdapter.setCarrierImages(holder, item.carrier);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored first and then every row is rebound, which turns the
                // previous check unfilled before the listener is told. The item used is the one
                // captured at bind time.
                shippingLabel.packageOption = item;
                notifyDataSetChanged();

                clickListener.selectedPackageOption(item);
            }
        });
    }

    /**
     * Maps an item to a view type by its class. Anything that matches none of the three classes
     * falls back to the custom-size type.
     */
    @Override
    public int getItemViewType(int position) {

        ContentItem object = data.get(position);

        if (object instanceof ShippingPackageOption) {
            return VIEW_TYPE_OPTION;
        } else if (object instanceof CustomSizeItem) {
            return VIEW_TYPE_CUSTOM_SIZE;
        } else if (object instanceof SectionHeaderItem) {
            return VIEW_TYPE_SECTION_HEADER;
        }

        return VIEW_TYPE_CUSTOM_SIZE;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * A marker item with no fields. Only its class matters, so getItemViewType can place the
     * custom-size row.
     */
    public class CustomSizeItem extends ContentItem {

    }

    /**
     * Holder for option rows, exposing the multi-row binding as b.
     */
    public static class MultiRowContentViewHolder extends RecyclerView.ViewHolder {

        public ListItemMultiRowContentBinding b;

        public MultiRowContentViewHolder(ListItemMultiRowContentBinding binding) {
            super(binding.getRoot());
            b = binding;
        }

        /**
         * Inflates without attaching to parent, because RecyclerView attaches the item view
         * itself.
         */
        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            ListItemMultiRowContentBinding binding = ListItemMultiRowContentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new MultiRowContentViewHolder(binding);
        }
    }

    /**
     * Callbacks for the two kinds of tap: choosing a saved option, or asking for a custom size.
     */
    public interface PackageOptionsClickListener {
        public void selectedPackageOption(ShippingPackageOption option);

        public void pressedCustomSize();
    }

    /**
     * Holder for header rows, exposing the header binding as b.
     */
    public static class SectionHeaderItemViewHolder extends RecyclerView.ViewHolder {

        public ListItemSectionHeaderBinding b;

        public SectionHeaderItemViewHolder(ListItemSectionHeaderBinding binding) {
            super(binding.getRoot());
            b = binding;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent) {
            ListItemSectionHeaderBinding binding = ListItemSectionHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new SectionHeaderItemViewHolder(binding);
        }
    }

}

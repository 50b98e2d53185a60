/*
 * Shows promotion dates as a horizontal strip of day cells with price and slot availability, and
 * lets the user pick one. Binding reads each PromotionDate and shades the cell at
 * selectedItemPosition. It attaches a click handler only while selectionEnabled is true. A click
 * records the position, reports it to onItemClickListener and rebinds every cell so only one stays
 * highlighted. getPromoteDateFromDate looks items up by calendar day in UTC.
 */
package com.elrania.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.databinding.ListItemPromotionDateBinding;
import com.elrania.android.model.PromotionDate;
import com.elrania.android.util.DateUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HorizontalDatePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public static final int TYPE_DATE = 0;
	public Context context = HopUp.getContext();
	public List<PromotionDate> items = new ArrayList<>();

	/**
	 * Index of the highlighted cell; -1 means no cell is selected.
	 */
	public int selectedItemPosition = -1;
	public Boolean selectionEnabled = true;

	public OnItemClickListener onItemClickListener;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return PromotionDateViewHolder.getView(parent);
	}


	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		onBindDateViewHolder(holder, position, items.get(position), onItemClickListener);
	}

	public void onBindDateViewHolder(final RecyclerView.ViewHolder holder, final int position, final PromotionDate pd, final OnItemClickListener onItemClickListener) {
		PromotionDateViewHolder h = (PromotionDateViewHolder) holder;

		// Visibility is reset first because a recycled holder may still be hidden from an earlier
		// binding that had no slot count.
		h.b.tvLabel4.setVisibility(View.VISIBLE);
		h.b.tvLabel2.setText(DateUtils.getTimestampUTC(pd.getDate(), "E"));
		h.b.tvLabel3.setText(DateUtils.getTimestampUTC(pd.getDate(), "MMM d"));
		// A slot count of 3 shows "3 remaining" in green, 0 or below shows "Sold Out" in red, and
		// null hides the label.
		if (pd.remainingSlots != null && pd.remainingSlots > 0) {
			h.b.tvLabel4.setText(pd.remainingSlots + " remaining");
			h.b.tvLabel4.setTextColor(HopUp.getContext().getResources().getColor(R.color.green_500));
		} else if (pd.remainingSlots != null && pd.remainingSlots <= 0) {
			h.b.tvLabel4.setText("Sold Out");
			h.b.tvLabel4.setTextColor(HopUp.getContext().getResources().getColor(R.color.red_400));
		} else {
			h.b.tvLabel4.setText(null);
			h.b.tvLabel4.setVisibility(View.GONE);
		}

		if (pd.price != null) {
			// Formatted as US dollars, so a price of 12.5 shows as $12.50; a null price hides the
			// label.
			h.b.tvLabel1.setText(NumberFormat.getCurrencyInstance(Locale.US).format(pd.price));
			h.b.tvLabel1.setVisibility(View.VISIBLE);
		} else {
			h.b.tvLabel1.setText("Error");
			h.b.tvLabel1.setVisibility(View.GONE);
		}


		View.OnClickListener o = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Checked again at click time because selection can be turned off after this cell
				// was bound; position is the value captured at bind time.
				if (onItemClickListener != null && selectionEnabled) {
					selectedItemPosition = position;
					onItemClickListener.onItemClicked(position, pd);
					// A full refresh repaints the previously selected cell white as well as
					// painting the new one grey.
					notifyDataSetChanged();
				}
			}
		};

		if (selectionEnabled) {
			h.itemView.setOnClickListener(o);
		} else {
			h.itemView.setOnClickListener(null);
		}

		if (selectedItemPosition == position) {
			h.itemView.setBackgroundColor(HopUp.getContext().getResources().getColor(R.color.grey_200));
		} else {
			h.itemView.setBackgroundColor(HopUp.getContext().getResources().getColor(R.color.white));
		}

	}

	@Override
	public int getItemViewType(int position) {
		return TYPE_DATE;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Scans the list in order and returns the first item on the same UTC day as d, or null when no
	 * item matches.
	 */
	public PromotionDate getPromoteDateFromDate(Date d) {
		for (int i = 0; i < items.size(); i++) {
			if (DateUtils.isSameDayInUTC(d, items.get(i).getDate())) {
				return items.get(i);
			}
		}
		return null;
	}

	/**
	 * Rebinds every cell so that click handlers are attached or removed to match the new setting.
	 */
	public void setSelectionEnabled(Boolean b) {
		selectionEnabled = b;
		notifyDataSetChanged();
	}

	public static class PromotionDateViewHolder extends RecyclerView.ViewHolder {

		public ListItemPromotionDateBinding b;

		public PromotionDateViewHolder(ListItemPromotionDateBinding b) {
			super(b.getRoot());
			this.b = b;
		}

		public static RecyclerView.ViewHolder getView(ViewGroup parent) {
			ListItemPromotionDateBinding h = ListItemPromotionDateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
			return new PromotionDateViewHolder(h);
		}
	}

	public interface OnItemClickListener {
		void onItemClicked(int position, PromotionDate promotionDate);
	}

}

/*
 * Shows a vertical list of events under a single "Nearest Me" section header in a RecyclerView.
 * invalidateData rebuilds the backing list from a response, getItemViewType maps each item's class
 * to a view type, and onBindViewHolder dispatches to the static bind helpers, which wire clicks to
 * the two public listeners. The owner assigns mRecyclerView and both listeners as public fields;
 * invalidateData dereferences mRecyclerView, so it must be set before the first refresh.
 */
package com.elrania.android.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.model.Event;
import com.elrania.android.model.GenericActionListener;
import com.elrania.android.model.GetEventsResponse;
import com.elrania.android.model.ViewModel.ContentItem;
import com.elrania.android.model.ViewModel.EventItem;
import com.elrania.android.model.ViewModel.SectionHeaderItem;
import com.elrania.android.view.ViewHolders.EventViewHolder;
import com.elrania.android.view.ViewHolders.HeaderPlusActionViewHolder;
import com.elrania.android.view.ViewHolders.HeroHeaderViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * View-type ids returned by getItemViewType and matched in onCreateViewHolder: headers are 1
	 * and events are 0.
	 */
	private static int VIEW_TYPE_HEADER = 1;
	private static int VIEW_TYPE_EVENT = 0;

	public List<ContentItem> data = new ArrayList<>();
	public RecyclerView mRecyclerView;

	public EventClickListener eventClickListener;
	public GenericActionListener genericActionListener;
	public Context context;


	public EventsAdapter() {
	}


	/**
	 * The header always sits at index 0, so a response with three events yields four rows, with
	 * the header at position 0 and the events at positions 1 to 3.
	 */
	public void invalidateData(GetEventsResponse response) {

		List<ContentItem> data = new ArrayList<>();
		data.add(new SectionHeaderItem("Nearest Me"));
		data.addAll(EventItem.getObjects(response.events));

		// Clearing before reassigning empties the old list object, so any code still holding a
		// reference to it sees no items.
		this.data.clear();
		this.data = data;

		// RecyclerView throws if it is notified while computing a layout, so in that case the
		// refresh is posted to run after the current pass.
		if (!mRecyclerView.isComputingLayout()) {
			this.notifyDataSetChanged();
		} else {
			mRecyclerView.post(this::notifyDataSetChanged);
		}

	}

	@Override
	public int getItemViewType(int position) {
		ContentItem item = data.get(position);
		// An item that is neither an event nor a header falls back to the event layout.
		if (item instanceof EventItem) {
			return VIEW_TYPE_EVENT;
		} else if (item instanceof SectionHeaderItem) {
			return VIEW_TYPE_HEADER;
		} else {
			return VIEW_TYPE_EVENT;
		}
	}


	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		if (viewType == VIEW_TYPE_EVENT) {
			return EventViewHolder.getView(parent);
		} else if (viewType == VIEW_TYPE_HEADER) {
			return HeaderPlusActionViewHolder.getView(parent);
		} else {
			return new HeroHeaderViewHolder(null);
		}

	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		ContentItem item = data.get(position);
		if (item instanceof EventItem) {
			onBindEvent((EventViewHolder) viewHolder, (EventItem) item, eventClickListener);
		} else if (item instanceof SectionHeaderItem) {
			onBindHeader((HeaderPlusActionViewHolder) viewHolder, (SectionHeaderItem) item, genericActionListener);
		}
	}


	/**
	 * Static so it can bind any header holder; the click reports the same fixed action string
	 * whatever the header's title is.
	 */
	public static void onBindHeader(final HeaderPlusActionViewHolder vh, final SectionHeaderItem item, GenericActionListener genericActionListener) {
		vh.b.tvHeader.setText(item.title);
		View.OnClickListener o = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				genericActionListener.onAction("header_action_clicked");
			}
		};

		vh.b.bAction.setOnClickListener(o);
	}


	/**
	 * The click hands the listener the Event wrapped inside the item, not the view-model item
	 * itself.
	 */
	public static void onBindEvent(final EventViewHolder vh, final EventItem data, EventClickListener eventClickListener) {
		vh.setup(data);
		vh.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				eventClickListener.onEventClicked(data.data);
			}

		});
	}


	@Override
	public int getItemCount() {
		return data.size();
	}


	public interface EventClickListener {
		void onEventClicked(Event event);
	}


}

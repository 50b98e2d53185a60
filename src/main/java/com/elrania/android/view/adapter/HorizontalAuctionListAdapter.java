/*
 * Renders a horizontal row of auction pills, each showing a post's title, current highest bid and
 * time left, and reports taps to a listener by post id. A static helper adds timed auto-scroll to
 * any RecyclerView. A Handler-driven runnable nudges the list right until it reaches the end.
 * Touch, scroll-state and attach listeners share one flag to pause, resume or stop that movement.
 */
package com.elrania.android.view.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.databinding.ListItemAuctionPillBinding;
import com.elrania.android.model.GenericActionListener;
import com.elrania.android.model.Post;
import com.elrania.android.util.CurrencyUtil;
import com.elrania.android.util.DateUtils;

import java.util.ArrayList;

public class HorizontalAuctionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private ArrayList<Post> items;
	public GenericActionListener listener;

	/**
	 * The list passed in is stored as is, so later edits by the caller appear after a notify call.
	 */
	public HorizontalAuctionListAdapter(ArrayList<Post> items) {
		this.items = new ArrayList<>();
		this.items = items;
	}

	static class AuctionPillViewHolder extends RecyclerView.ViewHolder {

		public Boolean animatedStarted = false;
		public ListItemAuctionPillBinding b;

		public AuctionPillViewHolder(ListItemAuctionPillBinding b) {
			super(b.getRoot());
			this.b = b;
		}

		public static AuctionPillViewHolder getView(ViewGroup parent) {
			ListItemAuctionPillBinding h = ListItemAuctionPillBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
			return new AuctionPillViewHolder(h);
		}
	}

	@Override
	public AuctionPillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return AuctionPillViewHolder.getView(parent);
	}


	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		final Post data = items.get(position);
		onBindAuctionPillViewHolder((AuctionPillViewHolder) holder, data);
	}

	public void onBindAuctionPillViewHolder(AuctionPillViewHolder holder, final Post data) {

		holder.b.tvTitle.setText(data.getTitle());


		// A highest bid of -1 or lower counts as no bid and the pill shows 0; a bid of 2500 is
		// passed through unchanged.
		int price = 0;
		if (data.highestBid > -1) {
			price = data.highestBid;
		}

		holder.b.tvPrice.setText(CurrencyUtil.getStringForPriceAsPenny(price, 0));

		// The end timestamp is parsed to a Date and turned into a remaining-time string, which is
		// shown after "Ends in".
		String s = DateUtils.getTimeUntil(DateUtils.convertToDate(data.auctionEndsAt));
		holder.b.tvTimer.setText("Ends in " + s);



		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onAction(data.getId());
			}
		});

	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	// auto scroll
	public static void startAutoScroll(RecyclerView recyclerView) {

		// The Handler binds to the calling thread's looper, so this must be called on a thread
		// that has one, normally the main thread.
		final Handler handler = new Handler();
		// A one-element array lets the anonymous listeners and the runnable share a mutable flag,
		// because captured locals must be effectively final.
		final boolean[] isScrolling = {true};

		// Runnable for auto-scrolling
		final Runnable autoScrollRunnable = new Runnable() {
			@Override
			public void run() {
				if (isScrolling[0]) {
					// Offset plus extent is the right edge of the visible area in pixels. With
					// offset 900, extent 300 and range 1500 the edge is 1200, so scrolling
					// continues.
					int position = recyclerView.computeHorizontalScrollOffset() + recyclerView.computeHorizontalScrollExtent();
					int itemCount = recyclerView.computeHorizontalScrollRange();
					if (position < itemCount) {
						// Moves 15 pixels every 50 ms, about 300 pixels per second, until the
						// visible edge reaches the range.
						recyclerView.smoothScrollBy(15, 0);
						handler.postDelayed(this, 50);
					} else {
						// stop scrolling at the end
						handler.removeCallbacks(this);
					}
				}

			}
		};

		// stop scrolling when touch
		recyclerView.setOnTouchListener((view, event) -> {
			// Returning false below lets the touch continue to the RecyclerView, so the user can
			// still scroll by hand.
			if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
				// Stop scrolling when the RecyclerView is touched/scrolled
				isScrolling[0] = false;
				handler.removeCallbacks(autoScrollRunnable);
			}
			return false;
		});


		// stop scrolling when detach possible
		View.OnAttachStateChangeListener o = new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View view) {
				// Auto-scroll begins only from this callback, so it starts the next time the view
				// is attached to a window; the flag is not reset here.
				handler.post(autoScrollRunnable);
			}

			@Override
			public void onViewDetachedFromWindow(View view) {
				handler.removeCallbacks(autoScrollRunnable);
			}
		};
		recyclerView.addOnAttachStateChangeListener(o);


		RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
					// Stop auto-scrolling when user drags finger
					isScrolling[0] = false;
					handler.removeCallbacks(autoScrollRunnable);
				} else if(newState == RecyclerView.SCROLL_STATE_IDLE) {
					// If user is at the end of the RecyclerView, stop auto-scrolling
					if (!recyclerView.canScrollHorizontally(1)) {
						isScrolling[0] = false;
					}else {
						isScrolling[0] = true;
						handler.postDelayed(autoScrollRunnable, 2500);
					}
				}
			}
		};
		recyclerView.addOnScrollListener(onScrollListener);


	}

}

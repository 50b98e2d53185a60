/*
 * Displays posts as horizontal cards showing an image, a title and a price, and forwards taps to a
 * listener type shared with PostAdapter. All rows use one view type. onBindViewHolder casts each
 * list item to Post and hands it to a static bind helper, which other code can call with its own
 * holder and listener.
 */
package com.elrania.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.elrania.android.HopUp;
import com.elrania.android.databinding.ListItemHorizontalPostBinding;
import com.elrania.android.model.Post;
import com.elrania.android.model.PostListItem;
import com.elrania.android.util.StorageUtil;

import java.util.ArrayList;
import java.util.List;

public class HorizontalPostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public Context context = HopUp.getContext();
	public List<PostListItem> items = new ArrayList<>();

	public PostAdapter.OnItemClickListener onItemClickListener;


	public static final int TYPE_POST = 0;
	@Override
	public int getItemViewType(int position) {
		PostListItem item = items.get(position);
		return TYPE_POST;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return HorizontalPostViewHolder.getView(parent);
	}


	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		PostListItem item = items.get(position);
		// Every item must be a Post, because any other PostListItem would fail this cast.
		Post post = (Post) item;
		onBindPostViewHolder(holder, post, position, context, onItemClickListener);
	}

	public static void onBindPostViewHolder(final RecyclerView.ViewHolder holder, final Post post, final int position, Context context, final PostAdapter.OnItemClickListener onItemClickListener) {
		HorizontalPostViewHolder h = (HorizontalPostViewHolder) holder;

		// Loads the post's first full-size image into the thumbnail with centerInside, which
		// scales the image to fit without cropping.
		StorageUtil.loadPublicImage(new RequestOptions().centerInside(), post.getFirstFullSizeMediaUri(), h.b.ivThumbnail);

		String title = post.getTitle();
		// A null title and an empty title both show the fixed placeholder text.
		if (title == null || title.isEmpty()) {
			title = "No title";
		}
		h.b.tvTitle.setText(title);
		String price = post.getPrice();
		// The price string is shown as it is after a dollar sign, so a value of "40" reads $40.
		h.b.tvPrice.setText("$"+ price);

		h.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports the post together with the position captured at bind time.
				onItemClickListener.onItemClicked(post, position);
			}
		});
	}



	@Override
	public int getItemCount() {
		return items.size();
	}


	public static class HorizontalPostViewHolder extends RecyclerView.ViewHolder {

		public ListItemHorizontalPostBinding b;

		public HorizontalPostViewHolder(ListItemHorizontalPostBinding b) {
			super(b.getRoot());
			this.b = b;
		}

		public static RecyclerView.ViewHolder getView(ViewGroup parent) {
			ListItemHorizontalPostBinding h = ListItemHorizontalPostBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
			return new HorizontalPostViewHolder(h);
		}
	}

}

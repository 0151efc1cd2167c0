// Stand-in for BaseRecyclerViewAdapterHelper 2.x (only 3.x on AndroidX is served): a support
// RecyclerView adapter of one row layout, with row taps, an empty view and a load-more footer.
// The footer follows the rows while a load-more listener is set; when it is bound (the list was
// scrolled to its end) it posts one onLoadMoreRequested, then asks no more until
// loadMoreComplete(); after loadMoreEnd() it shows "没有更多数据" and asks nothing until new data
// is set.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

	public interface RequestLoadMoreListener {
		void onLoadMoreRequested();
	}

	public interface OnItemClickListener {
		void onItemClick(BaseQuickAdapter adapter, View view, int position);
	}

	private static final int TYPE_ROW = 0;
	private static final int TYPE_FOOTER = 1;
	private static final int TYPE_EMPTY = 2;

	private final int mLayoutResId;
	private final List<T> mData = new ArrayList<>();
	private RequestLoadMoreListener mLoadMoreListener;
	private RecyclerView mRecyclerView;
	private OnItemClickListener mOnItemClickListener;
	private View mEmptyView;
	private boolean mLoading;
	private boolean mLoadMoreEnd;

	public BaseQuickAdapter(int layoutResId, List<T> data) {
		mLayoutResId = layoutResId;
		if (data != null) {
			mData.addAll(data);
		}
	}

	protected abstract void convert(K helper, T item);

	public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
		mLoadMoreListener = listener;
		mRecyclerView = recyclerView;
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public T getItem(int position) {
		return position >= 0 && position < mData.size() ? mData.get(position) : null;
	}

	public void setNewData(List<T> data) {
		mData.clear();
		if (data != null) {
			mData.addAll(data);
		}
		mLoading = false;
		mLoadMoreEnd = false;
		notifyDataSetChanged();
	}

	/**
	 * The library notifies only the inserted range here. This stub rebinds every row instead, and
	 * the footer's next request depends on that.
	 */
	public void addData(List<T> data) {
		if (data != null) {
			mData.addAll(data);
		}
		// Rebinds the rows on screen, so a footer still in sight asks for the next page.
		notifyDataSetChanged();
	}

	/**
	 * This only clears the flag, so the footer asks again only when it is next bound. The
	 * library's loadMoreComplete also resets the footer's status and notifies that item, which
	 * rebinds it at once.
	 */
	public void loadMoreComplete() {
		mLoading = false;
	}

	public void loadMoreEnd() {
		mLoading = false;
		mLoadMoreEnd = true;
		notifyDataSetChanged();
	}

	public void setEmptyView(View emptyView) {
		mEmptyView = emptyView;
		notifyDataSetChanged();
	}

	private boolean hasFooter() {
		return mLoadMoreListener != null && !mData.isEmpty();
	}

	@Override
	public int getItemCount() {
		if (mData.isEmpty()) {
			return mEmptyView != null ? 1 : 0;
		}
		return mData.size() + (hasFooter() ? 1 : 0);
	}

	@Override
	public int getItemViewType(int position) {
		if (mData.isEmpty()) {
			return TYPE_EMPTY;
		}
		return position < mData.size() ? TYPE_ROW : TYPE_FOOTER;
	}

	@SuppressWarnings("unchecked")
	@Override
	public K onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		if (viewType == TYPE_ROW) {
			view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
			final BaseViewHolder holder = new BaseViewHolder(view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = holder.getAdapterPosition();
					if (mOnItemClickListener != null && position >= 0 && position < mData.size()) {
						mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
					}
				}
			});
			return (K) holder;
		}
		if (viewType == TYPE_FOOTER) {
			// The footer here is a plain TextView with fixed text and no progress bar, unlike the
			// library's default load-more view.
			TextView footer = new TextView(parent.getContext());
			int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
			footer.setPadding(pad, pad, pad, pad);
			footer.setGravity(Gravity.CENTER);
			view = footer;
			view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			view = new FrameLayout(parent.getContext());
			view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		return (K) new BaseViewHolder(view);
	}

	@Override
	public void onBindViewHolder(K holder, int position) {
		int type = holder.getItemViewType();
		if (type == TYPE_ROW) {
			convert(holder, mData.get(position));
		} else if (type == TYPE_FOOTER) {
			((TextView) holder.itemView).setText(mLoadMoreEnd ? "没有更多数据" : "正在加载...");
			if (!mLoadMoreEnd && !mLoading) {
				mLoading = true;
				mRecyclerView.post(new Runnable() {
					@Override
					public void run() {
						mLoadMoreListener.onLoadMoreRequested();
					}
				});
			}
		} else {
			FrameLayout container = (FrameLayout) holder.itemView;
			if (mEmptyView.getParent() != container) {
				if (mEmptyView.getParent() != null) {
					((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
				}
				ViewGroup.LayoutParams lp = mEmptyView.getLayoutParams();
				container.removeAllViews();
				container.addView(mEmptyView, new FrameLayout.LayoutParams(
						lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT,
						lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			}
		}
	}
}

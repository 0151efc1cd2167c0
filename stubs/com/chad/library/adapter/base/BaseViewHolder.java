// Stand-in for BaseRecyclerViewAdapterHelper 2.x (only 3.x on AndroidX is served): the row holder
// of BaseQuickAdapter on the support RecyclerView.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

	public BaseViewHolder(View view) {
		super(view);
	}

	public BaseViewHolder setText(int viewId, CharSequence value) {
		((TextView) itemView.findViewById(viewId)).setText(value);
		return this;
	}
}

// Stand-in for the AndroidPicker library (not served): the dialog both pickers share, a row of
// Android NumberPicker wheels under a bar with 取消 (android.R.id.button2) and 确定
// (android.R.id.button1); 确定 hands the wheels' choice on and closes the dialog.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.qqtheme.framework.util.ConvertUtils;

public abstract class WheelPicker {

	protected final Activity activity;
	protected boolean shadowVisible = true;
	private boolean canceledOnTouchOutside = true;
	private boolean useWeight = true;
	private int topPadding;

	protected WheelPicker(Activity activity) {
		this.activity = activity;
	}

	public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		this.canceledOnTouchOutside = canceledOnTouchOutside;
	}

	/** true: the wheels share the width equally; false: each is as wide as its labels. */
	public void setUseWeight(boolean useWeight) {
		this.useWeight = useWeight;
	}

	/** Space in pixels above the wheels. */
	public void setTopPadding(int topPadding) {
		this.topPadding = topPadding;
	}

	/** Makes the wheels, filled with the current choice; hidden ones are GONE. */
	protected abstract NumberPicker[] makeWheels();

	/** Reads the wheels and tells the listener. */
	protected abstract void onSubmit();

	public void show() {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout bar = new LinearLayout(activity);
		TextView cancel = button("取消", android.R.id.button2, Color.GRAY);
		TextView submit = button("确定", android.R.id.button1, Color.rgb(0x1E, 0x88, 0xE5));
		View space = new View(activity);
		bar.addView(cancel);
		bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
		bar.addView(submit);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSubmit();
				dialog.dismiss();
			}
		});

		LinearLayout row = new LinearLayout(activity);
		row.setGravity(Gravity.CENTER_HORIZONTAL);
		row.setPadding(0, topPadding, 0, 0);
		for (NumberPicker wheel : makeWheels()) {
			wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			row.addView(wheel, useWeight ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
					: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(bar);
		root.addView(row);
		dialog.setContentView(root);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (!shadowVisible) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		dialog.show();
	}

	private TextView button(String text, int id, int color) {
		TextView button = new TextView(activity);
		int pad = ConvertUtils.toPx(activity, 12);
		button.setId(id);
		button.setText(text);
		button.setTextSize(16);
		button.setTextColor(color);
		button.setPadding(pad, pad, pad, pad);
		return button;
	}

	protected NumberPicker newWheel(NumberPicker.OnValueChangeListener listener) {
		NumberPicker wheel = new NumberPicker(activity);
		wheel.setOnValueChangedListener(listener);
		return wheel;
	}

	/** Shows labels on the wheel (one blank label when there are none) with index selected. */
	protected static void fill(NumberPicker wheel, String[] labels, int index) {
		if (labels.length == 0) {
			labels = new String[] {""};
		}
		wheel.setDisplayedValues(null);
		wheel.setMinValue(0);
		wheel.setMaxValue(labels.length - 1);
		wheel.setDisplayedValues(labels);
		wheel.setValue(index);
		wheel.setWrapSelectorWheel(false);
	}
}

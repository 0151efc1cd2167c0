/*
 * Wraps a PopupWindow around an inflated layout and places it against an anchor view. The
 * constructor inflates the layout, sets up the window, then calls the subclass hooks.
 * showBashOfAnchor measures the content and asks LayoutGravity for x and y offsets from
 * showAsDropDown's default spot, then adds the caller's offsets.
 */
package com.lanrilia.gxqcdc.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup from a layout. Subclasses fill its views in initView and initEvent, which run once the
 * layout is inflated.
 */
public abstract class MyPopupWindow {
    private final PopupWindow popupWindow;
    private final View contentView;

    public MyPopupWindow(Context context, int layoutRes, int width, int height) {
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        // The last argument makes the window focusable, so it takes key input, and with the
        // background below, outside touches dismiss it.
        popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // These hooks run inside this constructor, so the subclass's own field initializers and
        // constructor body have not run yet when they are called.
        initView();
        initEvent();
    }

    protected abstract void initView();

    protected abstract void initEvent();

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Shows the popup beside the anchor as the gravity says, moved by xOff and yOff.
     */
    public void showBashOfAnchor(View anchor, LayoutGravity layoutGravity, int xOff, int yOff) {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The measured size is used only when the window was built with a non-positive size such
        // as WRAP_CONTENT (-2).
        int width = popupWindow.getWidth() > 0 ? popupWindow.getWidth() : contentView.getMeasuredWidth();
        int height = popupWindow.getHeight() > 0 ? popupWindow.getHeight() : contentView.getMeasuredHeight();
        int[] offset = layoutGravity.getOffset(anchor, width, height);
        popupWindow.showAsDropDown(anchor, offset[0] + xOff, offset[1] + yOff);
    }

    /**
     * Where the popup stands against its anchor: one horizontal and one vertical flag.
     */
    public static class LayoutGravity {
        public static final int ALIGN_LEFT = 0x1;
        public static final int ALIGN_ABOVE = 0x2;
        public static final int ALIGN_RIGHT = 0x4;
        public static final int ALIGN_BOTTOM = 0x8;
        public static final int TO_LEFT = 0x10;
        public static final int TO_ABOVE = 0x20;
        public static final int TO_RIGHT = 0x40;
        public static final int TO_BOTTOM = 0x80;
        public static final int CENTER_HORI = 0x100;
        public static final int CENTER_VERT = 0x200;

        private final int layoutGravity;

        public LayoutGravity(int layoutGravity) {
            this.layoutGravity = layoutGravity;
        }

        /**
         * Offsets for showAsDropDown, which places the popup's top left at the anchor's bottom
         * left.
         */
        int[] getOffset(View anchor, int width, int height) {
            int x = 0;
            int y = 0;
            // Only the first set horizontal flag counts, in this order; ALIGN_LEFT needs no branch
            // because x 0 already lines up the left edges.
            if ((layoutGravity & ALIGN_RIGHT) != 0) {
                x = anchor.getWidth() - width;
            } else if ((layoutGravity & TO_LEFT) != 0) {
                x = -width;
            } else if ((layoutGravity & TO_RIGHT) != 0) {
                x = anchor.getWidth();
            } else if ((layoutGravity & CENTER_HORI) != 0) {
                // Example: an anchor 200 wide and a popup 120 wide give x 40, centring the popup
                // on the anchor.
                x = (anchor.getWidth() - width) / 2;
            }
            // Vertical offsets count from the anchor's bottom edge, hence the negative values;
            // TO_BOTTOM needs no branch because y 0 already sits below the anchor.
            if ((layoutGravity & ALIGN_ABOVE) != 0) {
                y = -anchor.getHeight();
            } else if ((layoutGravity & ALIGN_BOTTOM) != 0) {
                y = -height;
            } else if ((layoutGravity & TO_ABOVE) != 0) {
                // Example: an anchor 50 high and a popup 100 high give y -150, putting the popup's
                // bottom on the anchor's top.
                y = -anchor.getHeight() - height;
            } else if ((layoutGravity & CENTER_VERT) != 0) {
                // Example: anchor 50 and popup 100 give -150/2 = -75, so the two vertical centres
                // meet.
                y = -(anchor.getHeight() + height) / 2;
            }
            return new int[]{x, y};
        }
    }
}

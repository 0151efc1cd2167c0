/*
 * Gives each fragment the same view setup. The layout is inflated without attaching it to the
 * container, its views are bound, and only then do the subclass hooks run, so they can use the
 * bound fields.
 */
package com.lanrilia.gxqcdc.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates getContentView (0 gives no view), binds it with
 * ButterKnife, then runs initView and initListeners.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initListeners();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getContentView() == 0 ? null : inflater.inflate(getContentView(), container, false);
        if (view != null) {
            ButterKnife.bind(this, view);
        }
        // Runs even when no layout was inflated, so a subclass returning 0 has no bound views to
        // use here.
        initView();
        initListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bindings made in onCreateView once the view is gone.
        ButterKnife.unbind(this);
    }
}

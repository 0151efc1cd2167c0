/*
 * A BaseFragment subclass that returns 0 as its content view and leaves both setup hooks empty.
 */
package com.lanrilia.gxqcdc.ui.fragment;

import com.lanrilia.gxqcdc.common.base.BaseFragment;

public class DemoFragment extends BaseFragment {


  @Override
  protected int getContentView() {
    return 0;
  }

  @Override
  protected void initView() {

  }

  @Override
  protected void initListeners() {

  }

}

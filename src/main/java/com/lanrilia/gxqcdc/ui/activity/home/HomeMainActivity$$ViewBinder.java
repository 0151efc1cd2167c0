/*
 * Binds the seven views that HomeMainActivity marks with @Bind to their fields, after the parent
 * MapLoctionActivity binder has bound the inherited ones. On unbind it sets those seven fields
 * back to null, so the activity stops holding the views.
 */
package com.lanrilia.gxqcdc.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrilia.gxqcdc.R;

public class HomeMainActivity$$ViewBinder<T extends HomeMainActivity> extends MapLoctionActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so inherited fields are set before this class adds its own;
    // unbind below keeps the same order.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the source,
    // so every one of these ids must exist in the layout; castView then converts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.im_btn_loction, "field 'im_btn_loction'");
    target.im_btn_loction = finder.castView(view, R.id.im_btn_loction, "field 'im_btn_loction'");
    view = finder.findRequiredView(source, R.id.im_btn_userinfo, "field 'im_btn_userinfo'");
    target.im_btn_userinfo = finder.castView(view, R.id.im_btn_userinfo, "field 'im_btn_userinfo'");
    view = finder.findRequiredView(source, R.id.im_btn_refresh, "field 'im_btn_refresh'");
    target.im_btn_refresh = finder.castView(view, R.id.im_btn_refresh, "field 'im_btn_refresh'");
    view = finder.findRequiredView(source, R.id.im_btn_regist_login, "field 'im_btn_regist_login'");
    target.im_btn_regist_login = finder.castView(view, R.id.im_btn_regist_login, "field 'im_btn_regist_login'");
    view = finder.findRequiredView(source, R.id.ll_btn_saomajiesuo, "field 'll_btn_saomajiesuo'");
    target.ll_btn_saomajiesuo = finder.castView(view, R.id.ll_btn_saomajiesuo, "field 'll_btn_saomajiesuo'");
    view = finder.findRequiredView(source, R.id.radiogroup_list, "field 'radiogroup_list'");
    target.radiogroup_list = finder.castView(view, R.id.radiogroup_list, "field 'radiogroup_list'");
    view = finder.findRequiredView(source, R.id.ll_user_detail, "field 'll_user_detail'");
    target.ll_user_detail = finder.castView(view, R.id.ll_user_detail, "field 'll_user_detail'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.im_btn_loction = null;
    target.im_btn_userinfo = null;
    target.im_btn_refresh = null;
    target.im_btn_regist_login = null;
    target.ll_btn_saomajiesuo = null;
    target.radiogroup_list = null;
    target.ll_user_detail = null;
  }
}

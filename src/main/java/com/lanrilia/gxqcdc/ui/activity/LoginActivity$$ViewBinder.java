/*
 * Binds the seven views of the login page. bind looks each one up by id in the source, casts it
 * into the target's field of the same name, and unbind clears those fields.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrilia.gxqcdc.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, T target, Object source) {
        // The third argument to findRequiredView and castView names the field. It appears in the
        // exception thrown when the view is missing or has the wrong type.
        View view;
        view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
        target.title_tv = finder.castView(view, R.id.title_tv, "field 'title_tv'");
        view = finder.findRequiredView(source, R.id.tv_count_down, "field 'tv_count_down'");
        target.tv_count_down = finder.castView(view, R.id.tv_count_down, "field 'tv_count_down'");
        view = finder.findRequiredView(source, R.id.et_user_mobile, "field 'et_user_mobile'");
        target.et_user_mobile = finder.castView(view, R.id.et_user_mobile, "field 'et_user_mobile'");
        view = finder.findRequiredView(source, R.id.et_identify_code, "field 'et_identify_code'");
        target.et_identify_code = finder.castView(view, R.id.et_identify_code, "field 'et_identify_code'");
        view = finder.findRequiredView(source, R.id.tv_voice_code, "field 'tv_voice_code'");
        target.tv_voice_code = finder.castView(view, R.id.tv_voice_code, "field 'tv_voice_code'");
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
        target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
        view = finder.findRequiredView(source, R.id.tv_usercar_protocol, "field 'tv_usercar_protocol'");
        target.tv_usercar_protocol = finder.castView(view, R.id.tv_usercar_protocol, "field 'tv_usercar_protocol'");
    }

    @Override
    public void unbind(T target) {
        // The fields are nulled in the same order they were bound, so the views are not held after
        // the activity unbinds.
        target.title_tv = null;
        target.tv_count_down = null;
        target.et_user_mobile = null;
        target.et_identify_code = null;
        target.tv_voice_code = null;
        target.btn_login = null;
        target.tv_usercar_protocol = null;
    }
}

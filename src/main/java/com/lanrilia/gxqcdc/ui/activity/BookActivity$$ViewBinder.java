/*
 * Connects each widget field of a BookActivity to the view carrying the matching resource id,
 * found through a ButterKnife Finder, and clears those fields again on unbind. bind looks up every
 * id with findRequiredView and casts the result with castView to the field's declared type,
 * assigning the fields in the order BookActivity declares them. unbind nulls exactly the same set
 * of fields, so the activity stops holding references to the views.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrilia.gxqcdc.R;

/**
 * The type bound T is BookActivity or a subclass, so every field assigned below must stay visible
 * to this package. A field added to or removed from BookActivity needs a matching pair of lines in
 * bind and a matching null assignment in unbind.
 */
public class BookActivity$$ViewBinder<T extends BookActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each pair of lines overwrites it before the next
        // field is assigned.
        View view;
        // findRequiredView throws when no view with this id exists, so every field here is
        // mandatory in the inflated layout. The quoted description only appears in that error
        // message.
        view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
        // castView infers its target type from the field, here TextView, and fails with the same
        // description if the view found has a different class.
        target.title_tv = finder.castView(view, R.id.title_tv, "field 'title_tv'");
        view = finder.findRequiredView(source, R.id.et_contact, "field 'et_contact'");
        target.et_contact = finder.castView(view, R.id.et_contact, "field 'et_contact'");
        view = finder.findRequiredView(source, R.id.layout_address, "field 'layout_address'");
        target.layout_address = finder.castView(view, R.id.layout_address, "field 'layout_address'");
        view = finder.findRequiredView(source, R.id.tv_province, "field 'tv_province'");
        target.tv_province = finder.castView(view, R.id.tv_province, "field 'tv_province'");
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
        target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
        view = finder.findRequiredView(source, R.id.tv_county, "field 'tv_county'");
        target.tv_county = finder.castView(view, R.id.tv_county, "field 'tv_county'");
        view = finder.findRequiredView(source, R.id.et_address, "field 'et_address'");
        target.et_address = finder.castView(view, R.id.et_address, "field 'et_address'");
        // This id must resolve to a RadioGroup, because BookActivity registers a checked-change
        // listener on the field.
        view = finder.findRequiredView(source, R.id.rp_usecar_type, "field 'rp_usecar_type'");
        target.rp_usecar_type = finder.castView(view, R.id.rp_usecar_type, "field 'rp_usecar_type'");
        view = finder.findRequiredView(source, R.id.layout_car_type, "field 'layout_car_type'");
        target.layout_car_type = finder.castView(view, R.id.layout_car_type, "field 'layout_car_type'");
        view = finder.findRequiredView(source, R.id.rp_car_type, "field 'rp_car_type'");
        target.rp_car_type = finder.castView(view, R.id.rp_car_type, "field 'rp_car_type'");
        // The four radio buttons are bound on their own as well as through their group, because
        // BookActivity writes a price label into each of them.
        view = finder.findRequiredView(source, R.id.rb_economy, "field 'rb_economy'");
        target.rb_economy = finder.castView(view, R.id.rb_economy, "field 'rb_economy'");
        view = finder.findRequiredView(source, R.id.rb_business, "field 'rb_business'");
        target.rb_business = finder.castView(view, R.id.rb_business, "field 'rb_business'");
        view = finder.findRequiredView(source, R.id.rb_luxury, "field 'rb_luxury'");
        target.rb_luxury = finder.castView(view, R.id.rb_luxury, "field 'rb_luxury'");
        view = finder.findRequiredView(source, R.id.rb_super_luxury, "field 'rb_super_luxury'");
        target.rb_super_luxury = finder.castView(view, R.id.rb_super_luxury, "field 'rb_super_luxury'");
        view = finder.findRequiredView(source, R.id.tv_gaoduan_title, "field 'tv_gaoduan_title'");
        target.tv_gaoduan_title = finder.castView(view, R.id.tv_gaoduan_title, "field 'tv_gaoduan_title'");
        view = finder.findRequiredView(source, R.id.tv_car_gaoduan, "field 'tv_car_gaoduan'");
        target.tv_car_gaoduan = finder.castView(view, R.id.tv_car_gaoduan, "field 'tv_car_gaoduan'");
        view = finder.findRequiredView(source, R.id.layout_return_date, "field 'layout_return_date'");
        target.layout_return_date = finder.castView(view, R.id.layout_return_date, "field 'layout_return_date'");
        view = finder.findRequiredView(source, R.id.tv_return_date, "field 'tv_return_date'");
        target.tv_return_date = finder.castView(view, R.id.tv_return_date, "field 'tv_return_date'");
        view = finder.findRequiredView(source, R.id.layout_use_date, "field 'layout_use_date'");
        target.layout_use_date = finder.castView(view, R.id.layout_use_date, "field 'layout_use_date'");
        view = finder.findRequiredView(source, R.id.tv_use_date, "field 'tv_use_date'");
        target.tv_use_date = finder.castView(view, R.id.tv_use_date, "field 'tv_use_date'");
        view = finder.findRequiredView(source, R.id.layout_bujimianpei, "field 'layout_bujimianpei'");
        target.layout_bujimianpei = finder.castView(view, R.id.layout_bujimianpei, "field 'layout_bujimianpei'");
        // The CheckBox cast matters because BookActivity reads isChecked and attaches a change
        // listener to this field.
        view = finder.findRequiredView(source, R.id.chk_bujimianpei, "field 'chk_bujimianpei'");
        target.chk_bujimianpei = finder.castView(view, R.id.chk_bujimianpei, "field 'chk_bujimianpei'");
        view = finder.findRequiredView(source, R.id.et_user_mobile, "field 'et_user_mobile'");
        target.et_user_mobile = finder.castView(view, R.id.et_user_mobile, "field 'et_user_mobile'");
        view = finder.findRequiredView(source, R.id.tv_count_down, "field 'tv_count_down'");
        target.tv_count_down = finder.castView(view, R.id.tv_count_down, "field 'tv_count_down'");
        view = finder.findRequiredView(source, R.id.et_identify_code, "field 'et_identify_code'");
        target.et_identify_code = finder.castView(view, R.id.et_identify_code, "field 'et_identify_code'");
        view = finder.findRequiredView(source, R.id.et_remark, "field 'et_remark'");
        target.et_remark = finder.castView(view, R.id.et_remark, "field 'et_remark'");
        view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
        target.tv_amount = finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
        view = finder.findRequiredView(source, R.id.layout_bujimianpei_amout, "field 'layout_bujimianpei_amout'");
        target.layout_bujimianpei_amout = finder.castView(view, R.id.layout_bujimianpei_amout, "field 'layout_bujimianpei_amout'");
        view = finder.findRequiredView(source, R.id.tv_bujimianpei, "field 'tv_bujimianpei'");
        target.tv_bujimianpei = finder.castView(view, R.id.tv_bujimianpei, "field 'tv_bujimianpei'");
        view = finder.findRequiredView(source, R.id.tv_total_amount, "field 'tv_total_amount'");
        target.tv_total_amount = finder.castView(view, R.id.tv_total_amount, "field 'tv_total_amount'");
        // The submit button is the last view bound, so a failure anywhere above leaves it
        // unassigned.
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit'");
        target.btn_commit = finder.castView(view, R.id.btn_commit, "field 'btn_commit'");
    }

    @Override
    public void unbind(T target) {
        // Nulling releases the views held by the activity; any later access to these fields then
        // throws NullPointerException.
        target.title_tv = null;
        target.et_contact = null;
        target.layout_address = null;
        target.tv_province = null;
        target.tv_city = null;
        target.tv_county = null;
        target.et_address = null;
        target.rp_usecar_type = null;
        target.layout_car_type = null;
        target.rp_car_type = null;
        target.rb_economy = null;
        target.rb_business = null;
        target.rb_luxury = null;
        target.rb_super_luxury = null;
        target.tv_gaoduan_title = null;
        target.tv_car_gaoduan = null;
        target.layout_return_date = null;
        target.tv_return_date = null;
        target.layout_use_date = null;
        target.tv_use_date = null;
        target.layout_bujimianpei = null;
        target.chk_bujimianpei = null;
        target.et_user_mobile = null;
        target.tv_count_down = null;
        target.et_identify_code = null;
        target.et_remark = null;
        target.tv_amount = null;
        target.layout_bujimianpei_amout = null;
        target.tv_bujimianpei = null;
        target.tv_total_amount = null;
        // The set of fields cleared here matches the set assigned in bind one for one.
        target.btn_commit = null;
    }
}

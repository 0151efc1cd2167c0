/*
 * Shows the user's score on a titled screen, with a right-hand bar button that opens the score
 * shop in BrowserActivity. initView sets the title and button text, then asks the server for user
 * info and writes the score when the reply arrives. A non-zero code or a failed request shows the
 * message and closes the screen. initListeners only wires the bar button, passing a title and an
 * address as extras.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.common.base.BaseActivity;
import com.lanrilia.gxqcdc.entity.LoginEntity;
import com.lanrilia.gxqcdc.entity.ServiceResult;
import com.lanrilia.gxqcdc.net.Api;
import com.lanrilia.gxqcdc.net.NetUtils;

public class MyScoreActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView title_tv;
    @Bind(R.id.tv_my_score)
    TextView tv_my_score;
    @Bind(R.id.tv_btn_bar_right)
    TextView tv_btn_bar_right;
    @Override
    protected int getContentView() {
        return R.layout.activity_my_score;
    }

    @Override
    protected void initView() {
        title_tv.setText(getResources().getString(R.string.my_score));
        tv_btn_bar_right.setVisibility(View.VISIBLE);
        tv_btn_bar_right.setText(getString(R.string.score_shop));
        Api.getUserInfo(mContext, new NetUtils.NetCallBack<ServiceResult>() {
            @Override
            public void success(ServiceResult rspData) {
                if (rspData.getCode() == 0) {
                    // The cast assumes the reply is a LoginEntity, the class passed as this call's
                    // last argument, and only the first entry of its entity list is read.
                    LoginEntity loginEntity = (LoginEntity) rspData;
                    LoginEntity.EntityEntity userEntity = loginEntity.getEntity().get(0);
                    // score_over is a format string, and the score fills its argument.
                    tv_my_score.setText(getString(R.string.score_over,userEntity.getScore()));
                } else {
                    toast(rspData.getMessage());
                    finish();
                }
            }

            @Override
            public void failed(String msg) {
                toast(msg);
                finish();
            }
        }, LoginEntity.class);
    }

    @Override
    protected void initListeners() {
        tv_btn_bar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,BrowserActivity.class);
                intent.putExtra("title",getString(R.string.score_shop));
                //积分商城链接
                intent.putExtra("url","http://203.0.113.10:8080/#/");
                startActivity(intent);
            }
        });
    }
}

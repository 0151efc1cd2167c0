package com.lanrilia.gxqcdc.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.common.ActivityManager;

/**
 * Base of the app's screens: sets the layout from getContentView, binds the views with
 * ButterKnife, then runs initView and initListeners. The title bar's back button closes the
 * screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected String TAG = getClass().getSimpleName();

    protected Context mContext;

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initListeners();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityManager.getScreenManager().pushActivity(this);
        setContentView(getContentView());
        ButterKnife.bind(this);
        initView();
        initListeners();
        // Looked up after initView, which may set another layout.
        View back = findViewById(R.id.im_btn_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getScreenManager().popActivity(this);
    }

    public void jumpActivity(Class<?> cls) {
        jumpActivity(cls, null);
    }

    public void jumpActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void jumpActivityForResult(int requestCode, Class<?> cls) {
        jumpActivityForResult(requestCode, cls, null);
    }

    public void jumpActivityForResult(int requestCode, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Closes the screen with no animation. It calls Activity's finish directly, never the
     * overridable finish() of a subclass, so a subclass may call it from its own finish().
     */
    public void noAnimFinish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    public void toast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }
}

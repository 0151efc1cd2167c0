/*
 * A loading and tip dialog with two modes: 1 shows only the spinner, and 2 hides it and shows the
 * icon with a text. Views are looked up in onCreate, which Dialog runs on first show, so
 * setStatusMode does nothing before show. The timed variant closes the dialog after a delay and
 * then calls back.
 */
package com.lanrilia.gxqcdc.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.ui.interfaceListen.CallBackNext;

public class RxTipLoadDialog extends Dialog {
  ImageView im_tip;
  ProgressBar progressbar;
  TextView load_text_tv;
  /**
   * Applied in onCreate only when non-empty; otherwise the layout's own text stays.
   */
  private String mText="";

  public RxTipLoadDialog(Context context) {
    super(context, R.style.style_loaddingDialog);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setCanceledOnTouchOutside(false);
    this.setContentView(R.layout.view_lodding);
    progressbar = (ProgressBar) findViewById(R.id.progressbar);
    im_tip = (ImageView) findViewById(R.id.im_tip);
    load_text_tv = (TextView) findViewById(R.id.load_text_tv);
    if(!mText.isEmpty())
      load_text_tv.setText(mText);
  }

  @Override
  public void show() {
    super.show();

  }

  /**
   * 1、加载中 2、扫描成功
   */
  public void setStatusMode(int tag,String tagStr){
    // Any tag other than 1 or 2 leaves every view as it was.
    if(progressbar!=null){
      if(tag==1){
        progressbar.setVisibility(View.VISIBLE);
        im_tip.setVisibility(View.GONE);
        load_text_tv.setVisibility(View.GONE);
      }else if(tag==2){
        progressbar.setVisibility(View.GONE);
        im_tip.setVisibility(View.VISIBLE);
        load_text_tv.setVisibility(View.VISIBLE);
        load_text_tv.setText(tagStr);
      }
    }
  }

  /**
   * Timed variant with no callback.
   */
  public void setStatusMode(int tag,String tagStr,int showTime){
    setStatusMode(tag, tagStr, showTime, null);
  }

  public void setStatusMode(int tag,String tagStr,int showTime,final CallBackNext callBackNext){
    if(progressbar!=null){
      if(tag==1){
        progressbar.setVisibility(View.VISIBLE);
        im_tip.setVisibility(View.GONE);
        load_text_tv.setVisibility(View.GONE);
      }else if(tag==2){
        progressbar.setVisibility(View.GONE);
        im_tip.setVisibility(View.VISIBLE);
        load_text_tv.setVisibility(View.VISIBLE);
        load_text_tv.setText(tagStr);
      }
      // With showTime 0 or less nothing is scheduled, and the caller must dismiss the dialog. new
      // Handler() uses the calling thread's looper, so this must run on a looper thread such as
      // the main one.
      if(showTime>0){
        // dismiss after showTime ms, then notify the caller
        new Handler().postDelayed(new Runnable(){
          @Override
          public void run() {
            // If the dialog was closed first, the callback is skipped too; for example,
            // ScanningActivity's success dialog then never finishes the activity.
            if(RxTipLoadDialog.this.isShowing()){
              RxTipLoadDialog.this.dismiss();
              if(callBackNext!=null){
              callBackNext.callnext(null);
              }
            }
          }
        }, showTime);
      }
    }
  }



}

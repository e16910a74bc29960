/*
 * Empty activity that implements the click-listener interface; its onClick ignores every click it
 * receives.
 */
package cn.norrorel.app.ui.tweet.order;

import android.view.View;

import cn.norrorel.app.ui.main.BaseActivity;

/**
 * 订餐
 */
public class ActivityTweetOrder extends BaseActivity implements
        View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}

/*
 * Shows one MessageBean passed in the intent extra "mymessagedata", which
 * MyMessageActivity.onItemClick puts there for the push list. onCreate labels the back button and
 * the heading, then fills the content, publish date and title views from that bean. Clicks on the
 * back button go through onClick.
 */
package cn.norrorel.app.ui.tweet.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.model.MessageBean;
import cn.norrorel.app.ui.main.BaseActivity;

public class MyMessageDetail extends BaseActivity implements android.view.View.OnClickListener {

    private String tag = "NotificationDetailActivity";
    private TextView contentView = null;
    private TextView pubDateView = null;
    private TextView backButton = null;
    private TextView titleView = null;
    private MessageBean message = null;
    private TextView titleTextView = null;

    @Override
    public void onBackPressed() {
        onDestroy();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back: // 后退
                onDestroy();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymessage_detail);

        // Without an intent the screen fails at once with IllegalArgumentException rather than
        // reading extras.
        if (getIntent() == null) {
            throw new IllegalArgumentException();
        }
        // A missing extra leaves message null, and the setText calls below then throw
        // NullPointerException.
        message = (MessageBean) (getIntent()
                .getSerializableExtra("mymessagedata"));
        backButton = (TextView) findViewById(R.id.go_back);
        backButton.setOnClickListener(this);
        backButton.setText("消息");

        titleView = (TextView) findViewById(R.id.detail_title);
        titleView.setText("消息详细");

        contentView = (TextView) findViewById(R.id.content);
        pubDateView = (TextView) findViewById(R.id.pub_date);
        titleTextView = (TextView) findViewById(R.id.title);

        // Each value passes through StringBuilder.append, so a null content, date or title shows
        // as the text "null" instead of throwing.
        contentView.setText((new StringBuilder()).append(message.getContent()).toString());
        pubDateView.setText((new StringBuilder()).append(message.getPublishDate()).toString());
        titleTextView.setText((new StringBuilder()).append(message.getTitle()).toString());


    }

}

/*
 * Screen for writing and sending feedback text, with a draft that outlasts the screen. onCreate
 * connects the back and send views to onClick, attaches a FeedbackCountWatcher to the editor and
 * loads any saved draft from private SharedPreferences under KEY_CONTENT. Sending checks the
 * network, non-empty text and a ready account in that order. It then shows a loading dialog and
 * runs SendFeedbackTask on a new thread. Pressing back with non-blank text asks whether to keep
 * the draft, and SaveDraftListener or ClearDraftListener handles the answer.
 */
package cn.norrorel.app.ui.settting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.ui.widgets.LoadingDialog;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

import com.commonsware.cwac.richedit.RichEditText;

public class ActivityFeedBack extends BaseActivity implements View.OnClickListener
{

	/**
	 * Key of the draft text inside the PREF_NAME preferences; onCreate reads it to restore the
	 * editor.
	 */
	public final String KEY_CONTENT = "feedback_content_key";
	private final String PREF_NAME = "PREFERENCE_TEMP_DATA";

	AppContext appContext = null;
	boolean debug = (AppContext.isFirstRun);
    private TextView goBackButton = null;
    private TextView titleView = null;
    RichEditText contentEdit = null;
    TextView pubNoView = null;
    private TextView sendButton = null;
    SharedPreferences prefs = null;
    FeedbackHandler feedbackHelper = null;
    LoadingDialog progressDialog = null;

    @Override
    public void onBackPressed() {

        onDestroy();
    }

    @Override
    public void onClick(final View v) {

        switch (v.getId()) {
            case R.id.send_feedback:
            {
                // The network is checked before the text; a failed check shows a toast and returns
                // before any dialog or thread is created.
                if (!appContext.isNetworkConnected()){
                    UiUtils.showToast((Context) this, R.string.no_net_work);
                    return ;
                }
                if (TextUtils.isEmpty(contentEdit.getText().toString())){
                    UiUtils.showToast((Context) this, R.string.input_can_not_be_null);
                    return ;
                }
                // Without a ready account the click does nothing and shows no message.
                if(AppContext.isAccountReady()){
                    String loginId = AppContext.currentUser.getLoginId();
                    String adviceCtx = contentEdit.getText().toString();
                    // Built on the first send and reused on later ones; touching outside it does
                    // not dismiss it.
                    if (progressDialog == null){
                        progressDialog = new LoadingDialog(R.string.sending, this);
                        progressDialog.setCanceledOnTouchOutside(false);
                    }
                    progressDialog.show();
                    // The login id and text are captured as strings here, so edits made while the
                    // thread runs do not change what is sent.
                    new Thread(new SendFeedbackTask(this, loginId, adviceCtx)).start();
                }
                break;
            }
            case R.id.go_back:
            {
                onDestroy();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        appContext = (AppContext) getApplication();
        feedbackHelper = new FeedbackHandler(this);
        goBackButton = (TextView) findViewById(R.id.go_back);
        goBackButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.detail_title);
        titleView.setText("意见反馈");
        pubNoView = (TextView) findViewById(R.id.pub_no);
        sendButton = (TextView) findViewById(R.id.send_feedback);
        sendButton.setOnClickListener(this);
        contentEdit = (RichEditText) findViewById(R.id.re_fb_content);
        contentEdit.requestFocus();
        contentEdit.addTextChangedListener(new FeedbackCountWatcher(this));
        // restore the saved draft
        prefs = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A missing key gives an empty string, so a first visit starts with a blank editor.
        contentEdit.setText(prefs.getString(KEY_CONTENT, ""));
        // The key is read again to place the cursor after the restored text; a 12-character draft
        // puts it at position 12.
        contentEdit.setSelection(prefs.getString(KEY_CONTENT, "").length());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // The save prompt appears only for non-blank text, and then takes the key; an
                // empty text lets super close the screen.
                if (!CommonUtils.isBlank(contentEdit.getText().toString())){
                    // Touching outside does not dismiss this prompt, so one of its two buttons
                    // decides what happens to the draft.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setTitle(getString(R.string.app_name));
                    alertDialog.setMessage("检测到您还未提交输入内容,是否进行保存?");
                    alertDialog.setNegativeButton("取消", new ClearDraftListener(this));
                    alertDialog.setPositiveButton("保存", new SaveDraftListener(this));
                    AlertDialog dialog = alertDialog.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    return true;
                }
                break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}

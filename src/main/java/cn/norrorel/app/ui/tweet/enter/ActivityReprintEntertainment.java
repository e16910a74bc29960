/*
 * Runs a compose screen whose launch intent's "action" extra decides both which item it reads and
 * which request it sends: 5 and 6 read a SimpleEntertainment, 10 a SimplePlay, and 15 a
 * PlayCommentBean. onCreate sets the title and the hint or prefilled text for that action. It also
 * binds LocateService and schedules a timer task. On confirm it checks login, non-blank text and
 * network, then shows loadingDialog and starts one background task on a new thread, handing it
 * this activity and locationText. onDestroy cancels the timer and unbinds the service only while
 * serviceBound is set.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.PlayCommentBean;
import cn.norrorel.app.model.SimpleEntertainment;
import cn.norrorel.app.model.SimplePlay;
import cn.norrorel.app.location.LocateService;
import cn.norrorel.app.ui.adapter.FaceAdapter;
import cn.norrorel.app.ui.widgets.LoadingDialog;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.UiUtils;

import com.commonsware.cwac.richedit.RichEditText;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityReprintEntertainment extends BaseActivity implements View.OnClickListener {

    AppContext appContext = null;
    /**
     * Copied once at construction; it only gates the debug log of the received item in onCreate.
     */
    boolean debugEnabled = AppContext.isFirstRun;
    private static final String logTag = "ActivityReprintEntertainment";
    private TextView titleView = null;
    private TextView backView = null;
    private SimplePlay commentData = null;
    private TextView confirmView = null;
    LoadingDialog loadingDialog = null;
    RichEditText contentEdit = null;
    private GridView faceGrid = null;
    private InputMethodManager inputMethodManager = null;
    private ImageView faceButton = null;
    private ImageView picButton = null;
    private PlayCommentBean replayComment = null;
    private SimpleEntertainment entertainmentItem = null;
    /**
     * Stays -1 when the intent has no "action" extra; no confirm branch matches -1, so confirm
     * then does nothing after its checks.
     */
    int action = -1;
    ReprintHandler receiver = null;
    FaceAdapter faceAdapter;
    LocateService locateService = null;
    private LocationServiceConnection locateConnection = null;
    boolean locationReady = false;
    IBinder binder = null;
    /**
     * Starts empty and is sent with every submission; the String.valueOf wrapping turns a null
     * value into the text "null" rather than a null argument.
     */
    String locationText = "";
    /**
     * Period in milliseconds of locationTask, which first runs 3000 ms after onCreate and then
     * every 2000 ms.
     */
    private int locationInterval = 2000;
    /**
     * Read by onDestroy to decide whether to unbind; unbindLocateService sets it back to false.
     */
    boolean serviceBound = false;
    /**
     * One timer per activity instance; once cancelled in onDestroy it cannot be scheduled again,
     * so a new activity is needed to restart location polling.
     */
    Timer locationTimer = new Timer("locationTimer");
    TimerTask locationTask = new ReprintTimeoutTask(this);
    SharedPreferences prefs = null;
    private final String prefName = "PREFERENCE_TEMP_DATA";
    private final String draftKey = "TEMP_TWEET_KEY";

    /**
     * Shared by the action-5 branches: shows the dialog so it cannot be dismissed by an outside
     * tap, then runs ForwardTask off the UI thread with the session, text, location and target id
     * unchanged.
     */
    private void submitTweet(String session, String content, String location,
            long refId) {
        this.loadingDialog.show();
        this.loadingDialog.setCanceledOnTouchOutside(false);
        new Thread(new ForwardTask(this,session, content, location, refId)).start();
    }

    
    /**
     * Clearing the connection and the flag lets onDestroy skip a second unbind, which
     * unbindService would reject for a connection that is no longer registered.
     */
    public final void unbindLocateService(){
        unbindService(locateConnection);
        locateConnection = null;
        serviceBound = false;
    }
    
    @Override
    public void onBackPressed() {
        // Runs this activity's teardown (timer cancel and conditional unbind) before the default
        // back handling finishes the screen.
        this.onDestroy();
        super.onBackPressed();
    }

    @Override
    public void onClick(View c) {

        switch (c.getId()) {
            case R.id.go_back:
                this.onDestroy();
                break;
            case R.id.insert_face:
                // A null tag means the keyboard is in use; tag 1 marks the face grid as shown, so
                // each click toggles between hiding the keyboard and showing the grid, and the
                // reverse.
                if (faceButton.getTag() == null) {
                    this.inputMethodManager.hideSoftInputFromWindow(
                            this.contentEdit.getWindowToken(), 0);
                    faceButton.setImageResource(R.drawable.widget_bar_keyboard);
                    faceButton.setTag(Integer.valueOf(1));
                    this.faceGrid.setVisibility(View.VISIBLE);
                } else {
                    this.inputMethodManager.showSoftInput(this.contentEdit, 0);
                    faceButton
                            .setImageResource(R.drawable.selector_insert_face);
                    faceButton.setTag(null);
                    this.faceGrid.setVisibility(View.GONE);
                }
                break;
            case R.id.confirm:
                // Checks run in this order: login, non-blank text, network. Each failed check
                // stops before any dialog or thread starts.
                if (AppContext.isAccountReady()) {
                    if (CommonUtils.isBlank(this.contentEdit.getText()
                            .toString())) {
                        UiUtils.showToast(this, "对不起,您的输入有误");
                        return;
                    }
                    if (!appContext.isNetworkConnected()) {
                        UiUtils.showToast(this, R.string.http_exception_error);
                        return;
                    }
                    // For action 5, type 1 forwards using the item's own id and type 2 forwards
                    // using getCommonReprintId(). Any other type sends nothing and leaves no
                    // dialog shown.
                    if (action == 5) {
                        if (1 == this.entertainmentItem.getEntertainmentType()) {// 原创message
                            this.submitTweet(
                                    AppContext.currentUser.getLoginId(),
                                    this.contentEdit.getText().toString(),
                                    new StringBuilder(String.valueOf(this.locationText)).toString(),
                                    this.entertainmentItem.getId());
                        } else if(2==this.entertainmentItem.getEntertainmentType()){
                            this.submitTweet(
                                    AppContext.currentUser.getLoginId(),
                                    this.contentEdit.getText().toString(),
                                    new StringBuilder(String.valueOf(this.locationText)).toString(),
                                    this.entertainmentItem.getCommonReprintId());
                        }

                    } else if (action == 6) {
                        // Action 6 hands CommentSendTask its arguments as session, location, item
                        // id, text. This order differs from the other tasks.
                        this.loadingDialog.show();
                        this.loadingDialog.setCanceledOnTouchOutside(false);
                        new Thread(
                                new CommentSendTask(this,AppContext.currentUser.getLoginId(),new StringBuilder(
                                        String.valueOf(this.locationText))
                                        .toString(), this.entertainmentItem
                                        .getId(), this.contentEdit.getText()
                                        .toString()))
                                .start();
                    }else if(action == 10){
                        this.loadingDialog.show();
                        this.loadingDialog.setCanceledOnTouchOutside(false);
                        // Action 10 targets the SimplePlay's record id, with the arguments passed
                        // as session, record id, text, location.
                        new Thread(new CommentPostTask(this,AppContext.currentUser.getLoginId(),this.commentData.getRecordId(), this.contentEdit.getText().toString(), new StringBuilder(String.valueOf(this.locationText)).toString())).start();
                    }else if(action == 15){//评论回复
                        this.loadingDialog.show();
                        this.loadingDialog.setCanceledOnTouchOutside(false);
                        // Action 15 passes both the reply target's refId and its recordId, with
                        // location before the record id.
                        new Thread(new ReplyPostTask(this,AppContext.currentUser.getLoginId(),
                                this.replayComment.getRefId(), this.contentEdit.getText()
                                .toString(), new StringBuilder(String.valueOf(
                                this.locationText)).toString(),
                                this.replayComment.getRecordId())).start();
                    }
                } else {
                    // When no account is ready, the login screen receives a bundle holding 20
                    // under an empty key instead of the post being sent.
                    Bundle composerBundle = new Bundle();
                    composerBundle.putInt("", 20);
                    UiUtils.showLogin(this, composerBundle);
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.entertainment_reprint);
        this.appContext = (AppContext) getApplication();
        Intent intent = this.getIntent();
        // Refuses to start without a launch intent, since the action and item all come from it.
        if (null == intent) {
            throw new IllegalArgumentException("You Must Provide params!!!");
        }
        this.action = intent.getIntExtra("action", -1);
        // Only one of commentData, replayComment or entertainmentItem is filled, chosen by action;
        // the others stay null, so later code reads only the field that matches the same action.
        if (action==10) {
            this.commentData =(SimplePlay) intent.getSerializableExtra("entertainmentdata");
        }else if(action==15){
            this.replayComment = (PlayCommentBean) this.getIntent().getSerializableExtra("extras_replay_comment");
        } else {
            this.entertainmentItem = (SimpleEntertainment) intent
                    .getSerializableExtra("entertainmentdata");
            if (this.debugEnabled) {
                Log.d(logTag, "Activity Started,Receive Data:"
                        + entertainmentItem.toString());
            }
        }

        this.inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        this.locateConnection = new
                LocationServiceConnection(this);
        // The handler and the draft preferences are created before any view setup, so the task and
        // listener objects that receive this activity can use them.
        this.receiver = new ReprintHandler(this);
        this.prefs = getSharedPreferences(this.prefName, Context.MODE_PRIVATE);
        titleView = (TextView) this.findViewById(R.id.detail_title);
        backView = (TextView) this.findViewById(R.id.go_back);
        backView.setOnClickListener(this);
        this.loadingDialog = new LoadingDialog(R.string.loading, this);
        this.confirmView = (TextView) this.findViewById(R.id.confirm);
        this.confirmView.setVisibility(View.VISIBLE);
        this.confirmView.setOnClickListener(this);
        if(this.action==5){
            this.titleView.setText("转发吃喝");
        }else if(this.action==6){
            this.titleView.setText("评论吃喝");
        }else if(this.action==10){
            this.titleView.setText("评论趣事");
        }else if(this.action==15){
            this.titleView.setText("回复趣事");
        }
        
        contentEdit = (RichEditText) this
                .findViewById(R.id.entertainment_reprint_content);
        contentEdit.requestFocus();
        faceButton = (ImageView) this.findViewById(R.id.insert_face);
        faceButton.setOnClickListener(this);
        picButton = (ImageView) this.findViewById(R.id.insert_pic);
        // The picture button keeps its space in the layout but is hidden for every action.
        picButton.setVisibility(View.INVISIBLE);
        if (this.action == 5) {
            if (this.entertainmentItem.getEntertainmentType() == 1) {
                this.contentEdit.setHint("说点什么吧");
                this.contentEdit.setText("");
                this.contentEdit.requestFocus();
            } else if (this.entertainmentItem.getEntertainmentType() == 2) {
                // For a type-2 item the editor is prefilled with "||@", the user id, ":" and the
                // reprint text, e.g. id 42 and text "hi" give "||@42:hi". The cursor is then put
                // at 0, so the user's new words go before the quoted chain.
                String wholeContent = new StringBuilder("||@")
                        .append(entertainmentItem.getUserId()).append(":")
                        .append(this.entertainmentItem.getEntertainmentReprint())
                        .toString();
                this.contentEdit.setText(wholeContent);
                this.contentEdit.requestFocus();
                this.contentEdit.setSelection(0);
            }
        } else if (this.action == 6||this.action==10) {
            this.contentEdit.setHint("写点评论吧");
        } else if (this.action == 15) {
            this.contentEdit.setHint("回复" + replayComment.getNickname());
        }

        faceGrid = (GridView) this.findViewById(R.id.gridview_faces);
        faceAdapter = new FaceAdapter(this);
        faceGrid.setAdapter(faceAdapter);
        // Face clicks go through ReprintFaceClickListener, which receives this activity and so can
        // reach contentEdit.
        faceGrid.setOnItemClickListener(new ReprintFaceClickListener(this));
        Intent serviceLocateIntent = new Intent(this, 
                LocateService.class);
        // BIND_AUTO_CREATE starts LocateService if it is not already running; locateConnection
        // receives the binder once the bind completes.
        bindService(serviceLocateIntent, this.locateConnection,
                Context.BIND_AUTO_CREATE);
        // The first run comes 3000 ms after creation and then every locationInterval (2000) ms
        // until the timer is cancelled.
        locationTimer.schedule(locationTask, 3000, locationInterval);
    }



    @Override
    protected void onDestroy() {
        // Cancelling first stops further locationTask runs before the service they poll is
        // unbound.
        locationTimer.cancel();
        if (this.serviceBound)
            this.unbindLocateService();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The save prompt appears only for the back key with non-blank text. Its confirm
                // button goes to SaveDraftClickListener and its cancel button to
                // CloseClickListener.
                if (!CommonUtils.isBlank(this.contentEdit.getText()
                        .toString())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.app_name);
                    builder.setMessage("检测到您还有内容未进行发送,是否进行保存?");
                    builder.setPositiveButton("确定", new SaveDraftClickListener(
                            this));
                    builder.setNegativeButton("取消", new
                            CloseClickListener(this));
                    AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                break;

            default:
                break;
        }
        // super is called in every case, including after showing the dialog, so this method does
        // not consume the back key itself.
        return super.onKeyDown(keyCode, event);
    }
}

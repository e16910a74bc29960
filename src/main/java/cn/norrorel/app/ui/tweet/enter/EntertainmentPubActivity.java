/*
 * Screen for writing and publishing a post with a title, a body with a remaining-character counter
 * based on 200, an optional photo and a location. The helper classes in this package receive the
 * activity and read or write its package-private fields. ImageSourceListener sets imagePath, and
 * onActivityResult sends the image through a filter screen. ImageCompressThread then writes
 * thumbPath and originPath and hands a bitmap to ThumbHandler, while PubResultHandler turns send
 * and location messages into screen changes on the UI thread. Drafts live in a private
 * SharedPreferences file and are restored in onCreate, which also binds LocateService and starts
 * locationTimer; onDestroy cancels the timer and unbinds if still bound.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.location.LocateService;
import cn.norrorel.app.ui.adapter.FaceAdapter;
import cn.norrorel.app.ui.common.ImageFilterActivity;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.ui.widgets.LoadingDialog;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.FileUtils;
import cn.norrorel.app.util.ImageUtils;
import cn.norrorel.app.util.MediaTypeMapper;
import cn.norrorel.app.util.UiUtils;

import com.commonsware.cwac.richedit.RichEditText;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class EntertainmentPubActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * ContentWatcher computes the counter from its own literal 200, so change both together.
     */
    private final int maxTweetLength = 200;
    /**
     * The draft file and the four keys that saveDraft writes, clearDraft blanks and onCreate reads
     * back.
     */
    private final String prefName = "PREFERENCE_TEMP_DATA";
    private final String tweetKey = "TEMP_TWEET_KEY";
    private final String imageKey = "TEMP_IMAGE_KEY";
    private final String titleKey = "TEMP_TITLE_KEY";
    private final String originImageKey = "TEMP_ORINGIN_IMAGE_KEY";
    AppContext appContext = null;
    /**
     * Gates the debug logging in this activity and in LocateServiceConnection.
     */
    boolean debugEnabled = AppContext.isFirstRun;
    private TextView goBackButton = null;
    private TextView confirmButton = null;
    RichEditText titleEdit = null;
    RichEditText contentEdit = null;
    ImageView previewImage = null;
    TextView locationText = null;
    private ImageView faceButton = null;
    private ImageView insertPicButton = null;
    private TextView titleText = null;
    TextView wordCountText = null;
    private RelativeLayout rootLayout = null;
    private GridView faceGrid = null;
    FaceAdapter faceAdapter;
    InputMethodManager inputMethodManager = null;
    SharedPreferences prefs = null;
    LoadingDialog sendingDialog = null;
    /**
     * Source image for the filter screen and ImageCompressThread. ImageSourceListener sets it for
     * the camera and onActivityResult sets it for the gallery, and it is reset to empty after a
     * successful send.
     */
    String imagePath = "";
    /**
     * Compressed copies written by ImageCompressThread or restored from the draft; the preview
     * image shows the thumbnail, and tapping it opens originPath.
     */
    String thumbPath = null;
    String originPath;
    PubResultHandler resultHandler = null;
    LocateService locateService = null;
    IBinder locateBinder = null;
    private LocateServiceConnection locateConnection = null;
    /**
     * Set by PubResultHandler when a location string arrives.
     */
    boolean locateDone = false;
    /**
     * Repeat period of timeoutTask after its first run at 3000 ms.
     */
    private int locateIntervalMs = 2000;
    /**
     * Set by LocateServiceConnection while the service is connected; onDestroy and
     * PubResultHandler check it before unbinding.
     */
    boolean bound = false;
    /**
     * onCreate schedules timeoutTask on this timer, and once it is cancelled the timer cannot
     * schedule anything again.
     */
    Timer locationTimer = new Timer("locationTimer");


    /**
     * Launches the filter screen with request code 142, and a blank path does nothing. The
     * filter's reply is recognised in onActivityResult by result code 45, not by this request
     * code.
     */
    private void openImageFilter(String imagePath)
    {
        if (!CommonUtils.isBlank(imagePath))
        {
            Intent i = new Intent(this, ImageFilterActivity.class);
            i.putExtra("imgpath", imagePath);
            startActivityForResult(i, 142);
        }
    }

    /**
     * The two switches are independent. The request code decides how imagePath is obtained: 1
     * means camera, with the path already set by ImageSourceListener and used only when the camera
     * returns RESULT_OK; 10 means gallery, with the path resolved from the returned Uri. Result
     * code 45 from the filter screen starts thumbnail and compression work.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 1:
            {
                if (resultCode == RESULT_OK)
                    openImageFilter(imagePath);
                break;
            }
            case 10:
            {
                if (data == null)
                    return;
                Uri imageUri = data.getData();
                // Tries the direct storage path first and falls back to a media query when that
                // comes back blank.
                String path = ImageUtils.resolveSdcardPath(imageUri);
                if (CommonUtils.isBlank(path))
                    imagePath = ImageUtils.queryMediaPath(this, imageUri);
                else
                    imagePath = path;
                if (debugEnabled)
                    Log.d("EntertainmentPubActivity", "The Large:" + imagePath);
                String extension = FileUtils.getExtension(imagePath);
                String mediaType = MediaTypeMapper.getMediaType(extension);
                // Only a photo type goes on. Anything else shows a toast and returns, which leaves
                // imagePath on the rejected file and skips the filter.
                if (!"photo".equals(mediaType))
                {
                    Toast.makeText(this, "选择相片", Toast.LENGTH_SHORT).show();
                    return;
                }
                openImageFilter(imagePath);
                break;
            }
            default:
                break;
        }
        // Runs for every request. For example, a gallery pick returns with code 10 and opens the
        // filter; the filter then returns with request 142 and result 45, which lands here.
        switch (resultCode)
        {
            case 45:
            {
                // the filtered image is ready: build its thumbnail and compressed copy
                ThumbHandler thumb = new ThumbHandler(this);
                new ImageCompressThread(this, thumb).start();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Closes the face panel: it restores the face icon, clears the tag so the next toggle opens
     * the panel again, and hides the grid.
     */
    final void resetFaceButton()
    {
        faceButton.setImageResource(cn.norrorel.app.R.drawable.selector_insert_face);
        faceButton.setTag(null);
        faceGrid.setVisibility(View.GONE);
    }

    /**
     * Asks whether to keep unsent text: yes saves the draft and no clears it, and either button
     * then runs onDestroy. Touching outside the dialog does not dismiss it.
     */
    private void showSaveDraftDialog()
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(cn.norrorel.app.R.string.app_name);
        builder.setMessage("检测到您还有内容未进行发送,是否进行保存?");
        builder.setPositiveButton("确定", new SaveDraftListener(this));
        builder.setNegativeButton("取消", new DiscardDraftListener(this));
        AlertDialog ad = builder.create();
        ad.setCanceledOnTouchOutside(false);
        ad.show();
    }

    /**
     * The face button's tag holds the panel state. Null means closed, so the keyboard is hidden
     * and the grid is shown; any tag means open, so the keyboard comes back and resetFaceButton
     * closes the panel.
     */
    private void toggleFacePanel()
    {
        if (faceButton.getTag() == null)
        {
            inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
            faceButton.setImageResource(cn.norrorel.app.R.drawable.widget_bar_keyboard);
            faceButton.setTag(1);
            faceGrid.setVisibility(View.VISIBLE);
        }
        else
        {
            inputMethodManager.showSoftInput(contentEdit, 0);
            resetFaceButton();
        }
    }

    /**
     * Writes empty strings instead of removing the keys, and onCreate reads blank values as no
     * draft. commit writes synchronously, and a failure is only logged.
     */
    final void clearDraft()
    {
        try
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(tweetKey, "");
            editor.putString(titleKey, "");
            editor.putString(imageKey, "");
            editor.putString(originImageKey, "");
            editor.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (debugEnabled)
                Log.e("EntertainmentPubActivity", "Save Pub Info Failed");
        }
    }

    /**
     * Copies both editors and the two image paths into the draft file. String.valueOf turns a null
     * path into the text null before it is stored.
     */
    final void saveDraft()
    {
        try
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(tweetKey, (new StringBuilder(String.valueOf(contentEdit.getText().toString()))).toString());
            editor.putString(titleKey, (new StringBuilder(String.valueOf(titleEdit.getText().toString()))).toString());
            editor.putString(imageKey, (new StringBuilder(String.valueOf(thumbPath))).toString());
            editor.putString(originImageKey, (new StringBuilder(String.valueOf(originPath))).toString());
            editor.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (debugEnabled)
                Log.e("EntertainmentPubActivity", "Save Pub Info Failed");
        }
    }

    /**
     * The item order must match ImageSourceListener, where index 0 opens the gallery and index 1
     * the camera.
     */
    public final void showPicSourceDialog(CharSequence[] items)
    {
        new AlertDialog.Builder(this).setTitle("插入图片").setIcon(android.R.drawable.btn_star).setItems(items, new ImageSourceListener(this)).create().show();
    }

    /**
     * Releases the location binding and forgets the connection; callers check bound or a live
     * binder before calling.
     */
    public final void unbindLocateService()
    {
        unbindService(locateConnection);
        locateConnection = null;
        bound = false;
    }

    private View.OnClickListener insertPicListener = new UploadTypeClickListener(this);
    /**
     * Scheduled in onCreate; PubResultHandler cancels it once an address is shown.
     */
    TimerTask timeoutTask = new TimeUpTask(this);

    /**
     * Back runs onDestroy, which cancels the location timer and unbinds the service if it is
     * bound.
     */
    public void onBackPressed()
    {
        onDestroy();
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
            // No break here: setting the tag makes toggleFacePanel take its else branch, so a tap
            // on the background shows the keyboard and closes the face panel.
            case cn.norrorel.app.R.id.rl_main:
            {
                contentEdit.requestFocus();
                faceButton.setTag(1);
            }
            case cn.norrorel.app.R.id.insert_face:
                toggleFacePanel();
                break;
            case cn.norrorel.app.R.id.pub_preview:
            {
                // Opens the full-size copy, not the thumbnail shown in the preview.
                if (!CommonUtils.isBlank(originPath))
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("to_singlephotoViewactivity", originPath);
                    UiUtils.showSinglePhoto(this, bundle);
                }
                break;
            }
            case cn.norrorel.app.R.id.confirm:
            {
                // Checks run in order: a ready account, then a non-blank title and body, then the
                // network. The first one that fails shows the login screen or a toast and stops.
                boolean ready = AppContext.isAccountReady();
                if (ready)
                {
                    boolean valid = !(CommonUtils.isBlank(titleEdit.getText().toString()) || CommonUtils.isBlank(contentEdit.getText().toString()));
                    if (valid)
                    {
                        if (appContext.isNetworkConnected())
                        {
                            // The dialog cannot be cancelled, so it stays until PubResultHandler
                            // dismisses it for code 1, 2 or -1; the upload itself runs on a new
                            // thread.
                            sendingDialog.show();
                            sendingDialog.setCancelable(false);
                            new Thread(new UploadRunnable(this)).start();
                        }
                        else
                            UiUtils.showToast(this, "请检查网络连接后，重新再试");
                    }
                    else
                        UiUtils.showToast(this, "标题或者内容不能为空");
                }
                else
                    UiUtils.showLogin(this, new Bundle());
                break;
            }
            case cn.norrorel.app.R.id.go_back:
            {
                // Leaves at once when both editors are blank; otherwise the save-draft dialog
                // decides.
                if (CommonUtils.isBlank(contentEdit.getText().toString()) && CommonUtils.isBlank(titleEdit.getText().toString()))
                    onDestroy();
                else
                    showSaveDraftDialog();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Order matters here: prefs exists before the draft is restored, and ContentWatcher is added
     * before the restored text is set. The counter therefore starts from the draft's length, so a
     * 150-character draft shows 50.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(cn.norrorel.app.R.layout.entertainment_pub);
        appContext = (AppContext) getApplication();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        resultHandler = new PubResultHandler(this, (byte) 0);
        sendingDialog = new LoadingDialog(cn.norrorel.app.R.string.sending, this);
        locateConnection = new LocateServiceConnection(this, (byte) 0);
        prefs = getSharedPreferences(prefName, MODE_PRIVATE);
        goBackButton = (TextView) findViewById(cn.norrorel.app.R.id.go_back);
        goBackButton.setOnClickListener(this);
        confirmButton = (TextView) findViewById(cn.norrorel.app.R.id.confirm);
        confirmButton.setOnClickListener(this);
        titleEdit = (RichEditText) findViewById(cn.norrorel.app.R.id.title);
        titleEdit.requestFocus();
        contentEdit = (RichEditText) findViewById(cn.norrorel.app.R.id.content);
        contentEdit.addTextChangedListener(new ContentWatcher(this));
        previewImage = (ImageView) findViewById(cn.norrorel.app.R.id.pub_preview);
        previewImage.setOnClickListener(this);
        locationText = (TextView) findViewById(cn.norrorel.app.R.id.location);
        faceButton = (ImageView) findViewById(cn.norrorel.app.R.id.insert_face);
        faceButton.setOnClickListener(this);
        insertPicButton = (ImageView) findViewById(cn.norrorel.app.R.id.insert_pic);
        insertPicButton.setOnClickListener(insertPicListener);
        wordCountText = (TextView) findViewById(cn.norrorel.app.R.id.pub_no);
        wordCountText.setOnClickListener(this);
        titleText = (TextView) findViewById(cn.norrorel.app.R.id.detail_title);
        titleText.setText("发布吃喝");
        rootLayout = (RelativeLayout) findViewById(cn.norrorel.app.R.id.rl_main);
        rootLayout.setOnClickListener(this);

        if (prefs != null)
        {
            contentEdit.setText(prefs.getString(tweetKey, ""));
            contentEdit.setSelection(prefs.getString(tweetKey, "").length());
            titleEdit.setText(prefs.getString(titleKey, ""));
            titleEdit.setSelection(prefs.getString(titleKey, "").length());
            thumbPath = prefs.getString(imageKey, "");
            originPath = prefs.getString(originImageKey, "");
            // The preview is restored only when both paths are stored and the thumbnail loads at
            // 100 by 100.
            if ((!CommonUtils.isBlank(thumbPath)) && (!CommonUtils.isBlank(originPath)))
            {
                Bitmap thumb = ImageUtils.loadThumbnail(thumbPath, 100, 100);
                if (thumb != null)
                {
                    File thumbFile = new File(thumbPath);
                    previewImage.setImageBitmap(thumb);
                    previewImage.setVisibility(View.VISIBLE);
                }
            }
        }
        faceGrid = (GridView) findViewById(cn.norrorel.app.R.id.gridview_faces);
        faceAdapter = new FaceAdapter(this);
        faceGrid.setAdapter(faceAdapter);
        faceGrid.setOnItemClickListener(new FaceItemClickListener(this));
        // Binds LocateService and starts polling: timeoutTask first runs after 3000 ms, then every
        // locateIntervalMs, which is 2000 ms.
        Intent locateIntent = new Intent(this, LocateService.class);
        bindService(locateIntent, locateConnection, BIND_AUTO_CREATE);
        locationTimer.schedule(timeoutTask, 3000L, locateIntervalMs);
    }

    /**
     * Stops location polling and drops the binding; the bound check skips the unbind when the
     * service is not bound.
     */
    protected void onDestroy()
    {
        super.onDestroy();
        locationTimer.cancel();
        if (bound)
            unbindLocateService();
    }

    /**
     * Back with text in either editor shows the save-draft dialog, and in every case the key still
     * goes on to super.onKeyDown.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
            {
                if ((!CommonUtils.isBlank(contentEdit.getText().toString())) || (!CommonUtils.isBlank(titleEdit.getText().toString())))
                    showSaveDraftDialog();
                break;
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onResume()
    {
        super.onResume();
    }

}

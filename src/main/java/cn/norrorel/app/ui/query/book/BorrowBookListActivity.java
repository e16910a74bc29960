/*
 * Shows the user's library account in a WebView with back, forward and refresh buttons. onCreate
 * sets up the WebView and its two clients. If a saved password exists for the current login id, it
 * logs in automatically: it decrypts that password, AES-encrypts a uid/pw query into the param of
 * the library login URL and loads that URL. Without a ready account or a saved password, it opens
 * BorrowBookDialog instead. The returned credentials lead to a save-or-skip prompt whose listeners
 * load the same login URL. BookWebViewClient then judges the login from the finished URL.
 */
package cn.norrorel.app.ui.query.book;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.AsyncTasks;
import cn.norrorel.app.ui.adapter.BookAdapter;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.model.AppConfig;
import cn.norrorel.app.util.AesHexEncryptor;
import cn.norrorel.app.util.DesCipher;
import cn.norrorel.app.util.UiUtils;

import java.util.List;

import me.maxwin.view.XListView;

/**
 * 借阅图书查询
 * 
 */
public class BorrowBookListActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private boolean debugMode = AppContext.isFirstRun;
    private UiUtils uiHelper = null;
    AppContext appContext = null;
    private XListView listView = null;
    private TextView backTextView = null;
    private TextView titleView = null;
    private List list = null;
    private BookAdapter bookAdapter = null;
    WebView webView = null;
    ProgressBar progressBar = null;
    ImageView backButton = null;
    ImageView forwardButton = null;
    ImageView refreshButton = null;
    /**
     * Starts true so that BookWebViewClient treats the first finished page as the login result and
     * then clears the flag.
     */
    boolean loadPending = true;

    /**
     * Request code 145 only tags the launch; onActivityResult switches on resultCode, not
     * requestCode.
     */
    final void openLoginDialog() {
        Intent intent = new Intent(appContext, BorrowBookDialog.class);
        startActivityForResult(intent, 145);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (debugMode) {
            Log.d("BorrowBookListActivity", "requestCode["
                    + resultCode + "]");
        }
        // 结果码为0（取消登录）时不做处理
        if (resultCode != 0) {
            switch (resultCode) {
            case 0:
                this.loadPending = false;
                webView.loadUrl("http://" + AppConfig.campusHost + "/ddlib");
                break;
            // 登录对话框返回了用户名和密码
            case 48:
                if (data != null) {
                    String username = data.getStringExtra("extras_username");
                    final String password = data.getStringExtra("extras_password");
                    android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
                            BorrowBookListActivity.this);
                    builder.setTitle(R.string.app_name);
                    builder.setMessage("是否保存密码");
                    // Both buttons load the login URL with the entered credentials. Only the
                    // positive button also stores the password under the entered user name.
                    // onCreate later looks that entry up by the current login id, so automatic
                    // login finds it only if the two match.
                    builder.setPositiveButton("确定", new SaveCredentialsListener(
                            BorrowBookListActivity.this, username, password));
                    builder.setNegativeButton("取消", new SkipSaveListener(
                            BorrowBookListActivity.this,username, password));
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setCancelable(true);
                    // The back key can dismiss the prompt, and then neither listener runs and
                    // nothing is loaded. A touch outside the prompt does not dismiss it.
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                }
                break;
            // Any result code other than 48 goes to the base class, except 0, which the outer
            // check already drops.
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.go_back:
            this.onDestroy();
            break;
        case R.id.bar_goback:// 后退
            Log.d("BorrowBookListActivity", "go back");
            if (this.webView.canGoBack()) {
                this.webView.goBack();
            }
            break;
        case R.id.bar_forwad:// 前进
            Log.d("BorrowBookListActivity", "go gorward");
            if (this.webView.canGoForward()) {
                this.webView.goForward();
            }
            break;
        case R.id.bar_refresh:// 刷新
            this.webView.reload();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.book_brrow_v2);
        appContext = (AppContext) this.getApplication();
        backTextView = (TextView) findViewById(R.id.go_back);
        backTextView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.detail_title);
        titleView.setText("我的图书馆");
        progressBar = (ProgressBar) findViewById(R.id.h_progressBar);
        backButton = (ImageView) findViewById(R.id.bar_goback);
        forwardButton = (ImageView) findViewById(R.id.bar_forwad);
        refreshButton = (ImageView) findViewById(R.id.bar_refresh);
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        backButton.setEnabled(false);
        forwardButton.setEnabled(false);
        webView = (WebView) findViewById(R.id.wv_book);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");//设置页面的编码为utf-8编码
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BookWebViewClient(this));//借阅图书查询界面中显示借阅图书的详细信息
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebChromeClient(new ProgressChromeClient(this));
        // Cookie acceptance is turned on before any page loads, so cookies set by the library
        // pages are kept for later requests.
        if (!CookieManager.getInstance().acceptCookie()) {
            CookieManager.getInstance().setAcceptCookie(true);
        }
        if (AppContext.isAccountReady()) {
            final SharedPreferences settings = PreferenceManager
                    .getDefaultSharedPreferences(appContext);
            if (settings != null) {
                // Saved passwords live in the default preferences, keyed by login id, in the form
                // SaveCredentialsTask writes them.
                String password = settings.getString(
                        AppContext.currentUser.getLoginId(), "");
                password = DesCipher.decrypt("YOUR_DES_KEY", password);
                // An empty decrypted password counts as having no saved login, so the dialog asks
                // for credentials instead.
                if (!TextUtils.isEmpty(password)) {
                    // The whole plain query is encrypted as one string. For example, id 2011001
                    // and password abc give uid=2011001&pw=abc, and that string is encrypted and
                    // appended as param.
                    String param = AesHexEncryptor.encrypt("uid="
                            + AppContext.currentUser.getLoginId() + "&pw="
                            + password, "YOUR_AES_KEY_16B");
                    this.webView
                            .loadUrl("http://" + AppConfig.campusHost + "/ddlib/webPortLogin.shtml?unitid=244&param="
                                    + param);
                } else {
                    openLoginDialog();
                }
            }
        } else {
            openLoginDialog();
        }

        // Needs only a network connection; it runs whatever the outcome of the login steps above.
        if (appContext.isNetworkConnected()) {
            AsyncTasks.startConditionalTask(11, appContext);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (parent.getId()) {
        default:
            if (debugMode) {
                Log.d("BorrowBookListActivity",
                        "parent.tag=" + parent.getTag().toString() + " "
                                + "view.tag" + "=" + view.getTag().toString());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Back steps through the WebView history first and calls onDestroy only when there is no
        // earlier page. Returning true keeps the base class from also handling the key.
        case KeyEvent.KEYCODE_BACK:
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                onDestroy();
            }
            return true;
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }
}

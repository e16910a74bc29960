/*
 * Collects a library login id and password and returns them to the calling activity. When login is
 * tapped, both fields must be non-empty. They are then placed in an Intent under extras_username
 * and extras_password with result code 48, which BorrowBookListActivity.onActivityResult matches.
 * The close button returns RESULT_CANCELED instead. When an account is ready, the id field is
 * prefilled and focus moves to the password field.
 */
package cn.norrorel.app.ui.query.book;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.UiUtils;

import android.util.Log;

/**
 * 账号绑定
 * 
 */
public class BorrowBookDialog extends BaseActivity implements View.OnClickListener {

    private boolean debugMode = AppContext.isFirstRun;
    private AppContext appContext = null;
    private EditText passwordField = null;
    private EditText newPasswordField = null;
    private Button loginButton = null;
    private ImageButton closeButton;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.login_btn_login:// 登录，返回用户名和密码
            // passwordField holds the login id, as its empty-field toast and the extras_username
            // key show. newPasswordField holds the password.
            String password = passwordField.getText().toString();
            String newPassword = newPasswordField.getText().toString();
            if (TextUtils.isEmpty(password)) {
                UiUtils.showToast(appContext, "对不起,用户名不能为空");
                return;
            }
            if (TextUtils.isEmpty(newPassword)) {
                UiUtils.showToast(appContext, "对不起,密码不能为空");
                return;
            }
            if (debugMode) {
                Log.d("BorrowBookDialog",
                        "SetResultData()");
            }
            Bundle extras = new Bundle();
            extras.putString("extras_username", password);
            extras.putString("extras_password",
                    newPassword);
            Intent data = new Intent();
            data.putExtras(extras);
            // 48 is the result code that the list activity matches for returned credentials, so
            // both places must change together.
            BorrowBookDialog.this.setResult(48, data);
            this.onDestroy();
            break;
        case R.id.login_close_button:// 关闭对话框
            BorrowBookDialog.this.setResult(Activity.RESULT_CANCELED);
            this.onDestroy();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ca_book_borrow_login_dialog);
        appContext = (AppContext) this.getApplication();
        passwordField = (EditText) findViewById(R.id.login_password);
        newPasswordField = (EditText) findViewById(R.id.login_new_password);
        loginButton = (Button) findViewById(R.id.login_btn_login);
        loginButton.setOnClickListener(this);
        closeButton = (ImageButton) findViewById(R.id.login_close_button);
        closeButton.setOnClickListener(BorrowBookDialog.this);
        if (AppContext.isAccountReady()) {
            // The id is prefilled from the current user, so normally only the password needs
            // typing.
            passwordField.setText(AppContext.currentUser.getLoginId());
            newPasswordField.requestFocus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

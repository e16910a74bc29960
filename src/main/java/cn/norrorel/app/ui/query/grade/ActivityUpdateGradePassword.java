/*
 * Lets the user turn the grade password on or off and change it, keeping a switch, an edit button
 * and the current user's enabled flag in step. Turning the switch on opens SettingPasswordActivity
 * under request 130. Turning it off while enabled, or pressing edit, opens PasswordCheckActivity
 * under request 131. onActivityResult handles result codes 30, 31, 32 and 33 by updating the flag
 * and the switch. pendingUpdate separates the edit flow from the switch flow, and
 * pendingResultCode makes onCheckedChanged skip, once, the switch change that a cancel handler
 * itself causes.
 */
package cn.norrorel.app.ui.query.grade;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.ui.settting.SettingPasswordActivity;
import cn.norrorel.app.ui.updatepassword.PasswordCheckActivity;

import me.imid.view.SwitchButton;

/**
 * 修改成绩密码Activity
 */
public class ActivityUpdateGradePassword extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView backView = null;//回退按钮
    private TextView titleView = null;//标题
    // 调试日志开关
    private boolean logEnabled = AppContext.isFirstRun;

    private SwitchButton passwordSwitch = null;
    private Button passwordEditButton = null;
    /**
     * Set only by the edit button before it starts a check. It decides whether a passed check (32)
     * leads on to setting a new password or disables the password.
     */
    private boolean pendingUpdate = false;//是否正在更新密码
    /**
     * Stays true through onCreate, so setting the switch's initial state there opens no password
     * screen.
     */
    private boolean initializing = true;
    /**
     * Holds 31 or 33 after a cancel, so the next onCheckedChanged call skips its flow and then
     * resets this field to 0.
     */
    private int pendingResultCode = 0;

    @Override
    protected void onActivityResult(int i, int j, Intent intent) {

        // Branches on the result code j, not on the request code i.
        switch (j) {

            default:
                break;

            // The check passed. With no edit pending, this was a request to switch off. The flag
            // is cleared before setChecked(false), so the callback that follows finds the password
            // disabled and opens no new check screen. With an edit pending, the user goes on to
            // enter a new password.
            case 32:
                j = 32;
                if (logEnabled)
                    Log.d("ActivityUpdateGradePassword", "check password OK");
                if (!pendingUpdate) {

                    AppContext.currentUser.setGradePasswordEnabled(false);
                    passwordSwitch.setChecked(false);
                    break;
                }
                if (logEnabled)
                    Log.d("ActivityUpdateGradePassword", "update,setting password");
                startActivityForResult(new Intent(ActivityUpdateGradePassword.this, SettingPasswordActivity.class), 130);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;

            // A password was set from either flow, so the user now has one and it is enabled; an
            // edit flow ends here.
            case 30:
                j = 30;
                AppContext.currentUser.setHaveSetGradePassword(true);
                AppContext.currentUser.setGradePasswordEnabled(true);
                if (!pendingUpdate) {

                    if (logEnabled)
                        Log.d("ActivityUpdateGradePassword", "setting pass word successfully");
                    break;
                }
                if (logEnabled)
                    Log.d("ActivityUpdateGradePassword", "update password successfully");
                pendingUpdate = false;
                break;

            // Setting was cancelled. From the switch flow, pendingResultCode is stored before the
            // switch is turned back off, so the callback that the change raises is skipped. From
            // the edit flow, only the pending flag is cleared.
            case 31:
                if (!pendingUpdate) {
                    pendingResultCode = j;

                    if (logEnabled)
                        Log.d("ActivityUpdateGradePassword", "user cancel password setting...");
                    passwordSwitch.setChecked(false);
                    AppContext.currentUser.setGradePasswordEnabled(false);
                } else
                    pendingUpdate = false;
                break;

            // The check was cancelled, so the password stays enabled and the switch returns to on.
            // pendingResultCode is set only when the switch is off, because only then does
            // setChecked(true) change the switch and raise a callback that must be skipped.
            case 33:
                if (!passwordSwitch.isChecked())
                    pendingResultCode = 33;
                pendingUpdate = false;
                if (logEnabled)
                    Log.d("ActivityUpdateGradePassword", "user cancel password check");
                AppContext.currentUser.setGradePasswordEnabled(true);
                passwordSwitch.setChecked(true);
                break;
        }
        super.onActivityResult(i, j, intent);
    }

    @Override
    public void onBackPressed() {

        onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {

        switch (compoundbutton.getId()) {

            default:
                break;

            case R.id.sb_password:
                // The edit button is hidden on every switch-off, even during initialization or
                // when the change is being skipped.
                if (!flag)
                    passwordEditButton.setVisibility(View.INVISIBLE);
                // A change caused by a cancel handler is consumed here: the else branch clears
                // pendingResultCode, so only one callback is skipped.
                if (pendingResultCode != 31 && pendingResultCode != 33) {

                    if (logEnabled)
                        Log.d("ActivityUpdateGradePassword", "init_flag=" + initializing);
                    // 初始化阶段不响应开关变化
                    if (!initializing) {
                        if (flag) {

                            if (passwordEditButton.getVisibility() == View.INVISIBLE)
                                passwordEditButton.setVisibility(View.VISIBLE);
                            // Both branches open SettingPasswordActivity under request 130 and
                            // differ only in their log text.
                            if (AppContext.currentUser.isGradePasswordEnabled()) {

                                if (logEnabled)
                                    Log.d("ActivityUpdateGradePassword", "open password...");
                                if (logEnabled)
                                    Log.d("ActivityUpdateGradePassword", "sb opened,have set pass word");
                                startActivityForResult(new Intent(ActivityUpdateGradePassword.this, SettingPasswordActivity.class), 130);
                                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                            } else {
                                if (logEnabled)
                                    Log.d("ActivityUpdateGradePassword", "sb opened,not set pass word");
                                if (logEnabled)
                                    Log.d("ActivityUpdateGradePassword", "setting  password...");
                                startActivityForResult(new Intent(ActivityUpdateGradePassword.this, SettingPasswordActivity.class), 130);
                                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                            }
                        } else if (!flag && AppContext.currentUser.isGradePasswordEnabled()) {

                            if (logEnabled)
                                Log.d("ActivityUpdateGradePassword", "close password...");
                            if (logEnabled)
                                Log.d("ActivityUpdateGradePassword", "sb closed,have set passwod");
                            startActivityForResult(new Intent(ActivityUpdateGradePassword.this, PasswordCheckActivity.class), 131);
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        }
                    }
                } else {

                    if (logEnabled)
                        Log.d("ActivityUpdateGradePassword", "RESULT_CODE_SET_PASSWORD_CANCEL||RESULT_CODE_CHK_PASSWROD_CANCEL");
                    pendingResultCode = 0;
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.go_back:// 回退
                onDestroy();
                break;

            case R.id.password_edit:
                if (logEnabled)
                    Log.d("ActivityUpdateGradePassword", "update password...");
                // Editing needs both the enabled flag and the switch on. pendingUpdate makes a
                // passed check go on to setting a new password instead of disabling it.
                if (AppContext.currentUser.isGradePasswordEnabled() && passwordSwitch.isChecked()) {

                    if (logEnabled)
                        Log.d("ActivityUpdateGradePassword", "have set password...");
                    pendingUpdate = true;
                    startActivityForResult(new Intent(ActivityUpdateGradePassword.this, PasswordCheckActivity.class), 131);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    if (logEnabled)
                        Log.d("ActivityUpdateGradePassword", "chk passwod");
                } else if (logEnabled)
                    Log.d("ActivityUpdateGradePassword", "not set password ,you can't update password");
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_update_grade_pwd);
        backView = (TextView) findViewById(R.id.go_back);
        backView.setOnClickListener(this);
        backView.setText("主页");
        titleView = (TextView) findViewById(R.id.detail_title);
        titleView.setText("修改成绩密码");

        passwordSwitch = (SwitchButton) findViewById(R.id.sb_password);
        passwordEditButton = (Button) findViewById(R.id.password_edit);
        passwordSwitch.setOnCheckedChangeListener(this);
        passwordEditButton.setOnClickListener(this);
        // The initial switch state mirrors the user's flag. Because initializing is still true,
        // the callbacks these calls raise start no flow.
        if (AppContext.currentUser.isGradePasswordEnabled()) {
            passwordEditButton.setVisibility(View.VISIBLE);
            passwordSwitch.setChecked(true);
        } else {
            passwordEditButton.setVisibility(View.INVISIBLE);
            passwordSwitch.setChecked(false);
        }
        // From here on, each switch change can start a password flow.
        initializing = false;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

}

/*
 * Creates a new contact or edits an existing one for the signed-in user, depending on the
 * launching intent's "startmethod" extra. With 1 it loads the contact from "extras_data" and fills
 * the form; with 2 it starts from an empty form. onCreate sets the mode, title, visible boxes and
 * progress dialog text. On confirm, onClick checks login and empty fields, copies the form into a
 * ContactBean, derives its sort key from the name's first character, saves it through ContactDao
 * and finishes. Both modes use the same saveContact call.
 */
package cn.norrorel.app.ui.app.contact;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.database.ContactDao;
import cn.norrorel.app.model.ContactBean;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.ui.widgets.LoadingDialog;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.DateUtil;
import cn.norrorel.app.util.UiUtils;

import java.util.Date;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class UpdateOrEditContact extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener
{
    /**
     * Gates debug logging; copied from AppContext.isFirstRun at construction.
     */
    private boolean debugMode = AppContext.isFirstRun;
    private AppContext appContext = null;
    private TextView backView = null;
    private TextView titleView = null;

    private EditText contentEdit = null;// 联系人姓名

    private TextView telephoneView = null;
    private TextView addressView = null;
    private TextView createView = null;
    private TextView updateView = null;

    private RelativeLayout createBox = null;
    private RelativeLayout updateBox = null;

    private Button confirmButton = null;
    /**
     * In edit mode this is the bean received from the intent, changed in place; in add mode it is
     * created on confirm.
     */
    private ContactBean contact = null;
    /**
     * Launch mode: 1 edit, 2 add, 0 when the extra is missing; it stays -1 only if there was no
     * intent.
     */
    private int mode = -1;

    // 加载框
    private LoadingDialog progressDialog = null;

    @Override
    public void onBackPressed()
    {

        this.onDestroy();
    }

    // 按键的事件的监听
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.go_back:
                this.onDestroy();
                break;
            case R.id.contact_confirm:
                // Without a ready account the user is asked to log in and nothing is saved.
                if (!AppContext.isAccountReady())
                {
                    UiUtils.promptLogin(this, R.string.no_login);
                    break;
                }
                if (AppContext.isAccountReady())
                {
                    // Name, phone and address must all be non-blank, as judged by
                    // CommonUtils.isBlank.
                    if (CommonUtils.isBlank(contentEdit.getText().toString()) || CommonUtils.isBlank(telephoneView.getText().toString()) || CommonUtils.isBlank(addressView.getText().toString()) )
                    {
                        UiUtils.showToast(UpdateOrEditContact.this, "对不起,输入不能为空");
                        break;
                    }
                    try
                    {
                        if (mode == 2){
                            // A new contact's id is the current time in milliseconds, which the
                            // edit screen later shows as its creation time.
                            contact = new ContactBean();
                            contact.setContactId(System.currentTimeMillis());
                        }
                        contact.setAddress(addressView.getText().toString());
                        // Overwritten on every save, so for an edited contact this holds the time
                        // of the latest save.
                        contact.setCreateTime(System.currentTimeMillis());
                        contact.setDisplayName(contentEdit.getText().toString());
                        contact.setPhoneNum(telephoneView.getText().toString());
                        // The first character of the name feeds the pinyin lookup below;
                        // WITH_TONE_NUMBER puts the tone digit after the letters, as in "zhang1",
                        // so it never changes the leading letter taken for the sort key.
                        char[] arrays = contentEdit.getText().toString().toCharArray();
                        if (debugMode)
                            Log.d("UpdateOrEditContact", "Array:" + arrays.toString());

                        // 获取默认的汉语拼音对象
                        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();

                        // 设置汉语拼音的声调
                        defaultFormat.setToneType(HanyuPinyinToneType.WITH_TONE_NUMBER);

                        // 获取中文的汉语拼音
                        String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(arrays[0],
                                defaultFormat);

                        // The sort key is the upper-cased first character of the first reading
                        // returned, as on the letter bar: "张" gives "Z". If none is returned, it is
                        // the upper-cased first character of the name; for example, "alice" gives "A".
                        if (pinyinArray != null && pinyinArray.length > 0)
                        {
                            contact.setSortKey(String.valueOf(pinyinArray[0].toUpperCase().toCharArray()[0]));
                        }
                        else
                        {
                            contact.setSortKey(String.valueOf(contentEdit.getText().toString().toUpperCase().toCharArray()[0]));
                        }
                        // The dialog is shown and dismissed on the same thread around a
                        // synchronous save.
                        progressDialog.show();
                        if (mode == 2)
                        {
                            ContactDao.saveContact(contact, this, AppContext.currentUser.getLoginId());
                            progressDialog.dismiss();
                            UiUtils.showToast(this, "添加成功");
                        }
                        else if (mode == 1)
                        {
                            ContactDao.saveContact(contact, this, AppContext.currentUser.getLoginId());
                            progressDialog.dismiss();
                            UiUtils.showToast(this, "修改成功");
                        }
                        // Closes the form only after a successful save; on an exception the form
                        // stays open for another try.
                        this.finish();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        // Any failure, including from the pinyin lookup, dismisses the dialog and
                        // shows a failure toast for the current mode.
                        progressDialog.dismiss();
                        if (mode == 2)
                        {
                            UiUtils.showToast(this, "添加失败");
                            break;
                        }
                        else if (mode == 1)
                        {
                            UiUtils.showToast(this, "编辑失败");
                        }
                    }
                }
                else
                {
                    UiUtils.showToast(this, "对不起,您还未登录");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_edit);

        appContext = (AppContext) getApplication();

        Intent intent = getIntent();

        if (intent != null)
        {
            // A missing extra gives 0, which matches neither case below, so no title or dialog is
            // set.
            this.mode = intent.getIntExtra("startmethod", 0);

            switch (mode)
            {
                case 1:
                    contact = (ContactBean) intent.getSerializableExtra("extras_data");
                    break;
                default:
                    break;
            }
        }
        else
        {
            this.finish();
        }

        int p = mode;
        backView = (TextView) findViewById(R.id.go_back);
        backView.setOnClickListener(this);
        backView.setText("联系人");

        titleView = (TextView) findViewById(R.id.detail_title);

        contentEdit = (EditText) findViewById(R.id.contact_content);

        telephoneView = (TextView) findViewById(R.id.telephone_content);

        addressView = (TextView) findViewById(R.id.address_content);

        createView = (TextView) findViewById(R.id.create_content);

        createBox = (RelativeLayout) findViewById(R.id.create_box);

        confirmButton = (Button) findViewById(R.id.contact_confirm);

        updateBox = (RelativeLayout) findViewById(R.id.update_box);

        updateView = (TextView) findViewById(R.id.update_content);

        // 添加监听器
        confirmButton.setOnClickListener(this);

        // Mode 1 shows the creation and update boxes and mode 2 hides them, since a new contact
        // has neither time yet.
        switch (mode)
        {
            case 1:
                createBox.setVisibility(View.VISIBLE);
                updateBox.setVisibility(View.VISIBLE);
                titleView.setText("编辑联系人");
                progressDialog = new LoadingDialog("更改中",this);
                break;
            case 2:
                createBox.setVisibility(View.GONE);
                updateBox.setVisibility(View.GONE);
                titleView.setText("添加联系人");
                progressDialog = new LoadingDialog("添加中",this);
                break;
            default:
                break;
        }

        if (mode == 1)
        {
            // String concatenation turns a null field into the text "null" rather than an empty
            // box.
            contentEdit.setText("" + contact.getDisplayName());
            contentEdit.setSelection(contact.getDisplayName().length()); // 编辑信息
                                                                            // 光标为之于最后
            telephoneView.setText("" + contact.getPhoneNum());
            addressView.setText("" + contact.getAddress());
            createBox.setVisibility(View.VISIBLE);
            // The creation row comes from the contact id, which holds the creation time in
            // milliseconds; the update row comes from createTime, which each save overwrites.
            createView.setText(DateUtil.formatDate(new Date(contact.getContactId())));
            updateView.setText(DateUtil.formatDate(new Date(contact.getCreateTime())));
        }

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
    }
}

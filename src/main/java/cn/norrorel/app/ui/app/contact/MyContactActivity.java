/*
 * Lists the signed-in user's saved contacts with a letter index bar, a floating letter overlay and
 * a long-press menu to view, edit, delete or dial. onCreate builds the list, adapter and overlay
 * once around a single contacts list. onResume reloads that same list from ContactDao for the
 * current login, so changes made in the editor appear on return. The helper classes in this
 * package read the package-private fields directly. A long press stores the row position, and
 * onContextItemSelected then acts on the contact at that position minus one.
 */
package cn.norrorel.app.ui.app.contact;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.AsyncTasks;
import cn.norrorel.app.database.ContactDao;
import cn.norrorel.app.model.ContactBean;
import cn.norrorel.app.ui.adapter.MyContactAdapter;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.ui.widgets.MyLetterListView;
import cn.norrorel.app.util.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 我的联系人
 * 
 */

public class MyContactActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemLongClickListener
{
    private TextView homeView = null;
    private TextView titleView = null;
    private MyLetterListView letterListView;
    private HashMap alphaIndexer;
    XListView listView;

    TextView overlayView;
    private LetterOverlayListener letterListener = null;
    HideOverlayTask hideOverlayTask;

    private AppContext appContext = null;
    Handler handler;
    private ContactItemClickListener itemClickListener = null;
    private String[] sections;

    private TextView addView = null;

    MyContactAdapter adapter;

    /**
     * Shared with the adapter and the listeners; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same list.
     */
    List contacts;
    /**
     * Gates the debug log lines; copied from AppContext.isFirstRun when the activity is
     * constructed.
     */
    private boolean debugMode = AppContext.isFirstRun;
    /**
     * Row position from the last accepted long press; -1 until then.
     */
    private int selectedPosition = -1;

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
            case R.id.confirm:
                Bundle data = new Bundle();
                // startmethod 2 opens the editor in add mode; the context menu's edit action
                // passes 1 together with the contact.
                data.putInt("startmethod", 2);
                UiUtils.openContactEditor(this, data);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        View viewTemp = LayoutInflater.from(this).inflate(R.layout.mycontact, null);
        this.setContentView(viewTemp);

        appContext = (AppContext) getApplication();
        contacts = new ArrayList();
        alphaIndexer = new HashMap();

        listView = (XListView) findViewById(R.id.mycontact_list);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);

        letterListView = (MyLetterListView) findViewById(R.id.mycontactLetterListView);
        letterListener = new LetterOverlayListener(this, (byte) 0);
        letterListView.setOnTouchingLetterChangedListener(letterListener);

        handler = new Handler();
        hideOverlayTask = new HideOverlayTask(this, (byte) 0);

        // The overlay sits in its own window above the activity; the not-focusable and
        // not-touchable flags let touches and key events pass through to the list and letter bar.
        overlayView = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        overlayView.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlayView, lp);

        // 设置联系人点击事件
        itemClickListener = new ContactItemClickListener(this, (byte) 0);
        listView.setOnItemClickListener(itemClickListener);
        // sections is still null here; onResume later hands the adapter an array via setSections.
        adapter = new MyContactAdapter(this, contacts, alphaIndexer, sections);
        listView.setAdapter(adapter);

        homeView = (TextView) findViewById(R.id.go_back);
        homeView.setOnClickListener(this);
        homeView.setText("主页");

        titleView = (TextView) findViewById(R.id.detail_title);
        titleView.setText("快捷联系人");

        addView = (TextView) findViewById(R.id.confirm);
        addView.setText("新建");
        addView.setVisibility(View.VISIBLE);
        addView.setOnClickListener(this);

        // Registering the list for a context menu makes any long press that is not consumed open
        // the contactmenu menu.
        registerForContextMenu(listView);
        listView.setOnItemLongClickListener(this);
        // The background task is started only while a network connection is available.
        if (appContext.isNetworkConnected())
            AsyncTasks.startConditionalTask(15, appContext);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.contactmenu, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    protected void onDestroy()
    {
        // The overlay window was added directly to the WindowManager, so it is removed here while
        // still attached; getParent is non-null only in that case.
        if (overlayView != null && overlayView.getParent() != null)
        {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeViewImmediate(overlayView);
        }
        super.onDestroy();
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {

        boolean flag = false;

        // Returning true consumes the press, so no context menu appears for position 0 or an empty
        // list.
        if (contacts == null || contacts.size() <= 0 || position <= 0)
        {
            return true;
        }

        selectedPosition = position;
        // Returns false so the long press falls through to the registered context menu, which then
        // uses selectedPosition.
        return flag;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        boolean flag = false;
        switch (item.getItemId())
        {
            case R.id.contact_view:
                Bundle viewtData = new Bundle();
                // Position minus one gives the contacts index, matching the offset used for taps:
                // a press on position 1 acts on contacts.get(0).
                viewtData.putSerializable("extras_data", (Serializable) contacts.get(selectedPosition - 1));
                UiUtils.openContactDetail(MyContactActivity.this, viewtData);
                if (debugMode)
                    Log.d("MyContactActivity", "choose view contact");
                flag = true;
                break;
            case R.id.contact_edit:
                Bundle editData = new Bundle();
                editData.putInt("startmethod", 1);
                editData.putSerializable("extras_data", (Serializable) contacts.get(selectedPosition - 1));
                UiUtils.openContactEditor(MyContactActivity.this, editData);
                if (debugMode)
                    Log.d("MyContactActivity", "choose edit contact");
                flag = true;
                break;
            case R.id.contact_delete:
                try
                {
                    if (!AppContext.isAccountReady())
                    {
                        UiUtils.promptLogin(this, R.string.no_login);
                    }
                    // Deletes by the contact's id under the current login, then reloads the whole
                    // list from storage rather than removing one item locally.
                    ContactDao.deleteContact(this, ((ContactBean) contacts.get(selectedPosition - 1)).getContactId(),
                            AppContext.currentUser.getLoginId());
                    UiUtils.showToast(this, "删除成功");
                    List persons = ContactDao.loadContacts(this, AppContext.currentUser.getLoginId());
                    if (persons != null)
                    {
                        contacts.clear();
                        contacts.addAll(persons);
                        adapter.notifyDataSetChanged();
                    }
                }
                catch (Exception e)
                {
                    // Any exception from deleting or reloading ends in the failure toast.
                    e.printStackTrace();
                    UiUtils.showToast(this, "删除失败");
                }
                if (debugMode)
                    Log.d("MyContactActivity", "choose delete contact");
                flag = true;
                break;
            case R.id.contact_dial:
                UiUtils.dialPhone(this, ((ContactBean) contacts.get(selectedPosition - 1)).getPhoneNum());
                if (debugMode)
                    Log.d("MyContactActivity", "choose dial contact");
                flag = true;
                break;
            default:
                flag = super.onContextItemSelected(item);
                break;
        }

        return flag;
    }

    @Override
    protected void onResume()
    {
        // Nothing is loaded without a ready account, so the list keeps whatever it held.
        if (AppContext.isAccountReady())
        {
            List persons = ContactDao.loadContacts(this, AppContext.currentUser.getLoginId());
            if (persons != null)
            {
                contacts.clear();
                contacts.addAll(persons);
                // The adapter gets a new sections array sized to the reloaded contact count, with
                // all entries null, before it is told to redraw.
                adapter.setSections(new String[contacts.size()]);
                adapter.notifyDataSetChanged();
            }
        }
        super.onResume();
    }
}

/*
 * Shows a scanned barcode's text in an editable field and lets the user copy it to the system
 * clipboard. onCreate reads the text from the launching intent's "EXTRAS_BARCODE_TEXT" extra and
 * wires the back and copy views to onClick. onClick either closes the screen or copies whatever
 * the field holds at that moment.
 */
package cn.norrorel.app.ui.app.barcode;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.UiUtils;

/**
 * 扫描到文本处理Activity
 */
public class BarcodeText extends BaseActivity implements View.OnClickListener
{
    private AppContext appContext = null;
    /**
     * Looked up on the first copy and reused on later copies.
     */
    ClipboardManager clipboardManager = null;
    private EditText resultEdit = null;
    private Button copyButton = null;
    private TextView backView = null;
    private TextView titleView = null;
    private String barcodeText = null;
    
    @Override
    public void onBackPressed()
    {
        // Back is routed to this activity's own onDestroy rather than the default back handling.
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
            case R.id.copy_to_clipboard:
                // 拷贝到剪贴板
                if (android.os.Build.VERSION.SDK_INT >= 11)
                {
                    // Reached only on API level 11 or higher, where
                    // android.content.ClipboardManager is available; older systems get the
                    // unsupported-clipboard toast instead.
                    if (clipboardManager == null)
                    {
                        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    }
                    // Copies the field's current content, so any edits the user made to the
                    // scanned text are what lands on the clipboard.
                    clipboardManager.setText(resultEdit.getText().toString());
                    UiUtils.showToast(appContext, "已将扫描结果复制到剪贴板");
                    this.onDestroy();
                }
                else
                {
                    UiUtils.showToast(appContext, "对不起,您的系统不支持剪贴板");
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
        setContentView(R.layout.ca_barcode_text);

        appContext = (AppContext) getApplication();
        
        // May be null if the extra is absent; setText below then shows an empty field.
        barcodeText = this.getIntent().getStringExtra("EXTRAS_BARCODE_TEXT");
        backView = (TextView) findViewById(R.id.go_back);
        backView.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.detail_title);
        titleView.setText("扫描到文本");

        copyButton = (Button) findViewById(R.id.copy_to_clipboard);
        copyButton.setOnClickListener(this);

        resultEdit = (EditText) findViewById(R.id.et_result);
        resultEdit.setText(barcodeText);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}

/*
 * Asks the user whether to open a URL that came from a scan and, on confirmation, hands it to
 * another app. onCreate takes the address from the intent's "EXTRAS_URL" extra and shows it in a
 * prompt. onClick builds a VIEW intent for it, shows a chooser so the user picks the app, plays a
 * slide transition and closes this screen.
 */
package cn.norrorel.app.ui.app.barcode;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;

/**
 * 扫描到网络地址处理Activity
 */
public class BarcodeUrl extends BaseActivity implements View.OnClickListener
{
    private TextView urlView = null;
    private Button openButton = null;
    private String url = null;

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
            case R.id.open_browser:
                Intent openIntent = new Intent();
                // The VIEW action with the parsed URI as data lets any app that handles that
                // scheme, typically a browser, offer to open it.
                openIntent.setAction("android.intent.action.VIEW");
                Uri urlUri = Uri.parse(url);
                openIntent.setData(urlUri);
                startActivity(Intent.createChooser(openIntent, "选择浏览器"));
                BarcodeUrl.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                this.onDestroy();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ca_barcode_url);

        url = this.getIntent().getStringExtra("EXTRAS_URL");

        urlView = (TextView) findViewById(R.id.scan_url);
        openButton = (Button) findViewById(R.id.open_browser);
        openButton.setOnClickListener(this);

        urlView.setText("已检测到网络地址[" + url + "],确定打开？");
    }

    @Override
    protected void onDestroy()
    {

        super.onDestroy();
    }
}

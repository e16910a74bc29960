/*
 * Receives the outcome of UrlCheckRunnable on the thread that owns this Handler. It closes the
 * loading dialog, then opens the screen for the scanned text: a reachable URL goes to BarcodeUrl
 * with EXTRAS_URL, and an unreachable one goes to BarcodeText with EXTRAS_BARCODE_TEXT.
 */
package cn.norrorel.app.ui.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.ui.app.barcode.BarcodeText;
import cn.norrorel.app.ui.app.barcode.BarcodeUrl;
import cn.norrorel.app.ui.widgets.LoadingDialog;

/**
 * 扫描二维码结果异步处理类
 *
 */
final class BarcodeHandler extends Handler{
	
	final MainActivity main;
	private final String barcodeText;
	private final LoadingDialog loadingDialog;
	//关键词
	private final static int KEYWORD = -1;
	
	BarcodeHandler(MainActivity main,LoadingDialog loadingDialog,String text) {
		super();
		this.main = main;
		this.loadingDialog = loadingDialog;
		this.barcodeText = text;
	}
	
	public final void handleMessage(Message msg){
		
		this.loadingDialog.dismiss();
		Intent intent = null;
		
		// A what of -1 comes from UrlCheckRunnable when the URL is unreachable or the check threw;
		// 1 is its URL_DETECTED.
		switch(msg.what){
			case  KEYWORD:
				intent = new Intent(main,BarcodeText.class);
				intent.putExtra("EXTRAS_BARCODE_TEXT", barcodeText);
				break;
			case UrlCheckRunnable.URL_DETECTED:
				intent = new Intent(main,BarcodeUrl.class);
				intent.putExtra("EXTRAS_URL", barcodeText);
				break;
		}
		main.startActivity(intent);
	}
}

/*
 * Previews an image file given under "imgpath", lets the user apply filters from a horizontal
 * strip, and writes the result back over the same file. onCreate decodes and rescales the image
 * into imageView. A tap on the strip goes through FilterItemClickListener, which starts a
 * FilterTask for this activity. The OK button captures imageView, saves it as JPEG to imagePath
 * and reports result code 45; go_back reports 44 without saving. The hide button toggles the
 * strip.
 */
package cn.norrorel.app.ui.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.ui.widgets.HorizontalListView;
import cn.norrorel.app.ui.widgets.LoadingDialog;
import cn.norrorel.app.util.ImageUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 为图片提供预览和滤镜功能
 */
public class ImageFilterActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener 
{
	/** 需要处理的图片路径 */
	private String imagePath = "";
	/**
	 * imageView, progressDialog and img have package visibility, so other classes in this package
	 * can reach them.
	 */
	ImageView imageView = null;
	private HorizontalListView filterList = null;
	private TextView backButton = null;
	private TextView okButton = null;
	private TextView hideButton = null;
	LoadingDialog progressDialog = null;
	Bitmap img = null;

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	@Override
	public void onClick(View v)
	{
		Bitmap bitmap = null;
		OutputStream outputStream = null;
		
		switch (v.getId()) {
		case R.id.go_back:
			// Result 44 means the page closed without writing the file.
			setResult(44);
			this.finish();
			break;
		case R.id.filter_ok:
			try
			{
				// Opening the stream empties the original file before the capture is written, so
				// the saved image replaces the source.
				outputStream = new FileOutputStream(imagePath);
				// The saved bitmap comes from ImageUtils.captureView on imageView, not from the
				// img field.
				bitmap = ImageUtils.captureView(imageView);
				// Quality 100 is the highest JPEG quality setting.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				outputStream.flush();
				outputStream.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// On any failure the method returns before setResult, so no result code is set.
				return;
			}
			finally {
				if (outputStream != null){
					try{
						outputStream.flush();
						outputStream.close();
					}catch (IOException e){
						e.printStackTrace();
					}
				}
			}
			if(bitmap != null && bitmap.isRecycled()){
				bitmap.recycle();
			}
			this.setResult(45);
			this.onDestroy();
			break;
		case R.id.filter_hide:
			if(filterList.getVisibility() == View.VISIBLE){
				// INVISIBLE keeps the strip's layout space, so the image does not move when the
				// strip is toggled.
				filterList.setVisibility(View.INVISIBLE);
			}else{
				filterList.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagefilter);
		Intent intent = getIntent();
		if (intent != null)
		{
			imagePath = intent.getStringExtra("imgpath");
		}
		List<HashMap<String, String>> flist1 = new ArrayList<HashMap<String, String>>();
		imageView = (ImageView) findViewById(R.id.image);
		filterList = (HorizontalListView) findViewById(R.id.filterlist);
		backButton = (TextView) findViewById(R.id.go_back);
		okButton = (TextView) findViewById(R.id.filter_ok);
		hideButton = (TextView) findViewById(R.id.filter_hide);
		filterList.setVisibility(View.VISIBLE);
		progressDialog = new LoadingDialog(R.string.rending, ImageFilterActivity.this);
		FilterAdapter filterAdapter = new FilterAdapter(ImageFilterActivity.this, ImageFilterActivity.this);
		filterList.setOnItemClickListener(new FilterItemClickListener(ImageFilterActivity.this, filterAdapter));
		backButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		hideButton.setOnClickListener(this);
		filterList.setAdapter(new FilterAdapter(ImageFilterActivity.this, ImageFilterActivity.this));
		try
		{
			Bitmap imgTemp = ImageUtils.decodeFile(imagePath, null);
			int width = imgTemp.getWidth();
			int height = imgTemp.getHeight();
			Matrix matrix = new Matrix();
			// Each axis is scaled on its own to give a 480 by 800 bitmap, whatever the aspect
			// ratio: a 960x1200 source gets factors 0.5 and about 0.667, giving 480x800.
			matrix.postScale(480f / width, 800f / height);
			img = Bitmap.createBitmap(imgTemp, 0, 0, width, height, matrix, true);
			imageView.setImageBitmap(img);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any exception while decoding or scaling, including one from a missing bitmap, closes
			// the page.
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

}

/*
 * Shows one image file, named by the "to_singlephotoViewactivity" extra, with zoom handling from
 * PhotoViewAttacher. The decoded bitmap is set on the ImageView before the attacher is created
 * around it. This activity then registers itself with the attacher through both a(f) and a(g), and
 * its a() callback closes the page.
 */
package cn.norrorel.app.ui.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.norrorel.app.R;
import cn.norrorel.app.util.ImageUtils;

import uk.co.senab.photoview.PhotoViewAttacher;
import uk.co.senab.photoview.f;
import uk.co.senab.photoview.g;

/**
* @描述: 单张图片浏览界面 
*/
public class SinglePhotoViewActivity extends Activity implements View.OnClickListener,f,g
{
	private PhotoViewAttacher attacher;
	private ImageView photoView = null;
	private String imageUrl = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singlepgotoview);
        imageUrl = getIntent().getStringExtra("to_singlephotoViewactivity");
        // With no path, the thrown exception is caught at once and only finish() is requested.
        if(imageUrl == null){
        	try
			{
				throw new NullPointerException("the img url is null!!!");
			}
			catch (Exception e)
			{
				finish();
			}
        }
        photoView = (ImageView) findViewById(R.id.singlephotoview);
        photoView.setImageBitmap(ImageUtils.decodeFile(imageUrl, null));
        photoView.setOnClickListener(this);
        attacher = new PhotoViewAttacher(photoView);
        // The two casts select different overloads of a, registering this activity once as f and
        // once as g.
        attacher.a((f) this);
        attacher.a((g) this);
    }
    
    @Override
    public void onClick(View v)
    {
    	
    }
    
	@Override
	public final void a(){
		finish();
	}
}

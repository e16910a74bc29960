/*
 * Full-screen pager over a list of photo URLs passed under "to_photoviewactivity". The pager is
 * built in code as a SafeViewPager and filled by PhotoPagerAdapter. A missing extra becomes an
 * empty list, so the pager opens with no pages.
 */
package cn.norrorel.app.ui.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import cn.norrorel.app.ui.adapter.PhotoPagerAdapter;
import cn.norrorel.app.ui.widgets.SafeViewPager;

import java.util.ArrayList;
import java.util.List;

/**
* @描述: 图片放大浏览界面 
*/
public class PhotoViewActivity extends Activity 
{
	private ViewPager pager = null;
	private List photoUrls = null;
	private PhotoPagerAdapter pagerAdapter = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoUrls = getIntent().getStringArrayListExtra("to_photoviewactivity");
        if(photoUrls == null){
        	photoUrls= new ArrayList();
        }
        pager = new SafeViewPager(PhotoViewActivity.this);
        this.setContentView(pager);
        pagerAdapter = new PhotoPagerAdapter(PhotoViewActivity.this, photoUrls);
        pager.setAdapter(pagerAdapter);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// The fields are cleared after the base onDestroy, so this activity no longer references
    	// the pager, the list or the adapter.
    	pager = null;
    	photoUrls = null;
    	pagerAdapter = null;
    }
    
}

/*
 * Item-click handler for the filter strip of ImageFilterActivity. It looks up the IImageFilter at
 * the tapped position in its FilterAdapter and starts a new FilterTask for the activity with that
 * filter.
 */
package cn.norrorel.app.ui.common;

import HaoRan.ImageFilter.IImageFilter;

import android.view.View;
import android.widget.AdapterView;

final class FilterItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ImageFilterActivity activity;
  private final FilterAdapter filterAdapter;

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The position is used directly, with no offset by one, unlike the XListView pages in this
    // package.
    IImageFilter filter = (IImageFilter)this.filterAdapter.getItem(position);
    ImageFilterActivity activity1 = this.activity;
    ImageFilterActivity activity2 = this.activity;
    new FilterTask(activity1, filter).execute(new Void[0]);
  }
  
  FilterItemClickListener(ImageFilterActivity activity, FilterAdapter filterAdapter)
  {
    this.activity = activity;
    this.filterAdapter = filterAdapter;
  }
}

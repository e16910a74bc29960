/*
 * One entry in FilterAdapter's list: a thumbnail drawable id, the filter it previews and the
 * adapter that created it.
 */
package cn.norrorel.app.ui.common;

import HaoRan.ImageFilter.IImageFilter;

final class FilterItem
{
  final FilterAdapter adapter;
  public IImageFilter filter;
  public int imageResId;

  public FilterItem(FilterAdapter paramFilterAdapter, int paramInt, IImageFilter paramIImageFilter)
  {
    adapter = paramFilterAdapter;
    imageResId = paramInt;
    filter = paramIImageFilter;
  }
}

/*
 * Shows a fixed set of filter thumbnails and hands back the filter behind each one. The
 * constructor fills items with 52 FilterItem entries, each pairing a drawable resource id with a
 * ready-made IImageFilter instance. All methods index the same list, so getItem(position) returns
 * the filter whose thumbnail getView(position) drew at that index. getCount reports the list size,
 * getItemId echoes the position, and getView builds a 100 by 100 pixel ImageView from the entry's
 * drawable. The list is filled once and never changed afterwards, so positions stay stable for the
 * adapter's lifetime.
 */
package cn.norrorel.app.ui.common;

import HaoRan.ImageFilter.BigBrotherFilter;
import HaoRan.ImageFilter.BlackWhiteFilter;
import HaoRan.ImageFilter.BlockPrintFilter;
import HaoRan.ImageFilter.BrickFilter;
import HaoRan.ImageFilter.BrightContrastFilter;
import HaoRan.ImageFilter.CleanGlassFilter;
import HaoRan.ImageFilter.ColorQuantizeFilter;
import HaoRan.ImageFilter.ColorToneFilter;
import HaoRan.ImageFilter.ComicFilter;
import HaoRan.ImageFilter.Distort.BulgeFilter;
import HaoRan.ImageFilter.FilmFilter;
import HaoRan.ImageFilter.FocusFilter;
import HaoRan.ImageFilter.GammaFilter;
import HaoRan.ImageFilter.GaussianBlurFilter;
import HaoRan.ImageFilter.Gradient;
import HaoRan.ImageFilter.InvertFilter;
import HaoRan.ImageFilter.LensFlareFilter;
import HaoRan.ImageFilter.LightFilter;
import HaoRan.ImageFilter.LomoFilter;
import HaoRan.ImageFilter.MistFilter;
import HaoRan.ImageFilter.MonitorFilter;
import HaoRan.ImageFilter.MosaicFilter;
import HaoRan.ImageFilter.NeonFilter;
import HaoRan.ImageFilter.NoiseFilter;
import HaoRan.ImageFilter.OilPaintFilter;
import HaoRan.ImageFilter.OldPhotoFilter;
import HaoRan.ImageFilter.PaintBorderFilter;
import HaoRan.ImageFilter.PixelateFilter;
import HaoRan.ImageFilter.PosterizeFilter;
import HaoRan.ImageFilter.RadialDistortionFilter;
import HaoRan.ImageFilter.RainBowFilter;
import HaoRan.ImageFilter.RaiseFrameFilter;
import HaoRan.ImageFilter.ReflectionFilter;
import HaoRan.ImageFilter.ReliefFilter;
import HaoRan.ImageFilter.SaturationModifyFilter;
import HaoRan.ImageFilter.SceneFilter;
import HaoRan.ImageFilter.SepiaFilter;
import HaoRan.ImageFilter.SharpFilter;
import HaoRan.ImageFilter.ShiftFilter;
import HaoRan.ImageFilter.SmashColorFilter;
import HaoRan.ImageFilter.SupernovaFilter;
import HaoRan.ImageFilter.ThreeDGridFilter;
import HaoRan.ImageFilter.ThresholdFilter;
import HaoRan.ImageFilter.TintFilter;
import HaoRan.ImageFilter.VignetteFilter;
import HaoRan.ImageFilter.VintageFilter;
import HaoRan.ImageFilter.WaterWaveFilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.norrorel.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The data set is fixed at construction: no method here adds or removes entries after the
 * constructor returns.
 */
public final class FilterAdapter
  extends BaseAdapter
{
  final ImageFilterActivity activity;
  /**
   * 滤镜集合填充
   * filter: 滤镜类型
   * imageResId: 滤镜生成的图片R
   */
  private List items = new ArrayList();
  /**
   * Supplies the resources for thumbnail decoding and is the Context that every ImageView in
   * getView is created with.
   */
  private Context context;

  /**
   * The order of the add calls below fixes each filter's position, so inserting or moving a line
   * changes which filter getItem returns for a tapped position. Filters are created once here, and
   * getItem returns the stored instances themselves, so any state a filter keeps carries over
   * between uses.
   */
  public FilterAdapter(ImageFilterActivity paramImageFilterActivity, Context paramContext)
  {
    activity = paramImageFilterActivity;
    context = paramContext;
    items.add(new FilterItem(this, R.drawable.threedgrid_filter, new ThreeDGridFilter(16, 100)));
    items.add(new FilterItem(this, R.drawable.colortone_filter3, new ColorToneFilter(16711680, 192)));
    items.add(new FilterItem(this, R.drawable.raiseframe_filter, new RaiseFrameFilter(20)));
    items.add(new FilterItem(this, R.drawable.shift_filter, new ShiftFilter(10)));
    items.add(new FilterItem(this, R.drawable.bulge_filter, new BulgeFilter(-97)));
    items.add(new FilterItem(this, R.drawable.supernova_filter, new SupernovaFilter(65535, 20, 100)));
    items.add(new FilterItem(this, R.drawable.lensflare_filter, new LensFlareFilter()));
    items.add(new FilterItem(this, R.drawable.posterize_filter, new PosterizeFilter(2)));
    items.add(new FilterItem(this, R.drawable.gamma_filter, new GammaFilter(50)));
    items.add(new FilterItem(this, R.drawable.sharp_filter, new SharpFilter()));
    // From here through InvertFilter, thirteen entries share the invert_filter thumbnail, so their
    // previews look identical even though each one applies a different filter.
    items.add(new FilterItem(this, R.drawable.invert_filter, new ComicFilter()));
    // The four SceneFilter entries use the same 5.0 strength and differ only in the Gradient
    // preset passed in.
    items.add(new FilterItem(this, R.drawable.invert_filter, new SceneFilter(5.0F, Gradient.Scene())));
    items.add(new FilterItem(this, R.drawable.invert_filter, new SceneFilter(5.0F, Gradient.Scene1())));
    items.add(new FilterItem(this, R.drawable.invert_filter, new SceneFilter(5.0F, Gradient.Scene2())));
    items.add(new FilterItem(this, R.drawable.invert_filter, new SceneFilter(5.0F, Gradient.Scene3())));
    items.add(new FilterItem(this, R.drawable.invert_filter, new FilmFilter(80.0F)));
    items.add(new FilterItem(this, R.drawable.invert_filter, new FocusFilter()));
    items.add(new FilterItem(this, R.drawable.invert_filter, new CleanGlassFilter()));
    // The three PaintBorderFilter entries differ only in the int argument, which gives three
    // separate choices from one filter class.
    items.add(new FilterItem(this, R.drawable.invert_filter, new PaintBorderFilter(65280)));
    items.add(new FilterItem(this, R.drawable.invert_filter, new PaintBorderFilter(65535)));
    items.add(new FilterItem(this, R.drawable.invert_filter, new PaintBorderFilter(16711680)));
    items.add(new FilterItem(this, R.drawable.invert_filter, new LomoFilter()));
    items.add(new FilterItem(this, R.drawable.invert_filter, new InvertFilter()));
    items.add(new FilterItem(this, R.drawable.blackwhite_filter, new BlackWhiteFilter()));
    items.add(new FilterItem(this, R.drawable.pixelate_filter, new PixelateFilter()));
    items.add(new FilterItem(this, R.drawable.neon_filter, new NeonFilter()));
    items.add(new FilterItem(this, R.drawable.bigbrother_filter, new BigBrotherFilter()));
    items.add(new FilterItem(this, R.drawable.monitor_filter, new MonitorFilter()));
    items.add(new FilterItem(this, R.drawable.relief_filter, new ReliefFilter()));
    items.add(new FilterItem(this, R.drawable.brightcontrast_filter, new BrightContrastFilter()));
    items.add(new FilterItem(this, R.drawable.threshold_filter, new ThresholdFilter()));
    items.add(new FilterItem(this, R.drawable.noisefilter, new NoiseFilter()));
    items.add(new FilterItem(this, R.drawable.blockprint_filter, new BlockPrintFilter()));
    items.add(new FilterItem(this, R.drawable.brick_filter, new BrickFilter()));
    items.add(new FilterItem(this, R.drawable.gaussianblur_filter, new GaussianBlurFilter()));
    items.add(new FilterItem(this, R.drawable.light_filter, new LightFilter()));
    // MistFilter reuses the mosaic_filter thumbnail, so it shows the same preview as the
    // MosaicFilter entry after it.
    items.add(new FilterItem(this, R.drawable.mosaic_filter, new MistFilter()));
    items.add(new FilterItem(this, R.drawable.mosaic_filter, new MosaicFilter()));
    items.add(new FilterItem(this, R.drawable.oilpaint_filter, new OilPaintFilter()));
    items.add(new FilterItem(this, R.drawable.radialdistortion_filter, new RadialDistortionFilter()));
    // ReflectionFilter appears twice, once with true and once with false, and each entry has its
    // own thumbnail.
    items.add(new FilterItem(this, R.drawable.reflection1_filter, new ReflectionFilter(true)));
    items.add(new FilterItem(this, R.drawable.reflection2_filter, new ReflectionFilter(false)));
    items.add(new FilterItem(this, R.drawable.saturationmodify_filter, new SaturationModifyFilter()));
    items.add(new FilterItem(this, R.drawable.smashcolor_filter, new SmashColorFilter()));
    items.add(new FilterItem(this, R.drawable.tint_filter, new TintFilter()));
    items.add(new FilterItem(this, R.drawable.vignette_filter, new VignetteFilter()));
    items.add(new FilterItem(this, R.drawable.colorquantize_filter, new ColorQuantizeFilter()));
    items.add(new FilterItem(this, R.drawable.waterwave_filter, new WaterWaveFilter()));
    items.add(new FilterItem(this, R.drawable.vintage_filter, new VintageFilter()));
    items.add(new FilterItem(this, R.drawable.oldphoto_filter, new OldPhotoFilter()));
    items.add(new FilterItem(this, R.drawable.sepia_filter, new SepiaFilter()));
    items.add(new FilterItem(this, R.drawable.rainbow_filter, new RainBowFilter()));

  }

  /**
   * 获取适配滤镜缩略图集合数
   */
  public final int getCount()
  {
    // This is 52 as built by the constructor, because the list is not modified afterwards.
    return items.size();
  }

  /**
   * Returns the IImageFilter rather than the FilterItem, so callers cast the result to a filter.
   * An index at or past the end yields null: getItem(51) gives the RainBowFilter and getItem(52)
   * gives null. A negative index is not caught, and ArrayList.get throws
   * IndexOutOfBoundsException.
   */
  public final Object getItem(int paramInt)
  {
    if (paramInt < items.size())
    {
      return ((FilterItem)items.get(paramInt)).filter;
    }
    return null;
  }

  /**
   * The id equals the position, so an id only keeps its meaning while the list order is unchanged.
   */
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  /**
   * 为每个适配器对象加载layout(xml)中视图对象ImageView布局参数
   * 将传入参数赋值到ImageView布局参数
   */
  public final View getView(int paramInt, View convertView, ViewGroup parent)
  {
    // Unlike getItem, this makes no range check, so an out-of-range position throws from
    // items.get.
    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), ((FilterItem)items.get(paramInt)).imageResId);
    if ((bitmap != null) && (bitmap.isRecycled()))
      bitmap.recycle();
    // convertView is not reused; each call builds a new ImageView.
    ImageView imageView = new ImageView(context);
    imageView.setImageResource(((FilterItem)items.get(paramInt)).imageResId);
    // The size is a fixed 100 by 100 in pixels, not density-independent units, whatever the
    // parent's size.
    imageView.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
    // CENTER_INSIDE shrinks a larger drawable to fit the 100 by 100 box while keeping its aspect
    // ratio, and leaves a smaller drawable at its own size, centred.
    imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
    return imageView;
  }
}

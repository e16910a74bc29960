/*
 * Filters the activity's current bitmap in the background and displays the result. onPreExecute
 * shows activity.progressDialog on the UI thread, and doInBackground calls processImage on a
 * worker thread. onPostExecute then puts a non-null bitmap into activity.imageView and dismisses
 * the dialog.
 */
package cn.norrorel.app.ui.common;

import HaoRan.ImageFilter.IImageFilter;
import HaoRan.ImageFilter.Image;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Runs one filter on the activity's img off the UI thread, with progressDialog shown
 * while it works.
 */
public final class FilterTask extends android.os.AsyncTask
{
  final ImageFilterActivity activity;
  private IImageFilter filter;

  public FilterTask(ImageFilterActivity paramImageFilterActivity, IImageFilter paramIImageFilter)
  {
    this.activity = paramImageFilterActivity;
    this.filter = paramIImageFilter;
  }

  /**
   * Returns the filtered bitmap, or the wrapped image's bitmap unchanged when filter is null, or
   * null when any step throws.
   */
  private Bitmap processImage()
  {
    Image localImage = null;
    Bitmap localBitmap;
    try {
      // Reads activity.img when the background work starts, not when the task was constructed.
      localImage = new Image(this.activity.img);
      if (this.filter != null) {
        localImage = this.filter.process(localImage);
        localImage.copyPixelsFromBuffer();
      }
      localBitmap = localImage.getImage();
      return localBitmap;
    }
    catch (Exception localException)
    {
      if ((localImage != null) && (localImage.destImage.isRecycled()))
      {
        localImage.destImage.recycle();
        localImage.destImage = null;
        System.gc();
      }
      return null;
    }
    finally
    {
      if ((localImage != null) && (localImage.image.isRecycled()))
      {
        localImage.image.recycle();
        localImage.image = null;
        System.gc();
      }
    }
  }

  /**
   * The arguments are ignored, so execute may be called with none.
   */
  public final Object doInBackground(Object[] args)
  {
    return processImage();
  }

  protected final void onPostExecute(Object bitmap)
  {
    Bitmap b = (Bitmap)bitmap;
    // A null result leaves the previous picture in place; the dialog is dismissed on both paths,
    // so it does not stay open after a failure.
    if (b != null)
    {
      super.onPostExecute(b);
      activity.imageView.setImageBitmap(b);
    }
    activity.progressDialog.dismiss();
  }

  protected final void onPreExecute()
  {
    super.onPreExecute();
    activity.progressDialog.show();
  }
}

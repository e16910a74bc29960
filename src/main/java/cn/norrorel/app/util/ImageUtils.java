/*
 * Bitmap helpers: decoding files, scaling with a Matrix, capturing a view's drawing, resolving
 * media and sdcard paths, sniffing image types from header bytes, and writing compressed copies.
 * decodeFile is the shared reader; it logs a missing file or an out-of-memory error and returns
 * null. The write paths recompressBitmap and saveCompressedBitmap pass its result on to
 * scaleBitmap and writeBitmap, which both skip a null bitmap, so an unreadable source produces no
 * output file rather than an exception.
 */
package cn.norrorel.app.util;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {

	/*
	 * Bitmap对象进行缩放
	 */
	private static Bitmap scaleBitmap(Bitmap original, int newWidth, int newHeight) 
	{
		Bitmap newBitmap = null;
		if (original != null) {
			int oldWidth = original.getWidth();
			int oldHeight = original.getHeight();
			Matrix matrix = new Matrix();
			// Separate x and y factors, so the aspect ratio is not kept; 400x200 to 100x100 scales
			// by 0.25 and 0.5. The true flag turns on filtering when resampling.
			matrix.postScale((float) newWidth / oldWidth, (float) newHeight / oldHeight);
			newBitmap = Bitmap.createBitmap(original, 0, 0, oldWidth, oldHeight, matrix, true);
		}
		return newBitmap;
	}
	
	/**
	 * 截取View为bitmap
	 */
	public static Bitmap captureView(View v) 
	{
		// The old cache is dropped first so the capture is not a bitmap from an earlier draw.
		v.destroyDrawingCache();
		// Measuring with UNSPECIFIED lets the view take its natural size, and layout at the origin
		// applies that size before the cache is built.
		v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		v.setDrawingCacheEnabled(true);
		// The returned bitmap is the view's drawing cache, so a later cache rebuild or destroy can
		// replace it; copy it if it must outlive that.
		return v.getDrawingCache(true);
	}

	/**
	 * 实例化图片缩略图（固定缩放为100x100）
	 * @param path 图片路径
	 * @return 缩略图对象
	 */
	public static Bitmap loadThumbnail(String path, int width, int height) 
	{
		// The whole file is decoded at full size before scaling, so memory use follows the source
		// image.
		return scaleBitmap(decodeFile(path, null), 100, 100);
	}

	/**
	 * 根据图片路径构建Bitmap对象
	 * @param filePath 图片路径
	 * @param opts 选项
	 * @return Bitmap对象
	 */
	public static Bitmap decodeFile(String filePath, BitmapFactory.Options opts) 
	{
		FileInputStream inputStream = null;
		Bitmap b = null;
		try {
			File f = new File(filePath);
			// A missing file is caught and logged; the close in finally has its own catch, so any
			// failure there, including a stream that was never opened, is ignored.
			inputStream = new FileInputStream(f);
			b = BitmapFactory.decodeStream(inputStream, null, opts);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError err) {
			// OutOfMemoryError is an Error, not an Exception, so it needs its own catch; a
			// too-large image then returns null instead of crashing.
			err.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (Exception e) {
			}
		}
		return b;
	}
	
	/**
	 * 从Content URI取媒体文件路径
	 * @param activity Activity
	 * @param contentURI Content URI
	 * @return 媒体文件路径
	 */
	public static String queryMediaPath(Activity activity, Uri contentURI)
	{
		String result = "";
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor to the activity's lifecycle, so it is not closed here.
		Cursor cursor = activity.managedQuery(contentURI, proj, null, null, null);
		if(cursor != null)
		{
			// getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks the DATA
			// column; an empty result leaves the initial value.
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if(cursor.getCount() > 0 && cursor.moveToFirst())
			{
				result = cursor.getString(column_index);
			}
		}
		return result;
	}
	
	/**
	 * 将SDCard URI路径解析为系统文件系统路径
	 * @param uri URI路径
	 * @return 系统文件系统路径
	 */
	public static String resolveSdcardPath(Uri uri)
	{
		// The URI is percent-decoded first so encoded characters such as %20 match the real file
		// name.
		String strUri = Uri.decode(uri.toString());
		String sdcard1 = "file://" + File.separator + "sdcard" + File.separator;
		String sdcard2 = "file://" + File.separator + "mnt" + File.separator + "sdcard" + File.separator;
		String resultFile = null;

		if (strUri.startsWith(sdcard1)) {
			resultFile = Environment.getExternalStorageDirectory().getPath() + File.separator + strUri.substring(sdcard1.length());
		} else if (strUri.startsWith(sdcard2)) {
			resultFile = Environment.getExternalStorageDirectory().getPath() + File.separator + strUri.substring(sdcard2.length());
		}
		return resultFile;
	}
	
	/**
	 * 检测图片MimeType
	 * @param data 数据流
	 * @return MimeType String, 或null
	 */
	public static String detectMimeType(byte[] data)
	{
		// JPEG header checking (may be not the best way)
		boolean isJPEG = (data.length >= 2 && data[0] == (byte) 0xFF && data[1] == (byte) 0xD8);
		// Each signature test checks the array length before indexing, so short input can't read
		// past the end; tests run in order and the first match wins.
		if (isJPEG) {
			return "image/jpeg";
		}
		// GIF header checking (may be not the best way)
		boolean isGIF = (data.length >= 6 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F' && data[3] == '8' && (data[4] == '7' || data[4] == '9') && data[5] == 'a');
		if (isGIF) {
			return "image/gif";
		}
		// PNG header checking (may be not the best way)
		boolean isPNG = (data.length >= 8 && data[0] == (byte) 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G' && data[4] == 0x0D && data[5] == 0x0A && data[6] == 0x1A && data[7] == 0x0A);
		if (isPNG) {
			return "image/png";
		}

		// BMP header checking (may be not the best way?)
		boolean isBMP = (data.length >= 2 && data[0] == 'B' && data[1] == 'M');
		if (isBMP) {
			return "application/x-bmp";
		}

		// Content matching no signature, including an empty array, gives null.
		return null;
	}
    
	private static void writeBitmap(String fileName, Bitmap bitmap, int quality, Bitmap.CompressFormat format)
			throws IOException
	{
		FileOutputStream fileOutputStream = null;
		if (bitmap != null) {
			// A null bitmap writes nothing and creates no file; otherwise the image is compressed
			// into memory and written with a single write call.
			fileOutputStream = new FileOutputStream(fileName);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			bitmap.compress(format, quality, byteArrayOutputStream);
			fileOutputStream.write(byteArrayOutputStream.toByteArray());
			fileOutputStream.close();
		}
	}
    
	public static void recompressBitmap(String fileName, String newFileName, int quality,
			Bitmap.CompressFormat format) throws IOException
	{
		// A source that can't be decoded yields null, so nothing is written and no exception is
		// raised.
		Bitmap bitmap = decodeFile(fileName, null);
		ImageUtils.writeBitmap(newFileName, bitmap, quality, format);
		if (bitmap != null) {
			// Recycling frees the decoded pixels at once instead of waiting for garbage
			// collection.
			bitmap.recycle();
		}
	}
	
	public static void saveCompressedBitmap(String absFileName, String
			saveFileName, int displayWidth, int displayHeight, Bitmap.CompressFormat format) throws IOException
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 1 decodes at full resolution.
		options.inSampleSize = 1;
		
		Bitmap oriB = decodeFile(absFileName, options);
		if (oriB != null)
		{
			int[] destSize = { oriB.getWidth(), oriB.getHeight() };
			
			// Maximum resolution set to 800x800
			int maxWidthOrHeight = 800;
			if(destSize[0] > maxWidthOrHeight || destSize[1] > maxWidthOrHeight)
			{
				// The longer side is scaled to 800 and the shorter keeps the ratio, truncated;
				// 1600x1200 gives factor 0.5 and 800x600, 1000x300 gives 0.8 and 800x240, and
				// images within 800x800 keep their size.
				double factor = ((double)maxWidthOrHeight) / Math.max(destSize[0], destSize[1]);
				destSize = new int[] {(int)(destSize[0] * factor), (int)(destSize[1] * factor)};
			}
			
			// The scaled copy is written at quality 50; compress ignores quality for lossless
			// formats such as PNG.
			ImageUtils.writeBitmap(saveFileName, ImageUtils.scaleBitmap(oriB, destSize[0], destSize[1]), 50, format);
		}
	}
}

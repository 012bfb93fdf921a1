/*
 * Decodes, scales, crops, rotates and saves Android bitmaps, mostly from image file paths. The
 * decode and create wrappers catch OutOfMemoryError, log it through HandleOutOfMemory and return
 * null, and the file-based methods call either them or BitmapFactory directly. The path-based
 * scaling and cropping methods open the file twice. The first pass reads only the image bounds to
 * pick a power-of-two sample size, and the second decodes the pixels at that reduced size before
 * the exact scale or crop. The shared object from instance() has no fields, so no call order is
 * needed; rotaingBitmap recycles the bitmap passed to it, so callers must drop it afterwards.
 */
package com.zentarix.www.quickfix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;

import com.android.volley.VolleyLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片工具类，统一处理图片的保存和读取
 */
public class BitmapUtil {
	public static final int MAXLENGTHFORAVATAR =40; // 头像小图尺寸
	public static final int MAXLENGTHFORDETAILS = 150; // 处理个人中心，和记录中的图片大小，非小图，非大图
	public static final int MAXLENGTHFORNEWTREASUR = 140; // 记录新增宝贝时候图片的大小

	/**
	 * Created lazily by instance(); the class has no instance fields, so sharing one object
	 * carries no state between calls.
	 */
	private static BitmapUtil sManager = null;

	/**
	 * Gets the instance
	 * 
	 * @return BitmapUtil instance
	 */
	public static synchronized BitmapUtil instance() {
		if (null == sManager) {
			sManager = new BitmapUtil();
		}
		return sManager;
	}
	
	/**
	 * Recycles only a non-null bitmap that is not already recycled, so calling it twice on the
	 * same bitmap, or on null, does nothing.
	 */
	public void SafeRecycle(Bitmap bmp) {
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
		}
	}

	/**
	 * 从一个文件路径生成bitmap对象，解码失败时删除该文件
	 */
	public Bitmap DecodeFromFile(String pathname) {
		Bitmap bmp = null;
		try {
			bmp = BitmapFactory.decodeFile(pathname);
		} catch (OutOfMemoryError e) {
			HandleOutOfMemory();
			return null;
		}
		// A null result deletes the file at pathname. Running out of memory returns above and
		// keeps the file, which may well be a valid image.
		if (bmp == null) {
			FileUtil.getInstance().delFile(pathname);
		}
		return bmp;
	}

	/**
	 * Returns null both when the data can't be decoded and when memory runs out; the stream is
	 * left open for the caller to close.
	 */
	public Bitmap DecodeFromStream(InputStream is) {
		Bitmap bmp = null;
		try {
			bmp = BitmapFactory.decodeStream(is);
		} catch (OutOfMemoryError e) {
			HandleOutOfMemory();
		}
		return bmp;
	}

	/**
	 * Passes padding and options straight through, so with opts.inJustDecodeBounds set the result
	 * is null and only the size fields of opts are filled.
	 */
	public Bitmap DecodeFromStream(InputStream is, Rect outPadding,
			BitmapFactory.Options opts) {
		Bitmap bmp = null;
		try {
			bmp = BitmapFactory.decodeStream(is, outPadding, opts);
		} catch (OutOfMemoryError e) {
			HandleOutOfMemory();
		}
		return bmp;
	}

	public Bitmap DecodeFromByteArray(byte[] data, int offset, int length,
			BitmapFactory.Options opts) {
		Bitmap bmp = null;
		try {
			bmp = BitmapFactory.decodeByteArray(data, offset, length, opts);
		} catch (OutOfMemoryError e) {
			HandleOutOfMemory();
		}
		return bmp;
	}

	/**
	 * The static Bitmap.createBitmap is called through the null local bmp; Java binds static calls
	 * by type, so the null receiver throws no NullPointerException. The same holds for the three
	 * overloads below, and each returns null when memory runs out.
	 */
	public Bitmap createBitmap(Bitmap source, int x, int y, int width,
			int height, Matrix m, boolean filter) {
		Bitmap bmp = null;
		try {
			bmp = bmp.createBitmap(source, x, y, width, height, m, filter);
		} catch (OutOfMemoryError e) {
			HandleOutOfMemory();
		}
		return bmp;
	}

	public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
		Bitmap bmp = null;
		try {
			bmp = bmp.createBitmap(width, height, config);
		} catch (OutOfMemoryError e) {
			HandleOutOfMemory();
		}
		return bmp;
	}

	public Bitmap createBitmap(int[] colors, int offset, int stride, int width,
			int height, Bitmap.Config config) {
		Bitmap bmp = null;
		try {
			bmp = bmp.createBitmap(colors, offset, stride, width, height,
					config);
		} catch (OutOfMemoryError e) {
			HandleOutOfMemory();
		}
		return bmp;
	}

	public Bitmap createBitmap(Bitmap source, int x, int y, int width, int height) {
		Bitmap bmp = null;
		try {
			bmp = bmp.createBitmap(source, x, y, width, height);
		} catch (OutOfMemoryError e) {
			HandleOutOfMemory();
		}
		return bmp;
	}

	/**
	 * 
	 * 将图片修改成一定的分辨率
	 * 
	 * @param bitmapOrg
	 * @param size
	 * @param destPath
	 * @return
	 */
	public Bitmap resizePicture(Bitmap bitmapOrg, int size, String destPath) {
		// 获取这个图片的宽和高
		int width = bitmapOrg.getWidth();
		int height = bitmapOrg.getHeight();
		// 定义预转换成的图片的宽度和高度
		int newWidth = size;
		// Both sides become size, so the output is always a size×size square and a non-square
		// source is stretched; e.g. 800×400 with size 200 gives scales 0.25 and 0.5.
		int newHeight = size;
		// 计算缩放率，新尺寸除原始尺寸
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = createBitmap(bitmapOrg, 0, 0, width, height,
				matrix, true);
		if (resizedBitmap == null) {// 内存不足
			return null;
		}
		// Any existing file at destPath is removed first, then the resized bitmap is written as
		// JPEG at quality 75; a failure to open the file is only logged and the bitmap is still
		// returned.
		File destFile = new File(destPath);
		if (destFile.exists())
			destFile.delete();
		OutputStream os = null;
		try {
			os = new FileOutputStream(destFile);
			resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 75, os);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return resizedBitmap;
	}
	
	/**
	 * 压缩图片
	 * 
	 * @param newWidth
	 *            - 图片宽度
	 * @param newHeight
	 *            - 图片高度
	 * @return：返回压缩后的图片对象
	 */
	public Bitmap resizeBitmap(String fName, int newWidth, int newHeight) {
		// First pass: inJustDecodeBounds reads only the image size into options and allocates no
		// pixels; if the file can't be decoded, outWidth and outHeight are -1 and the loop below
		// leaves sampleSize at 1.
		FileInputStream input = null;
		try {
			input = new FileInputStream(fName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			VolleyLog.e("resizeBitmap:" + e.toString());
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(input, null, options);
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		int mWidth = options.outWidth;
		int mHeight = options.outHeight;

		int sWidth = newWidth;
		int sHeight = newHeight;
		int sampleSize = 1;
		// Doubles the sample size while both sides are still more than twice the target, so
		// neither decoded side drops below the target. Example: 4000×3000 for 500×500 goes 1, 2, 4
		// and stops at 4, because 4000/4 is 1000, which is not more than 1000, so the decode is
		// about 1000×750.
		while (mWidth / sampleSize > sWidth * 2
				&& mHeight / sampleSize > sHeight * 2) {
			sampleSize = sampleSize * 2;
		}
		BitmapFactory.Options options1 = new BitmapFactory.Options();
		options1.inSampleSize = sampleSize;
		options1.inDither = true;
		try {
			// The second pass needs a new stream because the first one was consumed and closed; it
			// decodes the pixels at the chosen sample size.
			input = new FileInputStream(fName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		Bitmap tempBitmap = BitmapFactory.decodeStream(input, null, options1);
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
				VolleyLog.e("resizeBitmap:" + e.toString());
			}
		}
		if (tempBitmap == null) {// 文件无法解码或无法再次打开
			return null;
		}
		// 按照精确的尺寸进行缩放
		int bmpWidth = tempBitmap.getWidth();
		int bmpHeight = tempBitmap.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) sWidth) / bmpWidth;
		float scaleHeight = ((float) sHeight) / bmpHeight;

		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap resizeBitmap = createBitmap(tempBitmap, 0, 0, bmpWidth,
				bmpHeight, matrix, true);
		// 如果发生了缩放操作，原图一定不用了。
		if (!tempBitmap.equals(resizeBitmap)) {
			tempBitmap.recycle();
		}
		return resizeBitmap;
	}
	
	/**
	 * 压缩图片
	 * 
	 * @param newWidth
	 *            - 图片宽度
	 * @param newHeight
	 *            - 图片高度
	 * @return：返回压缩后的图片对象
	 */
	public Bitmap ratioBitmap(String fName, int newWidth, int newHeight) {
		// Unlike resizeBitmap, no exact scale follows, so the result keeps the source aspect ratio
		// and is bounded only by the power-of-two sample size, plus any EXIF rotation.
		FileInputStream input = null;
		try {
			input = new FileInputStream(fName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(input, null, options);
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		int mWidth = options.outWidth;
		int mHeight = options.outHeight;

		int sWidth = newWidth;
		int sHeight = newHeight;
		int sampleSize = 1;
		// Doubles while either side exceeds twice its target, so both decoded sides end at no more
		// than twice the target. Example: 4000×1000 for 500×500 goes 1, 2, 4 and gives about
		// 1000×250, whereas resizeBitmap's both-sides test would stop at 1.
		while (mWidth / sampleSize > sWidth * 2
				|| mHeight / sampleSize > sHeight * 2) {
			sampleSize = sampleSize * 2;
		}
		BitmapFactory.Options options1 = new BitmapFactory.Options();
		options1.inSampleSize = sampleSize;
		try {
			input = new FileInputStream(fName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		Bitmap tempBitmap = DecodeFromStream(input, null, options1);
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The EXIF orientation is read from the file itself because BitmapFactory does not apply
		// it; a non-zero angle replaces tempBitmap with a rotated copy and recycles the decoded
		// one.
		int degree = readBitmapDegree(fName);
		if (degree != 0) {
			tempBitmap = rotaingBitmap(degree, tempBitmap);
		}
		return tempBitmap;
	}

	/**
	 * @param path
	 *            图片路径
	 * @return returns 图片旋转角度
	 */
	public static int readBitmapDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);

			// Only the three pure rotation orientations map to an angle; normal, mirrored or
			// missing tags, and a file that can't be read, all give 0.
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * @param angle
	 *            旋转的角度
	 * @param bitmap
	 * @return returns 旋转之后的图片
	 */
	public static Bitmap rotaingBitmap(int angle, Bitmap bitmap) {
		// 旋转图片
		Matrix m = new Matrix();
		m.postRotate(angle);
		// For 90 or 270 degrees the copy has width and height swapped; the input is recycled right
		// after, so only the returned bitmap may be used.
		Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), m, true);
		bitmap.recycle();
		return bitmap2;
	}

	/**
	 * 按边距裁剪图片
	 * 
	 * @param newWidth
	 *            - 图片宽度
	 * @param newHeight
	 *            - 图片高度
	 * @return：返回裁剪后的图片对象
	 */
	public Bitmap trimBitmap(String fName, int ileftMargin, int itopMargin,
			int newWidth, int newHeight, int irightMargin, int iBottomMargin) {
		// 获得图片的宽，高
		// 得到源图片大小
		FileInputStream input = null;
		// Margins and the kept area share one coordinate space whose full size is the margins plus
		// newWidth and newHeight; that full size drives both the sample size and the crop mapping
		// below.
		try {
			input = new FileInputStream(fName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(input, null, options);
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		int mWidth = options.outWidth;
		int mHeight = options.outHeight;

		// calculate ratio
		int sWidth = newWidth + ileftMargin + irightMargin;
		int sHeight = newHeight + itopMargin + iBottomMargin;
		int ssWidth = sWidth;
		int ssHeight = sHeight;

		int sampleSize = 1;
		// Uses the same either-side doubling as ratioBitmap, but against the full size including
		// margins.
		while (mWidth / sampleSize > ssWidth * 2
				|| mHeight / sampleSize > ssHeight * 2) {
			sampleSize = sampleSize * 2;
		}
		BitmapFactory.Options options1 = new BitmapFactory.Options();
		options1.inSampleSize = sampleSize;
		try {
			input = new FileInputStream(fName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		Bitmap tempBitmap = BitmapFactory.decodeStream(input, null, options1);
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (tempBitmap == null) {// 文件无法解码
			return null;
		}
		// 按照精确的尺寸进行裁剪
		int bmpWidth = tempBitmap.getWidth();
		int bmpHeight = tempBitmap.getHeight();

		// Margins and kept size are mapped from that space to the decoded bitmap by proportion.
		// Example: decoded width 1000, left and right margins 10 and newWidth 80 give sWidth 100,
		// so fL is 100 and fw is 800, and the crop keeps columns 100 to 899; the int casts
		// truncate.
		float fL = ((float) bmpWidth) * ileftMargin / sWidth;
		float ft = ((float) bmpHeight) * itopMargin / sHeight;
		float fw = ((float) bmpWidth) * newWidth / sWidth;
		float fh = ((float) bmpHeight) * newHeight / sHeight;

		Bitmap resizeBitmap = createBitmap(tempBitmap, (int) fL, (int) ft,
				(int) fw, (int) fh);
		// 如果发生了缩放操作，原图一定不用了。裁剪整张图时createBitmap返回的就是原图，不能回收
		if (1 != sampleSize && !tempBitmap.equals(resizeBitmap)) {
			tempBitmap.recycle();
		}
		return resizeBitmap;
	}

	/**
	 * 按照rect区域（含右、下边距）从原图中截取，生成新的bitmap对象
	 */
	public Bitmap tripBitmap(Bitmap bitmap, Rect rect, int iMarginRight,
			int iMarginBottom) {
		// The output takes the rect's own width and height, so the chosen source area is redrawn
		// at rect size, not at source resolution.
		int photoWidth = rect.right - rect.left;
		int photoHeight = rect.bottom - rect.top;

		Bitmap newb = createBitmap(photoWidth, photoHeight,
				Bitmap.Config.ARGB_8888);
		// cv用来画我保存的图片
		Canvas cv = new Canvas(newb);

		Rect src = new Rect();
		// rect is measured in a space whose full extent is rect.right plus iMarginRight across and
		// rect.bottom plus iMarginBottom down, and each edge is scaled into source pixels with
		// integer division. Example: a 1000-wide bitmap with left 50, right 250 and iMarginRight
		// 250 gives a span of 500, src.left 100 and width 400, so source columns 100 to 500 fill
		// 200 output pixels.
		src.left = bitmap.getWidth() * rect.left
				/ (rect.right + iMarginRight);
		src.top = bitmap.getHeight() * rect.top
				/ (rect.bottom + iMarginBottom);

		src.right = bitmap.getWidth() * (rect.right - rect.left)
				/ (rect.right + iMarginRight);
		src.bottom = bitmap.getHeight() * (rect.bottom - rect.top)
				/ (rect.bottom + iMarginBottom);

		// Until here src.right and src.bottom hold a width and a height; adding the origin turns
		// them into the edge coordinates that Rect expects.
		src.right += src.left;
		src.bottom += src.top;

		cv.drawBitmap(bitmap, src, new Rect(0, 0, photoWidth, photoHeight),
				null);
		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore();

		return newb;
	}

	/**
	 * 处理OutOfMemory异常
	 */
	private void HandleOutOfMemory() {
		// Only logs and frees no memory; each caller then returns null.
		VolleyLog.e("HandleOutOfMemory");
	}

	/**
	 * Save Bitmap To File
	 * 
	 * @param filePath
	 * @param bitmap
	 * @return
	 */
	public boolean saveBitmap(String filePath, Bitmap bitmap) {
		try {
			// FileOutputStream replaces any existing file at filePath, and a missing parent
			// directory makes the open fail, which returns false.
			File file = new File(filePath);
			FileOutputStream fOut = new FileOutputStream(file);
			// JPEG quality is 80. Any exception during open, compress or close yields false; the
			// stream is closed either way.
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
				fOut.flush();
			} finally {
				fOut.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public byte[] Bitmap2Bytes(String msPhotoPath){   
        // DecodeFromFile deletes a file that is not a decodable image, so a null result here also
        // means msPhotoPath has been removed.
        Bitmap bm = DecodeFromFile(msPhotoPath);   
        if (bm == null) {// 无法解码
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();   
        // PNG is lossless, so the quality value 100 is ignored; the bytes are a re-encoding rather
        // than the file's original contents and can be larger than a JPEG source.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);   
        return baos.toByteArray();   
	}   
}

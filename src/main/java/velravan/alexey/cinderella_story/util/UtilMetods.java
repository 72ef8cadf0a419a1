package velravan.alexey.cinderella_story.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.Log;

import c.a.a.a.a_2;

import velravan.alexey.cinderella_story.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class UtilMetods {

	private static BitmapsStorage bitmapsStorage;
	private static HashMap<String, SoftReference<Bitmap>> bitmaps;

	public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
		Bitmap bitmap = null;
		try {
			// Zero sizes are rejected up front, because Bitmap.createBitmap throws for them. Any
			// other failure is reported and returns null.
			if (width == 0 || height == 0) {
				Log.e("UM", "width:" + width + "  height:" + height);
				return null;
			}
			bitmap = Bitmap.createBitmap(width, height, config);
			if (bitmapsStorage == null) {
				bitmapsStorage = new BitmapsStorage();
			}
		} catch (Throwable e) {
			a_2.e(e, "createBitmap");
		}
		return bitmap;
	}

	public static Bitmap getBitmap(Context context, int resId, int width,
			int height, int version) {
		Bitmap bitmap = null;
		try {
			if (width == 0 || height == 0) {
				Log.e("UM", "width:" + width + "  height:" + height);
				return null;
			}
			if (bitmaps == null) {
				bitmaps = new HashMap<String, SoftReference<Bitmap>>();
			}
			// пытаемся найти изображение по ключу в мапе
			SoftReference<Bitmap> softReference = bitmaps.get(resId + "|" + width + "|" + height);
			if (softReference != null) {
				bitmap = softReference.get();
			}

			if (bitmap != null && !bitmap.isRecycled()) {
				// уже есть готовый битмап нужного размера
			} else {
				if (bitmapsStorage == null) {
					bitmapsStorage = new BitmapsStorage();
				}
				// найдем в мапе произвольно отмасштабированное (для лучшего качества)
				softReference = bitmaps.get(resId + "|");
				Bitmap preResult = null;
				if (softReference != null) {
					preResult = softReference.get();
				}

				// начинаем пытаться получить не нулевое изображение без ошибки недостаточно памяти
				int index = 1;
				// A cleared soft reference or a recycled bitmap forces a fresh decode. Each
				// OutOfMemoryError raises inSampleSize by one, so attempts run with 1, 2 and so on
				// up to 99. Reaching 100 gives up with null. The index grows only on that error;
				// a decode that gives null without one returns null at once.
				while (preResult == null || preResult.isRecycled()) {
					try {
						// если при index равном запредельному, все равно возникает ошибка -
						// отказываем выход null
						if (index == 100) {
							Log.e("UM", "preResult==null");
							return null;
						}

						// извлекаем и масштабируем
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = index;
						// ARGB_4444 uses half the memory per pixel of ARGB_8888, at the cost of
						// colour depth.
						options.inPreferredConfig =  Bitmap.Config.ARGB_4444;
						preResult = BitmapFactory.decodeResource(context.getResources(), resId, options);

						// кладем в список под ключом преимущественно большими битмапами
						if (preResult != null) {
							// The source decode is cached under "resId|", so other target sizes
							// can reuse it without decoding again.
							bitmaps.put(resId + "|", new SoftReference<Bitmap>(preResult));
						}

						// A resource that is no bitmap decodes to null without an error.
						if (preResult == null) {
							return null;
						}
					} catch (OutOfMemoryError e) {
						index++;
						continue;
					}
				}

				// начинаем пытатся масштабировать без ошибки недостаточно памяти
				bitmap = Bitmap.createScaledBitmap(preResult, width, height, true);
				// кладем более контролируемым битмап под соответствующим ключом
				bitmaps.put(resId + "|" + width + "|" + height, new SoftReference<Bitmap>(bitmap));
			}

			return bitmap;
		} catch (Exception e) {
			// Exceptions are reported through the main activity's analytics. Errors such as an
			// OutOfMemoryError from scaling are not caught here and propagate to the caller.
			MyApplication
					.getMainActivity()
					.getMyAnalitics()
					.sendError(e,
							"getBitmap");
		}
		return bitmap;
	}

	public static Bitmap getBitmapForGLES(int resId, int pref, Bitmap.Config config) {
		if (config == null) {
			config = Bitmap.Config.ARGB_4444;
		}

		BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
		// Only the dimensions are read here, and no pixel memory is allocated.
		boundsOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(MyApplication.getContext().getResources(), resId, boundsOptions);
		
		int width = boundsOptions.outWidth;
		int height = boundsOptions.outHeight;
		int inSampleSize = 1;
		// уменьшаем вдвое, пока обе стороны не влезут в pref
		while(width / inSampleSize > pref || height / inSampleSize > pref)
			inSampleSize*=2;
		
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = inSampleSize;
			options.inPreferredConfig = config;
			bitmap = BitmapFactory.decodeResource(MyApplication.getContext().getResources(), resId, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static Bitmap getBitmapFromFile(Context context, String fileName, int width, int height) {
		Bitmap bitmap = null;
		try {
			if (width == 0 || height == 0) {
				Log.e("UM", "width:" + width + "  height:" + height);
				return bitmap;
			}


			if (bitmaps == null) {
				bitmaps = new HashMap<String, SoftReference<Bitmap>>();
			}
			// пытаемся найти изображение по ключу в мапе
			SoftReference<Bitmap> softReference = bitmaps.get(fileName + "|" + width + "|" + height);
			Bitmap mBitmap = null;
			if (softReference != null) {
				mBitmap = softReference.get();
			}

			if (mBitmap == null) {
				if (bitmapsStorage == null) {
					bitmapsStorage = new BitmapsStorage();
				}
				// найдем в мапе произвольно отмасштабированное (для лучшего качества)
				softReference = bitmaps.get(fileName + "|");
				Bitmap preResult = null;
				if (softReference != null) {
					preResult = softReference.get();
				}

				String file_path = null;
				PackageManager m = context.getPackageManager();
				String s = context.getPackageName();
				try {
					PackageInfo p = m.getPackageInfo(s, 0);
					file_path = p.applicationInfo.dataDir;
				} catch (PackageManager.NameNotFoundException e) {
					Log.w("yourtag", "Error Package name not found ", e);
				}

				File file =  new File(context.getFilesDir() + "/" + fileName );


				// начинаем пытатся получить не нулевое изображение без ошибки недостаточно памяти
				int index = 1;
				while (preResult == null) {
					try {
						// если при index равном запредельному, все равно возникает ошибка -
						// отказываем выход null
						if (index == 100) {
							Log.e("UM", "preResult==null");
							return null;
						}

						// извлекаем и масштабируем
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = index;
						options.inPreferredConfig =  Bitmap.Config.ARGB_8888;
						FileInputStream stream = new FileInputStream(file);
						try {
							preResult = BitmapFactory.decodeStream(stream, null, options);
						} finally {
							stream.close();
						}

						// кладем в список под ключом преимущественно большими битмапами
						if (preResult != null) {
							bitmaps.put(fileName + "|",
									new SoftReference<Bitmap>(preResult));
						}

						// Unlike the resource path, a file that cannot be decoded returns null at
						// once instead of retrying.
						if (preResult == null) {
							return null;
						}
					} catch (OutOfMemoryError e) {
						index++;
						continue;
					}
				}

				bitmap = Bitmap.createScaledBitmap(preResult, width, height, true);

				// createScaledBitmap may return an immutable bitmap. In that case a mutable copy
				// replaces it and the original is recycled, so callers can draw on the result. At
				// the file's own size the original is the cached source, which is kept.
				if (!bitmap.isMutable()){
					Bitmap cpy =bitmap.copy(bitmap.getConfig(), true);
					if (bitmap != preResult) bitmap.recycle();
					bitmap  = cpy;
					Log.e("TMP","bitmap not mutable!!! start make copy...");
				}

				bitmaps.put(fileName + "|" + width + "|" + height, new SoftReference<Bitmap>(bitmap));
				return bitmap;
			}
			return mBitmap;

		} catch (Throwable e) {
			Log.e("UM", "getBitmapFromFile " + fileName, e);
			return bitmap;
		}
	}

	/**
	 * Creates the shared storage on the first call and returns the same instance afterwards.
	 */
	public static BitmapsStorage getBitmapsStorage() {
		if (bitmapsStorage == null) {
			bitmapsStorage = new BitmapsStorage();
		}
		return bitmapsStorage;
	}

	@SuppressLint("NewApi")
	public static Point getScreenParams(final Activity context) {
		Point result = new Point();
		context.getWindowManager().getDefaultDisplay().getSize(result);
		return result;
	}

	@SuppressLint("NewApi")
	public static Point getScreenSize(final Activity context) {
		Point result = new Point();
		context.getWindowManager().getDefaultDisplay().getSize(result);
		return result;
	}

	public static void hackBitmap(Bitmap bitmap) {
		if (bitmapsStorage == null) {
			bitmapsStorage = new BitmapsStorage();
		}

	}

}

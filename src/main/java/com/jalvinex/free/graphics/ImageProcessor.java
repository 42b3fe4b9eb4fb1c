package com.jalvinex.free.graphics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jalvinex.free.graphics.commands.ImageProcessingCommand;

/**
 * The one picture being edited, shared by the screens: runs commands on it off the UI thread and
 * keeps the last result until save() makes it the picture.
 */
public class ImageProcessor
{
	private static final String TAG = "ImageProcessor";
	private static ImageProcessor instance;

	private Context mContext;
	private Bitmap bitmap;
	private Bitmap lastResultBitmap;
	private ImageProcessorListener processListener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized ImageProcessor getInstance()
	{
		if (instance == null)
			instance = new ImageProcessor();
		return instance;
	}

	public void setApplicationContext(Context context)
	{
		mContext = context;
	}

	public Bitmap getBitmap()
	{
		return bitmap;
	}

	/**
	 * The picture to edit; the result of any earlier command is dropped.
	 */
	public void setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
		lastResultBitmap = null;
	}

	public Bitmap getLastResultBitmap()
	{
		return lastResultBitmap;
	}

	public void setProcessListener(ImageProcessorListener listener)
	{
		processListener = listener;
	}

	/**
	 * Called on the UI thread. The result goes to the listener set when the command ends, so a
	 * screen recreated meanwhile still receives it.
	 */
	public void runCommand(final ImageProcessingCommand command)
	{
		processListener.onProcessStart();
		final Bitmap input = getBitmap();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap result = command.process(input);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						lastResultBitmap = result;
						processListener.onProcessEnd(result);
					}
				});
			}
		}).start();
	}

	/**
	 * The last result, if any, becomes the picture, which is written as a PNG into the app's
	 * pictures folder.
	 */
	public void save()
	{
		if (lastResultBitmap != null)
			setBitmap(lastResultBitmap);
		File folder = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		folder.mkdirs();
		File file = new File(folder, "photo_" + System.currentTimeMillis() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			Log.e(TAG, "Could not save " + file, e);
		}
	}
}

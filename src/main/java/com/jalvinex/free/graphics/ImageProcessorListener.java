/*
 * Callback pair that marks the start of image processing and delivers its resulting bitmap.
 */
package com.jalvinex.free.graphics;

import android.graphics.Bitmap;

public interface ImageProcessorListener
{
	public void onProcessStart();
	public void onProcessEnd(Bitmap result);
}

/*
 * Contract for one image step: process maps an input bitmap to a result, and getId names the step.
 */
package com.jalvinex.free.graphics.commands;

import android.graphics.Bitmap;

public interface ImageProcessingCommand
{
	Bitmap process(Bitmap input);
	
	String getId();
}

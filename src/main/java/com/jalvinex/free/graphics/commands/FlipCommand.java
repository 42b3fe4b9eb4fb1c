/*
 * Mirrors the input across one axis with a -1 scale matrix and returns it as a new bitmap. Any
 * type other than the two constants makes process return null.
 */
package com.jalvinex.free.graphics.commands;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class FlipCommand implements ImageProcessingCommand
{
	private static final String ID = "com.jalvinex.free.graphics.commands.FlipCommand";
	
    public static final int FLIP_VERTICAL = 1;
    public static final int FLIP_HORIZONTAL = 2;

	private int type;
	
	public FlipCommand(int flipType)
	{
		type = flipType;
	}

	@Override
	public Bitmap process(Bitmap input)
	{
		Matrix matrix = new Matrix();

		// A scale of -1 on y turns the image upside down, and -1 on x swaps left and right.
		if(type == FLIP_VERTICAL)
			matrix.preScale(1.0f, -1.0f);
		else if(type == FLIP_HORIZONTAL)
			matrix.preScale(-1.0f, 1.0f);
		else
			return null;
		
		// createBitmap applies the matrix over the full input area, and true enables filtering
		// during the transform.
		return Bitmap.createBitmap(input, 0, 0, input.getWidth(),
				input.getHeight(), matrix, true);
	}
	
	@Override
	public String getId()
	{
		return ID;
	}
}

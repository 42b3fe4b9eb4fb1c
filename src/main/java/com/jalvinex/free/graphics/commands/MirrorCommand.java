/*
 * Mirrors the input across one axis with a -1 scale matrix and returns a new bitmap. It behaves
 * like FlipCommand, and any type other than the two constants makes process return null.
 */
package com.jalvinex.free.graphics.commands;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class MirrorCommand implements ImageProcessingCommand
{
	private static final String ID = "com.jalvinex.free.graphics.commands.MirrorCommand";
	
    public static final int FLIP_VERTICAL = 1;
    public static final int FLIP_HORIZONTAL = 2;

	private int type;
	
	/**
	 * With no argument the mirror is horizontal, swapping left and right.
	 */
	public MirrorCommand()
	{
		type = FLIP_HORIZONTAL;
	}
	
	public MirrorCommand(int type)
	{
		this.type = type;
	}

	@Override
	public Bitmap process(Bitmap input)
	{
		Matrix matrix = new Matrix();

		if(type == FLIP_VERTICAL)
			matrix.preScale(1.0f, -1.0f);
		else if(type == FLIP_HORIZONTAL)
			matrix.preScale(-1.0f, 1.0f);
		else
			return null;
		
		return Bitmap.createBitmap(input, 0, 0, input.getWidth(),
				input.getHeight(), matrix, true);
	}
	
	@Override
	public String getId()
	{
		return ID;
	}
}

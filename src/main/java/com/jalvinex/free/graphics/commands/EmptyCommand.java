/*
 * Identity step: process hands back the very input object rather than a copy.
 */
package com.jalvinex.free.graphics.commands;

import android.graphics.Bitmap;

public class EmptyCommand implements ImageProcessingCommand
{
	public static final String ID = "com.jalvinex.free.graphics.commands.EmptyCommand";
	
	@Override
	public Bitmap process(Bitmap input)
	{
		return input;
	}
	
	@Override
	public String getId()
	{
		return ID;
	}
}

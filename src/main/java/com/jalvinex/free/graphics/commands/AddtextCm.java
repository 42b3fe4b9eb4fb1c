/*
 * Replaces the input with the bitmap given at construction, stretched to the input's width and
 * height. Only the input's size and config are used, and none of its pixels reach the result.
 */
package com.jalvinex.free.graphics.commands;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;

public class AddtextCm implements ImageProcessingCommand
{
	private static final String ID = "com.jalvinex.free.graphics.commands.AddtextCm";

	private Context mContext;
	private Bitmap bmp = null;
	private int angle = 0;

    public AddtextCm(){}
	public AddtextCm(Context context, Bitmap bm)
	{
		mContext=context;
		bmp=bm;
	}
	
	@Override
	public Bitmap process(Bitmap input)
	{
		Bitmap bmOverlay=Bitmap.createBitmap(input.getWidth(), input.getHeight(), input.getConfig());  
		Log.e("sagdsh","success sdaga!");
	    Canvas canvas = new Canvas(bmOverlay); 
	    // Passing false scales without filtering, so enlarged overlays stay blocky rather than
	    // smoothed.
	    Bitmap b = Bitmap.createScaledBitmap(bmp, input.getWidth(), input.getHeight(), false);
	    canvas.drawBitmap(b, new Matrix() ,null);
		return bmOverlay;
	}
	
	@Override
	public String getId()
	{
		return ID;
	}
}

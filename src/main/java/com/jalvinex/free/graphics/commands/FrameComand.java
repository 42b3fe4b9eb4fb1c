/*
 * Draws a drawable resource over a copy of the input, stretched to the input's size. The resource
 * is decoded from its id on every call to process.
 */
package com.jalvinex.free.graphics.commands;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class FrameComand implements ImageProcessingCommand
{
	private static final String ID = "com.jalvinex.free.graphics.commands.FrameComand";

	private Context mContext;
	private Bitmap bmp = null;
	private int id_bm;
	private int angle = 0;

    public FrameComand(){}
	/**
	 * id is a resource id. The no-arg constructor leaves both it and mContext unset, so process
	 * needs this constructor.
	 */
	public FrameComand(Context context, int id)
	{
		mContext=context;
		id_bm=id;
	}
	
	@Override
	public Bitmap process(Bitmap input)
	{
		// Decoding happens here rather than at construction, and each call replaces bmp with a
		// freshly decoded bitmap.
		bmp=BitmapFactory.decodeResource(mContext.getResources(),id_bm);
		Bitmap bmOverlay=Bitmap.createBitmap(input.getWidth(), input.getHeight(), input.getConfig());  
	    Canvas canvas = new Canvas(bmOverlay); 
	    Bitmap b = Bitmap.createScaledBitmap(bmp, input.getWidth(), input.getHeight(), false);
	    canvas.drawBitmap(input, new Matrix() ,null);
	    canvas.drawBitmap(b, new Matrix() ,null);
		return bmOverlay;
	}
	
	@Override
	public String getId()
	{
		return ID;
	}
}

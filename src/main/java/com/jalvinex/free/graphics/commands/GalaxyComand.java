/*
 * Blends a full-frame overlay over an input bitmap. process copies the input onto a new bitmap of
 * the same size and config, then draws the overlay on top, resized to match, through a paint
 * carrying the stored alpha.
 */
package com.jalvinex.free.graphics.commands;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Draws the overlay, stretched to the input size, with a fixed alpha.
 */
public class GalaxyComand implements ImageProcessingCommand
{
	private static final String ID = "com.jalvinex.free.graphics.commands.GalaxyComand";

	private Context mContext;
	private Bitmap bmp = null;
	private Bitmap overlay;
	/**
	 * Passed straight to Paint.setAlpha, so it is on the 0-255 scale, unlike the percentage taken
	 * by AddTextCommand.
	 */
	private int alpha = 0;

    public GalaxyComand(){}
	public GalaxyComand(Context context, Bitmap overlay, int alpha)
	{
		mContext=context;
		this.overlay=overlay;
		this.alpha = alpha;
	}
	
	@Override
	public Bitmap process(Bitmap input)
	{
		Bitmap bmOverlay=Bitmap.createBitmap(input.getWidth(), input.getHeight(), input.getConfig());  
	    Canvas canvas = new Canvas(bmOverlay); 
	    // Width and height are matched independently and without filtering, so the overlay's
	    // aspect ratio is not kept.
	    Bitmap b = Bitmap.createScaledBitmap(overlay, input.getWidth(), input.getHeight(), false);
	    Paint p = new Paint();
	    p.setAlpha(alpha);
	    canvas.drawBitmap(input, new Matrix() ,null);
	    canvas.drawBitmap(b, new Matrix() ,p);
		return bmOverlay;
	}
	
	@Override
	public String getId()
	{
		return ID;
	}
}

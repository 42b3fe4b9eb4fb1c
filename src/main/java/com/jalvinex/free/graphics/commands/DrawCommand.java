/*
 * Overlays the bitmap given at construction, stretched to the input's size, onto a copy of the
 * input, so that transparent overlay pixels let the input show through.
 */
package com.jalvinex.free.graphics.commands;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class DrawCommand implements ImageProcessingCommand
{
	private static final String ID = "com.jalvinex.free.graphics.commands.DrawCommand";

	private Context mContext;
	private Bitmap bmp = null;
	
	boolean stt = false;
	

    public DrawCommand(){}
	public DrawCommand(Context context,Bitmap bm)
	{
		mContext=context;
		bmp = bm;
	}
	
	@Override
	public Bitmap process(Bitmap input)
	{
		Bitmap bmOverlay=Bitmap.createBitmap(input.getWidth(), input.getHeight(), input.getConfig());  
	    Canvas canvas = new Canvas(bmOverlay); 
	    Bitmap b = Bitmap.createScaledBitmap(bmp, input.getWidth(), input.getHeight(), false);
	    // The input is drawn first and the overlay second. Reversing the order would put the
	    // input's opaque pixels over the overlay.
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

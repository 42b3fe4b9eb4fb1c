/*
 * Pastes a sticker bitmap onto a copy of the input at a given position. Sticker size and position
 * are in on-screen units and are rescaled against the width from LakRun.GetWidthDevice.
 */
package com.jalvinex.free.graphics.commands;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.jalvinex.free.utils.LakRun;

public class SticksCommand implements ImageProcessingCommand
{
	private static final String ID = "com.jalvinex.free.graphics.commands.SticksCommand";

	private Context mContext;
	private Bitmap bmp = null;
	private int alpha = 0;
	/**
	 * Default on-screen sticker size, kept only when the no-argument constructor is used.
	 */
	private int w=90;
	private int h=90;
	
	private float m_prevX = 0;
	private float m_prevY = 0;
	

    public SticksCommand(){}
	public SticksCommand(Context context, Bitmap sticker,int w, int h, float x, float y)
	{
		mContext=context;
		bmp=sticker;
		this.w = w;
		this.h = h;
		this.m_prevX = x;
		this.m_prevY = y;
	}
	
	@Override
	public Bitmap process(Bitmap input)
	{
		Bitmap bmOverlay=Bitmap.createBitmap(input.getWidth(), input.getHeight(), input.getConfig());  
	    Canvas canvas = new Canvas(bmOverlay); 
	    // Both dimensions divide by the device width in integer arithmetic: w 90 on a 2160-wide
	    // bitmap with device width 1080 gives 90*2160/1080 = 180px. A result of 0 makes
	    // createScaledBitmap throw.
	    Bitmap b = Bitmap.createScaledBitmap(bmp, w*input.getWidth()/LakRun.GetWidthDevice(mContext), h*input.getHeight()/LakRun.GetWidthDevice(mContext), false);
	    canvas.drawBitmap(input, new Matrix() ,null);
	    // x scales by bitmap width and y by bitmap height, each over the device width, and sets
	    // the sticker's top-left corner.
	    canvas.drawBitmap(b, (m_prevX*input.getWidth()/LakRun.GetWidthDevice(mContext)), (m_prevY*input.getHeight()/LakRun.GetWidthDevice(mContext)),null);
		return bmOverlay;
	}
	
	@Override
	public String getId()
	{
		return ID;
	}
}

/*
 * Embosses the input with a fixed 3x3 kernel, which ConvolutionMatrix applies with factor 1 and
 * offset 0.
 */
package com.jalvinex.free.graphics.commands;

import android.graphics.Bitmap;

import com.jalvinex.free.graphics.ConvolutionMatrix;

public class EmbossCommand implements ImageProcessingCommand
{
	private static final String ID = "com.jalvinex.free.graphics.commands.EmbossCommand";

	/**
	 * The entries sum to 1, the same as Factor, and the kernel is asymmetric so that edges along
	 * its diagonal light up.
	 */
	private double [][] config = 
	{
		{ -2, -1,  0 },
		{ -1,  1,  1 },
		{  0,  1,  2 },
	};
	
	@Override
	public Bitmap process(Bitmap input)
	{
		ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
		convMatrix.applyConfig(config);
		convMatrix.Factor = 1;
		convMatrix.Offset = 0;
		return ConvolutionMatrix.computeConvolution(input, convMatrix);
	}
	
	@Override
	public String getId()
	{
		return ID;
	}
}

/*
 * Blurs the input with a 3x3 Gaussian kernel, which ConvolutionMatrix applies with factor 16 and
 * offset 0.
 */
package com.jalvinex.free.graphics.commands;

import android.graphics.Bitmap;

import com.jalvinex.free.graphics.ConvolutionMatrix;

public class GaussianBlurCommand implements ImageProcessingCommand
{
	private static final String ID = "com.jalvinex.free.graphics.commands.GaussianBlurCommand";

	/**
	 * The weights add up to 16, matching Factor, and the centre pixel carries 4 of the 16.
	 */
	private double [][] GaussianBlurConfig =
	{
		{  1,  2,  1 },
		{  2,  4,  2 },
		{  1,  2,  1 },
	};
	
	@Override
	public Bitmap process(Bitmap input)
	{
		ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
		convMatrix.applyConfig(GaussianBlurConfig);
		convMatrix.Factor = 16;
		convMatrix.Offset = 0;
		return ConvolutionMatrix.computeConvolution(input, convMatrix);
	}

	@Override
	public final String getId()
	{
		return ID;
	}
}

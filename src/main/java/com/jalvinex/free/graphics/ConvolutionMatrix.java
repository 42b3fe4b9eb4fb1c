package com.jalvinex.free.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A size x size weight matrix applied to the red, green and blue of each pixel's neighbourhood.
 */
public class ConvolutionMatrix
{
	private double[][] Matrix;
	public double Factor = 1;
	public double Offset = 0;

	public ConvolutionMatrix(int size)
	{
		Matrix = new double[size][size];
	}

	public void applyConfig(double[][] config)
	{
		for (int y = 0; y < Matrix.length; y++)
			for (int x = 0; x < Matrix.length; x++)
				Matrix[y][x] = config[y][x];
	}

	/**
	 * Each channel becomes the weighted sum divided by Factor, plus Offset, clamped to 0..255;
	 * alpha stays. Border pixels, whose neighbourhood leaves the picture, keep src's value.
	 */
	public static Bitmap computeConvolution(Bitmap src, ConvolutionMatrix matrix)
	{
		int width = src.getWidth();
		int height = src.getHeight();
		int size = matrix.Matrix.length;
		int half = size / 2;
		int[] pixels = new int[width * height];
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		int[] result = pixels.clone();

		for (int y = half; y < height - half; y++) {
			for (int x = half; x < width - half; x++) {
				double red = 0, green = 0, blue = 0;
				for (int i = 0; i < size; i++) {
					for (int j = 0; j < size; j++) {
						int pixel = pixels[(y + i - half) * width + x + j - half];
						double weight = matrix.Matrix[i][j];
						red += Color.red(pixel) * weight;
						green += Color.green(pixel) * weight;
						blue += Color.blue(pixel) * weight;
					}
				}
				result[y * width + x] = Color.argb(Color.alpha(pixels[y * width + x]),
						channel(red, matrix), channel(green, matrix), channel(blue, matrix));
			}
		}

		Bitmap output = Bitmap.createBitmap(width, height, src.getConfig());
		output.setPixels(result, 0, width, 0, 0, width, height);
		return output;
	}

	private static int channel(double sum, ConvolutionMatrix matrix)
	{
		return Math.min(255, Math.max(0, (int) (sum / matrix.Factor + matrix.Offset)));
	}
}

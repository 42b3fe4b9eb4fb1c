package com.jalvinex.free.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The colour picker's square for one hue: saturation grows to the right, value falls downwards.
 */
public class AmbilWarnaKotak extends View
{
	private final Paint paint = new Paint();
	private final float[] hueColor = { 0f, 1f, 1f };

	public AmbilWarnaKotak(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setHue(float hue)
	{
		hueColor[0] = hue;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		Shader saturation = new LinearGradient(0, 0, getWidth(), 0, Color.WHITE, Color.HSVToColor(hueColor), Shader.TileMode.CLAMP);
		Shader value = new LinearGradient(0, 0, 0, getHeight(), Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
		paint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
	}
}

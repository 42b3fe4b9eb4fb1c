/*
 * Draws a string onto a copy of an input bitmap and wraps the words into lines. Text size and
 * position are given in on-screen units. process rescales them by the bitmap width over the value
 * from LakRun.GetWidthDevice. Line breaks are chosen using the unscaled on-screen size against
 * that width, while drawing uses the scaled paint, so the breaks match what was laid out on
 * screen.
 */
package com.jalvinex.free.graphics.commands;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.widget.TextView;

import com.jalvinex.free.utils.LakRun;

public class AddTextCommand implements ImageProcessingCommand
{
	private static final String ID = "com.jalvinex.free.graphics.commands.AddTextCommand";

	private Context mContext;
	private Bitmap bmp = null;
	private TextView m_tv;
	int colorText;
	int alphaText = 0;
	int sizetext = 0;
	String text = "";
	private Bitmap bmview;
	float m_prevXtv = 0;
	float m_prevYtv = 0;
	boolean stt = false;

    /**
     * process dereferences mContext, which this constructor leaves null, so only the full
     * constructor yields a command that can run.
     */
    public AddTextCommand(){}
    
	/**
	 * alpha is a percentage from 0 to 100, size is the on-screen text size before density scaling,
	 * and the position is in the same on-screen units as the LakRun.GetWidthDevice width.
	 */
	public AddTextCommand(Context context, TextView tv, String tx, int color, int alpha, int size, float m_prevXtv, float m_prevYtv)
	{
		mContext = context;
		m_tv = tv;
		text = tx;
		colorText = color;
		alphaText = alpha;
		sizetext = size;
		this.m_prevXtv = m_prevXtv;
		this.m_prevYtv = m_prevYtv;
	}
	
	/**
	 * Measures with a fresh Paint that sets only the text size, so the default typeface applies;
	 * the result is the pixel width of the tight glyph bounds.
	 */
	private int calculateWidthFromFontSize(String testString, int currentSize)
	{
	    Rect bounds = new Rect();
	    Paint paint = new Paint();
	    paint.setTextSize(currentSize);
	    paint.getTextBounds(testString, 0, testString.length(), bounds);
	    return (int) Math.ceil(bounds.width());
	}

	private int calculateHeightFromFontSize(String testString, int currentSize)
	{
	    Rect bounds = new Rect();
	    Paint paint = new Paint();
	    paint.setTextSize(currentSize);
	    paint.getTextBounds(testString, 0, testString.length(), bounds);
	    return (int) Math.ceil(bounds.height());
	}
	
	@Override
	public Bitmap process(Bitmap input) {
		Bitmap bmOverlay = Bitmap.createBitmap(input.getWidth(), input.getHeight(), input.getConfig());
		float dpi = mContext.getResources().getDisplayMetrics().density;
		Canvas canvas = new Canvas(bmOverlay);
		canvas.drawBitmap(input, new Matrix(), null);

		Log.e("not comands", "size:" + sizetext);
		Paint txtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		txtPaint.setColor(colorText);
		// Maps the percentage to 0-255 with integer division, so 50 gives 12750/100 = 127.
		txtPaint.setAlpha((alphaText*255)/100);
		// Example: size 20, density 2, bitmap width 2160 and device width 1080 give 20*2*2160/1080
		// = 80px.
		txtPaint.setTextSize(sizetext*dpi*input.getWidth()/LakRun.GetWidthDevice(mContext));
		Rect bounds = new Rect();
		// These bounds measure the whole text at the scaled size, and their height sets the
		// first-baseline offset shared by every line.
		txtPaint.getTextBounds(text, 0, text.length(), bounds);
		
		float yoffset = 0;
		String eachwordArray[] = text.split(" ");
		// lineHeight uses the unscaled size, so it is an on-screen height that the loop scales
		// before adding it to yoffset.
		float lineHeight = calculateHeightFromFontSize(text, (int)(sizetext*dpi));
		Log.e("hieght line", lineHeight+"");
		String line = "";

		// Wrap words into lines that fit the device width
		for (int i = 0; i < eachwordArray.length; i++) {

			// Each candidate line keeps a trailing space. An empty text splits into one empty word
			// and ends as the single line " ". A word that alone exceeds the width still starts a
			// new line, so as the first word it is preceded by an empty drawn line.
			if (calculateWidthFromFontSize(line
					+ eachwordArray[i] + " ", (int)(sizetext*dpi)) <= LakRun.GetWidthDevice(mContext)) {
				
				line = line + eachwordArray[i] + " ";

			} else {

				// y is scaled by the width ratio, the same as x; the baseline adds 4/3 of the bounds height.
				canvas.drawText(line, m_prevXtv*input.getWidth()/LakRun.GetWidthDevice(mContext), ((m_prevYtv*input.getWidth()/LakRun.GetWidthDevice(mContext)) + bounds.height() * 4 / 3)
						+ yoffset, txtPaint);
				// Each wrapped line moves down 4/3 of the on-screen line height, scaled by the width
				// ratio like the text, so 30px becomes 40px, or 80px on a bitmap twice the device width.
				yoffset += 4.0f * lineHeight / 3 * input.getWidth() / LakRun.GetWidthDevice(mContext);
				line = eachwordArray[i] + " ";

			}

		}
		// This draws the remaining words at the same baseline as the wrapped lines.
		canvas.drawText(line, m_prevXtv*input.getWidth()/LakRun.GetWidthDevice(mContext), ((m_prevYtv*input.getWidth()/LakRun.GetWidthDevice(mContext)) + bounds.height() * 4 / 3)
				+ yoffset, txtPaint);
		Log.e("x + y", m_prevXtv + " / " + m_prevYtv + " - bounds:" + bounds.height() + " setbounds: "
				+ (bounds.height() * 4.f / 3) + " yoffset " + yoffset);
		
		return bmOverlay;
	}
	
	@Override
	public String getId()
	{
		return ID;
	}
}

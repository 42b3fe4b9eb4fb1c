package com.jalvinex.free.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Static helpers of the editor screens: the screen width, view sizes, the add-text defaults kept
 * in the LakConst.PREFERENCES preferences, and toasts.
 */
public class LakRun {
	private static final String SIZE_TV = "SIZE_TV";
	private static final String COLOR = "COLOR";
	private static final String ALPHA = "ALPHA";

	/**
	 * The screen width in pixels; the commands divide by it to turn screen positions into bitmap
	 * pixels.
	 */
	public static int GetWidthDevice(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static void setLayoutView(View view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = width;
		params.height = height;
		view.setLayoutParams(params);
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(LakConst.PREFERENCES, Context.MODE_PRIVATE);
	}

	// Before anything is stored these give the add-text screen's own defaults.
	public static int getSizetv(Context context) {
		return getPreferences(context).getInt(SIZE_TV, 30);
	}

	public static void setSizetv(Context context, int size) {
		getPreferences(context).edit().putInt(SIZE_TV, size).commit();
	}

	public static int Getcolor(Context context) {
		return getPreferences(context).getInt(COLOR, Color.BLACK);
	}

	public static void Setcolor(Context context, int color) {
		getPreferences(context).edit().putInt(COLOR, color).commit();
	}

	/**
	 * The opacity as a percentage, 0 to 100.
	 */
	public static int GetAlpha(Context context) {
		return getPreferences(context).getInt(ALPHA, 100);
	}

	public static void SetAlpha(Context context, int alpha) {
		getPreferences(context).edit().putInt(ALPHA, alpha).commit();
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}

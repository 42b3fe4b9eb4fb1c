/*
 * Lets the user type text, choose its color, transparency and size, drag a preview TextView over
 * the image, and then draw it into the shared ImageProcessor bitmap through an AddTextCommand. The
 * add button puts the preview in the absolute overlay and swaps the bottom bar for stick and
 * cancel buttons. Stick runs the command and cancel drops the preview. The processor reports back
 * through onProcessStart and onProcessEnd, which lock the OK and cancel buttons and then show the
 * result. Color, alpha and size are read from LakRun at start and written back each time text is
 * stuck.
 */
package com.jalvinex.free.editoractivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AlphaAnimation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.jalvinex.free.graphics.AmbilWarnaDialog;
import com.jalvinex.free.graphics.AmbilWarnaDialog.OnAmbilWarnaListener;
import com.jalvinex.free.graphics.ImageProcessor;
import com.jalvinex.free.graphics.ImageProcessorListener;
import com.jalvinex.free.graphics.commands.AddTextCommand;
import com.jalvinex.free.utils.LakRun;
import com.jalvinex.pro.R;

public class AddTextActivity extends Activity implements ImageProcessorListener{

	private EditText edtext;
	private Button btn_Add;
	private LinearLayout bottom_bar;


	private TextView m_tv;
	private String textAdd = "";
	/**
	 * True while a preview view sits in the overlay; it guards every removal of m_tv and every
	 * change to its color or alpha.
	 */
	private boolean status_addtext = false;

	int colorDraw = Color.BLACK;
	int colorText = Color.BLACK;
	/**
	 * Percentage from 0 to 100 taken from the seek bar, divided by 100 wherever it becomes a view
	 * alpha.
	 */
	private int alphaText = 100;
	int sizetext = 30;
	private Button btnColor;


	private ImageProcessor imageProcessor;
	private static final String TAG = "Photo Editor";

	private ImageView imageView;

	private ImageButton okButton;
	private ImageButton cancelButton;
	private SeekBar slider;
	private View progressBar;

	private AbsoluteLayout m_absolutelayout;
	private Context m_context;
	private EditText edsize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_textactivity);
		initializeComponents();
	}

	private void initializeComponents() {

		m_context = this;
		imageProcessor = ImageProcessor.getInstance();


		imageView = findViewById(R.id.image_view);
		// The image area is square, with both sides set to the device width.
		LakRun.setLayoutView(imageView, LakRun.GetWidthDevice(getApplicationContext()), LakRun.GetWidthDevice(getApplicationContext()));


		bottom_bar = findViewById(R.id.bottom_bar_ref);
		slider = findViewById(R.id.seekBarAlpha);
		bottom_bar.setVisibility(View.VISIBLE);
		btn_stick = findViewById(R.id.btn_stick);
		btn_stick.setVisibility(View.GONE);

		btn_cancel_stick = findViewById(R.id.btn_cancel_stick);
		btn_cancel_stick.setVisibility(View.GONE);

		okButton = findViewById(R.id.ok_button);
		okButton.setOnClickListener(okButtonListener);
		cancelButton = findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(cancelButtonListener);
		progressBar = findViewById(R.id.progressBar);

		btn_Add = findViewById(R.id.btnadd);
		edtext = findViewById(R.id.edtext);

		edsize = findViewById(R.id.textsize);

		edsize.setText("" + LakRun.getSizetv(getApplicationContext()));
		edtext.setTextColor(LakRun.Getcolor(getApplicationContext()));

		// Must run after slider and imageView are found, because a restore sets both.
		initializeValues();

		colorText = LakRun.Getcolor(getApplicationContext());
		alphaText = LakRun.GetAlpha(getApplicationContext());
		sizetext = LakRun.getSizetv(getApplicationContext());

		slider.setOnSeekBarChangeListener(sliderChangeListener);

		m_absolutelayout = findViewById(R.id.relative1);
		// The overlay gets the same square size as the image view beneath it.
		LakRun.setLayoutView(m_absolutelayout, LakRun.GetWidthDevice(getApplicationContext()), LakRun.GetWidthDevice(getApplicationContext()));

		edsize.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				showSizeDialog();
			}
		});

		btn_Add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Removes the previous preview first, so pressing add again replaces it rather
				// than stacking a second one.
				if (status_addtext) {
					m_absolutelayout.removeView(m_tv);
				}

				textAdd = edtext.getText().toString().trim();
				if (textAdd.length() == 0) {
					LakRun.showToast(getApplicationContext(), "Please input Text!");
				} else {
					status_addtext = true;
					btn_cancel_stick.setVisibility(View.VISIBLE);
					btn_stick.setVisibility(View.VISIBLE);
					bottom_bar.setVisibility(View.GONE);

					// A size that is not a whole number is refused like an empty one.
					try {
						addView();
					} catch (NumberFormatException e) {
						LakRun.showToast(m_context, "Size invalid!");
					}
				}

			}
		});

		btnColor = findViewById(R.id.btnColor);
		btnColor.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				colorpicker();

			}
		});

		btn_stick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Draws the preview into the bitmap, then returns the screen to its editing state.
				runImageProcessor();
				btn_cancel_stick.setVisibility(View.GONE);
				btn_stick.setVisibility(View.GONE);
				bottom_bar.setVisibility(View.VISIBLE);

			}
		});
		btn_cancel_stick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				m_absolutelayout.removeView(m_tv);
				status_addtext = false;
				btn_stick.setVisibility(View.GONE);
				btn_cancel_stick.setVisibility(View.GONE);
				bottom_bar.setVisibility(View.VISIBLE);

			}
		});

	}

	private void initializeValues() {
		// After a configuration change such as rotation this is the Bundle built by
		// onRetainNonConfigurationInstance; on a fresh start it is null.
		Object data = getLastNonConfigurationInstance();
		if (data == null) {
			imageView.setImageBitmap(imageProcessor.getBitmap());
		} else {
			restoreSavedValues(data);
		}

	}

	private void restoreSavedValues(Object data) {
		Bundle savedValues = (Bundle) data;
		int bitmapToRead = savedValues.getInt("BITMAP");
		int progress = savedValues.getInt("SLIDER_STATE");
		boolean isRunning = savedValues.getBoolean("IS_RUNNING");

		// A flag of 1 means a processed result existed, so that result is shown rather than the
		// source bitmap.
		if (bitmapToRead == 1) {
			imageView.setImageBitmap(imageProcessor.getLastResultBitmap());
		} else {
			imageView.setImageBitmap(imageProcessor.getBitmap());
		}
		slider.setProgress(progress);
		if (isRunning) {
			// Re-registers as the listener so that a command still running delivers onProcessEnd
			// to this new instance.
			onProcessStart();
			imageProcessor.setProcessListener(this);
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		Bundle saveObject = new Bundle();
		if (imageProcessor.getLastResultBitmap() == null) {
			saveObject.putInt("BITMAP", 0);
		} else {
			saveObject.putInt("BITMAP", 1);
		}
		saveObject.putInt("SLIDER_STATE", slider.getProgress());
		// A visible progress bar marks a command still in progress.
		saveObject.putBoolean("IS_RUNNING", isProgressBarVisible());
		return saveObject;
	}

	private boolean isProgressBarVisible() {
		return progressBar.getVisibility() == View.VISIBLE;
	}

	private OnClickListener okButtonListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			setResult(RESULT_OK);
			// The processor state is saved before the activity finishes with RESULT_OK.
			imageProcessor.save();
			finish();

		}
	};

	private OnClickListener cancelButtonListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			setResult(RESULT_CANCELED);
			finish();
		}
	};

	private Button btn_stick;
	private Button btn_cancel_stick;

	/**
	 * Draws the current text onto the bitmap at the dragged position and
	 * stores the chosen alpha, color and size for the next use.
	 */

	private void runImageProcessor() {
		// The command gets the preview view, the text, the style values and the last drag offset
		// as the place to draw.
		AddTextCommand add_Text_Command = new AddTextCommand(getApplicationContext(), m_tv, textAdd, colorText, alphaText, sizetext, m_prevXtv, m_prevYtv);

		// The chosen style is stored here, so the next time the screen opens it starts with these
		// values.
		LakRun.SetAlpha(getApplicationContext(), alphaText);
		LakRun.Setcolor(getApplicationContext(), colorText);
		LakRun.setSizetv(getApplicationContext(), sizetext);

		imageProcessor.setProcessListener(this);
		imageProcessor.runCommand(add_Text_Command);

		// After the command starts, the preview is taken off the overlay.
		if (status_addtext) {
			m_absolutelayout.removeView(m_tv);
			status_addtext = false;
		}
	}

	@Override
	public void onProcessStart() {

		Log.i("Rotate", "Start Processing");
		// Both buttons stay disabled until onProcessEnd, so the screen cannot close mid command.
		okButton.setEnabled(false);
		cancelButton.setEnabled(false);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onProcessEnd(Bitmap result) {
		Log.i("Rotate", "End Processing");
		okButton.setEnabled(true);
		cancelButton.setEnabled(true);
		progressBar.setVisibility(View.INVISIBLE);
		// The result bitmap replaces the shown image, and the preview is gone by now.
		imageView.setImageBitmap(result);
		imageView.invalidate();

	}

	private void addView() {
		if (edtext.getText().toString().trim().length() == 0) {
			LakRun.showToast(m_context, "Input Text");
		} else if (edsize.getText().toString().trim().length() == 0 || (Float.parseFloat(edsize.getText().toString().trim()) == 0)) {
			LakRun.showToast(m_context, "Size invalid!");

		} else {

			m_tv = new TextView(m_context);
			m_tv.setText(edtext.getText().toString().trim());
			textAdd = edtext.getText().toString().trim();
			m_tv.setTextColor(colorText);
			m_tv.setTextSize(Float.parseFloat(edsize.getText().toString().trim()));
			// With zero duration and fill after, the view holds the end alpha; for example,
			// alphaText 60 gives 0.6.
			AlphaAnimation alpha = new AlphaAnimation(100F, alphaText / 100F);
			alpha.setDuration(0);
			alpha.setFillAfter(true);
			m_tv.startAnimation(alpha);
			// A decimal such as 12.5 passes the float checks but throws here, before the view is
			// added, and the caller's catch reports it.
			sizetext = Integer.parseInt(edsize.getText().toString().trim());

			// The first drag replaces these params with AbsoluteLayout params that carry a
			// position.
			m_absolutelayout.addView(m_tv, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			m_tv.setOnTouchListener(m_onTouchListener);
			// A new preview stands at the overlay's top left corner, so its drag offset starts there.
			m_prevXtv = 0;
			m_prevYtv = 0;

		}

	}

	public void colorpicker() {
		// The picker always opens at black, whatever color is current.
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.BLACK, new OnAmbilWarnaListener() {
			@Override
			public void onCancel(AmbilWarnaDialog dialog) {

			}

			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {

				edtext.setTextColor(color);
				colorText = color;
				// The preview is recolored only while it exists, while the input field always
				// takes the new color.
				if (status_addtext) {
					m_tv.setTextColor(color);

				}

			}
		});
		dialog.show();
	}

	float m_dx;
	float m_dy;
	float m_lastTouchX;
	float m_lastTouchY;

	float m_posXtv;
	float m_posYtv;

	/**
	 * The offset of the preview inside the overlay; it is kept between drags and passed to
	 * AddTextCommand as the drawing position.
	 */
	float m_prevXtv = 0;
	float m_prevYtv = 0;

	OnTouchListener m_onTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View p_v, MotionEvent p_event) {
			// Update the layout params while the text view is dragged.

			switch (p_event.getAction()) {
			// The touch point is recorded in the view's own coordinates and becomes the reference
			// for later moves.
			case MotionEvent.ACTION_DOWN:

				// Fetch the current location of touch event.
				m_lastTouchX = p_event.getX();
				m_lastTouchY = p_event.getY();
				break;

			// For example, a touch down at x 40 followed by a move to x 55 gives dx 15, so a
			// previous offset of 100 becomes 115.
			case MotionEvent.ACTION_MOVE:

				// Calculate the distance moved in x and y axis.
				m_dx = p_event.getX() - m_lastTouchX;
				m_dy = p_event.getY() - m_lastTouchY;

				// Calculate the current absolute x and y position.
				m_posXtv = m_prevXtv + m_dx;
				m_posYtv = m_prevYtv + m_dy;

				// Create new absolute layout parameter and assign in to the
				// view.
				p_v.setLayoutParams(new AbsoluteLayout.LayoutParams(p_v.getMeasuredWidth(), p_v.getMeasuredHeight(), (int) m_posXtv, (int) m_posYtv));

				// Save the last location of the view for the next calculation.
				m_prevXtv = m_posXtv;
				m_prevYtv = m_posYtv;

				break;
			}
			// Returning true keeps the rest of the gesture coming to this listener.
			return true;
		}
	};

	/**
	 * Stores the chosen alpha and, when the user releases the seek bar,
	 * applies it to the text view being placed.
	 */

	private OnSeekBarChangeListener sliderChangeListener = new OnSeekBarChangeListener() {
		int progressChanged = 10;

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// The new alpha reaches the preview only when the finger lifts, while the value itself
			// is updated on every change.
			if (status_addtext) {
				AlphaAnimation alpha = new AlphaAnimation(100F, alphaText / 100F);
				alpha.setDuration(0); // Make animation instant
				alpha.setFillAfter(true); // Tell it to persist after the
											// animation
				// ends
				m_tv.startAnimation(alpha);
			}

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			// Keeps the slider's range at 0 to 100, matching the percentage that alphaText holds.
			seekBar.setMax(100);
			alphaText = progress;
		}

	};

	/**
	 * Every choice is a whole number, so a size picked here always passes the integer parse in
	 * addView.
	 */
	String arrSize[] = { "8", "10", "12", "14", "16", "18", "22", "26", "28", "32", "36", "40", "48", "52", "60", "64", "72" };

	private void showSizeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(arrSize, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// Picking a size only fills the field; it takes effect the next time add is
				// pressed.
				edsize.setText(arrSize[item]);

			}
		});

		builder.create().show();
	}

}

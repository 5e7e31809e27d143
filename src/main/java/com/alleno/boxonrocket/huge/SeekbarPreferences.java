/*
 * Adds a horizontal row, holding a SeekBar and a value label, under a Preference's standard title
 * and summary view. The bar range and the label affixes are read only when the view is built or
 * the bar moves, so setMax and setText must run before onCreateView. onSetInitialValue supplies
 * the starting value. Each progress change then updates mValue, the stored int and the label
 * together.
 */
package com.alleno.boxonrocket.huge;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Shows its title and summary over a SeekBar from 0 to max and the value as prefix + value +
 * suffix. Moving the bar stores the value as an int under the key; until then the default holds.
 */
public class SeekbarPreferences extends Preference implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Top of the bar range; the bottom is always 0.
	 */
	private int mMax = 100;
	/**
	 * Current value shown by both the bar and the label; it stays 0 until onSetInitialValue or a
	 * progress change sets it.
	 */
	private int mValue;
	private String mPrefix = "", mSuffix = "";
	private TextView mValueText;

	public SeekbarPreferences(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setText(String prefix, String suffix) {
		mPrefix = prefix;
		mSuffix = suffix;
	}

	public void setMax(int max) {
		mMax = max;
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		// When a stored value exists, it is read back with the current mValue as fallback.
		// Otherwise the default is taken as given, and it must be an Integer because it is cast
		// and unboxed.
		mValue = restorePersistedValue ? getPersistedInt(mValue) : (Integer) defaultValue;
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(super.onCreateView(parent));

		LinearLayout row = new LinearLayout(getContext());
		SeekBar seekBar = new SeekBar(getContext());
		seekBar.setMax(mMax);
		seekBar.setProgress(mValue);
		seekBar.setOnSeekBarChangeListener(this);
		// Width 0 with weight 1 gives the bar all of the row width that the value label does not
		// take.
		row.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		mValueText = new TextView(getContext());
		// Same format as in onProgressChanged; for example, prefix "" and suffix " %" with 50 give
		// "50 %".
		mValueText.setText(mPrefix + mValue + mSuffix);
		row.addView(mValueText);
		layout.addView(row);
		return layout;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// fromUser is not checked, so a setProgress call from code stores the value just as a drag
		// does.
		mValue = progress;
		persistInt(progress);
		mValueText.setText(mPrefix + mValue + mSuffix);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}

package com.velvemex.maiba.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velvemex.maiba.R;

/**
 * On/off slide switch: a track, red when on and grey when off, with the knob at that end. A tap
 * flips it.
 */
public class SlidButton extends View {
	private boolean isOn = false;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SlidButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setIsOn(boolean on) {
		isOn = on;
		invalidate();
	}

	public boolean isOn() {
		return isOn;
	}

	@Override
	public boolean performClick() {
		setIsOn(!isOn);
		return super.performClick();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		paint.setColor(getResources().getColor(isOn ? R.color.color_ba : R.color.color_cg));
		canvas.drawRoundRect(new RectF(0, 0, w, h), h / 2, h / 2, paint);
		paint.setColor(getResources().getColor(R.color.white));
		canvas.drawCircle(isOn ? w - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
	}
}

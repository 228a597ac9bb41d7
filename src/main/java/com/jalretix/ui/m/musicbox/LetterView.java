/*
 * Draws 27 labels stacked evenly down its height and turns touches into letters. A touch or move
 * picks the letter under the finger, shows it in the optional text dialog and reports it. Lifting
 * or cancelling hides the dialog.
 */
package com.jalretix.ui.m.musicbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The side bar of initials, # then A to Z: touching a letter names it, and the text dialog shows it
 * while the finger is down.
 */
public class LetterView extends View {
	static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener listener;
	private TextView textDialog;

	public LetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setmTextDialog(TextView textDialog) {
		this.textDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each label gets an equal slot. For example, a height of 540 gives a step of 20, a text
		// size of 16 and a first baseline at 16.
		float step = getHeight() / (float) LETTERS.length();
		paint.setTextSize(step * 0.8f);
		for (int i = 0; i < LETTERS.length(); i++) {
			canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, step * (i + 1) - step * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (textDialog != null) {
				textDialog.setVisibility(View.GONE);
			}
			return true;
		}
		// For example, y 300 on a height of 540 gives 15, which is O; a finger above or below the
		// view is clamped to # or Z.
		int index = (int) (event.getY() / getHeight() * LETTERS.length());
		String letter = LETTERS.substring(Math.max(0, Math.min(index, LETTERS.length() - 1))).substring(0, 1);
		if (textDialog != null) {
			textDialog.setText(letter);
			textDialog.setVisibility(View.VISIBLE);
		}
		if (listener != null) {
			// Called on every move event, so the same letter may be reported many times.
			listener.onLetterSelected(letter);
		}
		// Returning true keeps the move and up events coming to this view.
		return true;
	}
}

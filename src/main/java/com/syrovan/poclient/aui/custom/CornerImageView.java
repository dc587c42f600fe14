/*
 * Draws its bitmap stretched to the view's full width and height in place of ImageView's normal
 * drawing when a drawable is set. setCorners stores four per-corner flags and requests a redraw.
 */
package com.syrovan.poclient.aui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class CornerImageView extends ImageView {

	static int defaultSize = 150;

	private boolean roundTopLeft = true;
	private boolean roundTopRight = true;
	private boolean roundBottomRight = true;
	private boolean roundBottomLeft = true;

	public CornerImageView(Context context) {
		super(context);
	}

	public void setCorners(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
		roundTopLeft = topLeft;
		roundTopRight = topRight;
		roundBottomRight = bottomRight;
		roundBottomLeft = bottomLeft;
		invalidate();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {

		// The layout editor preview uses plain ImageView drawing.
		if (isInEditMode()) {
			super.onDraw(canvas);
			return;
		}

		Drawable drawable = getDrawable();
		if (drawable == null) {
			super.onDraw(canvas);
		} else {
			// The drawable must be a BitmapDrawable, otherwise this cast throws.
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			bitmap = scaleBitmap(bitmap, getWidth(), getHeight());
			canvas.drawBitmap(bitmap, 0, 0, null);
		}
	}

	/**
	 * Each axis is scaled on its own, so the aspect ratio is not kept: a 200x100 bitmap in a
	 * 100x100 view gets factors 0.5 and 1.0 and becomes 100x100.
	 */
	private Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
		if (bitmap == null) {
			return null;
		}
		int orignalH = bitmap.getHeight();
		int originalW = bitmap.getWidth();
		Matrix matrix = new Matrix();
		matrix.postScale(((float) newWidth) / originalW, ((float) newHeight) / orignalH);
		return Bitmap.createBitmap(bitmap, 0, 0, originalW, orignalH, matrix, false);
	}

}

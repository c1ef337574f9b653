/*
 * Draws its shape as a 5-pixel outline, not a fill; the board adapter layers it over squares a
 * book move touches.
 */
package org.calsaza.chessmastergames;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

class HighlightDrawable extends ShapeDrawable {

	final ChessBoardAdapter owner;

	HighlightDrawable(ChessBoardAdapter owner, Shape s) {
		super(s);
		this.owner = owner;
	}
	
	@Override
	protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
	
		
		paint.setStyle(Paint.Style.STROKE);

		paint.setColor(Color.RED);
		// This later call wins, so the outline is black.
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(5);
	
		super.onDraw(shape, canvas, paint);
		
		

	}
}

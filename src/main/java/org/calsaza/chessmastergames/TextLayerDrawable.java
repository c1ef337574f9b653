/*
 * Draws its stacked drawable layers, then paints a bold black text label over them in the top-left
 * corner, using the app's fontSize dimension for the text size.
 */
package org.calsaza.chessmastergames;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import org.calsaza.dialog.AppContext;

public class TextLayerDrawable extends LayerDrawable {
  String text;
  Paint  paint;

  public TextLayerDrawable(Drawable[] layers, String text) {
    super(layers);
    this.text = text;
    paint = new Paint();
	paint.setColor(Color.BLACK);
	int fontsize = AppContext.getAppResources().getDimensionPixelSize(R.dimen.fontSize);
	paint.setTextSize(fontsize);
	paint.setFakeBoldText(true);
	paint.setStyle(Paint.Style.FILL);
	paint.setTextAlign(Paint.Align.LEFT);
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);      
    if (text != null && text != "") {
    	// draw the text in the top left corner
    	Rect bounds = new Rect();
    	paint.getTextBounds(text, 0, this.text.length(), bounds);
    	// drawText places text by its baseline, so using the measured bounds height as y keeps the
    	// glyphs from being cut off above the top edge.
    	canvas.drawText(text, 0, bounds.height(), paint);
    }
  }


}

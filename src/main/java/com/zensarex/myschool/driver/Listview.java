/*
 * Draws a name as up to four centered white lines of ten characters each. The constructor splits
 * the name once into the four text fields, and onDraw only paints those fields, so showing a
 * different name needs a new view.
 */
package com.zensarex.myschool.driver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

@SuppressLint("DrawAllocation")
public class Listview extends View {

	String text = "";
	String text2 = "";
	String text3 = "";
	String text4 = "";
	private ShapeDrawable mDrawable;
	int radius;
	int r;
	int g;
	int b;

	public Listview(Context context, int r, int g, int b, String nameText,
			String stopnumber, String stopname) {
		super(context);

		this.r = r;
		this.g = g;
		this.b = b;
		this.text = stopnumber;
		this.text = stopname;
		// Only this last assignment stands, so text holds nameText while stopnumber and stopname
		// are not kept; nameText must not be null, since its length is read next.
		this.text = nameText;

		// split long names into lines of 10 characters, at most four lines
		if(nameText.length() > 9){
			 this.text = nameText.substring(0, 10);
			 text2 = nameText.substring(10,nameText.length());
		}
		// Each later test redoes the split for a longer name: a 25-character name gives text chars
		// 0-9, text2 10-19 and text3 20-24, while a name of 9 characters or fewer stays whole in
		// text.
		if(nameText.length() > 9 && nameText.length() > 19){
			this.text = nameText.substring(0, 10);
			 text2 = nameText.substring(10,20);
			 text3 = nameText.substring(20,nameText.length());
		}
		if(nameText.length() > 9 && nameText.length() > 19 && nameText.length() > 29){
			this.text = nameText.substring(0, 10);
			 text2 = nameText.substring(10,20);
			 text3 = nameText.substring(20,30);
			 text4 = nameText.substring(30,nameText.length());
		}
		// Past 39 characters the fourth line is cut at 40, so a 45-character name loses its last
		// five characters.
		if(nameText.length() > 9 && nameText.length() > 19 && nameText.length() > 29 && nameText.length() > 39){
			this.text = nameText.substring(0, 10);
			 text2 = nameText.substring(10,20);
			 text3 = nameText.substring(20,30);
			 text4 = nameText.substring(30,40);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		// Sets the paint color
		paint.setARGB(255, r, g, b);
		Paint textpaint = new Paint();
		textpaint.setColor(Color.WHITE);
		textpaint.setTextAlign(Align.CENTER);
		textpaint.setTextSize(15.0f);
		paint.setStyle(Paint.Style.FILL);

		// Lines sit at x 150 and y 150, 165, 180 and 195, 15 pixels apart to match the text size;
		// empty fields draw nothing.
		canvas.drawText(text, 450 / 3, 450 / 3, textpaint);
		canvas.drawText(text2, 450 / 3, 165.0f, textpaint);
		canvas.drawText(text3, 450 / 3, 180.0f, textpaint);
		canvas.drawText(text4, 450 / 3, 195.0f, textpaint);

	}
}

/*
 * Draws a filled circle in a given RGB colour with up to four centred lines of white text. The
 * constructor cuts the label into 10-character lines, and onDraw paints them at fixed positions.
 */
package com.zensarex.myschool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

public class CircleDrawing extends View {
    private ShapeDrawable mDrawable;
    String text = "";
    String text2 = "";
    String text3 = "";
    String text4 = "";
    int r;
    int g;
    int b;
    int radius;

    public CircleDrawing(Context context, int r, int g, int b, int radius, String text) {
        super(context);

        this.r = r;
        this.g = g;
        this.b = b;
        this.text = text;
        // Each later check overrides the earlier split, so the label ends up in 10-character
        // slices. A 25-character label gives text 0–9, text2 10–19, text3 20–24 and an empty
        // text4. Characters past 40 are dropped, and text must not be null because length() is
        // called on it.
        if(text.length()>9){
        	this.text = text.substring(0, 10);
        	text2 = text.substring(10, text.length());
        			
        }
        if(text.length()>9 && text.length()>19){
        	this.text = text.substring(0, 10);
        	text2 = text.substring(10, 20);
        	text3 = text.substring(20, text.length());
        			
        }
        if(text.length()>9 && text.length()>19 && text.length()>29){
        	this.text = text.substring(0, 10);
        	text2 = text.substring(10, 20);
        	text3 = text.substring(20, 30);
        	text4 = text.substring(30, text.length());        			
        }
        if(text.length()>9 && text.length()>19 && text.length()>29 && text.length()>39){
        	this.text = text.substring(0, 10);
        	text2 = text.substring(10, 20);
        	text3 = text.substring(20, 30);
        	text4 = text.substring(30, 40);        			
        }
        
        this.radius = radius;
        System.out.println("r::"+r+"g::"+g+"b::"+b+"radius::"+radius);
        
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setARGB(255,this.r, this.g, this.b);
        Paint  textpaint = new Paint();
        textpaint.setColor(Color.WHITE);
        textpaint.setTextAlign(Paint.Align.CENTER);
        textpaint.setTextSize(15);
        
        paint.setStyle(Paint.Style.FILL);
        // The circle is centred at (150,150) with radius/2 as its radius, so a radius of 200 draws
        // a circle 100 pixels in radius. The text lines are 15 pixels apart to match the text
        // size, with the first baseline at the centre.
        canvas.drawCircle(150, 150, this.radius/2, paint);
        canvas.drawText(text, 150, 150, textpaint);
        canvas.drawText(text2, 150, 150+15, textpaint);
        canvas.drawText(text3, 150, 150+30, textpaint);
        canvas.drawText(text4, 150, 150+45, textpaint);
    }
}

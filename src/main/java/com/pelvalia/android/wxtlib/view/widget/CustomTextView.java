/*
 * Gives a TextView a rounded, filled and bordered background built from its XML attributes, an
 * optional image-only text and an optional two-colour text. initAttributes reads every attribute
 * once, builds a single GradientDrawable and sets it as the background. The public setters later
 * change that same shape, so a change made in code keeps the XML values it does not touch.
 */
package com.pelvalia.android.wxtlib.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.R;

public class CustomTextView extends TextView {
	
	/**
	 * Created in initAttributes, which every constructor calls, so the setters can use it without
	 * a null check.
	 */
	private GradientDrawable backgroundShape;

	/**
	 * This constructor runs initAttributes without XML attributes, so the background uses defaults.
	 */
	public CustomTextView(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	/**
	 * Needed for setBackgroundDrawable, which the code uses for the background.
	 */
	@SuppressWarnings("deprecation")
	private void initAttributes(Context context, AttributeSet attrs) {
		// With attrs null, as in the one-argument constructor, every lookup below returns its
		// default.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.customTextView);
		
		// A default of 0 means unset; the colour checks further down rely on it.
		int solidColor = typedArray.getColor(R.styleable.customTextView_textSolidColor, 0);
		int borderColor = typedArray.getColor(R.styleable.customTextView_textStrokeColor, 0);
		int cornerRadius = typedArray.getDimensionPixelSize(R.styleable.customTextView_textRadius, 0);
		int radiusLeftTop = typedArray.getDimensionPixelSize(R.styleable.customTextView_textLeftTopRadius, 0);
		int radiusLeftBottom = typedArray.getDimensionPixelSize(R.styleable.customTextView_textLeftBottomRadius, 0);
		int radiusRightTop = typedArray.getDimensionPixelSize(R.styleable.customTextView_textRightTopRadius, 0);
		int radiusRightBottom = typedArray.getDimensionPixelSize(R.styleable.customTextView_textRightBottomRadius, 0);
		int storkeWidth = typedArray.getDimensionPixelSize(R.styleable.customTextView_textStrokeWidth, 0);
		Drawable drawable = typedArray.getDrawable(R.styleable.customTextView_textDrawable);
		int normalTextColor = typedArray.getColor(R.styleable.customTextView_textNormalTextColor, 0);
		int selectedTextColor = typedArray.getColor(R.styleable.customTextView_textSelectedTextColor, 0);
		
		// Every value is read before the recycle, because a recycled TypedArray must not be read.
		typedArray.recycle();
		
		backgroundShape = new GradientDrawable();
		// With the default width of 0 no border is drawn, whatever the colour.
		backgroundShape.setStroke(storkeWidth, borderColor);
		backgroundShape.setColor(solidColor);
		// A uniform radius takes precedence: with textRadius 4 and textLeftTopRadius 10, every
		// corner gets 4 and the per-corner values are ignored.
		if (cornerRadius > 0) {
			backgroundShape.setCornerRadius(cornerRadius);
		} else if (radiusLeftTop > 0 ||
				radiusLeftBottom > 0 ||
				radiusRightTop > 0 ||
				radiusRightBottom > 0) {
			
			// The array holds x,y pairs clockwise from top-left: top-left, top-right,
			// bottom-right, bottom-left. For example, radiusLeftTop 8 fills the first two slots
			// with 8,8.
			backgroundShape.setCornerRadii(new float[] {
					radiusLeftTop, radiusLeftTop,
					radiusRightTop, radiusRightTop,
					radiusRightBottom, radiusRightBottom,
					radiusLeftBottom, radiusLeftBottom
			});
		}
		setBackgroundDrawable(backgroundShape);
		
		if (drawable != null) {
			// The attribute must resolve to a BitmapDrawable; any other drawable type makes this
			// cast throw ClassCastException.
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			ImageSpan span = new ImageSpan(getContext(), bitmapDrawable.getBitmap());
			SpannableString spannableString = new SpannableString("[icon]");
			// The span covers the whole placeholder, so the bitmap is drawn in place of the text
			// and replaces any text set from XML.
			spannableString.setSpan(span, 0, "[icon]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			setText(spannableString);
		}
		
		// Both colours must be non-zero, so a fully transparent colour (0) counts as unset.
		if (normalTextColor != 0 && selectedTextColor != 0) {
			// Makes the view clickable so it can enter the pressed state the colour list reacts
			// to.
			setClickable(true);
			
			// ColorStateList uses the first row that matches. A selected view gets
			// selectedTextColor, a pressed one also gets selectedTextColor, and the empty last row
			// matches every other state and gives normalTextColor.
			int[][] states = new int[3][1];
			states[0] = new int[] { android.R.attr.state_selected };
			states[1] = new int[] { android.R.attr.state_pressed };
			states[2] = new int[0];
			setTextColor(new ColorStateList(states, new int[] {
				selectedTextColor, selectedTextColor, normalTextColor
			}));
		} else {
			setClickable(false);
		}
	}

	public void setStroke(int width, int borderColor) {
		backgroundShape.setStroke(width, borderColor);
	}
	
	/**
	 * The parameters are in the order left-top, left-bottom, right-top, right-bottom, but the
	 * array below runs clockwise from top-left.
	 */
	public void setCornerRadii(int radiusLeftTop, int radiusLeftBottom, int radiusRightTop, int radiusRightBottom) {
		backgroundShape.setCornerRadii(new float[] {
				radiusLeftTop, radiusLeftTop,
				radiusRightTop, radiusRightTop,
				radiusRightBottom, radiusRightBottom,
				radiusLeftBottom, radiusLeftBottom
		});
		
		setBackgroundDrawable(backgroundShape);
	}
	
	@SuppressWarnings("deprecation")
	public void setSolidColor(int solidColor){
		backgroundShape.setColor(solidColor);
		setBackgroundDrawable(backgroundShape);
	}
	
	/**
	 * A resId of 0 is ignored and leaves the current text as it is.
	 */
	public void setTextDrawable(int resId) {
		if (resId != 0) {
			// As in initAttributes, the resource must be a bitmap drawable or the cast throws.
			BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(resId);
			ImageSpan span = new ImageSpan(getContext(), bd.getBitmap());
			SpannableString spannableString = new SpannableString("[icon]");
			spannableString.setSpan(span, 0, "[icon]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			setText(spannableString);
		}
	}
}

/*
 * Lays out and draws a mix of text and inline images by hand, wrapping them across the available
 * width. setMText splits the text into pieces (one String per code point, one ImageSpan per image
 * span) and requests layout. onMeasure then runs measureHeight, which packs the pieces into
 * TextLine rows and records the widest and single-row widths, and onDraw paints those rows. Row
 * layouts are kept in a static cache that every instance shares. With useDefault set, measuring
 * and drawing go to AppCompatTextView, and setUseDefault(true) hands it the stored text and color.
 */
package com.vellevan.laikeyi.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.vellevan.laikeyi.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 填满一行显示的TextView
 */

public class LineFullTextView extends AppCompatTextView {

    /**
     * Upper bound on the measured width when positive, set through setMaxWidth; zero means
     * onMeasure applies no cap.
     */
    private int maxWidth;
    /**
     * Used both to measure and to draw the text; onMeasure sets its size and color before each
     * layout, so onDraw paints with the values of the last measure.
     */
    private Paint paint = new Paint();
    private int textColor = ResourceUtils.getColor(R.color.color_8992a2);
    /**
     * Gap above the first row, between rows and below a single row: 2dp converted to pixels in the
     * constructors.
     */
    private float lineSpacingPx;
    /**
     * Floor for the measured height: 38dp unless setMinHeight replaces it.
     */
    private int minHeight;
    private int lineSpacingDp = 2;

    /**
     * -1 means the last layout produced more than one row. Otherwise it is the padded width of the
     * single row, which onMeasure uses as the view width and onDraw uses to center the row
     * vertically.
     */
    private int singleLineWidth = -1;//单行显示时的长度

    /**
     * Grows only when a row is closed by a wrap, so the width of the last row never enters it;
     * onMeasure adds the horizontal padding to it.
     */
    private float maxLineWidth = -1;//最长行的宽度
    /**
     * Rows from the last layout, read by onDraw; a cache hit replaces it with a copy of the cached
     * list.
     */
    ArrayList<TextLine> lines;
    private Context context;
    private CharSequence text;
    private DisplayMetrics metrics;

    /**
     * Shared by all instances and keyed only by the text string; a hit also needs the same text
     * size, width and pieces, so a second view with identical text but another width overwrites the entry.
     */
    private static HashMap<String, SoftReference<CacheEntry>> sCache = new HashMap<>();
    /**
     * Strings and ImageSpans in text order, rebuilt by setMText and compared with a cache entry's
     * pieces before that entry is used.
     */
    private ArrayList<Object> pieces = new ArrayList<>();
    private static int sCounter = 0;
    private boolean useDefault = false;

    /**
     * Both constructors set the same state; the pixel sizes depend on the display density of
     * context.
     */
    public LineFullTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = "";
        lines = new ArrayList<>();
        this.context = context;
        paint.setAntiAlias(true);
        lineSpacingPx = dpToPx(context, lineSpacingDp);
        minHeight = dpToPx(context, 38f);
        metrics = new DisplayMetrics();

    }

    public LineFullTextView(Context context) {
        super(context);
        text = "";
        lines = new ArrayList<>();
        this.context = context;
        paint.setAntiAlias(true);
        lineSpacingPx = dpToPx(context, lineSpacingDp);
        minHeight = dpToPx(context, 38f);
        metrics = new DisplayMetrics();
    }

    /**
     * items and widths are parallel lists: widths.get(i) is the pixel width of items.get(i),
     * truncated to int.
     */
    class TextLine {
        public ArrayList<Object> items;//String或ImageSpan
        public ArrayList<Integer> widths;//String或ImageSpan的宽度
        public int height = 0;//本行的高度

        public TextLine() {
            items = new ArrayList<>();
            widths = new ArrayList<>();
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("height:" + height + "   ");
            for (int i = 0; i < items.size(); i++) {
                builder.append(items.get(i) + ":" + String.valueOf(widths.get(i)));
            }
            return builder.toString();
        }
    }

    /**
     * Packs pieces into rows no wider than width minus the compound paddings and returns the total
     * height in pixels, or the cached height when an entry matches. A piece starts a new row when
     * it does not fit in the space left. With 100px available and pieces of 40, 40 and 40px, the
     * first two fill 80px, 20px remains, so the third opens a second row and maxLineWidth becomes
     * 80.
     */
    private int measureHeight(int width) {
        float textSize = this.getTextSize();
        float height = lineSpacingPx;
        int paddingLeft = getCompoundPaddingLeft();
        int paddingRight = getCompoundPaddingRight();
        int availableWidth = width - paddingLeft - paddingRight;
        // A hit restores lines, maxLineWidth and singleLineWidth, so the resets below are skipped.
        int measuredHeight = loadFromCache(text.toString(), width);
        if (measuredHeight > 0) {
            return measuredHeight;
        }
        singleLineWidth = -1;
        maxLineWidth = -1;
        float areadyWidth = 0;
        lines.clear();
        TextLine item = new TextLine();
        // Height of the current row. It starts at the text size, is raised only by taller images,
        // and after a wrap restarts from the height of the piece that opens the new row.
        float mHeight = textSize;

        float itemWidth = 0;
        float itemHeight = 0;
        for (int i = 0; i < pieces.size(); i++) {
            Object piece = pieces.get(i);
            if (piece instanceof String) {
                itemWidth = paint.measureText((String) piece);
                itemHeight = textSize;
            } else if (piece instanceof ImageSpan) {
                ImageSpan span = (ImageSpan) piece;
                Drawable drawable = span.getDrawable();
                Rect bounds = drawable.getBounds();
                itemWidth = bounds.right - bounds.left;
                itemHeight = bounds.bottom - bounds.top;
                if (itemHeight > mHeight) {
                    mHeight = itemHeight;
                }
            }
            // The fit test uses the unmerged width of this piece against the room left on the row.
            if (availableWidth - areadyWidth < itemWidth) {
                lines.add(item);
                // maxLineWidth is reset at the start of each fresh measure and grows to the widest
                // wrapped line.
                if (areadyWidth > maxLineWidth) {
                    maxLineWidth = areadyWidth;
                }
                areadyWidth = 0;
                // Each closed row adds its height plus one spacing; the opening spacing is already
                // in height.
                height = height + item.height + lineSpacingPx;
                item = new TextLine();
                mHeight = itemHeight;
            }
            areadyWidth += itemWidth;
            // Adjacent strings on a row are merged into one item with their widths summed, so
            // onDraw issues one drawText per run of text rather than one per character.
            if (piece instanceof String && item.items.size() > 0 && item.items.get(item.items.size() - 1)
                    instanceof String) {//合并String
                String itemString = "";
                int position = item.items.size() - 1;
                String lastItem = (String) item.items.get(position);
                itemString += lastItem;
                itemString += (String) piece;
                itemWidth = itemWidth + item.widths.get(position);
                item.items.set(position, itemString);
                item.widths.set(position, (int) itemWidth);
                item.height = (int) mHeight;
            } else {
                item.items.add(piece);
                item.widths.add((int) itemWidth);
                item.height = (int) mHeight;
            }
        }
        // The last row is never closed by a wrap, so it is added here with its spacing and height.
        if (item != null && item.items.size() > 0) {
            lines.add(item);
            height += lineSpacingPx;
            height += mHeight;
        }
        // With zero or one row the height is recomputed as the row plus a spacing above and below.
        // With no pieces at all this gives two spacings plus the text size, and singleLineWidth is
        // just the padding.
        if (lines.size() <= 1) {
            singleLineWidth = paddingLeft + (int) areadyWidth + paddingRight;
            height = lineSpacingPx + mHeight + lineSpacingPx;
        }
        // The entry is saved with the width after padding has been taken off.
        saveToCache(availableWidth, (int) height);
        return (int) height;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 38dp at density 2.75 gives
     * 104.5 + 0.5 = 105.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returns the cached height, or -1 when there is no entry for the text, the soft reference has
     * been cleared, or the text size, width or pieces differ.
     */
    private int loadFromCache(String text, int width) {
        SoftReference<CacheEntry> reference = sCache.get(text);
        if (reference != null) {
            CacheEntry entry = reference.get();
            // pieces.equals compares element by element: String pieces by content, ImageSpan
            // pieces by their equals.
            if (entry != null && entry.textSize == getTextSize() && width == entry.width && pieces.equals(entry.pieces)) {
                maxLineWidth = entry.maxLineWidth;
                // ArrayList.clone is shallow, so the list is new but its TextLine objects are
                // shared with the entry.
                lines = (ArrayList<TextLine>) entry.lines.clone();
                singleLineWidth = entry.singleLineWidth;

                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < lines.size(); i++) {
                    builder.append(lines.get(i).toString());
                }

                return entry.measuredHeight;
            }

        }
        return -1;
    }

    /**
     * Replaces any earlier entry for the same text string, whatever its width or size.
     */
    private void saveToCache(int width, int measuredHeight) {
        CacheEntry entry = new CacheEntry();
        entry.lines = (ArrayList<TextLine>) lines.clone();
        entry.pieces = new ArrayList<>(pieces);
        entry.textSize = getTextSize();
        entry.maxLineWidth = maxLineWidth;
        entry.singleLineWidth = singleLineWidth;
        entry.measuredHeight = measuredHeight;
        entry.width = width;
        entry.serial = ++sCounter;

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            builder.append(lines.get(i).toString());
        }

        // Under a SoftReference the garbage collector may drop the entry under memory pressure,
        // and the next measure then lays the text out again.
        SoftReference<CacheEntry> reference = new SoftReference<CacheEntry>(entry);
        sCache.put(text.toString(), reference);
    }

    /**
     * Snapshot of one layout together with the inputs that must match before it is reused.
     */
    class CacheEntry {
        ArrayList<TextLine> lines;
        ArrayList<Object> pieces;
        public float textSize;
        public float maxLineWidth;
        public int singleLineWidth;
        public int width;
        public int measuredHeight;
        public int serial;
    }

    /**
     * Draws the rows from lines left to right, advancing x by each stored width and y by row
     * height plus spacing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (useDefault) {
            super.onDraw(canvas);
        } else {
            int left = getCompoundPaddingLeft();
            float top = lineSpacingPx + getCompoundPaddingTop();
            // A single row is centered vertically in the measured height using integer division.
            // Otherwise drawing starts one spacing below the top padding.
            top = singleLineWidth == -1 ? top : lines == null || lines.size() <= 0 ? getMeasuredHeight() / 2 : getMeasuredHeight() / 2 - lines.get(0).height / 2;
            for (int i = 0; i < lines.size(); i++) {
                TextLine line = lines.get(i);
                float ll = left;
                for (int j = 0; j < line.items.size(); j++) {
                    Object obj = line.items.get(j);
                    int width = line.widths.get(j);
                    if (obj instanceof String) {
                        // The row height is passed as the baseline offset, so text sits on the
                        // bottom edge of its row.
                        canvas.drawText((String) obj, ll, top + line.height, paint);
                        ll += width;
                    } else if (obj instanceof ImageSpan) {
                        ImageSpan span = (ImageSpan) obj;
                        Drawable dr = span.getDrawable();
                        // Each image is stretched to its measured width and the row height.
                        // measureHeight reads these same bounds, so the next layout sees the drawn
                        // size.
                        dr.setBounds((int) ll, (int) top, (int) (ll + width), (int) (top + line.height));
                        dr.draw(canvas);
                        ll += width;
                    }
                }
                top += line.height + lineSpacingPx;
            }
        }
    }

    /**
     * Measures the custom layout: resolves the width limit, runs measureHeight, then derives the
     * width from the widest or single row and the height from the height mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (useDefault) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            switch (widthMode) {
                case MeasureSpec.UNSPECIFIED:
                    // With no width constraint, the screen width is used, capped by maxWidth when
                    // one is set.
                    metrics.setTo(context.getResources().getDisplayMetrics());
                    if (maxWidth > 0) {
                        widthSize = metrics.widthPixels < maxWidth ? metrics.widthPixels : maxWidth;
                    } else {
                        widthSize = metrics.widthPixels;
                    }
                    break;
                case MeasureSpec.EXACTLY:
                    if (maxWidth > 0) {
                        widthSize = Math.min(widthSize, maxWidth);
                    }
                    break;
                case MeasureSpec.AT_MOST:
                    if (maxWidth > 0) {
                        widthSize = Math.min(widthSize, maxWidth);
                    }
                    break;
                default:
                    widthSize = 0;
                    break;
            }
            // Text size and color must be on paint before measureHeight, because measureText
            // depends on them.
            paint.setTextSize(getTextSize());
            paint.setColor(textColor);
            int mHeight = measureHeight(widthSize);
            int mWidth = (int) maxLineWidth;
            int paddingLeft = getCompoundPaddingLeft();
            int paddingRight = getCompoundPaddingRight();
            mWidth = mWidth + paddingLeft + paddingRight;
            // A wrapped layout is never wider than the width it was laid out in; a single row then
            // overrides this with its own padded width.
            mWidth = widthSize < mWidth ? widthSize : mWidth;
            if (singleLineWidth > -1) {
                mWidth = singleLineWidth;
            }
            switch (heightMode) {
                case MeasureSpec.UNSPECIFIED:
                    heightSize = mHeight;
                    break;
                case MeasureSpec.AT_MOST:
                    heightSize = mHeight;
                    break;
                // EXACTLY keeps the parent's size; top/bottom padding is taken off here since it
                // is added back below.
                case MeasureSpec.EXACTLY:
                    heightSize -= getCompoundPaddingTop() + getCompoundPaddingBottom();
                    break;
            }
            int innerWidthSize = mWidth;
            int innerHeightSize = heightSize;
            innerHeightSize += getCompoundPaddingTop() + getCompoundPaddingBottom();
            // Vertical padding is added to the content height, and the result is raised to
            // minHeight.
            setMeasuredDimension(innerWidthSize, Math.max(innerHeightSize, minHeight));
        }
    }

    /**
     * Rebuilds pieces from text and requests layout; useDefault is switched off. The text is not
     * passed to the TextView itself, which only happens in setUseDefault(true).
     */
    public void setMText(CharSequence text) {
        this.text = text;
        this.pieces.clear();
		ArrayList<SpanRange> ranges = new ArrayList<>();
        useDefault = false;
        if (text instanceof Spanned) {
            Spanned spanString = (Spanned) text;
            ImageSpan[] imageSpans = spanString.getSpans(0, spanString.length(), ImageSpan.class);
            for (int i = 0; i < imageSpans.length; i++) {
                int start = spanString.getSpanStart(imageSpans[i]);
                int end = spanString.getSpanEnd(imageSpans[i]);
				SpanRange spanRange = new SpanRange();
				spanRange.imageSpan = imageSpans[i];
				spanRange.start = start;
				spanRange.end = end;
                ranges.add(spanRange);
            }
        }
		int rangeIndex = 0;

        String oriString = text.toString();
		// Walks the text by code point. When the index reaches the next span's start, the span
		// becomes one piece and the index jumps to its end, so the characters under an image are
		// not emitted. Ranges are consumed in the order getSpans returned them.
		for (int i = 0; i < text.length();) {
			if (rangeIndex < ranges.size()){
				SpanRange range = ranges.get(rangeIndex);
				if (i < range.start){
                    Integer codePoint = oriString.codePointAt(i);
                    if (Character.isSupplementaryCodePoint(codePoint)) {
                        //如果是长度为4字节的代理对
                        i += 2;
                    } else {
                        i += 1;
                    }
                    // Each code point becomes its own String piece, so a row can break between any
                    // two characters; a surrogate pair stays together as one two-char piece.
                    pieces.add(new String(Character.toChars(codePoint)));
				}else if (i >= range.start){
					pieces.add(range.imageSpan);
					rangeIndex += 1;
					i = range.end;
				}
			}else {
                Integer codePoint = oriString.codePointAt(i);
                if (Character.isSupplementaryCodePoint(codePoint)) {
                    //如果是长度为4字节的代理对
                    i += 2;
                } else {
                    i += 1;
                }
                pieces.add(new String(Character.toChars(codePoint)));
            }
        }
        requestLayout();
    }

    /**
     * Character range [start, end) of one ImageSpan within the text.
     */
    class SpanRange{
		public int start;
		public int end;
		public ImageSpan imageSpan;
	}

    /**
     * Also stored locally, because the custom onMeasure reads maxWidth instead of the TextView's
     * own limit.
     */
    @Override
    public void setMaxWidth(int maxWidth) {
        super.setMaxWidth(maxWidth);
        this.maxWidth = maxWidth;
    }

    @Override
    public void setMinHeight(int minHeight) {
        super.setMinHeight(minHeight);
        this.minHeight = minHeight;
    }

    /**
     * Also stored, because onMeasure applies textColor to paint on the custom path.
     */
    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        this.textColor = color;
    }

    /**
     * Only turning it on pushes the text and color into the TextView. Turning it off just sends
     * the next measure and draw back to the custom path.
     */
    public void setUseDefault(boolean useDefault) {
        this.useDefault = useDefault;
        if (useDefault) {
            setText(text);
            setTextColor(textColor);
        }
    }
}

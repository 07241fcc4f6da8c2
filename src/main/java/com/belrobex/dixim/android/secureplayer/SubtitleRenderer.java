/*
 * Draws subtitle frames into an offscreen ARGB bitmap and scales that bitmap onto a target canvas.
 * drawFrame walks the records of an EntryParser and dispatches each by type: 0 sizes the bitmap, 2
 * fills a rectangle, 3 plots a point, 4 sets the text size and horizontal scale, 5 draws a
 * character, and 6 plots a block of pixel colours. renderTo later copies the bitmap to a
 * destination, keeping its aspect ratio. drawFrame, renderTo and recycleBitmap synchronize on the
 * renderer, so a frame is not drawn while it is being shown or freed.
 */
package com.belrobex.dixim.android.secureplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.belrobex.dixim.android.secureplayer.helper.EntryParser;
import com.belrobex.dixim.android.secureplayer.helper.ExtendedRecord;
import com.belrobex.dixim.android.secureplayer.helper.MatrixRecord;
import com.belrobex.dixim.android.secureplayer.helper.QuadRecord;
import com.belrobex.dixim.android.secureplayer.helper.Record;
import com.belrobex.dixim.android.secureplayer.helper.ShortRecord;
import com.belrobex.dixim.android.secureplayer.helper.TripleRecord;
import com.belrobex.dixim.android.secureplayer.helper.WideRecord;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SubtitleRenderer {

    /**
     * Bitmap size used when a drawing record arrives before any size record has created a canvas.
     */
    private static final int DEFAULT_WIDTH = 960;
    private static final int DEFAULT_HEIGHT = 540;

    /**
     * Characters drawn with the fallback typeface instead of the default one; the set is filled
     * from FONT_CHARS once, when the class loads.
     */
    private static Set fontChars;

    static final char[] FONT_CHARS = {};

    /**
     * Offscreen drawing target; it is replaced when a size record asks for other dimensions and
     * set to null by recycleBitmap.
     */
    public Bitmap bitmap;
    public Canvas canvas;

    private Paint normalPaint = new Paint();
    private Paint fallbackPaint;
    private Paint pointPaint;
    private Paint fillPaint;

    static {
        buildFontCharSet();
    }

    private static void buildFontCharSet() {
        fontChars = new HashSet();
        for (char c : FONT_CHARS) {
            fontChars.add(c);
        }
    }

    public SubtitleRenderer(Typeface defaultFont, Typeface fallbackFont) {
        this.normalPaint.setTypeface(defaultFont);
        this.normalPaint.setAntiAlias(true);
        this.normalPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        this.fallbackPaint = new Paint();
        this.fallbackPaint.setTypeface(fallbackFont);
        this.fallbackPaint.setAntiAlias(true);
        this.fallbackPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        this.pointPaint = new Paint();
        this.pointPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // SRC replaces destination pixels, alpha included, so a fill in a transparent colour
        // erases earlier content, unlike the SRC_OVER blending of the other paints.
        this.fillPaint = new Paint();
        this.fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    /**
     * Executes one record, casting it to the subclass that its type implies; types other than 0
     * and 2 to 6 are ignored.
     */
    private void dispatchCommand(Record record) {
        // Every command except the size command needs a canvas to draw on
        if (record.type != 0) {
            // A missing canvas gets the 960x540 default, so a frame without a size record still
            // has somewhere to draw.
            if (canvas == null) {
                ensureBitmap(DEFAULT_WIDTH, DEFAULT_HEIGHT);
            }
        }
        switch (record.type) {
            case 0:
                // low and high carry the width and height; a non-positive value leaves the current
                // bitmap unchanged.
                ensureBitmap(((ShortRecord) record).low,
                             ((ShortRecord) record).high);
                break;
            case 2:
                drawRect((ExtendedRecord) record);
                break;
            case 3:
                drawPoint((QuadRecord) record);
                break;
            case 4:
                applyTextSize((TripleRecord) record);
                break;
            case 5:
                drawText(canvas, (WideRecord) record);
                break;
            case 6:
                drawPixels((MatrixRecord) record);
                break;
        }
    }

    private void drawPoint(QuadRecord quad) {
        // first and second give the pixel position and third the colour.
        float x = quad.first;
        float y = quad.second;
        this.pointPaint.setColor(quad.third);
        canvas.drawPoint(x, y, pointPaint);
    }

    /**
     * Fields are left, top, width, height and colour; adding width and height gives an exclusive
     * right and bottom edge. Example: left 10 and width 5 give right 15, covering x 10 to 14.
     */
    private void drawRect(ExtendedRecord fill) {
        this.fillPaint.setColor(fill.fifth);
        Rect r = new Rect();
        r.left = fill.first;
        r.top = fill.second;
        r.right = r.left + fill.third;
        r.bottom = r.top + fill.fourth;
        canvas.drawRect(r, this.fillPaint);
    }

    /**
     * Paints a block of colours starting at (left, top): the outer loop counts columns as lines
     * down and the inner loop counts rows across, using values in order. Example: rows 3 and
     * columns 2 put values 0 to 2 on line top and 3 to 5 on line top+1. It stops when values run
     * out.
     */
    private void drawPixels(MatrixRecord record) {
        int index = 0;
        if (record.values == null) {
            return;
        }
        for (int y = 0; y < record.columns; y++) {
            for (int x = 0; x < record.rows; x++) {
                if (index >= record.values.length) {
                    return;
                }
                pointPaint.setColor(record.values[index++]);
                canvas.drawPoint(record.left + x, record.top + y, pointPaint);
            }
        }
    }

    private void ensureBitmap(int w, int h) {
        if (w <= 0 || h <= 0) {
            return;
        }
        // A bitmap of the same size is kept, so repeated size records don't clear the frame;
        // otherwise the old one is recycled and a new blank bitmap with its own canvas is made.
        if (this.bitmap != null) {
            if ((bitmap.getWidth() == w) && (bitmap.getHeight() == h)) {
                return;
            }
            recycleBitmap();
        }
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }

    private void drawText(Canvas c, WideRecord text) {
        // The fallback paint is chosen when the character in first is in the font set.
        Paint paint = isFontChar((char) text.first) ? fallbackPaint : normalPaint;
        paint.setColor(text.fifth);
        float x = (float) text.third;
        // drawText expects a baseline; subtracting the negative ascent moves it down, so fourth is
        // the top of the glyph. Example: y 100 and ascent -20 give a baseline of 120.
        float y = (float) text.fourth - paint.getFontMetricsInt().ascent;
        c.drawText(String.format("", new Object[] { text.first }), x, y, paint);
    }

    private boolean isFontChar(char tc) {
        return fontChars.contains(tc);
    }

    /**
     * high is the font size and low sets the horizontal scale as low/high, for example low 24 and
     * high 32 give 0.75; both text paints get the same values.
     */
    private void applyTextSize(TripleRecord textSize) {
        float fontSize = textSize.high;
        float scaleX = (float) textSize.low / fontSize;
        normalPaint.setTextSize(fontSize);
        normalPaint.setTextScaleX(scaleX);
        fallbackPaint.setTextSize(fontSize);
        fallbackPaint.setTextScaleX(scaleX);
    }

    /**
     * Records apply in list order, so a size record only affects drawing records after it; the
     * bitmap is not cleared between frames except by fills or a size change.
     */
    public synchronized void drawFrame(EntryParser parser) {
        for (Record record : (List<Record>) parser.records) {
            dispatchCommand(record);
        }
    }

    /**
     * Scales the bitmap to fit the destination, centred with its aspect ratio kept. Example:
     * 960x540 onto 1920x1200 scales by 2 with a 60 px top offset. Nothing is drawn before the
     * first bitmap exists.
     */
    public synchronized void renderTo(Canvas dst, Paint paint) {
        if (bitmap != null) {
            RectF dstRect = new RectF(0, 0, dst.getWidth(), dst.getHeight());
            RectF srcRect = new RectF(0, 0,
                    bitmap.getWidth(), bitmap.getHeight());
            Matrix m = new Matrix();
            m.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER);
            dst.drawBitmap(bitmap, m, paint);
        }
    }

    /**
     * The canvas is dropped too, so the next drawing record re-creates a default-size bitmap.
     */
    public synchronized void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
            canvas = null;
        }
    }

    /**
     * Must be the last call on the renderer: later text or point records would use the paints set
     * to null here.
     */
    public void release() {
        recycleBitmap();
        this.pointPaint = null;
        this.fallbackPaint = null;
        this.normalPaint = null;
    }
}

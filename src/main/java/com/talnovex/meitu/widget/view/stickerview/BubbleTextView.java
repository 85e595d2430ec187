/*
 * Draws a movable text bubble over the whole area of its view and reports taps, drags and
 * delete-mark hits to an OperationListener. buildLayout wraps the text into a StaticLayout.
 * updateBubbleRect then sizes the bubble from that layout plus padding around a stored centre.
 * onDraw and onTouchEvent both recompute this rectangle first, so hit tests match what was last
 * drawn. The drawable is stretched to the rectangle and the text is drawn inside the padding; in
 * edit mode a circular delete mark sits on the top-right corner. Dragging moves the centre, and a
 * touch that stays within the slop counts as a tap.
 */
package com.talnovex.meitu.widget.view.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A draggable text bubble laid over the whole camera: the image is drawn as the bubble's
 * background at the bubble's own position, with the text on it. In edit mode a delete mark sits
 * on the bubble's top-right corner. Touches outside the bubble are not consumed.
 */
public class BubbleTextView extends AppCompatImageView {
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared by the disc and the cross of the delete mark; its style and colour are switched on
     * every draw.
     */
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float padH;
    /**
     * Pixel sizes derived once from dp in the constructor; they do not follow later density
     * changes.
     */
    private final float padV;
    private final float markRadius;
    /**
     * How far, in pixels, a finger may travel from the down point before the gesture counts as a
     * drag instead of a tap.
     */
    private final float moveSlop;
    /**
     * Reused rectangle, rewritten by updateBubbleRect before each draw and each down event.
     */
    private final RectF bubbleRect = new RectF();

    private String text = "";
    private StaticLayout textLayout;
    // Centre of the bubble in view coordinates; NaN until the view has a size.
    private float centerX = Float.NaN;
    private float centerY = Float.NaN;
    /**
     * Controls whether the delete mark is drawn and whether a down on it is tested at all.
     */
    private boolean inEdit;
    private OperationListener operationListener;

    /**
     * True only between a down inside the bubble and the following up or cancel; move and up
     * events are ignored while false.
     */
    private boolean touching;
    private boolean moved;
    /**
     * downX/downY stay fixed at the down point for the slop test, while lastX/lastY advance on
     * each move so each move applies only its own delta.
     */
    private float downX, downY, lastX, lastY;

    /**
     * Converts the fixed dp and sp sizes to pixels with the display density, so at density 3 padH
     * is 36 px and markRadius 30 px. It then builds a first layout so textLayout is never null
     * when onDraw or onTouchEvent run.
     */
    public BubbleTextView(Context context, int textColor, long stickerId) {
        super(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        padH = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);
        padV = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
        markRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm);
        moveSlop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm);
        textPaint.setColor(textColor);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        // Round caps give the cross lines rounded ends.
        markPaint.setStrokeCap(Paint.Cap.ROUND);
        // The view has no width yet, so this first layout wraps at the screen width.
        buildLayout();
    }

    public void setText(String text) {
        // Null becomes the empty string so text.length() and the layout builder always get a real
        // string.
        this.text = text == null ? "" : text;
        // The layout is rebuilt before invalidate so the next draw already uses the new bubble
        // size.
        buildLayout();
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public boolean getInEdit() {
        return inEdit;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        // Redraws so the delete mark appears or disappears.
        invalidate();
    }

    /** Lays the text out, wrapping at the width left inside the view (or the screen before layout). */
    private void buildLayout() {
        // The wrap width leaves room for padding and one mark radius on each side. Example: a 1080
        // px view with padH 36 and markRadius 30 gives 1080 - 72 - 60 = 948 px.
        int available = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int maxWidth = Math.max(1, (int) (available - 2 * padH - 2 * markRadius));
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
        // The desired single-line width is clamped to [1, maxWidth]: empty text gives 0 and
        // becomes 1, and longer text wraps onto more lines at maxWidth.
        width = Math.max(1, Math.min(width, maxWidth));
        // Lines are centred within the layout width; without extra font padding, the bubble's
        // height is just the height of the text lines.
        textLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setIncludePad(false)
                .build();
    }

    /**
     * The first size places the centre in the middle of the view, and later resizes keep the
     * centre. A width change rebuilds the layout because the wrap width depends on getWidth().
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (Float.isNaN(centerX)) {
            centerX = w / 2f;
            centerY = h / 2f;
        }
        if (w != oldw) {
            buildLayout();
        }
    }

    private void updateBubbleRect() {
        // Falls back to the middle of the view while no size has been reported.
        float cx = Float.isNaN(centerX) ? getWidth() / 2f : centerX;
        float cy = Float.isNaN(centerY) ? getHeight() / 2f : centerY;
        // Example: a 200×50 layout with padH 36 and padV 24, centred at (540, 900), gives left
        // 404, top 851, right 676, bottom 949.
        float halfW = textLayout.getWidth() / 2f + padH;
        float halfH = textLayout.getHeight() / 2f + padV;
        bubbleRect.set(cx - halfW, cy - halfH, cx + halfW, cy + halfH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed because the centre or the text may have changed since the last frame.
        updateBubbleRect();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // super.onDraw is not called, so the drawable is drawn only here, stretched to the
            // bubble rounded to whole pixels.
            drawable.setBounds(Math.round(bubbleRect.left), Math.round(bubbleRect.top),
                    Math.round(bubbleRect.right), Math.round(bubbleRect.bottom));
            drawable.draw(canvas);
        }
        canvas.save();
        // Moves the origin to the inner top-left corner of the padding; save/restore keeps the
        // delete mark below in view coordinates.
        canvas.translate(bubbleRect.left + padH, bubbleRect.top + padV);
        textLayout.draw(canvas);
        canvas.restore();
        if (inEdit) {
            // Drawn last so it sits above the background and the text.
            drawDeleteMark(canvas);
        }
    }

    private void drawDeleteMark(Canvas canvas) {
        // The mark is centred on the bubble's top-right corner, so three quarters of the disc lie
        // outside the bubble.
        float cx = bubbleRect.right;
        float cy = bubbleRect.top;
        // The disc is filled first, then the same paint switches to stroke for the cross; swapping
        // the order would draw the cross under the disc.
        markPaint.setStyle(Paint.Style.FILL);
        markPaint.setColor(0xCCE53935);
        canvas.drawCircle(cx, cy, markRadius, markPaint);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setColor(Color.WHITE);
        markPaint.setStrokeWidth(markRadius / 4);
        // The cross arms reach 0.4 of the radius each way. With radius 30 the lines run from -12
        // to +12 around the corner, with a stroke 7.5 px wide.
        float d = markRadius * 0.4f;
        canvas.drawLine(cx - d, cy - d, cx + d, cy + d, markPaint);
        canvas.drawLine(cx - d, cy + d, cx + d, cy - d, markPaint);
    }

    private boolean inDeleteMark(float x, float y) {
        float dx = x - bubbleRect.right;
        float dy = y - bubbleRect.top;
        // A little larger than the drawn circle so it is easy to hit.
        float r = markRadius * 1.5f;
        // Squared distances avoid a square root. With radius 30 the hit radius is 45, so a touch
        // at dx 30, dy 30 gives 1800 <= 2025 and hits.
        return dx * dx + dy * dy <= r * r;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Refreshed here because the view may not have drawn since the text or centre last
                // changed.
                updateBubbleRect();
                // Tested before the bubble bounds because most of the mark lies outside the
                // rectangle; a hit consumes the down and starts no drag.
                if (inEdit && inDeleteMark(x, y)) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (!bubbleRect.contains(x, y)) {
                    // Returning false on a down lets the touch reach the views below, and no later
                    // events of that gesture arrive here.
                    return false;
                }
                touching = true;
                moved = false;
                downX = lastX = x;
                downY = lastY = y;
                if (operationListener != null) {
                    // onTop fires on every down inside the bubble, whether it ends as a tap or a
                    // drag.
                    operationListener.onTop(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!touching) {
                    return false;
                }
                // moved latches: returning within the slop later does not make it a tap again.
                // With a 12 px slop, a 10 px wander is still a tap and 13 px is a drag.
                if (Math.abs(x - downX) > moveSlop || Math.abs(y - downY) > moveSlop) {
                    moved = true;
                }
                // The centre can still be NaN if no size change has been reported yet.
                if (Float.isNaN(centerX)) {
                    centerX = getWidth() / 2f;
                    centerY = getHeight() / 2f;
                }
                // The centre stays inside the view so the bubble cannot be lost off-screen.
                centerX = Math.max(0, Math.min(getWidth(), centerX + x - lastX));
                // The same clamp applies vertically: with height 1920, a centre at 10 moved by -30
                // ends at 0, and half the bubble can still hang past the edge.
                centerY = Math.max(0, Math.min(getHeight(), centerY + y - lastY));
                lastX = x;
                lastY = y;
                // The bubble follows the finger even while the movement is still within the slop.
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!touching) {
                    return false;
                }
                touching = false;
                // A tap calls onEdit and then onClick, in that order; a drag calls neither.
                if (!moved && operationListener != null) {
                    operationListener.onEdit(this);
                    operationListener.onClick(this);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the gesture without any tap callbacks.
                touching = false;
                return true;
            default:
                // Other actions, such as extra pointers, are consumed only while a gesture is in
                // progress.
                return touching;
        }
    }

    /**
     * onDeleteClick carries no view, so a listener shared by several bubbles has to know from
     * elsewhere which one to remove.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(BubbleTextView bubbleTextView);

        void onClick(BubbleTextView bubbleTextView);

        void onTop(BubbleTextView bubbleTextView);
    }
}

package velravan.alexey.cinderella_story.util;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Text view that auto adjusts text size to fit within the view.
 * If the text size equals the minimum text size and still does not
 * fit, append with an ellipsis.
 */
public class AutoResizeTextView extends TextView {
    private static final float MIN_TEXT_SIZE = 1;
    
    // Interface for resize notifications
    public interface OnTextResizeListener {
        public void onTextResize(TextView textView, float oldSize, float newSize);
    }
    
    // Text size to be change for this text view
    private float mTextSize;
    
    // Whether resize should occur
    private boolean mNeedsResize = false;

    private static final String mEllipsis = "...";

    // Maximum text size use never expand beyond
    private float mMaxTextSize = 0;
    
    // Minimum text size use will never shrink below
    private float mMinTextSize = MIN_TEXT_SIZE;
    
    // Text view line spacing multiplier
    private float mSpacingMult = 1.0f;
    
    // Text view additional line spacing
    private float mSpacingAdd = 0.0f;

    private boolean mAddEllipsis = true;

    private int textHeight = 0;
    private int textWidth = 0;
    
    // Add ellipsis to text that overflows at the smallest text size
    public boolean getAddEllipsis() {
        return mAddEllipsis;
    }
    
    public float getMaxTextSize() {
        return mMaxTextSize;
    }
    
    public float getMinTextSize() { return mMinTextSize; }

    private OnTextResizeListener mTextResizeListener;
    
    public AutoResizeTextView(Context context) {
        super(context);
        setMaxTextSize();
        setTextSize(300.f);

        final ViewTreeObserver.OnPreDrawListener onGlobalLayoutListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {                   
                getViewTreeObserver().removeOnPreDrawListener(this);
                resizeText(getWidth(), getHeight());
                return true;
            }
        };

        getViewTreeObserver().addOnPreDrawListener(onGlobalLayoutListener);
    }
    
    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxTextSize();
        setTextSize(300.f);

        final ViewTreeObserver.OnPreDrawListener onGlobalLayoutListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                resizeText(getWidth(), getHeight());
                return true;
            }
        };

        getViewTreeObserver().addOnPreDrawListener(onGlobalLayoutListener);
    }
    
    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setMaxTextSize();
        setTextSize(300.f);

        final ViewTreeObserver.OnPreDrawListener onGlobalLayoutListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                resizeText(getWidth(), getHeight());
                return true;
            }
        };

        getViewTreeObserver().addOnPreDrawListener(onGlobalLayoutListener);
    }
    
    private int getTextHeight(CharSequence source, TextPaint paint,
                              int width, float textSize) {
        // Measure the height of the text at the given size, ignoring font tags.
        String sourceS = source.toString();
        sourceS = sourceS.replace("<font  color='red'>", "");
        sourceS = sourceS.replace("</font>", "");

        TextPaint paintCopy = new TextPaint(paint);
        paintCopy.setTextSize(textSize);

        StaticLayout layout = new StaticLayout(sourceS, paintCopy, width,
                Layout.Alignment.ALIGN_NORMAL, mSpacingMult,
                mSpacingAdd, true);

        textHeight = layout.getHeight();
        return layout.getHeight();
    }

    private int getTextWidth(int size) {
        Paint paint = getPaint();
        textWidth = 0;
        for (String line : getText().toString().split(System.getProperty("line.separator"))) {
            paint.setTextSize(size);
            textWidth = (int) Math.max(paint.measureText(line), textWidth);
        }
        return textWidth;
    }

    /**
     * Resize the text size with specified width and height
     */
    private void resizeText(int width, int height) {
        CharSequence text = getText();
            
        // Do not resize if the view does not have dimensions or there is no
        // text.
        if (text == null || text.length() == 0 || height <= 0 || width <= 0 || mTextSize == 0) {
            return;
        }

        // Get the text view's paint object
        TextPaint textPaint = getPaint();
        
        // Store the current text size.
        float oldTextSize = textPaint.getTextSize();
        
        // If there is a max text size set, use the lesser of that and the default text size.
        float targetTextSize = mMaxTextSize > 0 ? Math.min(mTextSize, mMaxTextSize) : mTextSize;
        
        int i = (int) targetTextSize;
        int textHeight = getTextHeight(text, textPaint, width, i);
        int textWidth = getTextWidth(i);

        // Shrink until the text fits or the minimum size is reached.
        while ((textHeight > height || textWidth > width) && i > mMinTextSize) {
            if (textHeight / 3 > height) {
                i = i / 2;
            }else{
                if ((textHeight * 0.9) > height){
                    i = i - 2 ;
                }else{
                    i = i - 1;
                }

                i = (int) Math.max(i, mMinTextSize);
            }

            textHeight = getTextHeight(text, textPaint, width, i);
            textWidth = getTextWidth(i);

        }
            
        // Use ellipsis if we can't figure out what do because we are at min text size.
        if (getAddEllipsis() && i == mMinTextSize && textHeight > height) {
            // Create a StaticLayout instance we can use for the following calculations.
            TextPaint paintCopy = new TextPaint(textPaint);
            StaticLayout layout = new StaticLayout(text, paintCopy, width, Layout.Alignment.ALIGN_NORMAL,
                    mSpacingMult, mSpacingAdd, false);
                
            int lineCount = layout.getLineCount();
            if (lineCount > 0) {
                String lineText;
                float lineWidth;
                int line = layout.getLineForVertical(height) - 1;
                if (line < 0) {
                    lineText = "";
                } else {
                    int lineStart = layout.getLineStart(line);
                    int lineEnd = layout.getLineEnd(line);
                    float lineWidth2 = layout.getLineWidth(line);
                    float ellipseWidth = textPaint.measureText(mEllipsis);

                    for (lineWidth = lineWidth2; width < ellipseWidth + lineWidth; lineWidth = textPaint.measureText(text.subSequence(lineStart, lineEnd + 1).toString())) {
                            lineEnd--;
                    }
                    lineText = text.subSequence(0, lineEnd).toString() + mEllipsis;
                }

                setText(lineText);
            }
        }
        
        // Apply the computed text size and line spacing; the target size stays as it was set
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, i);
        setLineSpacing(mSpacingAdd, mSpacingMult);    
        
        // Notify the listener if registered.
        if (mTextResizeListener != null) {
            mTextResizeListener.onTextResize(this, oldTextSize, i);
        }
        
        // Reset force resize flag.
        mNeedsResize = false;
    }

    // Set the max text size to a fixed value.
    private void setMaxTextSize() {
        mMaxTextSize = 300.f;
        requestLayout();
        invalidate();
    }
    
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed || mNeedsResize) {
            int widthLimit = (right - left) - getCompoundPaddingLeft()
                    - getCompoundPaddingRight();
            int heightLimit = (bottom - top) - getCompoundPaddingBottom()
                    - getCompoundPaddingTop();
            resizeText(widthLimit, heightLimit);
        }
        
        super.onLayout(changed, left, top, right, bottom);
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) { 
        if (w != oldw || h != oldh) {
            mNeedsResize = true;            
        }
    }
    
    @Override
    public void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        resizeText(getWidth(), getHeight());
    }
    
    // Restore the stored text size and use it as the max text size
    public void resetTextSize() {
        if(mTextSize > 0) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            mMaxTextSize = mTextSize;
        }     
    }
    
    // Resize the text size with default width and height
    public void resizeText() {
        int heightLimit = getHeight() - getPaddingBottom() - getPaddingTop();
        int widthLimit = getWidth() - getPaddingLeft() - getPaddingRight();
        resizeText(widthLimit, heightLimit);
    }
    
    public void setAddEllipsis(boolean addEllipsis) {
        mAddEllipsis = addEllipsis;
    }
    
    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        mSpacingMult = mult;
        mSpacingAdd = add;
    }
    
    public void setMinTextSize(float minTextSize)
    {
        mMinTextSize = minTextSize;
        requestLayout();
        invalidate();
    }
    
    public void setOnResizeListener(OnTextResizeListener listener)
    {
        mTextResizeListener = listener;
    }
    
    public void setTextSize(float size)
    { 
        super.setTextSize(size);
        mTextSize = getTextSize();
    }
    
    public void setTextSize(int unit, float size)
    { 
        super.setTextSize(unit, size);
        mTextSize = getTextSize();
    }
}

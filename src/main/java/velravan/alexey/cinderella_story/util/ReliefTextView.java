/*
 * A text view that draws on a software layer and clears any mask filter from its paint before each
 * draw, so the text is drawn with no blur or emboss effect.
 */
package velravan.alexey.cinderella_story.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.util.AttributeSet;
import android.view.View;

public class ReliefTextView extends AutoResizeTextView {
	private EmbossMaskFilter filter= new EmbossMaskFilter(new float []{0.5f,0.8f,1f}, 0.8f, 3, 1);		
    private boolean honeyComb=true;
	
	
    @SuppressLint("NewApi") 
    public ReliefTextView(Context context) {
        super(context);
        
        // The software layer matches the other two constructors, so paint effects are rendered by
        // the software canvas.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    
    @SuppressLint("NewApi") 
    public ReliefTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @SuppressLint("NewApi") 
    public ReliefTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    
    	
    @Override
    public void onDraw(Canvas canvas) {
    	if (honeyComb) {
    		// The filter is cleared on every draw, so a mask filter set on the paint elsewhere
    		// never reaches the drawn text.
    		this.getPaint().setMaskFilter(null);//убрали маск-фильтр
        	}
    	super.onDraw(canvas);
    }
    
}

/*
 * A text view that draws its text twice on each frame: first a grey blurred copy as a shadow, then
 * the normal text on top of it. Each constructor puts the view on a software layer so the blur can
 * take effect.
 */
package velravan.alexey.cinderella_story.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.util.AttributeSet;
import android.view.View;

public class ReliefAndShadowTextView extends AutoResizeTextView {

	private EmbossMaskFilter filter= new EmbossMaskFilter(new float []{0.5f,0.8f,1f}, 0.8f, 3, 1);
	
	private BlurMaskFilter blur=new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL);
	
	private boolean honeyComb=true;
	
    @SuppressLint("NewApi") public ReliefAndShadowTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);      
        
        // A software layer is used because hardware-accelerated canvases do not apply a
        // BlurMaskFilter to text.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    
    @SuppressLint("NewApi") public ReliefAndShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @SuppressLint("NewApi") public ReliefAndShadowTextView(Context context) {
        super(context);
        
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
    	if (honeyComb) {   			
    		
    		// The text color is saved before switching to grey, so the second pass can restore it.
    		// Without the restore, the main text would also be drawn grey and blurred.
    		int currentColor=this.getPaint().getColor();
    		this.getPaint().setColor(0xff888888);//цвет тени
    		this.getPaint().setMaskFilter(blur);
    		super.onDraw(canvas);//рисую тень
    		this.getPaint().setColor(currentColor);//возвращаю цвет
    		this.getPaint().setMaskFilter(null);// убираю размытие
        	}
    	super.onDraw(canvas);
    }
    
}

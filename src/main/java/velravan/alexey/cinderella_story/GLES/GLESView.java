/*
 * A GLSurfaceView that, once initialization is called, asks for an OpenGL ES 2.0 context kept
 * across pauses and attaches a MyRenderer that draws only when a redraw is requested.
 */
package velravan.alexey.cinderella_story.GLES;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

public class GLESView extends GLSurfaceView {
    public int width;
    public int height;
    public MyRenderer myRenderer;

    public GLESView(Context context) {
        super(context);
        Log.d("TMP", "GLESView.");
    }

    public void initialization() {
        setPreserveEGLContextOnPause(true);
        setEGLContextClientVersion(2);
        myRenderer = new MyRenderer();
        setRenderer(myRenderer);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

}

/*
 * Implements the GLSurfaceView renderer that sets up GL state and the UI program when the surface
 * is created and builds the projection and camera when its size changes. Each frame it clears,
 * advances mesh loading until every model is loaded, draws the game scene, then draws the UI with
 * depth testing off. The projection and view matrices live in the static glesProgramFactory and
 * are written by onSurfaceChanged, setEye and RenderSpeedControl, which moves the far plane with
 * measured FPS. Static helpers render multi-line text into bitmaps, and camera helpers turn screen
 * coordinates into world points on a horizontal plane.
 */
package velravan.alexey.cinderella_story.GLES;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import velravan.alexey.cinderella_story.AdSettings;
import velravan.alexey.cinderella_story.AllLevels;
import velravan.alexey.cinderella_story.Interface.Interface3D;
import velravan.alexey.cinderella_story.Level;
import velravan.alexey.cinderella_story.MainActivity;
import velravan.alexey.cinderella_story.MyApplication;
import velravan.alexey.cinderella_story.MyTouchControl;
import velravan.alexey.cinderella_story.R;
import velravan.alexey.cinderella_story.representation.Vector3f;
import velravan.alexey.cinderella_story.util.UtilMetods;

import java.util.ArrayList;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import static android.opengl.GLES20.*;

public class MyRenderer implements GLSurfaceView.Renderer{

    /**
     * Counts onDrawFrame calls; the every-100-frame logs and the RenderSpeedControl checks test it
     * with modulo and equality.
     */
    public static int frame;
    public volatile int height;
    public volatile int width;
    /**
     * Created anew in each onSurfaceCreated, so quality and FPS history start over whenever the GL
     * context is recreated.
     */
    public static RenderSpeedControl renderSpeedControl;
    public Thread thread;
    /**
     * Shared by every program, so the projection, view and combined matrices written here are the
     * ones all drawing code reads.
     */
    public static GLESProgramFactory glesProgramFactory = new GLESProgramFactory();
    public GLESProgramFactory.GLESProgram uiProgram;

    public static final Vector3f osX = new Vector3f(1, 0, 0);
    public static final Vector3f osY = new Vector3f(0, 1, 0);
    public static final Vector3f osZ = new Vector3f(0, 0, 1);
    public GameRenderer gameRenderer;
    public float heightRatio;
    public float weightRatio;

    /**
     * Half-extent of the frustum at the near plane before the aspect ratios are applied;
     * getScreenVector uses the same value so screen rays match the projection.
     */
    private final float k = 0.5f;
    private final float near = 1f;
    public final float farMin = 30f;
    public final float farMax = 130f;
    /**
     * Starts at farMin and is rewritten by RenderSpeedControl.draw; onSurfaceChanged builds its
     * projection with whatever value is current.
     */
    public float far = farMin;
    private final boolean fitH = false;
    private final boolean fitW = false;
    public Vector3f eyePosition = new Vector3f(0f, -1, 3.f);
    public Vector3f upVector = new Vector3f(0.f, 0f, 1f);//Vector of up direction in camera
    public Vector3f front = new Vector3f(0f, 1f, 0f);
    private Vector3f right = new Vector3f(1f, 0, 0);//direction right hand in camera

    public final MeshLoader meshLoader;
    public final TexturesCash texturesCash;
    public final Model3D plane;
    public final TexturesCash.Texture buttonFon0Texture;
    public final TexturesCash.Texture buttonDecor0Texture;
    public final TexturesCash.Texture buttonFon1Texture;
    public final TexturesCash.Texture buttonDecor1Texture;
    public Interface3D interface3D;
    public MyTouchControl myTouchControl;
    private static EmbossMaskFilter filter = new EmbossMaskFilter(new float[]{0.5f, 0.8f, 1}, 0.8f, 3, 1);
    private static BlurMaskFilter blur = new BlurMaskFilter(5f, BlurMaskFilter.Blur.NORMAL);

    /**
     * Textures and models are only declared here; the plane model's isLoaded flag later gates UI
     * drawing in onDrawFrame.
     */
    public MyRenderer() {
        texturesCash = new TexturesCash();
        meshLoader = new MeshLoader();
        plane = new Model3D(meshLoader, 1, "standart_figures" ,"plane_1x1",-1);
        buttonFon0Texture = texturesCash.new TextureFromRes(R.drawable.button_0_fon);
        buttonDecor0Texture = texturesCash.new TextureFromRes(R.drawable.button_0_decor);
        buttonFon1Texture = texturesCash.new TextureFromRes(R.drawable.button_1_fon);
        buttonDecor1Texture = texturesCash.new TextureFromRes(R.drawable.button_1_decor);
    }

    /**
     * Replaced in onSurfaceChanged by a power of two chosen from the surface size.
     */
    public int fontSize = 32;
    /**
     * Draws each line centered in a bitmap `size` pixels high and size*realWidthProportion wide,
     * with a gray blurred copy under the colored text. It returns null when
     * UtilMetods.createBitmap does.
     */
    public static Bitmap generateBitmap(String mainLabel, int size, int color,
                                        Integer realHeight, int realWidthProportion, Bitmap.Config Config) {
        Paint mp = new Paint();
        String[] lableSplites = mainLabel.split("\n");
        Rect[] tmpRect = new Rect[lableSplites.length];
        int fontSize;
        // With no realHeight the font is the largest that keeps the lines' total height under
        // `size`; otherwise realHeight is split evenly among the lines, e.g. 60 over 3 lines gives
        // 20.
        if (realHeight == null) {
            fontSize =getMaxFontSize(lableSplites, size, tmpRect);
        } else {
            fontSize = realHeight / lableSplites.length;
            mp.setTextSize(fontSize);
            for (int i = 0; i < lableSplites.length; i++) {
                Rect lableSize1 = new Rect();
                String label = lableSplites[i];
                mp.getTextBounds(label, 0, label.length(), lableSize1);
                tmpRect[i] = lableSize1;
            }
        }
        mp.setTextSize(fontSize);
        mp.setAntiAlias(false);
        mp.setARGB(255, 255, 255, 255);
        mp.setTextAlign(Paint.Align.CENTER);
        mp.setTypeface(Typeface.SANS_SERIF);
        mp.setColor(color);
        int height = 0;
        int width = 0;
        for (int i = 0; i < lableSplites.length; i++) {
            height += tmpRect[i].height();
            width = Math.max(width, tmpRect[i].width());
        }
        // The text block's own width is measured but not used to size the bitmap; only `size` and
        // the proportion are.
        int mWidth = size * realWidthProportion;
        Bitmap bm = UtilMetods.createBitmap(mWidth, size, Config);
        if (bm == null) {
            return null;
        }
        Canvas tCanvas = new Canvas(bm);
        // Centers the block vertically. Each baseline is hh - rect.top, and because top is
        // negative above the baseline, the glyph tops land on hh.
        int hh = size / 2 - height / 2;
        for (int i = 0; i < lableSplites.length; i++) {
            // The blurred gray pass draws first so the crisp colored pass sits on top; the mask
            // filter is cleared before the second pass so it stays sharp.
            mp.setColor(Color.GRAY);
            mp.setMaskFilter(blur);
            tCanvas.drawText(lableSplites[i], mWidth / 2, hh - tmpRect[i].top, mp);
            mp.setColor(color);
            mp.setMaskFilter(null);
            tCanvas.drawText(lableSplites[i], mWidth / 2, hh - tmpRect[i].top, mp);
            hh = hh + tmpRect[i].height();
        }
        return bm;
    }


    /**
     * Grows the font one step at a time until the summed line heights reach mHeight, then steps
     * back one size. tmpRect keeps the bounds from the last size measured, which is one larger
     * than the returned size. If mHeight <= 0 the loop never runs, 0 is returned and tmpRect is
     * left unfilled.
     */
    public static int getMaxFontSize(String[] lableSplites, float mHeight, Rect[] tmpRect) {
        Paint mp = new Paint();
        mp.setTypeface(Typeface.SANS_SERIF);
        int height = 0;
        int fontSize = 1;
        while (height < mHeight) {
            fontSize++;
            // Stops the search at 1000 and returns 1 so that text that never reaches mHeight, such
            // as an empty string, cannot loop forever.
            if (fontSize > 1000) {
                return 1;
            }
            mp.setTextSize(fontSize);
            height = 0;
            for (int i = 0; i < lableSplites.length; i++) {
                Rect lableSize1 = new Rect();
                String s = lableSplites[i];
                mp.getTextBounds(s, 0, s.length(), lableSize1);
                tmpRect[i] = lableSize1;
                height += tmpRect[i].height();
            }
        }
        // The loop exits on the first size that reached mHeight. For example, if 21 first gives
        // height >= mHeight, this returns 20.
        fontSize--;
        return fontSize;
    }

    /**
     * Returns the width-to-height ratio of the text block at the font size fitted to mSize, e.g.
     * 120 by 40 gives 3.0.
     */
    public static float getProporcii(String mainLabel, int mSize) {
        Paint mp = new Paint();
        String[] lableSplites = mainLabel.split("\n");
        Rect[] tmpLable = new Rect[lableSplites.length];
        mp.setTextSize(getMaxFontSize(lableSplites, mSize, tmpLable));
        mp.setAntiAlias(false);
        mp.setTextAlign(Paint.Align.CENTER);
        mp.setTypeface(Typeface.SANS_SERIF);
        int height = 0;
        int width = 0;
        for (int i = 0; i < lableSplites.length; i++) {
            height += tmpLable[i].height();
            width = Math.max(width, tmpLable[i].width());
        }
        // A zero height, as with blank lines, makes this Infinity or NaN.
        return width * 1f / height;

    }


    /**
     * Casts the ray through a screen point and returns where it meets the plane z = z.
     */
    public Vector3f getPositionOnScreen(float x, float y, float z) {
        /*x,y in -1 .. 1*/
        return vectorCrossGroundZ(getScreenVector(x, y), z);
    }

    /**
     * Builds the ray by offsetting the camera's front by 2*y*k*heightRatio along upVector and
     * 2*x*k*weightRatio sideways. With k = 0.5 and heightRatio = 1, y = 1 adds 1.0 along up before
     * the result is normalized.
     */
    public Vector3f getScreenVector(float x, float y) {
        /*x,y in -1 .. 1*/
        Vector3f v = new Vector3f(front);
        v.multiplyByScalar(1);
        Vector3f upV = new Vector3f(upVector);
        upV.multiplyByScalar(2 * y * k * heightRatio);
        // The sideways axis comes from upVector and front and is normalized before scaling, so its
        // length does not depend on the angle between them.
        Vector3f vecRight = upVector.vectornoeUmnozenie(v);
        vecRight.normalize();
        vecRight.multiplyByScalar(2 * x * k * weightRatio);
        v.add(vecRight);
        v.add(upV);
        v.normalize();
        return v;
    }


    /**
     * Runs on the GL thread. Each stage is wrapped so a throw is reported to analytics and the
     * frame still completes.
     */
    @Override
    public void onDrawFrame(GL10 glUnused) {
        ArrayList<Long> times = new ArrayList<>();
        times.add(System.currentTimeMillis());
        // Remembers the GL thread from the first frame so other code can compare against it.
        if (thread == null) {
            thread = Thread.currentThread();
        }
        try {

            // Clearing the cached current program forces the first useProgram of each frame to
            // rebind, rather than trusting state from the last frame.
            glesProgramFactory.currentProgram = null;
            frame++;
            glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);

            // Created lazily here, on the GL thread with a live context, instead of in the
            // constructor.
            if (interface3D == null) {
                interface3D = new Interface3D(this);
            }
            if (gameRenderer == null) {
                gameRenderer = new GameRenderer(this);
            }
            try {
                // Speed control starts only once models are loaded, so loading frames do not lower
                // quality; any Throwable from it is discarded.
                if (meshLoader.isAllModelsLoaded()) {
                    renderSpeedControl.draw();
                    if (frame % 100 == 0) {
                        Log.i("FPS", renderSpeedControl.getFPS() + "  fps. avg.   quality=" + renderSpeedControl.quality);
                    }
                }
            }catch (Throwable ignored) {}

            times.add(System.currentTimeMillis());
            // Mesh loading advances one step per frame on the GL thread until isAllModelsLoaded is
            // true.
            if (!meshLoader.isAllModelsLoaded()) {
                meshLoader.rendererStep();
            }
            times.add(System.currentTimeMillis());

            try{
                gameRenderer.draw();
            }catch (Throwable t){
                MyApplication.getMainActivity().getMyAnalitics().sendError(t,"gameRenderer.drawNoTransparent()");
            }

            times.add(System.currentTimeMillis());

            //рисование UI без глубины
            glDisable(GL_DEPTH_TEST);
            // The UI draws only after the shared plane mesh is loaded, in the UI program with
            // depth testing off, so it overlays the 3D scene. Depth testing is re-enabled
            // afterwards for the next frame.
            if (MyApplication.getMainActivity().getGlesView().myRenderer.plane.isLoaded) {
                uiProgram.useProgram();
                interface3D.draw();
                uiProgram.drawNodes(uiProgram.uiTexturedPlugin.uiNodes);
            }
            times.add(System.currentTimeMillis());
            glEnable(GL_DEPTH_TEST);
            //рисование UI без глубины конец

        } catch (Throwable t) {
            MyApplication.getMainActivity().getMyAnalitics().sendError(t);
        }
        times.add(System.currentTimeMillis());
        // times holds a timestamp after each stage. Every 100th frame this logs the total and then
        // each stage's delta in ms.
        if (frame % 100 == 0) {
            String string = times.get(times.size() - 1) - times.get(0) + "Times :";
            for (int i = 1; i < times.size(); i++) {
                string += times.get(i) - times.get(i - 1) + "ms  ,";
            }
            Log.e("TIME", string);
        }

    }

    /**
     * Looks from eyePosition toward eyePosition + front, then stores projection × view. The
     * combined matrix reflects mProjectionMatrix as of this call, so it must be called again after
     * the projection changes.
     */
    public void setEye() {
        float[] forawrdPosition = new float[3];
        forawrdPosition[0] = eyePosition.getX() + front.getX();
        forawrdPosition[1] = eyePosition.getY() + front.getY();
        forawrdPosition[2] = eyePosition.getZ() + front.getZ();
        Matrix.setLookAtM(glesProgramFactory.mViewMatrix, 0,
                eyePosition.getX(), eyePosition.getY(), eyePosition.getZ(),
                forawrdPosition[0], forawrdPosition[1], forawrdPosition[2],
                upVector.getX(), upVector.getY(), upVector.getZ());
        Matrix.multiplyMM(glesProgramFactory.mViewProectionMatrix_FromMyRanderer, 0,
                glesProgramFactory.mProjectionMatrix, 0,
                glesProgramFactory.mViewMatrix, 0);
    }


    /**
     * Intersects the ray from eyePosition along v with the plane z = Z. For example, eye z = 5, Z
     * = 0 and v.z = -0.5 give t = 10, so the hit is eye + 10v. v.z must be nonzero and point
     * toward the plane.
     */
    public Vector3f vectorCrossGroundZ(Vector3f v, float Z) {
        Vector3f vec = new Vector3f(v);
        float t = (eyePosition.getZ() - Z) / (-vec.getZ());
        vec.multiplyByScalar(t);
        float x = eyePosition.getX() + vec.getX();
        float y = eyePosition.getY() + vec.getY();
        return new Vector3f(x, y, Z);
    }


    /**
     * Sets fontSize to the largest power of two from 8 to 128 not above min(w,h)/12, or 1 if below
     * 8. For 1080×1920, 90 gives 64. It also resets the camera axes and rebuilds the projection.
     */
    @Override
    public void onSurfaceChanged(GL10 glUnused, int nWidth, int nHeight) {
        Log.d("GLES", "onSurfaceChanged width" + nWidth + "   height" + nHeight);
        MyApplication.getMainActivity().getGlesView().width = width = nWidth;
        MyApplication.getMainActivity().getGlesView().height = height = nHeight;
        if (MainActivity.getAdSettings() == null) {
            MainActivity.setAdSettings(new AdSettings());
        }

        int minRes = Math.min(nWidth, nHeight) / 12;
        int tmp = 1;
        for (int i = 3; i < 8; i++) {
            if (minRes < ((int) Math.round(Math.pow(2, i)))) {
                break;
            }
            tmp = ((int) Math.round(Math.pow(2, i)));
        }
        fontSize = tmp;
        Log.d("TMP", "fontSize = " + fontSize);
        // set the World Space
        glViewport(0, 0, nWidth, nHeight);
        // Dividing each side by the mean of the two sides keeps the frustum's aspect equal to the
        // surface's. For 1080×1920, m = 1500 gives weightRatio 0.72 and heightRatio 1.28.
        int m = (nWidth + nHeight) / 2;
        weightRatio = 1f * nWidth / m;
        heightRatio = 1f * nHeight / m;
        Matrix.frustumM(glesProgramFactory.mProjectionMatrix, 0, -k * weightRatio, k * weightRatio,
                -k * heightRatio, k * heightRatio, near, far);
        // Resets the camera to look along +Y with +Z up before setEye, which discards any earlier
        // turning of front and upVector.
        front = new Vector3f(osY);
        upVector = new Vector3f(osZ);
        setEye();

        if (interface3D != null) {
            interface3D.onConfigChanged();
        }
        // leave the play screen for pause after the surface changes
        if (interface3D != null && interface3D.myFragment == interface3D.play) {
            // Leaves the play screen for the pause screen after any size change, so play does not
            // resume on its own after a rotation or resume.
            interface3D.setMyFragment(interface3D.pause);
        }
    }

    /**
     * Runs on each new GL context, so every GL object created here must be built again after
     * context loss.
     */
    @Override
    public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
        Log.d("GLES", "onSurfaceCreated.");
        renderSpeedControl = new RenderSpeedControl();
        glClearColor(0f, 0f, 0f, 0f);

        glEnable(GL_DEPTH_TEST);

        glEnable(GL_BLEND);
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);


        // Both plugins must be attached before compile, which builds one program from them.
        uiProgram = glesProgramFactory.new GLESProgram();
        uiProgram.new UITexturedPlugin();
        uiProgram.new ColoredPlugin();
        uiProgram.compile();


        eyePosition.setXYZ(0, AllLevels.LevelsInAreaSumm[4] * Level.size, 5);
    }


    /**
     * Measures FPS in windows of frames and moves quality between 0 and 1, which in turn sets the
     * far plane between farMin and farMax.
     */
    public class RenderSpeedControl {
        private final int size = 5;
        private final LinkedList<Long> times = new LinkedList<>();
        private final float qualityStep = 0.003f;
        private static final float if_limit = 0.1f;
        public float quality = if_limit;
        private final int fpsMin = 28;
        private final int fpsMax = 31;
        private int avgFps = -1;

        /**
         * Returns -1 until six timestamps have arrived. It then drops the oldest, averages the
         * four gaps of the remaining five and clears, so one value comes every six frames. For
         * example, 132 ms over four gaps is 33 ms, giving 30 fps.
         */
        private int calculateFps() {
            synchronized (times) {
                times.add(System.currentTimeMillis());
                if (times.size() > size) {
                    times.removeFirst();
                    int timeBetween2Screens = (int) Math.abs((times.getFirst() - times.getLast()) / (times.size() - 1));
                    // Clamping to 1 ms avoids division by zero when the timestamps are equal.
                    timeBetween2Screens = timeBetween2Screens > 0 ? timeBetween2Screens : 1;
                    times.clear();
                    return 1000 / timeBetween2Screens;
                }
                return -1;
            }
        }


        /**
         * avgFps keeps the last measurement, so quality moves every frame between measurements,
         * not only when a new value arrives.
         */
        public void draw() {
            int fps = calculateFps();
            if (fps > 0) {
                avgFps = fps;
            }
            if (avgFps < 0) {
                return;
            }
            // Sends the app version and FPS to analytics every 21000 frames.
            if (frame % 21000 == 0) {
                String versionName = "-1";
                try {
                    versionName = MyApplication.getContext().getPackageManager().getPackageInfo(MyApplication.getContext().getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                MyApplication.getMainActivity().getMyAnalitics().sendEvent("version:" + versionName + "  FPS", avgFps + "fps");
            }
            // Reports once whether quality has risen above its starting value by frame 400.
            if (frame == 400) {
                if (quality > if_limit) {
                    Log.d("RSC", "can use if in fragmentShader!!!");
                    MyApplication.getMainActivity().getMyAnalitics().sendEvent("RSP", "can use if in fragmentShader");
                } else {
                    Log.d("RSC", "cant use if in fragmentShader!!! quality=" + quality);
                    MyApplication.getMainActivity().getMyAnalitics().sendEvent("RSP", "cant use if in fragmentShader");
                }
            }
            // Outside the 28–31 fps band quality moves 0.003 per frame; below 10 fps it drops
            // another 0.1. For example, 20 fps held for 10 frames lowers it by 0.03.
            if (avgFps < fpsMin) {
                quality = Math.max(0, quality - qualityStep);
            } else if (avgFps > fpsMax) {
                quality = Math.min(1, quality + qualityStep);
            }
            if (avgFps < 10) {
                quality = Math.max(0, quality - 0.1f);
            }
            // far = quality × 100 + 30, so the starting 0.1 gives 40 and 1 gives 130. Only
            // mProjectionMatrix is rebuilt here; the combined view-projection matrix is not.
            float far = MyRenderer.this.far = quality * (farMax - farMin) + farMin;
            Matrix.frustumM(glesProgramFactory.mProjectionMatrix, 0, -k * weightRatio, k * weightRatio,
                    -k * heightRatio, k * heightRatio, near, far);
        }


        public int getFPS() {
            return avgFps;
        }

        public void reset() {
            synchronized (times) {
                times.clear();
            }
        }
    }
}

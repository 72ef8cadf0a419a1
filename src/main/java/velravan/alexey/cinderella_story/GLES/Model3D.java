/*
 * Holds one drawable 3D model as a list of meshes plus its tint, scale and texture scale. Meshes
 * come from a MeshLoader, from reflectively created Mesh classes, from text drawn into a bitmap
 * and sampled into points, or from random points in a cube. The loader constructors store every
 * setting before calling loadModel3D. Point meshes are packed into direct float buffers and
 * uploaded to a GL vertex buffer, after which the CPU copy is dropped. draw wraps this model and a
 * mesh index in a node for the current GL program, and remove deletes the GL buffers; both GL
 * paths need the GL thread.
 */
package velravan.alexey.cinderella_story.GLES;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.util.Log;

import velravan.alexey.cinderella_story.MyApplication;
import velravan.alexey.cinderella_story.util.UtilMetods;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class Model3D {
    public ArrayList<Mesh> meshs = new ArrayList<Mesh>();
    public boolean isLoaded;
    public boolean showBackFaces;
    public float preScale = 1;
    public boolean invertNormals;
    public float[] color;
    /**
     * A negative value selects a single class named modelNames; zero or more selects numbered
     * classes modelNames+startIndex, modelNames+startIndex+1 and so on, as loadFromJavaClass does.
     */
    public int startIndex;
    public String dbName, modelNames;
    public float textureScale = 1;

    /**
     * A given array is kept by reference, so later edits to it change this model's tint; the white
     * default is a copy, so the shared WHITE array stays untouched.
     */
    public Model3D(float[] c) {
        if (c != null)
            color = c;
        else color = Arrays.copyOf(MyColors.WHITE, 4);
    }

    /**
     * textureScale stays 1 with this constructor; fields are assigned before loadModel3D because
     * the loader receives this object.
     */
    public Model3D(MeshLoader meshLoader, float preScale, String dbName, String modelNames, int startIndex) {
        color = Arrays.copyOf(MyColors.WHITE, 4);
        this.preScale = preScale;
        this.dbName = dbName;
        this.modelNames = modelNames;
        this.startIndex = startIndex;
        meshLoader.loadModel3D(this);


    }

    /**
     * textureScale is set first so the loader sees it; the int widens to float.
     */
    public Model3D(MeshLoader meshLoader, String dbName, String modelNames, float preScale, float[] color, int startIndex, int textureScale) {
        this.textureScale = textureScale;

        this.preScale = preScale;
        if (color != null) this.color = color;
        else this.color = Arrays.copyOf(MyColors.WHITE, 4);
        this.startIndex = startIndex;
        this.dbName = dbName;
        this.modelNames = modelNames;
        meshLoader.loadModel3D(this);
    }

    public Model3D(MeshLoader meshLoader, String dbName, String modelNames, float preScale, float[] color, int startIndex) {
        this.preScale = preScale;
        if (color != null) this.color = color;
        else this.color = Arrays.copyOf(MyColors.WHITE, 4);
        this.startIndex = startIndex;
        this.dbName = dbName;
        this.modelNames = modelNames;
        meshLoader.loadModel3D(this);
    }

    /**
     * Draws newline-separated lines as white, horizontally centered text on black, or returns null
     * when no bitmap can be created.
     */
    private Bitmap generateBitmap(String mess, int WIDTH, int HEIGHT) {
        Bitmap bitmap = UtilMetods.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_4444);

        if (bitmap == null) return null;
        Canvas bitmapHolder = new Canvas(bitmap);
        bitmap.eraseColor(Color.BLACK);
        Paint mPaintFont = new Paint();
        String[] val = mess.split("\n");
        int[] yArray = new int[val.length];
        int textSize = 0;
        float len = 0;
        int hTotal = 0;
        // grow the text until it fills the width or 60% of the height; text with nothing to
        // measure stops at the bitmap's height
        while (len < WIDTH && hTotal < HEIGHT * 0.6f && textSize < HEIGHT) {
            // Each pass measures one size above textSize, and drawing uses textSize, so the final
            // text sits one step below the first size that filled the area.
            textSize++;
            hTotal = 0;
            mPaintFont.setTextSize(textSize + 1);
            for (int i = 0; i < val.length; i++) {
                String value = val[i];
                len = Math.max(mPaintFont.measureText(value), len);

                Rect rect = new Rect();
                mPaintFont.getTextBounds(value, 0, value.length(), rect);
                yArray[i] = rect.height();
                hTotal += yArray[i];
            }
        }
        mPaintFont.setTextSize(textSize);
        mPaintFont.setAntiAlias(false);
        mPaintFont.setARGB(255, 255, 255, 255);
        mPaintFont.setTextAlign(Paint.Align.CENTER);

        Typeface mFace = Typeface.SANS_SERIF;
        mPaintFont.setTypeface(mFace);
        // The top margin centers the measured block; each baseline sits at 70% of that line's
        // bounds height below its top. Example: HEIGHT 64 and hTotal 40 start y at 12.
        int y = (HEIGHT - hTotal) / 2;
        for (int i = 0; i < val.length; i++) {
            bitmapHolder.drawText(val[i], WIDTH / 2, y + 0.7f * yArray[i], mPaintFont);
            y += yArray[i];
        }
        return bitmap;
    }

    /**
     * Every pixel with nonzero RGB becomes a point: x spans -texWidth to texWidth across the
     * width, z runs from 1 at the top row toward -1 at the bottom, y is 0. Example: w 128,
     * texWidth 2, pixel x 96 gives 96*2/128*2-2 = 1.
     */
    private float[] loadPixels(Bitmap bitmap, int count, int texWidth) {
        if (bitmap == null || bitmap.isRecycled())
            return new float[]{0, 0};
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();

        // getPixels recycles the bitmap, so it cannot be used after this call.
        int[] pixels = getPixels(bitmap);

        int pix = 0;
        ArrayList<float[]> data = new ArrayList<float[]>();
        float[] sub;
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                if ((pixels[pix++] & 0xffffff) != 0) {
                    sub = new float[3];
                    sub[0] = (1.f * x * texWidth / w * 2 - texWidth);
                    sub[1] = (0);
                    sub[2] = (-1.f * y / h * 2 + 1);
                    data.add(sub);
                }
            }
        int litCount = data.size();
        // Keeps evenly spaced lit points: 1000 lit and count 250 take indices 0, 4, 8 and so on;
        // all are kept when count is at least the lit count, and no lit pixel gives an empty
        // array.
        int pointCount = Math.min(count, litCount);
        float[] pf = new float[pointCount * 3];
        for (int i = 0; i < pointCount; i++) {
            float[] point = data.get(i * litCount / pointCount);
            pf[i * 3] = point[0];
            pf[i * 3 + 1] = point[1];
            pf[i * 3 + 2] = point[2];
        }
        return pf;
    }

    private int[] getPixels(Bitmap bitmap) {
        int pixelCount = bitmap.getHeight() * bitmap.getWidth();
        int[] pixels = new int[pixelCount];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The bitmap is freed as soon as its pixels are copied; callers must not touch it
        // afterwards.
        bitmap.recycle();
        return pixels;
    }

    public void loadTextPixels(String text, int count) {
        float proporcii = MyRenderer.getProporcii(text, 64);
        // smallest power of two above the text proportions
        int index = 1;
        // At 4096 or more no power is found and index stays 1. Example: 3.2 gives 4, so the bitmap
        // is 256 by 64.
        for (int i = 0; i < 13; i++) {
            if (proporcii < (int) Math.round(Math.pow(2, i))) {
                index = (int) Math.round(Math.pow(2, i));
                break;
            }
        }
        Bitmap bm = generateBitmap(text, 64 * index, 64);
        float[] buffer = loadPixels(bm, count, index);

        Mesh mesh = new Mesh();
        // Three floats per point; the upload below clears mVertexCoords.
        mesh.vertexes = buffer.length / 3;
        mesh.mVertexCoords = createBuffer(buffer);
        meshs.add(mesh);

        loadFloatBufferToGL(mesh);

        // Within this class only the two point loaders set isLoaded, and draw does nothing until
        // it is true.
        isLoaded = true;
    }

    public void loadCubeRandomPixels(int count) {
        float[] buffer = new float[count * 3];


        Random r = new Random();
        for (int i = 0; i < count * 3; i++) {
            // Each coordinate lies in [-0.5, 0.5), so the points fill a unit cube centered on the
            // origin.
            buffer[i] = r.nextFloat() - 0.5f;
        }
        Mesh mesh = new Mesh();
        mesh.vertexes = buffer.length / 3;
        mesh.mVertexCoords = createBuffer(buffer);
        meshs.add(mesh);

        loadFloatBufferToGL(mesh);

        isLoaded = true;
    }

    /**
     * Needs a current GL context on this thread; the byte size is capacity times four because each
     * float takes four bytes. A null buffer, as when createBuffer failed, skips the upload.
     */
    public void loadFloatBufferToGL(Mesh mesh) {
        if (mesh.mVertexCoords == null) return;
        Log.e("Iskri", "loadFloatBufferToGL");
        mesh.gpBufferuIndexes = new int[1];
        GLES20.glGenBuffers(1, mesh.gpBufferuIndexes, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mesh.gpBufferuIndexes[0]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, mesh.mVertexCoords.capacity() * 4, mesh.mVertexCoords, GLES20.GL_STATIC_DRAW);

        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR)
            Log.e("GLES", "loadFloatBufferToGL glBufferData.error:" + error);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        // From here the data lives only in the GL buffer named in gpBufferuIndexes, which remove
        // deletes.
        mesh.mVertexCoords.clear();
        mesh.mVertexCoords = null;
    }

    public FloatBuffer createBuffer(float[] buffer) {
        FloatBuffer mVertexCoords = null;
        try {
            int bytes = buffer.length * 4;
            // Direct native-order memory lets GL read the floats, and position 0 makes the upload
            // start at the first float. On failure the error is reported and null is returned.
            mVertexCoords = ByteBuffer.allocateDirect(bytes).order(ByteOrder.nativeOrder()).asFloatBuffer();
            mVertexCoords.put(buffer);
            ((Buffer) mVertexCoords).position(0);
        } catch (Exception e) {
            MyApplication.getMainActivity().getMyAnalitics().sendError(e, "createBuffer(float[] buffer)");
        }
        return mVertexCoords;
    }

    public void loadFromJavaClass(MeshLoader meshLoader, float preScale, String dbName, String modelNames, int startIndex) {

        this.dbName = dbName;
        this.modelNames = modelNames;
        Mesh mesh;
        try {
            if (startIndex < 0)
                mesh = (Mesh) Class.forName(MyApplication.getContext().getPackageName() + ".Models." + dbName + "." + modelNames).getDeclaredConstructor().newInstance();
            else {
                // The first missing numbered class throws, and the catch ends the loop while
                // keeping meshes already added; the unnumbered class below is reached only if all
                // 1000 numbered classes exist.
                for (int i = startIndex; i < startIndex + 1000; i++) {
                    mesh = (Mesh) Class.forName(MyApplication.getContext().getPackageName() + ".Models." + dbName + "." + modelNames + i).getDeclaredConstructor().newInstance();
                    meshs.add(mesh);
                }
                mesh = (Mesh) Class.forName(MyApplication.getContext().getPackageName() + ".Models." + dbName + "." + modelNames).getDeclaredConstructor().newInstance();

            }
            meshs.add(mesh);
        } catch (Exception e) {
            // A model left with no mesh at all is reported and not queued for the GPU, so it
            // never counts as loaded.
            if (meshs.isEmpty()) {
                MyApplication.getMainActivity().getMyAnalitics().sendError(e, "loadFromJavaClass " + modelNames);
                return;
            }
        }
        // The preScale parameter, not the field, is passed here, together with the textureScale
        // field.
        meshLoader.createBuffers(meshs, preScale, null, false, textureScale);
        meshLoader.models3DReadyToPassGPU.add(this);
    }

    public void draw(float positionX, float positionY, float positionZ, final float upX, final float upY, final float upZ, final float dirX, final float dirY, final float dirZ, TexturesCash.Texture tex, int index) {
        if (!isLoaded || meshs.isEmpty()) return;

        // Example: index 7 with 3 meshes selects mesh 1.
        index = index % meshs.size();
        Node1and2SpotLights node1and2SpotLights = new Node1and2SpotLights(this, index, tex, positionX, positionY, positionZ, dirX, dirY, dirZ, upX, upY, upZ, null);
        MyRenderer.glesProgramFactory.currentProgram.drawNodes(node1and2SpotLights);
    }

    public void setColor(float[] colors) {
        color = colors;
    }

    /**
     * Deletes the mesh's GL buffers, so it must run on the GL thread. A null buffer throws and
     * skips the remaining clears for that mesh only; after loadFloatBufferToGL mVertexCoords is
     * already null, so nothing is cleared.
     */
    public void remove() {
        for (Mesh mesh : meshs) {
            if (mesh.gpBufferuIndexes != null) {
                GLES20.glDeleteBuffers(mesh.gpBufferuIndexes.length, mesh.gpBufferuIndexes, 0);
                mesh.gpBufferuIndexes = null;
            }
            try {
                mesh.mVertexCoords.clear();
                mesh.mVertexCoords = null;
                mesh.mNormalCoords.clear();
                mesh.mNormalCoords = null;

                ((Buffer) mesh.mTextureCoords).clear();
                mesh.mTextureCoords = null;
            } catch (NullPointerException e) {
            }
        }
    }
}

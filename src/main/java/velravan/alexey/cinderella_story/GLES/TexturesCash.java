/*
 * Caches OpenGL texture names by their source, so each resource image, bitmap or rendered string
 * is uploaded once, lazily, on first use. Every subclass's getTexture looks in its own map, calls
 * loadTexture on a miss, then reads the map again. loadTexture uploads through TextureHelper and
 * records the id. The three maps and allTextures belong to the enclosing instance, so the inner
 * classes are created from it, as in cache.new TextureFromRes(...). remove deletes the GL texture
 * and drops the entries, so the next getTexture uploads again.
 */
package velravan.alexey.cinderella_story.GLES;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;
import android.util.SparseArray;

import c.a.a.a.a_2;

import velravan.alexey.cinderella_story.MyApplication;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class TexturesCash {

    /**
     * Keyed by TextureFromRes.hashCode, so instances with the same resource and filters share one
     * texture name.
     */
    private SparseArray<Integer> loadedTexturesFromRes = new SparseArray<Integer>();
    private HashMap<Bitmap, Integer> loadedTexturesFromBitmap = new HashMap<Bitmap, Integer>();
    private HashMap<String, Integer> loadedTexturesFromString = new HashMap<String, Integer>();

    /**
     * Maps each GL texture name to the Texture that loaded it. Entries are added on every load and
     * removed in Texture.remove.
     */
    public SparseArray<Texture> allTextures = new SparseArray<Texture>();

    abstract public class Texture {

        public int minFilter;
        public int magFilter;
        /**
         * Set to the current time on every getTexture call of the subclasses.
         */
        public long lastGet;
        public String creationTrace;

        public Texture(int minFilter, int magFilter) {

            this.minFilter = minFilter;
            this.magFilter = magFilter;

            // Remember where the texture was created
            StringWriter stringWritter = new StringWriter();
            PrintWriter printWritter = new PrintWriter(stringWritter);
            new Throwable().printStackTrace(printWritter);

            this.creationTrace = stringWritter.toString();
        }
        public abstract Integer getTexture();
        public abstract void loadTexture();
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;

        /**
         * Deletes the GL texture and its allTextures entry; each subclass then removes its own
         * cache entry. The id comes from getTexture, so a texture never loaded is uploaded first
         * and then deleted. Ids of 0 or below are skipped, and the glIsTexture checks before and
         * after only log.
         */
        public void remove()
        {
            int id = getTexture();
            if(id>0){

                if(!GLES20.glIsTexture(id))
                {
                    android.util.Log.d("TMP", "texture remove.  Trouble. NotLoaded!!!");
                }

                int[] textures = {id};
                GLES20.glDeleteTextures(1, textures, 0);

                android.util.Log.d("TMP", "texture remove.  id=" + textures[0]);

                allTextures.remove(id);
                int error = GLES20.glGetError();
                if(error>0)
                {
                    android.util.Log.d("TMP", "texture remove ERROR.  id=" + textures[0] + "  error=" + error);
                }

                if(GLES20.glIsTexture(id))
                {
                    android.util.Log.d("TMP", "texture remove ERROR.  id=" + textures[0] + "  stelLoaded!!!");
                }
            }
        }
    }

    public class TextureFromRes extends Texture {

        /**
         * Passed through TextureHelper to UtilMetods.getBitmapForGLES. Neither this nor config is
         * part of the cache key, so a second instance that differs only here reuses the first
         * one's texture.
         */
        public int maxSize = 512;
        public Integer resId;

        /**
         * Defaults to mipmapped linear minification, which makes TextureHelper generate mipmaps,
         * and linear magnification.
         */
        public TextureFromRes(int resId) {
            this(Integer.valueOf(resId), GLES20.GL_LINEAR_MIPMAP_NEAREST, GLES20.GL_LINEAR);
        }

        public TextureFromRes(Integer resId, int minFilter, int magFilter) {
            super(minFilter, magFilter);

            this.resId = resId;

        }

        @Override
        public Integer getTexture() {
            this.lastGet = System.currentTimeMillis();

            Integer texture = loadedTexturesFromRes.get(hashCode());

            if (texture == null) {
                loadTexture();
                texture = loadedTexturesFromRes.get(hashCode());
            }

            return texture;
        }

        @Override
        public int hashCode() {
            // Combines both filters and the resource id into the key used for
            // loadedTexturesFromRes.
            return 1000000 * minFilter + 1000 * magFilter + this.resId;
        }

        @Override
        public void loadTexture() {
            Log.d("Loading", "loading texture:" + resId);
            int id = TextureHelper.loadTexture(MyApplication.getContext(), this.resId, minFilter, magFilter, maxSize, config);
            // Only -1 counts as failure here, so any other id, including 0, is cached. allTextures
            // gets the entry unconditionally.
            if (id != -1) {
                loadedTexturesFromRes.put(hashCode(), id);
            }

            allTextures.put(id, this);
        }

        @Override
        public void remove() {
            super.remove();
            loadedTexturesFromRes.remove(hashCode());

        }
    }


    public class TextureFromBitmap extends Texture {

        public Bitmap bitmap;
        public boolean recicleBitmap;

        /**
         * Keeps the bitmap, so the texture can be loaded again after remove().
         */
        public TextureFromBitmap(Bitmap bitmap) {
            this(bitmap, false);
        }
        public TextureFromBitmap(Bitmap bitmap, boolean recicleBitmap) {
            super(GLES20.GL_LINEAR, GLES20.GL_LINEAR);

            this.bitmap = bitmap;
            this.recicleBitmap = recicleBitmap;

        }

        @Override
        public Integer getTexture() {
            this.lastGet = System.currentTimeMillis();

            // Keyed by the Bitmap object, so separate TextureFromBitmap instances wrapping the
            // same bitmap share one texture.
            Integer texture = loadedTexturesFromBitmap.get(bitmap);

            if (texture == null) {
                loadTexture();
                texture = loadedTexturesFromBitmap.get(bitmap);
            }

            return texture;
        }

    @Override
        public void loadTexture() {
            Log.d("Loading", "loading texture from Bitmap");

        // Locking on the bitmap serialises uploads of the same bitmap from different threads.
        synchronized (this.bitmap) {
            int id = TextureHelper.loadTexture(bitmap, minFilter, magFilter, this.recicleBitmap);
            if (id >= 0) {
                loadedTexturesFromBitmap.put(bitmap, id);
            }

            allTextures.put(id, this);
        }
        }

        @Override
        public void remove() {
            super.remove();
            loadedTexturesFromBitmap.remove(bitmap);
        }
    }

    public class TextureFromString extends Texture {

        public Integer fontSize;
        public String string;
        public int h, bitmapProporcii;
        public int color;
        public float contentProporcii;

        /**
         * proporcii is an output parameter. Its first element receives the text's proportions from
         * MyRenderer.getProporcii, and callers read it back after construction.
         */
        public TextureFromString(String str, int h, int color, float[] proporcii, Integer fontSize) {
            super(GLES20.GL_LINEAR, GLES20.GL_LINEAR);

            this.config = Bitmap.Config.ARGB_8888;
            this.fontSize = fontSize;
            this.string = str;
            this.h = h;
            this.color = color;

            proporcii[0] = MyRenderer.getProporcii(str, h);
            contentProporcii = proporcii[0];

            // Smallest power of two above the content proportions
            for (int i = 0; 12 >= i; i++) {

                // The comparison is strict, so 3.2 gives 4 and exactly 4 gives 8. If
                // contentProporcii is 4096 or more, no power up to 2^12 fits and bitmapProporcii
                // stays 0.
                if(contentProporcii < (int) Math.round(Math.pow(2.0, i)))
                {
                    bitmapProporcii = (int) Math.round(Math.pow(2.0, i));

                    break;
                }
            }
        }

        @Override
        public Integer getTexture() {
            this.lastGet = System.currentTimeMillis();

            // Keyed by the text alone, so instances with the same string but a different height,
            // color or font size share the first one's texture.
            Integer texture = loadedTexturesFromString.get(string);

            if (texture == null) {
                loadTexture();
                texture = loadedTexturesFromString.get(string);
            }


            return texture;
        }

        @Override
        public void loadTexture() {

            long timeStart = System.currentTimeMillis();

            Log.d("Loading", "loading texture from String " + this.string);

            // A fresh bitmap is rendered on every load and recycled right after upload, because
            // the recycle flag is true, so nothing is kept between loads.
            Bitmap bitmap = MyRenderer.generateBitmap(string, h, color, fontSize, bitmapProporcii, this.config);

            int id = TextureHelper.loadTexture(bitmap, minFilter, magFilter, true);
            if (id >= 0) {
                loadedTexturesFromString.put(string, id);
            }

            allTextures.put(id, this);

            long timeStop = System.currentTimeMillis();

            Log.d("TMP", "texture " + this.string + "  load time =" + (timeStop - timeStart));
        }

        @Override
        public void remove() {
            super.remove();
            loadedTexturesFromString.remove(string);
        }
    }

}

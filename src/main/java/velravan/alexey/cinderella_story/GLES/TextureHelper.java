/*
 * Uploads Android bitmaps into OpenGL ES 2.0 textures and returns the generated texture name. The
 * resource overload first gets a bitmap from UtilMetods. The two-argument bitmap overload defaults
 * to recycling the bitmap. Every path ends in the four-argument method, which generates a name,
 * binds it, sets filtering and repeat wrapping, uploads the pixels and builds mipmaps when the min
 * filter needs them. Each GL call is followed by a glGetError check that only logs, so a failure
 * never stops the sequence.
 */
package velravan.alexey.cinderella_story.GLES;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import c.a.a.a.a_2;

import velravan.alexey.cinderella_story.util.UtilMetods;

public class TextureHelper {

    public static int loadTexture(final Context context, final int resourceId, int minFilter, int magFilter, int maxSize, Bitmap.Config config) {
        Bitmap bitmap = null;
        // Both Error and Exception are caught, so a failed decode leaves bitmap null. The texture
        // below is then still generated and configured, just without pixel data.
        try {
            bitmap = UtilMetods.getBitmapForGLES(resourceId, maxSize, config);
        } catch (Error e) {
            a_2.e(e,"loadTexture");
        } catch (Exception e) {
            a_2.e(e,"loadTexture");
        }

        return loadTexture(bitmap, minFilter, magFilter);
    }

    /**
     * The bitmap is recycled after upload, so callers of this overload must not use it afterwards.
     */
    public static int loadTexture(Bitmap bitmap, int minFilter, int magFilter) {
        return loadTexture(bitmap, minFilter, magFilter, true);
    }

    public static int loadTexture(Bitmap bitmap, int minFilter, int magFilter, boolean recycleBitmap) {

        // Holds the name written by glGenTextures; the -2 remains only if that call does not write
        // to the array.
        final int[] textureHandle = {-2};
        GLES20.glGenTextures(1, textureHandle, 0);
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.d("GLES", "glGenTextures.error:" + error);
        }

        int bitmapWidth = 0;
        int bitmapHeight = 0;
        // Name 0 means no texture. In that case binding, parameters and upload are all skipped and
        // 0 is returned.
        if (textureHandle[0] != 0) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);
            error = GLES20.glGetError();
            if (error != GLES20.GL_NO_ERROR) {
                Log.d("GLES", "glBindTexture.error:" + error);
            }

            // Set the filtering mode
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
            error = GLES20.glGetError();
            if (error != GLES20.GL_NO_ERROR) {
                Log.d("GLES", "glBindTexture.GL_TEXTURE_MIN_FILTERerror:" + error);
            }
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
            error = GLES20.glGetError();
            if (error != GLES20.GL_NO_ERROR) {
                Log.d("GLES", "glBindTexture.GL_TEXTURE_MAG_FILTER error:" + error);
            }

            // Wrap
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
            error = GLES20.glGetError();
            if (error != GLES20.GL_NO_ERROR) {
                Log.d("GLES", "glBindTexture.GL_TEXTURE_WRAP_S error:" + error);
            }

            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
            error = GLES20.glGetError();
            if (error != GLES20.GL_NO_ERROR) {
                Log.d("GLES", "glBindTexture.GL_TEXTURE_WRAP_T error:" + error);
            }

            // A null bitmap leaves the bound texture without an image, but its name is still
            // returned.
            if (bitmap != null) {
                // Load the bitmap into the bound texture.
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                error = GLES20.glGetError();
                if (error != GLES20.GL_NO_ERROR) {
                    Log.d("GLES", "texImage2D.error:" + error);
                }

                bitmapWidth = bitmap.getWidth();
                bitmapHeight = bitmap.getHeight();
                // Recycling here does not affect the texture, because texImage2D has already
                // copied the pixels. glGenerateMipmap below works from the uploaded level 0, not
                // from the bitmap.
                if (recycleBitmap) {
                    bitmap.recycle();
                }

                // Mipmap filters need generated mipmap levels
                if (minFilter == GLES20.GL_LINEAR_MIPMAP_LINEAR || minFilter == GLES20.GL_LINEAR_MIPMAP_NEAREST
                        || minFilter == GLES20.GL_NEAREST_MIPMAP_LINEAR || minFilter == GLES20.GL_NEAREST_MIPMAP_NEAREST) {
                    GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
                }
            }
        }

        String tmp = "texture not loaded  id=" + textureHandle[0];
        if (textureHandle[0] >= 0) {
            tmp = "texture loaded  id=" + textureHandle[0] + "bitmapSize=" + bitmapWidth + "," + bitmapHeight;
        }

        Log.d("TMP", tmp);
        // TexturesCash uses this raw value both as the cached id and as the allTextures key.
        return textureHandle[0];
    }


}

/*
 * Shared float RGBA colors: opaque white, used as the default model tint, and a table of six
 * colors.
 */
package velravan.alexey.cinderella_story.GLES;

public class MyColors {
    public static final float r = 1.0f;
    public static final float g = 1.0f;
    public static final float b = 1.0f;
    public static final float t = 1.0f;
    public static final float[] WHITE = new float[]{r, g, b, t};

    /**
     * Components of 2 lie above the usual 0 to 1 range; alpha is 1 in every entry.
     */
    public static float[][] myColors = new float[][]{
            {2f, 0f, 0f, 1f},
            {0f, 2f, 0f, 1f},
            {0f, 0f, 2f, 1f},
            {2f, 2f, 0f, 1f},
            {0f, 2f, 2f, 1f},
            {2f, 0f, 2f, 1f}};

}

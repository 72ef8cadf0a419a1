/*
 * Extends Node1and2SpotLights with a second frame index and a progress value; both constructors
 * leave these at 0 for the caller to set.
 */
package velravan.alexey.cinderella_story.GLES;

import java.util.ArrayList;

public class Node1and2SpotLights_Subframes extends Node1and2SpotLights {
    public float progress;
    public int frame2;

    public Node1and2SpotLights_Subframes(Model3D model3D, int frame, TexturesCash.Texture texture, float x, float y, float z, float scaleX, float scaleY, float scaleZ, float rotX, float rotY, float rotZ, ArrayList<float[]> spotLights) {
        super(model3D, frame, texture, x, y, z, scaleX, scaleY, scaleZ, rotX, rotY, rotZ, spotLights);
    }

    public Node1and2SpotLights_Subframes(Model3D model3D, int frame, TexturesCash.Texture texture, float[] modelMatrix, ArrayList<float[]> spotLights) {
        super(model3D, frame, texture, modelMatrix, spotLights);
    }
}

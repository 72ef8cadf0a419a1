/*
 * Extends Node with a list of spot-light float arrays, which is stored by reference rather than
 * copied.
 */
package velravan.alexey.cinderella_story.GLES;

import java.util.ArrayList;

public class Node1and2SpotLights extends Node {

    public ArrayList<float[]> spotLights;

    public Node1and2SpotLights(Model3D model3D, int frame, TexturesCash.Texture texture, float x, float y, float z, float scaleX, float scaleY, float scaleZ, float rotX, float rotY, float rotZ, ArrayList<float[]> spotLights) {
        super(model3D, frame, texture, x, y, z, scaleX, scaleY, scaleZ, rotX, rotY, rotZ);
        this.spotLights = spotLights;
    }

    public Node1and2SpotLights(Model3D model3D, int frame, TexturesCash.Texture texture, float[] modelMatrix, ArrayList<float[]> spotLights) {
        super(model3D, frame, texture, modelMatrix);
        this.spotLights = spotLights;
    }
}

/*
 * Creates a Node from a model, texture and position, with 0 as its second argument.
 */
package velravan.alexey.cinderella_story.GLES;

public class Button3DNode extends Node {


    public Button3DNode(Model3D model3D, TexturesCash.Texture textures, float[] pos) {
        super(model3D, 0, textures, pos);
    }

}

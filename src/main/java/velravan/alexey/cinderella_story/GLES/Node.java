/*
 * Holds what one drawable instance needs: a model, a texture, a frame index, an optional color and
 * a 16-float model matrix.
 */
package velravan.alexey.cinderella_story.GLES;

public abstract class Node {
    public Model3D model3D;
    public TexturesCash.Texture texture;
    public int frame;
    public float[] color;
    public float[] modelMatrix = new float[16];

    /**
     * Requires a non-null model3D. It fills its own modelMatrix array and copies the model's
     * color, so changes to this node's color do not reach the model.
     */
    public Node(Model3D model3D, int frame, TexturesCash.Texture texture, float x, float y, float z, float scaleX, float scaleY, float scaleZ, float rotX, float rotY, float rotZ) {
        this.model3D = model3D;
        this.frame = frame;
        this.texture = texture;
        setModelMatrix(x, y, z, scaleX, scaleY, scaleZ, rotX, rotY, rotZ);
        if (model3D.color != null) {
            color = model3D.color.clone();
        }
    }

    /**
     * Stores the given matrix array itself, so later writes through either reference affect this
     * node. Unlike the other constructor, it accepts a null model3D.
     */
    public Node(Model3D model3D, int frame, TexturesCash.Texture texture, float[] modelMatrix) {
        this.model3D = model3D;
        this.frame = frame;
        this.texture = texture;
        this.modelMatrix = modelMatrix;
        if (model3D != null && model3D.color != null) {
            color = model3D.color.clone();
        }
    }

    /**
     * Takes scale before rotation, while createModelMatrix takes rotation before scale; the
     * arguments are reordered here to match.
     */
    public void setModelMatrix(float x, float y, float z, float scaleX, float scaleY, float scaleZ, float rotX, float rotY, float rotZ) {
        GLESProgramFactory.createModelMatrix(modelMatrix,x, y, z, rotX, rotY, rotZ, scaleX, scaleY, scaleZ);
    }
}

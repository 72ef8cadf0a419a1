package velravan.alexey.cinderella_story.GLES;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * Indexed mesh data in shorts, as MeshLoader reads it from a database or a class under Models/
 * fills it in createArrays(), expanded into flat float arrays, client buffers and GPU buffers.
 */
public class Mesh {

    /**
     * type 0 holds positions (3 shorts each), 1 normals (3 each), 2 texture coordinates (2 each).
     */
    public class ShortContainer {
        public int type;
        public short[] val;
    }

    /**
     * Nine shorts per triangle: three position indices, three normal indices, three texture
     * indices. A triangle may carry on into the next container.
     */
    public class TriangleContainer {
        public short[] val;
    }

    public ArrayList<ShortContainer> containers = new ArrayList<>();
    public ArrayList<TriangleContainer> trianglesContainers = new ArrayList<>();
    public float containersScale = 1;
    public float textureScale = 1;

    public int vertexes;
    public float[] positionVertices;
    public float[] normalVertices;
    public float[] textureVertices;

    public FloatBuffer mVertexCoords;
    public FloatBuffer mNormalCoords;
    public FloatBuffer mTextureCoords;
    /**
     * GL buffer names for positions, normals and texture coordinates, in that order.
     */
    public int[] gpBufferuIndexes;

    /**
     * Expands the triangles into three vertices each: positions and normals divided by
     * containersScale, texture coordinates by textureScale.
     */
    public void createArrays() {
        short[] positions = joinContainers(0);
        short[] normals = joinContainers(1);
        short[] textures = joinContainers(2);
        int length = 0;
        for (TriangleContainer triangleContainer : trianglesContainers) {
            length += triangleContainer.val.length;
        }
        short[] triangles = new short[length];
        length = 0;
        for (TriangleContainer triangleContainer : trianglesContainers) {
            System.arraycopy(triangleContainer.val, 0, triangles, length, triangleContainer.val.length);
            length += triangleContainer.val.length;
        }

        vertexes = triangles.length / 9 * 3;
        positionVertices = new float[vertexes * 3];
        normalVertices = new float[vertexes * 3];
        textureVertices = new float[vertexes * 2];
        for (int vertex = 0; vertex < vertexes; vertex++) {
            int triangle = vertex / 3 * 9, corner = vertex % 3;
            int position = triangles[triangle + corner];
            int normal = triangles[triangle + 3 + corner];
            int texture = triangles[triangle + 6 + corner];
            for (int i = 0; i < 3; i++) {
                positionVertices[vertex * 3 + i] = positions[position * 3 + i] / containersScale;
                normalVertices[vertex * 3 + i] = normals[normal * 3 + i] / containersScale;
            }
            for (int i = 0; i < 2; i++) {
                textureVertices[vertex * 2 + i] = textures[texture * 2 + i] / textureScale;
            }
        }
    }

    private short[] joinContainers(int type) {
        int length = 0;
        for (ShortContainer container : containers) {
            if (container.type == type) length += container.val.length;
        }
        short[] joined = new short[length];
        length = 0;
        for (ShortContainer container : containers) {
            if (container.type == type) {
                System.arraycopy(container.val, 0, joined, length, container.val.length);
                length += container.val.length;
            }
        }
        return joined;
    }

    /**
     * Scales the positions along x, y and z by preScale[0], [1] and [2].
     */
    public static void preScale(Mesh mesh, float[] preScale) {
        for (int i = 0; i < mesh.positionVertices.length; i++) {
            mesh.positionVertices[i] *= preScale[i % 3];
        }
    }

    public void createFloatBuffers() {
        mVertexCoords = createFloatBuffer(positionVertices);
        mNormalCoords = createFloatBuffer(normalVertices);
        mTextureCoords = createFloatBuffer(textureVertices);
    }

    private static FloatBuffer createFloatBuffer(float[] array) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(array.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(array).position(0);
        return buffer;
    }

    /**
     * Must run on the GL thread. Uploads positions, normals and texture coordinates into the three
     * given buffers.
     */
    public void createVBO(int vertexBuffer, int normalBuffer, int textureBuffer) {
        uploadBuffer(vertexBuffer, mVertexCoords);
        uploadBuffer(normalBuffer, mNormalCoords);
        uploadBuffer(textureBuffer, mTextureCoords);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    private static void uploadBuffer(int buffer, FloatBuffer data) {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffer);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, data.capacity() * 4, data, GLES20.GL_STATIC_DRAW);
    }
}

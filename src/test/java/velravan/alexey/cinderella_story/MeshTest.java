/*
 * Loads single meshes on the test thread and checks how triangles become flat buffers. A plane of
 * two triangles becomes six vertices, with three position floats and two texture floats each. Its
 * positions are multiplied by the preScale. A model whose triangle list splits a triangle between
 * containers still yields whole triangles, with every coordinate in range.
 */
package velravan.alexey.cinderella_story;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import velravan.alexey.cinderella_story.GLES.Mesh;
import velravan.alexey.cinderella_story.GLES.MeshLoader;
import velravan.alexey.cinderella_story.GLES.Model3D;

import static org.junit.Assert.*;

/**
 * Meshes loaded the way MyRenderer and GameRenderer load them: a Model3D queued with MeshLoader
 * and filled from its class under Models/.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshTest {

    /**
     * The model is built and then filled at once from its own fields, with no renderer or GL
     * thread. The helper asserts the model has exactly one mesh.
     */
    private static Mesh load(float preScale, String dbName, String modelName) {
        MeshLoader meshLoader = new MeshLoader();
        Model3D model3D = new Model3D(meshLoader, preScale, dbName, modelName, -1);
        model3D.loadFromJavaClass(meshLoader, model3D.preScale, model3D.dbName, model3D.modelNames, model3D.startIndex);
        assertEquals(1, model3D.meshs.size());
        return model3D.meshs.get(0);
    }

    @Test
    public void planeExpandsToThreeVerticesPerTriangleScaled() {
        Mesh plane = load(1, "standart_figures", "plane_1x1");
        // Two triangles at three vertices each give 6, with no vertices shared between triangles.
        assertEquals(6, plane.vertexes);
        assertEquals(6 * 3, plane.mVertexCoords.capacity());
        assertEquals(6 * 2, plane.mTextureCoords.capacity());
        // The first triangle is corners 0, 1, 2: (0.5,-0.5), (0.5,0.5), (-0.5,0.5), normal +z.
        float[] firstTriangle = {0.5f, -0.5f, 0, 0.5f, 0.5f, 0, -0.5f, 0.5f, 0};
        for (int i = 0; i < 9; i++) {
            assertEquals(firstTriangle[i], plane.mVertexCoords.get(i), 1e-6);
        }
        // Index 2 is the z of the first normal, so the face points along +z.
        assertEquals(1, plane.mNormalCoords.get(2), 1e-6);
        // Index 0 is the first vertex's u and index 3 is the second vertex's v.
        assertEquals(1, plane.mTextureCoords.get(0), 1e-6);
        assertEquals(0, plane.mTextureCoords.get(3), 1e-6);

        Mesh doubled = load(2, "standart_figures", "plane_1x1");
        // Index 6 is the third vertex's x: -0.5 times a preScale of 2 gives -1.
        assertEquals(-1, doubled.mVertexCoords.get(6), 1e-6);
    }

    @Test
    public void trianglesCarryOnAcrossContainers() {
        // fonar's first triangle list ends in the middle of a triangle.
        Mesh fonar = load(1, "pregradi_city", "fonar");
        // The shorts are summed over all containers because a triangle may start in one container
        // and end in the next.
        int shorts = 0;
        for (Mesh.TriangleContainer triangles : fonar.trianglesContainers) {
            shorts += triangles.val.length;
        }
        // Each triangle takes nine shorts and yields three vertices, so the vertex count is the
        // total shorts / 9 * 3.
        assertEquals(shorts / 9 * 3, fonar.vertexes);
        for (int i = 0; i < fonar.vertexes * 3; i++) {
            // Any coordinate of 150 or more fails the test, which catches a triangle assembled
            // from the wrong shorts where containers meet.
            assertTrue(Math.abs(fonar.mVertexCoords.get(i)) < 150);
        }
    }
}

/*
 * Keeps a thread-safe list of spark bursts, each with a position, a size and a start time. On the
 * GL thread, draw builds the shared program and texture on first use and gives each burst 60
 * random points. It draws each burst until it has been alive for lifeTime ms, then removes it and
 * deletes its index buffers.
 */
package velravan.alexey.cinderella_story.GLES;

import android.opengl.GLES20;

import velravan.alexey.cinderella_story.R;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Bursts of sparks: add() records one from any thread, draw() gives it its points and draws it on
 * the GL thread until it is about a second old.
 */
public class PointIskri {

    public class Iskri {
        /**
         * Starts with no meshes; draw fills it on the GL thread, since add may run on any other
         * thread.
         */
        public Model3D model3D = new Model3D(null);
        public float x;
        public float y;
        public float size;
        public long startTime = System.currentTimeMillis();
    }

    private static final int pointsCount = 60;
    private static final long lifeTime = 1000;

    private MyRenderer myRenderer;
    /**
     * Copy-on-write lets draw remove expired entries while iterating, because the loop walks a
     * snapshot; add can still run on other threads at the same time.
     */
    public CopyOnWriteArrayList<Iskri> allIskri = new CopyOnWriteArrayList<>();
    private GLESProgramFactory.GLESProgram program;
    private TexturesCash.Texture texture;

    public PointIskri(MyRenderer myRenderer) {
        this.myRenderer = myRenderer;
    }

    public void add(float x, float y, float size) {
        Iskri iskri = new Iskri();
        iskri.x = x;
        iskri.y = y;
        iskri.size = size;
        allIskri.add(iskri);
    }

    public void draw() {
        if (allIskri.isEmpty()) {
            return;
        }
        // Program and texture are made on the first draw that has sparks, so a PointIskri can be
        // built before a GL context exists.
        if (program == null) {
            program = MyRenderer.glesProgramFactory.new GLESProgram();
            program.new ColoredPlugin();
            program.new Iskri();
            program.compile();
            texture = myRenderer.texturesCash.new TextureFromRes(R.drawable.bonus);
        }
        program.useProgram();
        for (Iskri iskri : allIskri) {
            if (System.currentTimeMillis() - iskri.startTime > lifeTime) {
                // After removal, the burst's index buffers are deleted on the GL thread so GPU
                // memory is freed along with the entry.
                allIskri.remove(iskri);
                for (Mesh mesh : iskri.model3D.meshs) {
                    GLES20.glDeleteBuffers(1, mesh.gpBufferuIndexes, 0);
                }
                continue;
            }
            if (iskri.model3D.meshs.isEmpty()) {
                iskri.model3D.loadCubeRandomPixels(pointsCount);
            }
            // Draws with the same size on all three axes, and a z of half the size raises the
            // burst by half its height.
            iskri.model3D.draw(iskri.x, iskri.y, iskri.size / 2, 0, 0, 0, iskri.size, iskri.size, iskri.size, texture, 0);
        }
    }
}

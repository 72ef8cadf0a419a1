package velravan.alexey.cinderella_story.GLES;

import android.util.SparseArray;

import velravan.alexey.cinderella_story.AllLevels;
import velravan.alexey.cinderella_story.Level;
import velravan.alexey.cinderella_story.MainActivity;
import velravan.alexey.cinderella_story.MyApplication;
import velravan.alexey.cinderella_story.representation.Vector3f;

/**
 * The 3D scene: the ground under the run, the obstacles ahead of the girl, the girl, the
 * butterflies and the sparks, seen by a camera that follows the girl. Shapes are the meshes under
 * Models/, told apart by colour.
 */
public class GameRenderer {
    private static final float[] girlColor = new float[]{1f, 0.45f, 0.75f, 1f};
    private static final float[] obstacleColor = new float[]{0.65f, 0.4f, 0.2f, 1f};
    private static final float[] groundColor = new float[]{0.3f, 0.6f, 0.25f, 1f};
    private static final float[] butterflyColor = new float[]{1f, 0.9f, 0.2f, 1f};
    /**
     * Part of the way to its place behind the girl that the camera goes each frame.
     */
    private static final float cameraEasing = 0.1f;
    private static final float jumpHeight = 1.2f;

    private MyRenderer myRenderer;
    private GLESProgramFactory.GLESProgram program;
    private Model3D girl, obstacle, fonar, lavka1, lavka2, ground, butterfly;
    public PointIskri circleIskri;
    /**
     * 0 to 1, set by the pinch; the camera draws back as it grows.
     */
    public volatile float cameraZoom = 0.5f;
    public volatile float girlX;
    public volatile float girlY;

    /**
     * Runs on the GL thread, since the program is compiled here. The models are queued with
     * MeshLoader, so the loading screen counts them.
     */
    public GameRenderer(MyRenderer myRenderer) {
        this.myRenderer = myRenderer;
        program = MyRenderer.glesProgramFactory.new GLESProgram();
        program.new ColoredPlugin();
        program.new AmbilightPlugin();
        program.compile();
        girl = new Model3D(myRenderer.meshLoader, "standart_figures", "centered_cube_1x1", 1, girlColor, -1);
        obstacle = new Model3D(myRenderer.meshLoader, "standart_figures", "centered_cube_1x1", 1, obstacleColor, -1);
        // These meshes are about a hundred times the size of their obstacles.
        fonar = new Model3D(myRenderer.meshLoader, "pregradi_city", "fonar", 0.01f, obstacleColor, -1);
        lavka1 = new Model3D(myRenderer.meshLoader, "pregradi_city", "lavka1", 0.01f, obstacleColor, -1);
        lavka2 = new Model3D(myRenderer.meshLoader, "pregradi_city", "lavka2", 0.01f, obstacleColor, -1);
        ground = new Model3D(myRenderer.meshLoader, "standart_figures", "plane_1x1", 1, groundColor, -1);
        butterfly = new Model3D(myRenderer.meshLoader, "standart_figures", "plane_1x1", 1, butterflyColor, -1);
        circleIskri = new PointIskri(myRenderer);
    }

    public void draw() {
        Level level = (Level) MyApplication.getMainActivity().getLevel();
        Level.Girl girlBall = (Level.Girl) level.ballASD;
        girlX = girlBall.x;
        girlY = girlBall.y;
        float girlZ = girlBall.z;
        if (girlBall.girlAction == Level.GirlAction.Jump) {
            girlZ += jumpHeight * (float) Math.sin(Math.PI * girlBall.frame / Level.jumpFrames);
        }
        moveCamera(girlZ);

        float[] light = MyRenderer.glesProgramFactory.ambiLightPosition;
        light[0] = girlX;
        light[1] = girlY;
        light[2] = 10;
        program.useProgram();

        float far = myRenderer.far;
        ground.draw(0, girlY + (far - 5) / 2, 0, 0, 0, 0, 5, far + 5, 1, null, 0);

        SparseArray<AllLevels.Prepyatstvie> allPrepyatstviya = MainActivity.allLevels.allPrepyatstviya;
        for (int block = (int) girlY - 2; block <= girlY + far; block++) {
            AllLevels.Prepyatstvie prepyatstvie = allPrepyatstviya.get(block);
            if (prepyatstvie == null) {
                continue;
            }
            if (prepyatstvie instanceof AllLevels.Prepyatstvie_Fonar) {
                fonar.draw(prepyatstvie.x, block, 0, 0, 0, prepyatstvie.turnZ, 1, 1, 1, null, 0);
            } else if (prepyatstvie instanceof AllLevels.Prepyatstvie_Lavka1) {
                lavka1.draw(prepyatstvie.x, block, 0, 0, 0, prepyatstvie.turnZ, 1, 1, 1, null, 0);
            } else if (prepyatstvie instanceof AllLevels.Prepyatstvie_Lavka2) {
                lavka2.draw(prepyatstvie.x, block, 0, 0, 0, prepyatstvie.turnZ, 1, 1, 1, null, 0);
            } else {
                float[] size = prepyatstvie.size;
                obstacle.draw(prepyatstvie.x, block, size[2] / 2, 0, 0, prepyatstvie.turnZ, size[0], size[1], size[2], null, 0);
            }
        }

        girl.draw(girlX, girlY, girlZ + 0.5f, 0, 0, 0, 0.5f, 0.4f, 1, null, 0);

        // Now and then a butterfly starts ahead of the girl; step() drops it after its lifetime.
        if (Math.random() < 0.02) {
            level.allButterflies.add(level.new Butterfly((float) (Math.random() * 4 - 2), girlY + 5 + (float) (Math.random() * 10), 0.5f + (float) Math.random()));
        }
        for (Level.Butterfly flyer : level.allButterflies) {
            flyer.step();
            butterfly.draw(flyer.x, flyer.y, flyer.z, 0, 0, flyer.zTurn, 0.2f, 0.2f, 1, null, 0);
        }

        circleIskri.draw();
    }

    /**
     * Eases the eye from where it is toward a point behind and above the girl, farther back as
     * cameraZoom grows, and looks at her.
     */
    private void moveCamera(float girlZ) {
        Vector3f eye = myRenderer.eyePosition;
        Vector3f step = new Vector3f(girlX * 0.5f, girlY - 3 - 5 * cameraZoom, girlZ + 2 + 3 * cameraZoom);
        step.subtract(eye);
        step.multiplyByScalar(cameraEasing);
        eye.add(step);
        Vector3f front = new Vector3f(girlX, girlY, girlZ + 0.5f);
        front.subtract(eye);
        front.normalize();
        myRenderer.front = front;
        myRenderer.setEye();
    }
}

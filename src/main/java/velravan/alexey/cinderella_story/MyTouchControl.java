/*
 * Maps gestures reported by TouchControlAbstract to game actions. Taps, presses, moves and
 * releases go to the renderer's interface3D, a pinch sets the camera zoom, and swipes steer the
 * level's girl. Every handler looks up the main activity again on each call instead of keeping
 * references.
 */
package velravan.alexey.cinderella_story;

public class MyTouchControl extends TouchControlAbstract {


    public MyTouchControl(int width, int height) {
        super();
        // The minimum swipe distance is a twentieth of width plus height in integer division: a
        // 1080x1920 screen gives 3000/20 = 150.
        MIN_DISTANCE = (width+height)/20;
    }
    public void myDawn(float x){

    }

    @Override
    public void click(float x, float y) {
        MyApplication.getMainActivity().getGlesView().myRenderer.interface3D.click(x, y);
    }

    @Override
    public void down(float x, float y) {
        // A press is handled like a move followed by a select at the same point.
        myDawn(x);
        MyApplication.getMainActivity().getGlesView().myRenderer.interface3D.move(x, y);
        MyApplication.getMainActivity().getGlesView().myRenderer.interface3D.select(x, y);
    }

    @Override
    public void move(float x, float y) {
        MyApplication.getMainActivity().getGlesView().myRenderer.interface3D.move(x, y);
        MyApplication.getMainActivity().getGlesView().myRenderer.interface3D.select(x, y);
    }

    @Override
    public void drag(float deltaX, float deltaY) {

    }

    @Override
    public void diagonalSwipe(boolean right, boolean up) {
        // A diagonal swipe applies both its vertical part and its horizontal part.
        verticalSwipe(up);
        horizontalSwipe(right);
    }

    @Override
    public void verticalSwipe(boolean isUp) {
        // Only an upward swipe starts a jump, and only while the game is not over and the girl is
        // running. The frame counter is reset to 0.
        if(isUp){
            Level level=(Level) MyApplication.getMainActivity().getLevel();
            if(!level.isGameOver){
                Level.Girl girl=(Level.Girl) level.ballASD;
                if(girl.girlAction==Level.GirlAction.Run){
                    girl.girlAction= Level.GirlAction.Jump;
                    girl.frame=0;
                }
            }
        }
    }

    @Override
    public void horizontalSwipe(boolean isRight) {
        Level level=(Level) MyApplication.getMainActivity().getLevel();
        // Way values run from -1 to 1: the current x is rounded, moved one step in the swipe
        // direction and clamped. A right swipe from x 0.8 gives 1 + 1 = 2, which is clamped to 1.
        int newWay = Math.round(level.ballASD.x) + ((isRight) ? 1 : -1);
        newWay = Math.min(1, Math.max(-1, newWay));
        ((Level.Girl) level.ballASD).selectedWayX = newWay;
    }

    @Override
    public void up(float x, float y) {
        MyApplication.getMainActivity().getGlesView().myRenderer.interface3D.deselectAll();
    }

    @Override
    public void zoom(float scale) {
        MyApplication.getMainActivity().getGlesView().myRenderer.gameRenderer.cameraZoom = scale;
    }
}

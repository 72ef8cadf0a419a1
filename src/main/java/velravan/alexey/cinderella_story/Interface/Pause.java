/*
 * Lays out and draws one centred resume button. A touch highlights it through select, and a
 * release over it switches Interface3D to the play screen. Its label texture is made once, but its
 * place and size are set again on each init, which Interface3D calls when the screen is shown and
 * when the configuration changes.
 */
package velravan.alexey.cinderella_story.Interface;

import android.graphics.Color;

import velravan.alexey.cinderella_story.GLES.TexturesCash;
import velravan.alexey.cinderella_story.MyApplication;
import velravan.alexey.cinderella_story.R;

/**
 * The paused level: one button returns to play, and back leaves for the menu.
 */
public class Pause extends MyFragment {
    private Interface3D interface3D;
    private ResumeButton resumeButton;

    public Pause(Interface3D interface3D) {
        this.interface3D = interface3D;
        resumeButton = new ResumeButton();
    }

    @Override
    public void init() {
        resumeButton.init();
    }

    @Override
    public void draw() {
        resumeButton.draw();
    }

    @Override
    public void click(float x, float y) {
        if (resumeButton.isHere(x, y)) {
            resumeButton.click();
        }
        // This runs whether or not the tap hit the button, so the highlight from select never
        // outlasts the touch.
        deselectAll();
    }

    @Override
    public void select(float x, float y) {
        // The highlight follows the pointer and turns off as soon as the touch leaves the button.
        resumeButton.setFonSelected(resumeButton.isHere(x, y));
    }

    @Override
    public void deselectAll() {
        resumeButton.setFonSelected(false);
    }

    @Override
    public void move(float x, float y, long time) {
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void onBackPressed() {
        interface3D.setMyFragment(interface3D.menu);
    }

    public class ResumeButton extends Button3DImage {
        public TexturesCash.Texture texture;

        private ResumeButton() {
            super(interface3D.myRenderer, null);
            fon0Node.texture = interface3D.myRenderer.buttonFon0Texture;
            fon1Node.texture = interface3D.myRenderer.buttonDecor0Texture;
        }

        @Override
        public void click() {
            interface3D.setMyFragment(interface3D.play);
        }

        @Override
        public void init() {
            // The label is rendered from the resume string only once; later calls, such as one
            // after a configuration change, keep that texture and only lay the button out again.
            if (texture == null) {
                // TextureFromString writes the label's proportion into this one-element array, and
                // it becomes contentProporcii.
                float[] proportion = new float[]{0};
                texture = interface3D.myRenderer.texturesCash.new TextureFromString(MyApplication.getContext().getString(R.string.resume),
                        interface3D.myRenderer.fontSize * 2, Color.WHITE, proportion, interface3D.myRenderer.fontSize * 2);
                contentProporcii = proportion[0];
                contentNode.texture = texture;
            }
            x = 0.5f;
            y = 0.5f;
            // When weightRatio exceeds 1, the button takes 0.3 of the width and 0.2 of the height;
            // otherwise it takes 0.5 by 0.1, so it is wider and flatter.
            if (interface3D.myRenderer.weightRatio > 1) {
                sizeX = 0.3f;
                sizeY = 0.2f;
            } else {
                sizeX = 0.5f;
                sizeY = 0.1f;
            }
            super.init();
        }
    }
}

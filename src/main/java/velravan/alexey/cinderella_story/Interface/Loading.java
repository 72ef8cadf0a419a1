package velravan.alexey.cinderella_story.Interface;

import android.graphics.Color;

import velravan.alexey.cinderella_story.GLES.TexturesCash;

/**
 * First screen: shows how much of the models MeshLoader has loaded.
 */
public class Loading extends MyFragment {
    private Interface3D interface3D;
    public LoadingText loadingText;

    public Loading(Interface3D interface3D) {
        this.interface3D = interface3D;
        loadingText = new LoadingText();
    }

    @Override
    public void init() {
        loadingText.init();
    }

    @Override
    public void draw() {
        loadingText.draw();
    }

    @Override
    public void click(float x, float y) {
    }

    @Override
    public void select(float x, float y) {
    }

    @Override
    public void deselectAll() {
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
    }

    /**
     * The progress label. createText is called from MeshLoader's loader thread, so it only
     * records the text; the texture is rebuilt on the GL thread when the text has changed.
     */
    public class LoadingText extends Button3DImage {
        private volatile String text = "0%";
        private String loadedText;
        private TexturesCash.Texture texture;

        public LoadingText() {
            super(interface3D.myRenderer, null);
            fon1Node = null;
        }

        /**
         * progress runs from 0 to 1 and is shown as a percentage.
         */
        public void createText(float progress) {
            text = Math.round(progress * 100) + "%";
        }

        @Override
        public void click() {
        }

        @Override
        public void init() {
            if (!text.equals(loadedText)) {
                if (texture != null) {
                    texture.remove();
                }
                float[] sizeProporcii = new float[]{0};
                texture = interface3D.myRenderer.texturesCash.new TextureFromString(text, interface3D.myRenderer.fontSize * 2, Color.WHITE, sizeProporcii, interface3D.myRenderer.fontSize * 2);
                contentProporcii = sizeProporcii[0];
                contentNode.texture = texture;
                loadedText = text;
            }
            x = 0.5f;
            y = 0.5f;
            sizeX = 0.3f;
            sizeY = 0.15f;
            super.init();
        }

        @Override
        public void draw() {
            if (!text.equals(loadedText)) {
                init();
            }
            super.draw();
        }
    }
}

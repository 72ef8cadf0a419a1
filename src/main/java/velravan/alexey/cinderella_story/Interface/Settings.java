/*
 * Builds the settings screen from textured quads placed in fractions of the screen: a background
 * panel, a frame, a version label, a close button, a sound volume slider and a privacy policy
 * button. The constructor creates the parts and init lays them out; most parts size themselves
 * from fonImage and privacy from ramkaImage, so those two must be laid out first. Touches arrive
 * through select, which highlights buttons and drags the slider, and click, which closes the
 * screen or opens the policy page in a browser.
 */
package velravan.alexey.cinderella_story.Interface;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.util.Log;

import velravan.alexey.cinderella_story.GLES.TexturesCash;
import velravan.alexey.cinderella_story.MyApplication;
import velravan.alexey.cinderella_story.R;
import velravan.alexey.cinderella_story.SoundsAbstract;

public class Settings extends MyFragment {
    private Interface3D interface3D;
    private FonImage fonImage;
    private RamkaImage ramkaImage;
    private CloseButton closeButton;
    /**
     * Sound volume slider; its label, bar and green fill are laid out from the panel and re-laid
     * out whenever the sound volume changes.
     */
    private Volume volume;
    private MusicVolume musicVolume;

    private VersionText versionText;
    private Privacy privacy;

    /**
     * Only creates the parts; text textures and positions are set later in init.
     */
    public Settings(Interface3D interface3D) {
        this.interface3D = interface3D;

        fonImage = new FonImage();
        versionText = new VersionText();
        ramkaImage = new RamkaImage();
        closeButton = new CloseButton();
        volume = new Volume();
        privacy = new Privacy();
    }

    @Override
    public void init() {
        // Order matters: fonImage comes first because the parts after it read its size and
        // position, and ramkaImage precedes privacy, which is placed from the frame.
        fonImage.init();
        versionText.init();
        ramkaImage.init();
        closeButton.init();
        volume.init();
        privacy.init();
    }

    @Override
    public void draw() {
        fonImage.draw();
        versionText.draw();
        ramkaImage.draw();
        closeButton.draw();
        volume.draw();
        privacy.draw();
    }

    @Override
    public void move(float x, float y, long millisecond) {

    }

    @Override
    public void click(float x, float y) {

        // The two tests are independent, so a tap where both buttons overlapped would trigger
        // both.
        if (closeButton.isHere(x, y)) {
            closeButton.click();
        }


        if (privacy.isHere(x, y)) {
            privacy.click();
        }
    }

    @Override
    public void select(float x, float y) {
        // The button counts as selected only while the touch point is inside it.
        closeButton.setFonSelected(closeButton.isHere(x, y));

        // dragging near the volume bar sets the volume
        if (Math.abs(y - volume.volumeFon.y) < volume.volumeFon.sizeY * 2) {
            // The band reaches twice the bar height either side of its centre; with weightRatio at
            // most 1 the bar is 0.5 × 0.03 = 0.015 high, so touches within 0.03 of its y move the
            // slider.
            volume.volumeButton.touch(x, y);
        }


        privacy.setFonSelected(privacy.isHere(x, y));
    }

    @Override
    public void deselectAll() {
        // Clears both highlights that select may have set; the slider keeps no selected state.
        closeButton.setFonSelected(false);
        privacy.setFonSelected(false);
    }


    @Override
    public void hide() {

    }

    @Override
    public void show() {

    }

    @Override
    public void onBackPressed() {
        // Returns to the menu fragment held by interface3D; CloseButton.click goes through here
        // too.
        interface3D.setMyFragment(interface3D.menu);
    }

    @Override
    public void sendScreenName() {
        Log.i("TMP", "nextFragment= Settings");
        MyApplication.getMainActivity().getMyAnalitics().sendScreen("Settings");
    }


    /**
     * Text-only label: both background nodes are dropped and the content fills the whole quad,
     * showing the version string in yellow.
     */
    public class VersionText extends Button3DImage {
        public TexturesCash.Texture texture;

        private VersionText() {
            super(interface3D.myRenderer, null);
            fon0Node = null;
            fon1Node = null;
            contentSize[0] = contentSize[1] = 1;
        }

        @Override
        public void init() {
            // The texture is built once; later init calls only recompute the layout.
            if (texture == null) {
                // One-element array used as an output slot, so the texture constructor can hand
                // back the text's proportions, copied into contentProporcii below.
                float[] contentProporcii = new float[1];

                String versionInfo = "";
                // If the package lookup fails the label keeps the empty string instead of aborting
                // init.
                try {
                    versionInfo = MyApplication.getContext().getString(R.string.version) + ":  " + MyApplication.getContext().getPackageManager().
                            getPackageInfo(MyApplication.getContext().getPackageName(), 0).versionName;
                } catch (Throwable exc) {
                    exc.printStackTrace();
                }
                texture = interface3D.myRenderer.texturesCash.new TextureFromString(versionInfo, interface3D.myRenderer.fontSize * 2,
                        Color.YELLOW, contentProporcii, interface3D.myRenderer.fontSize * 2);
                this.contentProporcii = contentProporcii[0];
                contentNode.texture = texture;
            }
            // With weightRatio above 1 the label sits near the bottom of the screen at y = 0.1 ×
            // 0.7 = 0.07; otherwise its bottom edge meets the panel's, at y = 0.4 − 0.25 + 0.035 =
            // 0.185.
            if (interface3D.myRenderer.weightRatio > 1) {
                sizeX = 0.25f;
                sizeY = 0.1f;
                x = 0.5f;
                y = sizeY * 0.7f;
            } else {
                sizeX = 0.5f;
                sizeY = 0.07f;
                x = 0.5f;
                y = fonImage.y - fonImage.sizeY / 2 + sizeY / 2;
            }
            super.init();

        }

        @Override
        public void click() {
        }
    }

    /**
     * Background panel showing the rates_fon image with no text; its centre and size are the
     * reference the other parts scale from.
     */
    public class FonImage extends Button3DImage {

        public FonImage() {
            super(interface3D.myRenderer, null);
            fon0Node.texture = interface3D.myRenderer.texturesCash.new TextureFromRes(R.drawable.rates_fon);
            fon0Node.color = fon0NotSelectedColor = new float[]{1, 1, 1, 1};
            fon1Node = null;
            contentNode = null;
        }

        @Override
        public void init() {
            // Above 1 the panel is a full-height column half the screen wide; otherwise a
            // full-width band half the screen high, centred at y = 0.4.
            if (interface3D.myRenderer.weightRatio > 1) {
                x = 0.5f;
                y = 0.5f;
                sizeX = 0.5f;
                sizeY = 1;
            } else {
                x = 0.5f;
                y = 0.4f;
                sizeX = 1;
                sizeY = 0.5f;
            }
            super.init();
        }

        @Override
        public void click() {

        }
    }

    /**
     * Frame image over the panel, slightly smaller than it: 0.45 × 0.7 against 0.5 × 1, or 0.9 ×
     * 0.35 against 1 × 0.5.
     */
    public class RamkaImage extends Button3DImage {

        public RamkaImage() {
            super(interface3D.myRenderer, null);
            fon0Node.texture = interface3D.myRenderer.texturesCash.new TextureFromRes(R.drawable.frame1);
            fon0Node.color = fon0NotSelectedColor = new float[]{1, 1, 1, 1};
            fon1Node = null;
            contentNode = null;
        }

        @Override
        public void init() {

            if (interface3D.myRenderer.weightRatio > 1) {
                x = 0.5f;
                y = 0.5f;
                sizeX = 0.45f;
                sizeY = 0.7f;
            } else {
                x = 0.5f;
                y = 0.4f;
                sizeX = 0.9f;
                sizeY = 0.35f;
            }
            super.init();
        }

        @Override
        public void click() {

        }
    }

    /**
     * Text button labelled from the Close string resource; unlike the labels it keeps its
     * background nodes.
     */
    public class CloseButton extends Button3DImage {
        public TexturesCash.Texture texture;

        private CloseButton() {
            super(interface3D.myRenderer, null);
        }

        @Override
        public void init() {
            if (texture == null) {
                float[] contentProporcii = new float[1];
                texture = interface3D.myRenderer.texturesCash.new TextureFromString(MyApplication.getContext().getString(R.string.Close), interface3D.myRenderer.fontSize * 2,
                        Color.WHITE, contentProporcii, interface3D.myRenderer.fontSize * 2);
                this.contentProporcii = contentProporcii[0];
                contentNode.texture = texture;
            }
            // Half the panel width and 15% of its height, centred near the panel's top; with
            // weightRatio at most 1, y = 0.4 + 0.5 × 0.42 = 0.61.
            sizeX = fonImage.sizeX * 0.5f;
            sizeY = fonImage.sizeY * 0.15f;
            x = 0.5f;
            y = fonImage.y + fonImage.sizeY * 0.42f;
            super.init();
        }

        @Override
        public void click() {
            // Shares the back-key path, so both ways out of the screen behave the same.
            onBackPressed();
        }
    }

    /**
     * Groups the sound volume label, bar and fill; vol caches the volume the fill was last laid
     * out for.
     */
    public class Volume {
        public VolumeText volumeText;
        public VolumeFon volumeFon;
        public VolumeButton volumeButton;
        public float vol;

        public Volume() {
            volumeText = new VolumeText();
            volumeFon = new VolumeFon();
            volumeButton = new VolumeButton();
        }

        public void init() {
            volumeText.init();
            volumeFon.init();
            // volumeFon must be laid out before this, because the fill's size and position are
            // computed from the bar.
            volumeButton.init();
        }

        public void draw() {
            // Re-lays out the group whenever the sound volume no longer matches the cached value,
            // so changes made elsewhere appear on the next frame.
            if (MyApplication.getMainActivity().getSound().getVolume() != vol) {
                init();
            }

            volumeText.draw();
            volumeFon.draw();
            volumeButton.draw();
        }

        /**
         * Label left of the bar, taken from the volume string resource.
         */
        public class VolumeText extends Button3DImage {
            public TexturesCash.Texture texture;

            private VolumeText() {
                super(interface3D.myRenderer, null);
                fon0Node = null;
                fon1Node = null;
                contentSize[0] = contentSize[1] = 1;
            }

            @Override
            public void init() {
                if (texture == null) {
                    float[] contentProporcii = new float[1];
                    texture = interface3D.myRenderer.texturesCash.new TextureFromString(MyApplication.getContext().getString(R.string.volume), interface3D.myRenderer.fontSize * 2,
                            Color.WHITE, contentProporcii, interface3D.myRenderer.fontSize * 2);
                    this.contentProporcii = contentProporcii[0];
                    contentNode.texture = texture;
                }
                // Shifted left by a quarter of the panel width and a quarter of its height below
                // the panel centre, close to the bar at 28%.
                sizeX = fonImage.sizeX * 0.3f;
                sizeY = fonImage.sizeY * 0.15f;
                x = 0.5f - fonImage.sizeX * 0.25f;
                y = fonImage.y - fonImage.sizeY * 0.25f;
                super.init();
            }

            @Override
            public void click() {
            }
        }

        /**
         * White track of the slider, 45% of the panel wide and 3% high, shifted right by 20% of
         * the panel width; with weightRatio at most 1 that is width 0.45 centred at x = 0.7.
         */
        public class VolumeFon extends Button3DImage {

            public VolumeFon() {
                super(interface3D.myRenderer, null);
                fon0Node.texture = interface3D.myRenderer.texturesCash.new TextureFromRes(R.drawable.button_0_fon);
                fon0Node.color = fon0NotSelectedColor = new float[]{1, 1, 1, 1};
                fon1Node = null;
                contentNode = null;
            }

            @Override
            public void init() {
                sizeX = fonImage.sizeX * 0.45f;
                sizeY = fonImage.sizeY * 0.03f;
                x = fonImage.sizeX * 0.2f + 0.5F;
                y = fonImage.y - fonImage.sizeY * 0.28f;
                super.init();
            }

            @Override
            public void click() {
            }
        }

        /**
         * Green fill whose width is the bar width scaled by the volume read from the sound object.
         */
        public class VolumeButton extends Button3DImage {

            public VolumeButton() {
                super(interface3D.myRenderer, null);
                fon0Node.texture = interface3D.myRenderer.texturesCash.new TextureFromRes(R.drawable.button_0_fon);
                fon0Node.color = fon0NotSelectedColor = new float[]{0, 1, 0, 1};
                fon1Node = null;
                contentNode = null;
            }

            @Override
            public void init() {
                // Refreshing vol here stops Volume.draw from re-running init on every frame.
                vol = MyApplication.getMainActivity().getSound().getVolume();
                // Example: with vol 0.5 and a bar of width 0.45 at x = 0.7, the fill is 0.225 wide
                // centred at 0.7 − 0.1125 = 0.5875, so both start at the bar's left edge 0.475.
                sizeX = volumeFon.sizeX * vol;
                sizeY = volumeFon.sizeY;

                // the filled part is left-aligned inside the bar
                x = volumeFon.x - volumeFon.sizeX * 0.5f * (1 - vol);
                y = volumeFon.y;
                super.init();
            }

            public void touch(float x, float y) {
                // Maps touch x across the bar to 0..1: left edge 0, centre 0.5, right edge 1,
                // clamped beyond the ends; e.g. x = 0.5875 on a bar of width 0.45 at 0.7 gives
                // −0.25 + 0.5 = 0.25.
                float volume = Math.min(1, Math.max(0, (x - volumeFon.x) / volumeFon.sizeX + 0.5f));

                AudioManager audioManager = (AudioManager) MyApplication.getContext().
                        getSystemService(Context.AUDIO_SERVICE);
                // The music stream takes whole steps, so the fraction is scaled by the stream
                // maximum and truncated; with a maximum of 15, 0.5 becomes step 7.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * volume), 0);
                // updateVolume runs before init, which re-reads the volume from the sound object
                // and resizes the fill.
                SoundsAbstract.updateVolume();
                init();
            }

            @Override
            public void click() {

            }
        }
    }

    /**
     * Same slider layout as Volume, placed higher on the panel, but the fill reads and writes the
     * sound object's music volume instead of the system stream.
     */
    public class MusicVolume {
        public VolumeText volumeText;
        public VolumeFon volumeFon;
        public VolumeButton volumeButton;
        public float vol;

        public MusicVolume() {
            volumeText = new VolumeText();
            volumeFon = new VolumeFon();
            volumeButton = new VolumeButton();
        }

        public void init() {
            volumeText.init();
            volumeFon.init();
            volumeButton.init();
        }

        public void draw() {
            if (MyApplication.getMainActivity().getSound().getVolume() != vol) {
                init();
            }

            volumeText.draw();
            volumeFon.draw();
            volumeButton.draw();
        }

        public class VolumeText extends Button3DImage {
            public TexturesCash.Texture texture;

            private VolumeText() {
                super(interface3D.myRenderer, null);
                fon0Node = null;
                fon1Node = null;
                contentSize[0] = contentSize[1] = 1;
            }

            @Override
            public void init() {
                if (texture == null) {
                    float[] contentProporcii = new float[1];
                    texture = interface3D.myRenderer.texturesCash.new TextureFromString(MyApplication.getContext().getString(R.string.musicvolume), interface3D.myRenderer.fontSize * 2,
                            Color.WHITE, contentProporcii, interface3D.myRenderer.fontSize * 2);
                    this.contentProporcii = contentProporcii[0];
                    contentNode.texture = texture;
                }
                sizeX = fonImage.sizeX * 0.3f;
                sizeY = fonImage.sizeY * 0.15f;
                x = 0.5f - fonImage.sizeX * 0.25f;
                // Sits 5% of the panel height below its centre, above the sound volume row at 25%.
                y = fonImage.y - fonImage.sizeY * 0.05f;
                super.init();
            }

            @Override
            public void click() {
            }
        }

        public class VolumeFon extends Button3DImage {

            public VolumeFon() {
                super(interface3D.myRenderer, null);
                fon0Node.texture = interface3D.myRenderer.texturesCash.new TextureFromRes(R.drawable.button_0_fon);
                fon0Node.color = fon0NotSelectedColor = new float[]{1, 1, 1, 1};
                fon1Node = null;
                contentNode = null;
            }

            @Override
            public void init() {
                sizeX = fonImage.sizeX * 0.45f;
                sizeY = fonImage.sizeY * 0.03f;
                x = fonImage.sizeX * 0.2f + 0.5F;
                y = fonImage.y - fonImage.sizeY * 0.08f;
                super.init();
            }

            @Override
            public void click() {
            }
        }

        public class VolumeButton extends Button3DImage {

            public VolumeButton() {
                super(interface3D.myRenderer, null);
                fon0Node.texture = interface3D.myRenderer.texturesCash.new TextureFromRes(R.drawable.button_0_fon);
                fon0Node.color = fon0NotSelectedColor = new float[]{0, 1, 0, 1};
                fon1Node = null;
                contentNode = null;
            }

            @Override
            public void init() {
                vol = MyApplication.getMainActivity().getSound().getMusicVolume();
                sizeX = volumeFon.sizeX * vol;
                sizeY = volumeFon.sizeY;

                x = volumeFon.x - volumeFon.sizeX * 0.5f * (1 - vol);
                y = volumeFon.y;
                super.init();
            }

            public void touch(float x, float y) {
                float volume = Math.min(1, Math.max(0, (x - volumeFon.x) / volumeFon.sizeX + 0.5f));
                // Stores the clamped fraction directly; the system audio stream is left unchanged.
                MyApplication.getMainActivity().getSound().setMusicVolume(volume);
                init();
            }

            @Override
            public void click() {

            }
        }
    }

    /**
     * Text button for the privacy policy; its content is scaled to 80% of the quad.
     */
    public class Privacy extends Button3DImage {
        public TexturesCash.Texture texture;

        private Privacy() {
            super(interface3D.myRenderer, null);
            contentSize[0] = contentSize[1] = 0.8f;
        }

        @Override
        public void init() {

            if (texture == null) {

                float[] contentProporcii = new float[1];
                texture = interface3D.myRenderer.texturesCash.new TextureFromString("privacy policy", interface3D.myRenderer.fontSize * 2,
                        Color.WHITE, contentProporcii, interface3D.myRenderer.fontSize * 2);
                this.contentProporcii = contentProporcii[0];
                contentNode.texture = texture;

            }

            sizeX = fonImage.sizeX * 0.6f;
            sizeY = fonImage.sizeY * 0.15f;

            x = fonImage.x;
            // Bottom edge aligned with the frame's bottom, then raised by a quarter of the frame
            // height; with weightRatio at most 1, 0.4 − 0.175 + 0.0375 + 0.0875 = 0.35.
            y = ramkaImage.y - ramkaImage.sizeY * 0.5f + sizeY / 2f + ramkaImage.sizeY * 0.25f;

            super.init();
        }

        @Override
        public void click() {
            // An ACTION_VIEW intent lets the system choose an app to show the page.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://games.example/privacy.html"));
            MyApplication.getMainActivity().startActivity(browserIntent);
        }
    }
}

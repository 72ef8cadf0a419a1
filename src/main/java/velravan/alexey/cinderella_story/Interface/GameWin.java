/*
 * Shows a win panel: a half-transparent background, four stacked text lines, and continue and
 * reset buttons. init creates each part once and reuses it, and every part sizes itself from fon,
 * so fon is initialised first. Continue clears the AskForRestart flag and returns to the menu.
 * Reset does the same, and also zeroes stored level progress and every outfit selection both in
 * memory and in storage. Back acts as continue.
 */
package velravan.alexey.cinderella_story.Interface;

import android.graphics.Color;
import android.util.Log;

import velravan.alexey.cinderella_story.GLES.TexturesCash;
import velravan.alexey.cinderella_story.MainActivity;
import velravan.alexey.cinderella_story.MyApplication;
import velravan.alexey.cinderella_story.R;
import velravan.alexey.cinderella_story.util.Storage;

import java.util.ArrayList;

public class GameWin extends MyFragment{
    public Interface3D interface3D;
    public Fon fon;
    /**
     * The list order matches each Text's line index, which sets its vertical position.
     */
    public ArrayList<Text> textLines;
    public CloseButton closeButton;
    public ResetButton resetButton;

    public GameWin(Interface3D interface3D) {
        this.interface3D = interface3D;

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void init() {
        // fon comes first because the text lines and buttons compute their size and position from
        // fon's fields.
        if(fon==null){
            fon=new Fon();
        }
        fon.init();
        if(textLines==null){
            // The list must exist before the Text constructors run, because each one reads its
            // size and adds itself.
            textLines=new ArrayList<>();
            // Each Text adds itself to textLines
            new Text(MyApplication.getContext().getString(R.string.youWin));
            new Text(MyApplication.getContext().getString(R.string.youCan));
            new Text(MyApplication.getContext().getString(R.string.resetGame));
            new Text(MyApplication.getContext().getString(R.string.continuePlay));

        }
        for (Text bt:textLines) {
            bt.init();
        }
        if(closeButton==null){
            closeButton=new CloseButton();
        }
        closeButton.init();
        if(resetButton==null){
            resetButton=new ResetButton();
        }
        resetButton.init();
    }

    @Override
    public void draw() {
        fon.draw();
        for (Text bt:textLines) {
            bt.draw();
        }
        closeButton.draw();
        resetButton.draw();
    }

    /**
     * Both buttons are tested independently, so a point inside both would trigger both.
     */
    @Override
    public void click(float x, float y) {
        if(closeButton.isHere(x,y)){
            closeButton.click();

        }
        if(resetButton.isHere(x,y)){
            resetButton.click();

        }
    }

    @Override
    public void select(float x, float y) {
        closeButton.setFonSelected(closeButton.isHere(x,y));
        resetButton.setFonSelected(resetButton.isHere(x,y));
    }

    @Override
    public void deselectAll() {

    }
    @Override
    public void onBackPressed() {
        // Back has the same effect as tapping continue.
        closeButton.click();
    }

    @Override
    public void move(float x, float y, long time) {

    }

    public class Text extends Button3DImage{
        public String text;
        public int line;

        public Text(String text) {
            super(GameWin.this.interface3D.myRenderer, null);
            fon1Node=null;
            fon0Node=null;
            this.text=text;
            // The index is taken before adding, so the first line gets 0 and the fourth gets 3.
            line= textLines.size();
            textLines.add(this);
        }

        @Override
        public void click() {

        }

        @Override
        public void init() {
            if(contentNode.texture==null){
                float proportion[]=new float[]{0};
                contentNode.texture=interface3D.myRenderer.texturesCash.new TextureFromString(text,
                        interface3D.myRenderer.fontSize, Color.WHITE, proportion, interface3D.myRenderer.fontSize);
                contentProporcii=proportion[0];
            }
            sizeX=0.7f*fon.sizeX;
            sizeY=0.5f*fon.sizeY/textLines.size();
            x=fon.x;
            y=fon.y-0.3f*fon.sizeY+(line+0.5f)*sizeY;
            super.init();
        }


    }

    public class CloseButton extends Button3DImage{

        public CloseButton() {
            super(GameWin.this.interface3D.myRenderer, null);
        }

        @Override
        public void click() {
            // Cleared before returning to the menu.
            Storage.setBoolean("AskForRestart", MyApplication.getContext(), false);
            interface3D.setMyFragment(interface3D.menu);
        }

        @Override
        public void init() {
            if(contentNode.texture==null){
                float proportion[]=new float[]{0};
                contentNode.texture=interface3D.myRenderer.texturesCash.new TextureFromString(MyApplication.getContext().getString(R.string.continueButton),
                        interface3D.myRenderer.fontSize, Color.WHITE, proportion, interface3D.myRenderer.fontSize);
                contentProporcii=proportion[0];
            }
            sizeX=0.4f*fon.sizeX;
            sizeY=0.2f*fon.sizeY;
            // Continue sits right of centre and reset sits left of it, both at
            // fon.y+0.35*fon.sizeY; for example, fon.sizeX=0.4 gives x=0.58 and x=0.42.
            x=fon.x+0.2f*fon.sizeX;
            y=fon.y+0.35f*fon.sizeY;
            super.init();
        }

    }

    public class ResetButton extends Button3DImage{

        public ResetButton() {
            super(GameWin.this.interface3D.myRenderer, null);
        }

        @Override
        public void click() {
            Storage.setBoolean("AskForRestart", MyApplication.getContext(), false);
            // Zeroes level_0 up to the level before MainActivity.getCurrentLevel(); for example, a
            // current level of 3 clears level_0 to level_2. The bound is read again on each pass,
            // and levelId is reset only after the loop.
            for(int i=0;i< MainActivity.getCurrentLevel();i++){
                Storage.setInt("level_" + i, MyApplication.getContext(),0);
            }
            Storage.setInt("levelId", MyApplication.getContext(), 0);
            // Each selection is zeroed in memory and then saved under the key of the same name.
            MainActivity.skirtTexture[0]=0;
            MainActivity.topTexture[0]=0;
            MainActivity.skirtModel[0]=0;
            MainActivity.topModel[0]=0;
            MainActivity.skinTexture[0]=0;
            MainActivity.hair[0]=0;
            MainActivity.decor[0]=0;
            Storage.setInt("skirtTexture", MyApplication.getContext(),  MainActivity.skirtTexture[0]);
            Storage.setInt("topTexture", MyApplication.getContext(), MainActivity.topTexture[0]);
            Storage.setInt("skirtModel", MyApplication.getContext(),  MainActivity.skirtModel[0]);
            Storage.setInt("topModel", MyApplication.getContext(),  MainActivity.topModel[0]);
            Storage.setInt("skinTexture", MyApplication.getContext(),  MainActivity.skinTexture[0]);
            Storage.setInt("hair", MyApplication.getContext(), MainActivity.hair[0]);
            Storage.setInt("decor", MyApplication.getContext(), MainActivity.decor[0]);
            interface3D.setMyFragment(interface3D.menu);
        }

        @Override
        public void init() {
            if(contentNode.texture==null){
                float proportion[]=new float[]{0};
                contentNode.texture=interface3D.myRenderer.texturesCash.new TextureFromString(MyApplication.getContext().getString(R.string.reset),
                        interface3D.myRenderer.fontSize, Color.WHITE, proportion, interface3D.myRenderer.fontSize);
                contentProporcii=proportion[0];
            }
            sizeX=0.4f*fon.sizeX;
            sizeY=0.2f*fon.sizeY;
            x=fon.x-0.2f*fon.sizeX;
            y=fon.y+0.35f*fon.sizeY;
            super.init();
        }

    }

    /**
     * Panel behind the win screen; it has no decoration node and no content node, only a
     * background tinted with a four-component color whose last value is 0.5.
     */
    public class Fon extends Button3DImage{
        public Fon() {
            super(GameWin.this.interface3D.myRenderer, null);
            fon0Node.texture=null;
            fon0NotSelectedColor=new float[]{1,1,1,0.5f};
            fon0Node.color=fon0NotSelectedColor;
            fon1Node=null;
            contentNode=null;
        }

        @Override
        public void click() {

        }

        @Override
        public void init() {
            // The texture is created once, with maxSize set to the smaller screen dimension; for
            // example, 1080x1920 gives 1080.
            if(fon0Node.texture==null){
                // The background texture is capped at the smaller screen dimension.
                int maxSize = Math.min(interface3D.myRenderer.width, interface3D.myRenderer.height);
                Log.d("TMP", "GameWinFon maxSize=" + maxSize);
                fon0Node.texture = interface3D.myRenderer.texturesCash.new TextureFromRes(R.drawable.rates_fon);
                ((TexturesCash.TextureFromRes) fon0Node.texture).maxSize = maxSize;
            }
            // The panel is centred; it is 0.4 wide and 0.6 tall when weightRatio is above 1,
            // otherwise 0.9 wide and 0.4 tall.
            if (interface3D.myRenderer.weightRatio > 1) {
                sizeX=0.4f;
                sizeY=0.6f;
            }else{
                sizeX=0.9f;
                sizeY=0.4f;
            }
            x=0.5f;
            y=0.5f;
            super.init();
        }


    }
}

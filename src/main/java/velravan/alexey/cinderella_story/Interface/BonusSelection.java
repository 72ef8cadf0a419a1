/*
 * Shows a panel where the player picks which of seven upgrades receives the level earned this
 * round, drawing each upgrade as a row with a name, an on/off marker and a progress bar over a
 * shared background. Each EachBonusType holds an int[] taken from MainActivity whose first slot is
 * that upgrade's level, so changes made here change the game state directly. show grants one level
 * and then init lays out the widgets; init must run before draw, select or click. Touching another
 * row moves that level to it, and the close button or the back key saves all levels and returns to
 * the menu.
 */
package velravan.alexey.cinderella_story.Interface;

import android.graphics.Color;
import android.util.Log;

import velravan.alexey.cinderella_story.MainActivity;
import velravan.alexey.cinderella_story.MyApplication;
import velravan.alexey.cinderella_story.R;
import velravan.alexey.cinderella_story.GLES.TexturesCash;
import velravan.alexey.cinderella_story.util.Storage;

import java.util.ArrayList;

public class BonusSelection extends MyFragment {

    private Interface3D interface3D;

    public BonusSelection(Interface3D interface3D) {
        this.interface3D = interface3D;
        // Shared row textures: OnOff picks between selected and notSelected for each row, and
        // every Progress bar uses progressTexture.
        selected=interface3D.myRenderer.texturesCash.new TextureFromRes(R.drawable.on);
        notSelected=interface3D.myRenderer.texturesCash.new TextureFromRes(R.drawable.off);
        progressTexture=interface3D.myRenderer.texturesCash.new TextureFromRes(R.drawable.bonus);
        // Each constructor call registers itself in allBonuses, so the call order fixes each id,
        // its row position and its effect case in select: skirtTexture is id 0 and decor is id 6.
        // The second argument is the maximum level.
        new EachBonusType(MainActivity.skirtTexture,2,MyApplication.getContext().getString(R.string.skirtTexture));
        new EachBonusType(MainActivity.topTexture,2,MyApplication.getContext().getString(R.string.topTexture));
        new EachBonusType(MainActivity.skirtModel,2,MyApplication.getContext().getString(R.string.skirtModel));
        new EachBonusType(MainActivity.topModel,2,MyApplication.getContext().getString(R.string.topModel));
        new EachBonusType(MainActivity.skinTexture,2,MyApplication.getContext().getString(R.string.skinTexture));
        new EachBonusType(MainActivity.hair,2,MyApplication.getContext().getString(R.string.hair));
        new EachBonusType(MainActivity.decor,3,MyApplication.getContext().getString(R.string.decor));
    }


    @Override
    public void show() {
        // grant one level to the first bonus that is not maxed yet
        for (EachBonusType eachBonusType : allBonuses) {
            // If every upgrade is already at its maximum, nothing is granted and selectedBonus
            // keeps its previous value.
            if (eachBonusType.target[0]<eachBonusType.maxValue){
                selectedBonus=eachBonusType.id;
                eachBonusType.target[0]++;
                break;
            }
        }

        init();
    }

    @Override
    public void init() {
        Log.i("TMP","fon=new Fon()");
        // Widgets are built once and laid out again on every init. fon goes first because the
        // title, the close button and every row take their size and position from fon. closeButton
        // must exist before the rows because a maxed row borrows its texture.
        if(fon==null){
            fon = new Fon();
        }
        Log.i("TMP","fon="+fon);
        fon.init();
        if(choiceBonusText==null){choiceBonusText=new ChoiceBonusText();}
        choiceBonusText.init();
        if(closeButton==null){closeButton=new CloseButton();}
        closeButton.init();
        for (EachBonusType eachBonusType : allBonuses) {
            eachBonusType.init();
        }

    }

    @Override
    public void draw() {
        // Each draw appends to the renderer's UI node queue, so nodes are queued in this order,
        // background first.
        fon.draw();
        choiceBonusText.draw();
        closeButton.draw();
        for (EachBonusType eachBonusType : allBonuses) {
            eachBonusType.draw();
        }
    }

    @Override
    public void hide() {
    }

    @Override
    public void select(float x, float y) {
        // Only the close button gets a highlight; a touch on a row moves the granted level
        // instead, see EachBonusType.select.
        closeButton.setFonSelected(closeButton.isHere(x, y));
        for (EachBonusType eachBonusType : allBonuses) {
            eachBonusType.select(x,y);
        }
    }

    @Override
    public void move(float x, float y,long dt) {
    }

    @Override
    public void deselectAll() {
        closeButton.setFonSelected(false);
    }

    @Override
    public void click(float x, float y) {
        // Only the close button acts on a click, because choosing an upgrade already happens in
        // select.
        if (closeButton.isHere(x, y)){
            closeButton.click();
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like the close button, so leaving through either path saves the
        // levels.
        closeButton.click();
    }

    @Override
    public void sendScreenName() {
        Log.i("TMP","nextFragment= BonusSelection");
        MyApplication.getMainActivity().getMyAnalitics().sendScreen("BonusSelection");
    }

    public ChoiceBonusText choiceBonusText;
    public CloseButton closeButton;
    public Fon fon;

    /**
     * Id of the row that currently holds this round's granted level; it is -1 until show finds an
     * upgrade below its maximum.
     */
    public int selectedBonus=-1;
    public TexturesCash.Texture selected;
    public TexturesCash.Texture notSelected;
    public TexturesCash.Texture progressTexture;

    /**
     * Indexed by id: allBonuses.get(selectedBonus) in select relies on each list index equalling
     * that row's id.
     */
    public ArrayList<EachBonusType>allBonuses= new ArrayList<>();
    public ArrayList<EachBonusType>selectable=new ArrayList<>();



    public class Fon extends Button3DImage{
        public Fon() {
            super(interface3D.myRenderer,null);
            fon0Node.texture=null;
            // Half-transparent white tint. Assigning it to fon0NotSelectedColor as well keeps this
            // tint when setFonSelected(false) runs.
            fon0Node.color=fon0NotSelectedColor= new float[]{1,1,1,0.5f};
            fon1Node=null;
            contentNode=null;
        }

        @Override
        public void init() {
            // The texture is loaded on the first init only, capped at the smaller screen
            // dimension.
            if (fon0Node.texture==null){
                int maxSize=Math.min(interface3D.myRenderer.width,interface3D.myRenderer.height);
                Log.d("TMP","BonusSelectionfon maxSize="+maxSize);
                fon0Node.texture=interface3D.myRenderer.texturesCash.new TextureFromRes(R.drawable.rates_fon);
                ((TexturesCash.TextureFromRes)fon0Node.texture).maxSize= maxSize;
            }

            // Positions are fractions of the screen with y growing downward. When weightRatio is
            // above 1 the panel is 40% wide and 90% tall and sits flush with the left edge (x =
            // 0.2); otherwise it is 90% wide and 40% tall and sits flush with the top edge (y =
            // 0.2).
            if (interface3D.myRenderer.weightRatio>1){
                sizeX=0.40f;
                sizeY=0.90f;
                x= sizeX /2;
                y=0.5f;
            }else {
                sizeX=0.90f;
                sizeY=0.40f;
                x=0.5f;
                y= sizeY /2;
            }

            super.init();
        }

        @Override
        public void click() {
        }
    }

    public class ChoiceBonusText extends Button3DImage{
        public ChoiceBonusText() {
            super(interface3D.myRenderer,null);
            fon1Node=null;
            fon0Node=null;
        }

        @Override
        public void init() {
            if (contentNode.texture==null){
                // One-slot array that the TextureFromString constructor fills with the text's
                // proportion; it is copied into contentProporcii for layout.
                final float[] proporcii={0};
                contentNode.texture=interface3D.myRenderer.texturesCash.new TextureFromString(
                        MyApplication.getContext().getString(R.string.choiceBonusText),
                        interface3D.myRenderer.fontSize, Color.WHITE,proporcii, interface3D.myRenderer.fontSize);
                contentProporcii= proporcii[0];
            }
            sizeX=0.7f*fon.sizeX;
            sizeY=0.1f*fon.sizeY;
            x= fon.x;
            // The title sits 0.42 panel heights above the panel centre and the close button
            // mirrors it 0.42 below, both outside the row band that runs from -0.35 to +0.35.
            y= fon.y-0.42f*fon.sizeY;
            super.init();
        }

        @Override
        public void click() {
        }
    }
    public class CloseButton extends Button3DImage{
        public CloseButton() {
            super(interface3D.myRenderer,null);
        }

        @Override
        public void init() {
            if (contentNode.texture==null){
                contentNode.texture=interface3D.myRenderer.texturesCash.new TextureFromRes(R.drawable.ok);
            }
            sizeX=0.5f*fon.sizeX;
            sizeY=0.1f*fon.sizeY;
            x= fon.x;
            y= fon.y+0.42f*fon.sizeY;
            super.init();
        }

        @Override
        public void click() {
            // Levels are written before switching fragments, so the menu sees the final choice.
            save();
            interface3D.setMyFragment(interface3D.menu);
        }
    }

    /**
     * Stores the first slot of each of the seven shared level arrays through Storage, one key per
     * array.
     */
    public void save(){
        Storage.setInt("skirtTexture", MyApplication.getContext(),MainActivity.skirtTexture[0]);
        Storage.setInt("topTexture",MyApplication.getContext(),MainActivity.topTexture[0]);
        Storage.setInt("skirtModel",MyApplication.getContext(),MainActivity.skirtModel[0]);
        Storage.setInt("topModel",MyApplication.getContext(),MainActivity.topModel[0]);
        Storage.setInt("skinTexture",MyApplication.getContext(), MainActivity.skinTexture[0]);
        Storage.setInt("hair",MyApplication.getContext(),MainActivity.hair[0]);
        Storage.setInt("decor",MyApplication.getContext(),MainActivity.decor[0]);
    }

    public class EachBonusType {

        public BonusText bonusText;
        public OnOff onOff;
        public Progress progress;
        public int[] target;
        public int maxValue;
        public String name;
        public int id;


        public EachBonusType(int[] target, int maxValue,String name) {
                this.target=target;
                this.maxValue = maxValue;
                this.name = name;
                // id is the list size before adding, so ids run from 0 to 6 in constructor order.
                id= allBonuses.size();
                allBonuses.add(this);
            bonusText=new BonusText();
            onOff=new OnOff();
            progress=new Progress();
                selectable.add(this);
        }

        public void draw() {
            progress.draw();
            bonusText.draw();
            onOff.draw();
        }

        public void init() {
            bonusText.init();
            onOff.init();
            progress.init();
        }
        public void select(float x,float y){
            // Touching a row's name or marker moves the granted level to that row, unless the row
            // already holds it or is already at its maximum.
            if (bonusText.isHere(x, y)||onOff.isHere(x, y)){
            if (BonusSelection.this.selectedBonus==id){
                return;
            }
                if (target[0]==maxValue){
                    return;
                }
            // Takes the level back from the previously chosen row and gives it to this one, so
            // exactly one level stays handed out. Example: rows 0 and 1 are each at level 1 of 2
            // and row 0 is selected; touching row 1 leaves row 0 at 0 and row 1 at 2.
            allBonuses.get(BonusSelection.this.selectedBonus).target[0]--;
            target[0]++;
            BonusSelection.this.selectedBonus=id;
                // Every marker and bar is laid out again, because two rows changed level and the
                // selected marker moved.
                for (EachBonusType eachBonusType : allBonuses) {
                    eachBonusType.onOff.init();
                    eachBonusType.progress.init();
                }
                // Adds circleIskri entries at girlX, girlY whose count, offsets and last argument
                // depend on the chosen id; for decor (id 6) they also depend on its new level.
                switch (selectedBonus){
                    case 0:
                    case 2:
                        interface3D.myRenderer.gameRenderer.circleIskri.add( interface3D.myRenderer.gameRenderer.girlX, interface3D.myRenderer.gameRenderer.girlY,1);
                        break;
                    case 1:
                    case 3:
                        interface3D.myRenderer.gameRenderer.circleIskri.add( interface3D.myRenderer.gameRenderer.girlX, interface3D.myRenderer.gameRenderer.girlY,1.5f);
                        break;
                    case 4:
                        interface3D.myRenderer.gameRenderer.circleIskri.add( interface3D.myRenderer.gameRenderer.girlX, interface3D.myRenderer.gameRenderer.girlY,1.5f);
                        interface3D.myRenderer.gameRenderer.circleIskri.add(interface3D.myRenderer.gameRenderer.girlX +0.5f, interface3D.myRenderer.gameRenderer.girlY,1);
                        interface3D.myRenderer.gameRenderer.circleIskri.add(interface3D.myRenderer.gameRenderer.girlX -0.5f, interface3D.myRenderer.gameRenderer.girlY,1);
                        break;
                    case 5:
                        interface3D.myRenderer.gameRenderer.circleIskri.add( interface3D.myRenderer.gameRenderer.girlX, interface3D.myRenderer.gameRenderer.girlY,2);
                        break;
                    case 6:
                        if (target[0]==0){
                            interface3D.myRenderer.gameRenderer.circleIskri.add( interface3D.myRenderer.gameRenderer.girlX -0.5f, interface3D.myRenderer.gameRenderer.girlY,1.5f);
                            interface3D.myRenderer.gameRenderer.circleIskri.add(interface3D.myRenderer.gameRenderer.girlX +0.5f, interface3D.myRenderer.gameRenderer.girlY,1.5f);
                        }else if (target[0]==1){
                            interface3D.myRenderer.gameRenderer.circleIskri.add(interface3D.myRenderer.gameRenderer.girlX, interface3D.myRenderer.gameRenderer.girlY,1.7f);
                        }else {
                            interface3D.myRenderer.gameRenderer.circleIskri.add( interface3D.myRenderer.gameRenderer.girlX, interface3D.myRenderer.gameRenderer.girlY,2);
                        }
                        break;
                }
            }
        }
        public class OnOff extends Button3DImage{
            public OnOff() {
                super(interface3D.myRenderer,null);
                fon1Node=null;fon0Node=null;

            }

            @Override
            public void init() {
                // A maxed row shows the close button's texture; any other row shows the selected
                // or unselected marker.
                contentNode.texture=(target[0]==maxValue)?closeButton.contentNode.texture: (id==selectedBonus)? selected: notSelected;
                sizeX=0.10f*fon.sizeX;
                sizeY=0.1f*fon.sizeY;
                x= fon.x+0.4f*fon.sizeX;
                // Rows stack downward from 0.3 panel heights above the centre, one row height per
                // id: id 0 is centred at -0.3 and id 6 at +0.3 panel heights.
                y= fon.y-0.3f*fon.sizeY+ sizeY *id;
                super.init();
            }
            @Override
            public void click() {
            }
        }

        public class BonusText extends Button3DImage{
            public BonusText() {
                super(interface3D.myRenderer,null);
                fon1Node=null;
                fon0Node=null;
            }

            @Override
            public void init() {
                if (contentNode.texture==null){
                    final float[] proporcii={0};
                    contentNode.texture=interface3D.myRenderer.texturesCash.new TextureFromString(
                            name, interface3D.myRenderer.fontSize, Color.WHITE,proporcii, interface3D.myRenderer.fontSize);
                    contentProporcii= proporcii[0];
                }
                sizeX=0.7f*fon.sizeX;
                sizeY=0.1f*fon.sizeY;
                x= fon.x;
                y= fon.y -0.3f*fon.sizeY+ sizeY *id;
                super.init();
        }

        @Override
        public void click() {
        }
    }
        public class Progress extends Button3DImage{
            public Progress() {
                super(interface3D.myRenderer,null);
                contentNode=null;
                fon1Node=null;
                // Tinted half-transparent green over progressTexture; the bar has no content node.
                fon0Node.texture=progressTexture;
                fon0Node.color=new float[]{0,1,0,0.5f};
            }

            @Override
            public void click() {

            }

            @Override
            public void init() {
                // Bar width is level/max of 95% of the panel, and x is measured from the same left
                // edge for every row, so the bar grows rightward. Example: level 1 of 2 gives
                // 0.475 panel widths, centred 0.2375 panel widths left of the panel centre; level
                // 0 gives zero width.
                sizeX=0.95f*fon.sizeX*target[0]/maxValue;
                sizeY=0.1f*fon.sizeY;
                x= fon.x-0.475f*fon.sizeX+ sizeX /2;
                y= fon.y-0.3f*fon.sizeY+ sizeY *id;
                super.init();
            }
        }
    }
}

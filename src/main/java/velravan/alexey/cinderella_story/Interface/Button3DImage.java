/*
 * Base for flat UI quads placed by screen fractions. Each quad has a background node (fon0Node), a
 * decoration node (fon1Node) and a content node, and a subclass may set any of them to null. init
 * turns x, y, sizeX and sizeY into model matrices and must run again after they change. draw then
 * queues the non-null nodes, and isHere tests touches against the same rectangle.
 */
package velravan.alexey.cinderella_story.Interface;

import velravan.alexey.cinderella_story.GLES.Button3DNode;
import velravan.alexey.cinderella_story.GLES.MyRenderer;
import velravan.alexey.cinderella_story.GLES.Node;
import velravan.alexey.cinderella_story.GLES.TexturesCash;
import velravan.alexey.cinderella_story.MyApplication;

public abstract class Button3DImage {
    private MyRenderer myRenderer;
    public volatile float x;
    public volatile float y;
    public volatile float sizeX;
    public volatile float sizeY;
    public Node fon0Node;
    public float[]fon0NotSelectedColor=Interface3D.buttonFonColor;
    public float[]fon0SelectedColor=Interface3D.buttonFonColor_Selected;
    public Node contentNode;
    public float[] contentModelMatrix = new float[16];

    public float contentSizeY;
    public float contentProporcii=1;
    public float[]contentSize=new float[]{0.8f,0.6f};

    public Node fon1Node;

    public Button3DImage(MyRenderer myRenderer, TexturesCash.Texture texture) {
        this.myRenderer=myRenderer;
        // both background layers share one model matrix
        float[] fonModelMatrix=new float[16];
    fon0Node=new Button3DNode(myRenderer.plane, myRenderer.buttonFon1Texture, fonModelMatrix);
        fon0Node.color= fon0NotSelectedColor;
    fon1Node=new Button3DNode(myRenderer.plane, myRenderer.buttonDecor1Texture, fonModelMatrix);
    contentNode=new Button3DNode(myRenderer.plane, texture, contentModelMatrix );
    }

    public abstract void click();
    public void init(){
        // Converts centre fractions, with y growing downward, into clip space from -1 to 1; that
        // range spans 2, hence the doubled sizes.
        if (fon0Node!=null)
        fon0Node.setModelMatrix( x *2-1, -y *2+1, 0, sizeX *2, sizeY *2,1,0,0,0);    //fon

    if (contentNode==null)return;
        // Content fits inside 80% by 60% of the button; these locals shadow the fields of the same
        // names.
        float x= this.x, y= this.y, sizeX=this.sizeX*contentSize[0],sizeY= this.sizeY*contentSize[1];
        float w0= myRenderer.width*sizeX;
        float h0= myRenderer.height*sizeY;
        int proportiiDown=1;
        if (contentNode.texture instanceof TexturesCash.TextureFromString) {
            proportiiDown=((TexturesCash.TextureFromString) contentNode.texture).bitmapProporcii;
        }else if (contentProporcii>1){
            for (int i = 0; i < 6; i++) {
                int p=(int)Math.round(Math.pow(2,i));
                if (contentProporcii<=p){
                    proportiiDown=p;
                    break;
                }
            }
        }
        float deltaPorcii = proportiiDown/ contentProporcii;

        // Width that keeps contentProporcii as the width/height ratio in pixels, then shrunk
        // uniformly until it fits the box.
        float w= contentProporcii/(w0/h0) *sizeX, h=sizeY;
        if (w>sizeX){
            h*= sizeX/w;
            w*= sizeX/w;
        }
        if (h>sizeY){
            w*= sizeY/h;
            h*= sizeY/h;
        }
        // Width is then stretched by proportiiDown/contentProporcii, which is 4/3 for a proportion
        // of 3.
        w*=deltaPorcii;

        contentNode.setModelMatrix( x *2-1, -y *2+1, 0, w*2, h*2,1,0,0,0);

        contentSizeY=h;
    }
    public boolean isHere(float x,float y){
return (Math.abs(x-this.x)< this.sizeX /2&&Math.abs(y-this.y)< this.sizeY /2);
    }
    public void setFonSelected(boolean selected){
        if (fon0Node==null)return;
        if (selected){
            fon0Node.color= fon0SelectedColor;
        }else {
            fon0Node.color= fon0NotSelectedColor;
        }
    }
    public void draw(){
        // Nothing is queued until the plane mesh has been loaded.
        if (MyApplication.getMainActivity().getGlesView().myRenderer.plane.meshs.isEmpty()) {
            return;
        }
        if (fon0Node!=null){
            // Keys are the current map size, so nodes get consecutive keys in call order:
            // background, decoration, content.
            myRenderer.uiProgram.uiTexturedPlugin.uiNodes.put(myRenderer.uiProgram.uiTexturedPlugin.uiNodes.size(), fon0Node);
        }
        if (fon1Node!=null){
            myRenderer.uiProgram.uiTexturedPlugin.uiNodes.put(myRenderer.uiProgram.uiTexturedPlugin.uiNodes.size(), fon1Node);
        }
        if (contentNode!=null){
            myRenderer.uiProgram.uiTexturedPlugin.uiNodes.put(myRenderer.uiProgram.uiTexturedPlugin.uiNodes.size(), contentNode);
        }
    }
}

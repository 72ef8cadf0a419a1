/*
 * Holds a position, rotation angles about three axes, a size scale and a colour. The constructors
 * chain, each delegating first and then setting its extra fields. Fields left unset default to
 * zero rotation, size 1 and white.
 */
package velravan.alexey.cinderella_story;

import velravan.alexey.cinderella_story.GLES.MyColors;

public class Object3d {

    public float x,y,z;
    private float turnX=0,turnY=0;
    public float turnZ=0;
    public float size=1;
    private float[] color= MyColors.WHITE;
    public Object3d(float x, float y, float z){
        this.x = x;
        this.y = y;
        this.z = z;
    }
    public Object3d(float x, float y, float z,float turnZ){
        this(x,y,z);
        this.turnZ=turnZ;
    }
    public Object3d(float x, float y, float z,float turnX,float turnY,float turnZ){
        this(x,y,z,turnZ);
        this.turnY=turnY;
        this.turnX=turnX;
    }
    public Object3d(float x, float y, float z,float turnZ,float[] color){
        this(x,y,z,turnZ);
        this.color=color;
    }
}

package velravan.alexey.cinderella_story;

/**Объект с положением, поворотом и размером*/
public abstract class BallASD {
    /**
     * Each field is volatile on its own, so a reader on another thread may see a new x together
     * with an old y or z.
     */
    public volatile float x=0,y=0,z=0; //координаты
    public volatile float turnX=0.0f,turnY=0.0f,turnZ=0.0f; //угол поворота вокруг осей x y и z

    public float size=1; //размер

    public float getX(){return x;};
    public float getY(){return y;}
    public float getZ(){return z;};

    public void step(){} //обработка шага мячика, по умолчанию ничего не делает

    }

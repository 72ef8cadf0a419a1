package velravan.alexey.cinderella_story.GLES;

public class PointIskri {

    public class Iskri {
        /**
         * Each Iskri creates its own Model3D with a null argument.
         */
        public Model3D model3D = new Model3D(null);
    }

    private MyRenderer myRenderer;

    public PointIskri(MyRenderer myRenderer) {
        this.myRenderer = myRenderer;
    }

}

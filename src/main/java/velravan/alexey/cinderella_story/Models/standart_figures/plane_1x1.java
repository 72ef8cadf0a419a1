/*
 * Builds a single square in the z = 0 plane from the same kind of short arrays. It has four
 * corners at ±10000, one normal along +z, four texture corners and two triangles, all registered
 * before Mesh.createArrays runs.
 */
package velravan.alexey.cinderella_story.Models.standart_figures;

import velravan.alexey.cinderella_story.GLES.Mesh;

public class plane_1x1 extends Mesh {



    public plane_1x1() {

    }

    @Override
    public void createArrays() {
        //vertexes
        containers.add(new Part0());
        //normals
        containers.add(new Part1());
        //texture coordinates
        containers.add(new Part2());


        //indexes
        trianglesContainers.add(new Triangles0());


        // Corners at ±10000 are half this scale, so the square spans one scale unit per side. The
        // normal length of 20000 also equals this scale.
        containersScale = 20000;
        textureScale = 10240;

        super.createArrays();
    }

    public class Part0 extends ShortContainer{


        public Part0(){
            type = 0;
            val =new short[]{
                    10000,-10000,0,
                    10000,10000,0,
                    -10000,10000,0,
                    -10000,-10000,0
            };
        }
    }

    public class Part1 extends ShortContainer{

        public Part1(){
            type = 1;
            val = new short[]{
                    0,0,20000,

            };
        }
    }

    public class Part2 extends ShortContainer{

        public Part2(){
            type = 2;
            val = new short[]{
                    10*1024,10*1024,
                    10*1024,0,
                    0,0,
                    0,1024*10

            };
        }
    }


    public class Triangles0 extends TriangleContainer
    {

        /**
         * Both triangles use normal 0 and texture indexes equal to their position indexes, so
         * corner k gets texture corner k.
         */
        public Triangles0(){
            val = new short[]{
                    0,1,2,
                    0,0,0,
                    0,1,2,
                    2,3,0,
                    0,0,0,
                    2,3,0,
            };
        }
    }
}

/*
 * Builds a cube mesh that stands on the z = 0 plane instead of being centred. x and y run from
 * -5000 to 5000 and z runs from 0 to 10000, against a containersScale of 10000. createArrays adds
 * the position, normal and texture containers and one triangle table, sets both scale fields, and
 * then calls Mesh.createArrays.
 */
package velravan.alexey.cinderella_story.Models.standart_figures;

import velravan.alexey.cinderella_story.GLES.Mesh;

public class cube_1x1 extends Mesh {



    public cube_1x1() {

    }

    @Override
    public void createArrays() {

        // The order is position, normal, texture. It matches types 0, 1 and 2 and the three index
        // rows of each triangle.
        containers.add(new Part0());
        containers.add(new Part1());
        containers.add(new Part2());

        trianglesContainers.add(new Triangles0());

        containersScale = 10000;
        textureScale = 1024*10;

        super.createArrays();
    }

    public class Part0 extends ShortContainer{


        public Part0(){
            type = 0;
            val =new short[]{
                    5000,-5000,10000,
                    5000,5000,10000,
                    -5000,5000,10000,
                    -5000,-5000,10000,
                    -5000,5000,0,
                    -5000,-5000,0,
                    5000,-5000,0,
                    5000,5000,0
            };
        }
    }

    public class Part1 extends ShortContainer{

        public Part1(){
            // Each normal has length 10000, the same as containersScale, so at this scale they are
            // unit axis directions.
            type = 1;
            val = new short[]{
                    0,0,10000,
                    -10000,0,0,
                    0,-10000,0,
                    10000,0,0,
                    0,10000,0,
                    0,0,-10000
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


    /**
     * This is the same index table as the centred cube: nine shorts per triangle, in rows of
     * position, normal and texture indexes. For example, 4,5,3 / 1,1,1 / 2,3,3 uses corners with x
     * = -5000 and normal 1, which points along -x.
     */
    public class Triangles0 extends TriangleContainer
    {

        public Triangles0(){
            val = new short[]{
                    0,1,2,
                    0,0,0,
                    0,1,2,
                    2,3,0,
                    0,0,0,
                    2,3,0,
                    4,5,3,
                    1,1,1,
                    2,3,3,
                    3,2,4,
                    1,1,1,
                    3,2,2,
                    5,6,0,
                    2,2,2,
                    3,0,0,
                    0,3,5,
                    2,2,2,
                    0,3,3,
                    6,7,1,
                    3,3,3,
                    0,1,1,
                    1,0,6,
                    3,3,3,
                    1,0,0,
                    7,4,2,
                    4,4,4,
                    1,2,2,
                    2,1,7,
                    4,4,4,
                    2,1,1,
                    7,6,5,
                    5,5,5,
                    1,0,3,
                    5,4,7,
                    5,5,5,
                    3,2,1,
            };
        }
    }
}

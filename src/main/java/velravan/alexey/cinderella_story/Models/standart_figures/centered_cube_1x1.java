/*
 * Builds a cube mesh centred on the origin from fixed short arrays. createArrays registers the
 * position, normal and texture-coordinate containers in that order, then one triangle index table,
 * then sets the two scale fields. Only after that does it hand over to Mesh.createArrays. Corners
 * sit at ±10000 against a containersScale of 20000, so each edge spans one full scale unit.
 */
package velravan.alexey.cinderella_story.Models.standart_figures;

import velravan.alexey.cinderella_story.GLES.Mesh;

public class centered_cube_1x1 extends Mesh {



    public centered_cube_1x1() {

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

        // Each normal in Part1 has length 20000, equal to this scale. The texture values reach
        // 10*1024, equal to textureScale.
        containersScale = 20000;
        textureScale = 1024*10;

        super.createArrays();
    }

    public class Part0 extends ShortContainer{


        public Part0(){
            type = 0;
            val =new short[]{
                    10000,-10000,10000,
                    10000,10000,10000,
                    -10000,10000,10000,
                    -10000,-10000,10000,
                    -10000,10000,-10000,
                    -10000,-10000,-10000,
                    10000,-10000,-10000,
                    10000,10000,-10000
            };
        }
    }

    public class Part1 extends ShortContainer{

        public Part1(){
            type = 1;
            val = new short[]{
                    0,0,20000,
                    -20000,0,0,
                    0,-20000,0,
                    20000,0,0,
                    0,20000,0,
                    0,0,-20000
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
     * Each triangle takes nine shorts: three position indexes, then three normal indexes, then
     * three texture indexes. For example, the first nine (0,1,2 / 0,0,0 / 0,1,2) join three
     * corners that all have z = 10000, using normal 0, which points along +z. Position indexes run
     * 0..7, normal indexes 0..5 and texture indexes 0..3, matching the array sizes above. The
     * twelve triangles cover six faces.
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

/*
 * Builds a mesh from fixed tables in the same way as kolie_1. createArrays adds tables tagged 0, 1
 * and 2 and one triangle table, sets the two scales, and then runs the inherited createArrays.
 * Part0 keeps 20 rows, but its second column is negative throughout, from -3828 to -935. Part1 has
 * 13 rows. Part2 matches kolie_1's, and triangle entries stay within 0 to 19.
 */
package velravan.alexey.cinderella_story.Models.girl_decor;

import velravan.alexey.cinderella_story.GLES.Mesh;

public class kolie_10 extends Mesh
{

    /**
     * Adds Part0, Part1 and Part2 in the order of their type tags, then the triangle table to the
     * separate list.
     */
    @Override
    public void createArrays()
    {
        // Each inner Part instance is created with this kolie_10 as its enclosing object.
        containers.add(new Part0());
        containers.add(new Part1());
        containers.add(new Part2());
        trianglesContainers.add(new Triangles0());
        containersScale = 200.0F;
        // Shares 437.831F with kolie_1, whose Part2 table is identical to this one.
        textureScale = 437.831F;
        // Runs only once the lists and scales are fully set.
        super.createArrays();
    }

    /**
     * Holds 20 rows numbered 0 to 19, with third-column values from 25506 to 28839.
     */
    public class Part0 extends ShortContainer
    {
        public Part0()
        {
            type = 0;
            val = new short[]{
                -1389, -3252, 27951, //0
                -281, -3828, 25700, //1
                -167, -3499, 27115, //2
                -846, -3168, 28050, //3
                610, -3416, 25506, //4
                479, -3393, 26499, //5
                -1154, -1657, 28671, //6
                -476, -1295, 28454, //7
                -474, -1134, 27990, //8
                -1557, -1676, 28303, //9
                -1721, -2770, 28441, //10
                -1097, -2790, 28486, //11
                1512, -2262, 28309, //12
                1024, -2530, 28280, //13
                906, -3133, 27247, //14
                1500, -3220, 25920, //15
                214, -1190, 28839, //16
                615, -935, 28571, //17
                1371, -1716, 28822, //18
                893, -2111, 28731 //19
                };
        }
    }

    /**
     * Holds 13 rows of three, one more than kolie_1's Part1, with every value between -2 and 4.
     */
    public class Part1 extends ShortContainer
    {
        public Part1()
        {
            type = 1;
            val = new short[]
                    {0, -4, 2,
                    1, -4, 0,
                    0, -4, 1,
                    -2, 2, 3,
                    -1, 4, 1,
                    -2, 1, 3,
                    0, -1, 4,
                    0, -2, 4,
                    1, -3, 2,
                    2, -4, 1,
                    0, 3, 3,
                    0, 2, 4,
                    1, -1, 4
                    };
        }
    }

    /**
     * Holds 40 values, 13 rows of three plus the lone 6, which is twice Part0's 20 rows.
     */
    public class Part2 extends ShortContainer
    {
        public Part2()
        {
            type = 2;
            val = new short[]
                    {103, 398, 511,
                    58, 217, -2,
                    32, 183, 166,
                    380, 4, 435,
                    21, 198, 118,
                    106, 9, 193,
                    179, 8, 413,
                    164, 82, 415,
                    370, 181, 158,
                    327, 25, 189,
                    192, 26, 396,
                    176, 115, 366,
                    28, 194, 198,
                    6
                    };
        }
    }

    public class Triangles0 extends TriangleContainer
    {
        public Triangles0()
        {
            // Entries range from 0 to 19 and follow kolie_1's sequence except at several spots,
            // such as the 69th value, which is 7 here and 6 there.
            val = new short[]
                    {0, 1, 2, 0, 1, 2, 0, 1, 2, 2, 3, 0, 2, 0, 0, 2, 3, 0, 1, 4, 5, 1, 1, 1,
                     4, 5, 6, 5, 2, 1, 1, 2, 1, 6, 7, 4, 6, 7, 8, 3, 4, 4, 8, 9, 10, 8, 9, 6,
                     4, 5, 3, 10, 11, 8, 10, 0, 3, 6, 0, 0, 12, 13, 14, 3, 11, 10, 0, 7, 6,
                     14, 15, 12, 9, 10, 11, 5, 6, 7, 16, 17, 18, 11, 6, 9, 7, 3, 5, 18, 19,
                     16, 12, 13, 14, 8, 8, 9, 0, 3, 2, 14, 15, 12, 9, 1, 8, 2, 1, 0, 15, 14,
                     5, 1, 9, 1, 4, 7, 6, 5, 4, 15, 1, 1, 1, 6, 5, 4, 16, 17, 8, 10, 11, 4, 8,
                     11, 10, 8, 7, 16, 4, 4, 10, 10, 9, 8, 18, 19, 13, 6, 12, 8, 12, 15, 14,
                     13, 12, 18, 8, 8, 6, 14, 13, 12, 17, 16, 19, 11, 10, 12, 16, 19, 18, 19,
                     18, 17, 12, 6, 11, 18, 17, 16
                    };
        }
    }
}

/*
 * Builds a smaller mesh from constant tables: createArrays adds three ShortContainer tables tagged
 * 0, 1 and 2 and one TriangleContainer, sets both scales, and then calls the inherited
 * createArrays. Part0 has 20 numbered rows and Part1 has 12. Part2 holds 40 values, twice Part0's
 * row count, and every triangle entry lies between 0 and 19.
 */
package velravan.alexey.cinderella_story.Models.girl_decor;

import velravan.alexey.cinderella_story.GLES.Mesh;

public class kolie_1 extends Mesh
{
    /**
     * List order Part0, Part1, Part2 matches the type tags each sets; the triangle table goes into
     * its own list.
     */
    @Override
    public void createArrays()
    {
        containers.add(new Part0());
        containers.add(new Part1());
        containers.add(new Part2());
        trianglesContainers.add(new Triangles0());
        // textureScale here is 437.831F, not the diodema value, and kolie_10 uses the same number
        // along with the same Part2.
        containersScale = 200.0F;
        textureScale = 437.831F;
        // Comes after all four containers and both scales are in place.
        super.createArrays();
    }

    /**
     * Holds 20 rows numbered 0 to 19; the third column stays between 22440 and 24856.
     */
    public class Part0 extends ShortContainer
    {
        public Part0()
        {
            type = 0;
            val = new short[]{
                -1498, -76, 24558, //0
                -670, -1734, 22773, //1
                -402, -881, 23923, //2
                -944, -67, 24622, //3
                266, -1624, 22440, //4
                209, -1167, 23330, //5
                -924, 1593, 24550, //6
                -207, 1692, 24212, //7
                -206, 1644, 23724, //8
                -1348, 1504, 24217, //9
                -1702, 619, 24797, //10
                -1090, 498, 24856, //11
                1553, 381, 24518, //12
                1023, 227, 24596, //13
                726, -711, 23908, //14
                1203, -1453, 22748, //15
                515, 1809, 24531, //16
                937, 1847, 24187, //17
                1550, 1107, 24754, //18
                1003, 812, 24829 //19
                };
        }
    }

    /**
     * Holds 12 rows of three with values from -2 to 4.
     */
    public class Part1 extends ShortContainer
    {
        public Part1()
        {
            type = 1;
            val = new short[]
                    {0, -2, 4,
                    0, -4, 2,
                    0, -3, 3,
                    -2, 4, 1,
                    0, 4, 0,
                    -1, 3, 2,
                    0, 0, 4,
                    1, -2, 4,
                    1, -3, 3,
                    0, 4, 1,
                    0, 4, 2,
                    1, 0, 4
                    };
        }
    }

    /**
     * 13 full rows of three plus a single trailing 6 give 40 values, exactly twice Part0's 20
     * rows.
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
            // All entries lie between 0 and 19, the range of Part0's numbered rows, and the
            // opening 0, 1, 2 is written three times, as in the diodema tables.
            val = new short[]
                    {0, 1, 2, 0, 1, 2, 0, 1, 2, 2, 3, 0, 2, 0, 0, 2, 3, 0, 1, 4, 5, 1, 1, 1,
                     4, 5, 6, 5, 2, 1, 1, 2, 1, 6, 7, 4, 6, 7, 8, 3, 4, 4, 8, 9, 10, 8, 9, 6,
                     4, 5, 3, 10, 11, 8, 10, 0, 3, 6, 0, 0, 12, 13, 14, 3, 11, 10, 0, 6, 6,
                     14, 15, 12, 9, 10, 11, 5, 6, 6, 16, 17, 18, 11, 6, 9, 6, 3, 5, 18, 19,
                     16, 12, 13, 14, 7, 7, 8, 0, 3, 2, 14, 15, 12, 8, 1, 7, 2, 1, 0, 15, 14,
                     5, 1, 8, 1, 4, 7, 6, 5, 4, 15, 1, 1, 1, 6, 5, 4, 16, 17, 8, 9, 10, 4, 8,
                     11, 10, 8, 7, 16, 4, 4, 9, 10, 9, 8, 18, 19, 13, 6, 11, 7, 12, 15, 14,
                     13, 12, 18, 7, 7, 6, 14, 13, 12, 17, 16, 19, 10, 9, 11, 16, 19, 18,
                     19, 18, 17, 11, 6, 10, 18, 17, 16
                    };
        }
    }
}

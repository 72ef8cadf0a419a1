/*
 * Builds a mesh from constant tables using the same four-container pattern as diodema_7 and
 * diodema_8. createArrays adds tables tagged 0, 1 and 2 and one triangle table, fixes both scales,
 * and then defers to the inherited createArrays. Part0 keeps 28 rows, but every value in its
 * second column is negative, from -3944 to -272. Part1 grows to 23 rows, and Part2 is unchanged
 * from the other two diodema files. All triangle entries stay between 0 and 27.
 */
package velravan.alexey.cinderella_story.Models.girl_decor;

import velravan.alexey.cinderella_story.GLES.Mesh;

public class diodema_9 extends Mesh
{

    /**
     * The adds run in the order Part0, Part1, Part2, giving list positions that agree with the
     * type values 0, 1, 2 each part sets.
     */
    @Override
    public void createArrays()
    {
        // The parts are inner classes, so each new instance here captures this diodema_9 as its
        // enclosing object.
        containers.add(new Part0());
        containers.add(new Part1());
        containers.add(new Part2());
        trianglesContainers.add(new Triangles0());
        // Uses the same 200.0F and 475.615F as diodema_7 and diodema_8, in line with the shared
        // Part2 table.
        containersScale = 200.0F;
        textureScale = 475.615F;
        // Called after all containers and both scales are assigned, so the parent never sees a
        // partly filled list from this override.
        super.createArrays();
    }

    /**
     * Holds 28 rows numbered 0 to 27; the first column runs from -2035 to 2360 and the second from
     * -3944 to -272, so every row lies on the negative side of that axis.
     */
    public class Part0 extends ShortContainer
    {
        public Part0()
        {
            type = 0;
            val = new short[]{
                    -676, -3679, 27992, //0
                    -840, -3732, 27110, //1
                    147, -3944, 27160, //2
                    248, -3788, 28337, //3
                    -1562, -2976, 27367, //4
                    -1355, -3224, 26764, //5
                    -1672, -2590, 26124, //6
                    -1886, -2228, 26999, //7
                    -1614, -2092, 25990, //8
                    -2035, -1882, 26795, //9
                    -1179, -613, 26077, //10
                    -1000, -946, 25494, //11
                    -588, -272, 25617, //12
                    -715, -760, 25274, //13
                    127, -656, 25132, //14
                    128, -449, 25435, //15
                    1110, -3732, 27845, //16
                    1124, -3791, 26949, //17
                    1922, -3081, 27080, //18
                    1605, -3313, 26521, //19
                    1851, -2695, 25834, //20
                    2226, -2351, 26660, //21
                    1801, -2195, 25709, //22
                    1300, -1121, 25210, //23
                    1480, -695, 25858, //24
                    2360, -2013, 26434, //25
                    868, -326, 25514, //26
                    992, -878, 25147 //27
                };
        }
    }

    /**
     * Holds 23 rows of three with values between -4 and 4, two more rows than Part1 in diodema_7
     * or diodema_8.
     */
    public class Part1 extends ShortContainer
    {
        public Part1()
        {
            type = 1;
            val = new short[]
                    {-1, -4, 0,
                    -2, -4, 0,
                    0, -4, 0,
                    -4, -2, 0,
                    -3, -3, 0,
                    -4, -1, -1,
                    -4, 0, -2,
                    -4, 0, -1,
                    -3, 1, -2,
                    -3, 2, -2,
                    -2, 3, -3,
                    -2, 2, -3,
                    0, 3, -3,
                    0, 4, -2,
                    1, -4, 0,
                    2, -4, 0,
                    3, -3, 0,
                    4, -1, -1,
                    4, -2, 0,
                    4, 0, -2,
                    3, 1, -2,
                    1, 3, -3,
                    2, 2, -3
                    };
        }
    }

    /**
     * Holds 56 values, 18 rows of three and a final pair, which is twice the 28 rows of Part0.
     */
    public class Part2 extends ShortContainer
    {
        public Part2()
        {
            type = 2;
            // The comma after the last value is accepted by Java and leaves the array at 56
            // entries.
            val = new short[]
                    {389, 241, 233,
                    -36, 22, 187,
                    15, 558, 401,
                    207, 205, 15,
                    61, 159, 205,
                    377, 231, -18,
                    10, 203, 207,
                    400, 428, 178,
                    18, 189, 196,
                    429, 420, 210,
                    198, -18, 21,
                    184, 186, 417,
                    456, 163, 397,
                    193, 227, -2,
                    130, 94, 300,
                    290, 223, 4,
                    218, -29, 11,
                    183, 201, 439,
                    424, 274,
                    };
        }
    }

    /**
     * Takes no type tag; createArrays puts it in trianglesContainers instead of containers.
     */
    public class Triangles0 extends TriangleContainer
    {
        public Triangles0()
        {
            // Every value lies between 0 and 27, and the array is longer in mid-sequence than
            // diodema_8's, with entries such as 19, 20, 21 and 22 appearing where the other files
            // have smaller numbers.
            val = new short[]
                    {0, 1, 2, 0, 1, 2, 0, 1, 2, 2, 3, 0, 2, 2, 0, 2, 3, 0, 4, 5, 1, 3, 4,
                     1, 4, 5, 6, 1, 0, 4, 1, 0, 3, 6, 7, 4, 6, 5, 4, 5, 4, 3, 8, 9, 10, 4, 7,
                     6, 3, 3, 5, 10, 11, 8, 8, 9, 10, 6, 7, 8, 12, 13, 14, 10, 11, 8, 8, 9,
                     6, 14, 15, 12, 11, 10, 12, 9, 8, 10, 16, 17, 18, 9, 8, 6, 7, 6, 5, 19,
                     20, 21, 6, 7, 9, 5, 3, 7, 21, 22, 19, 12, 13, 11, 10, 11, 9, 18, 23,
                     16, 14, 13, 12, 12, 11, 10, 24, 25, 26, 14, 12, 15, 12, 10, 13, 24, 26,
                     27, 16, 3, 2, 14, 2, 2, 0, 3, 2, 2, 17, 16, 2, 15, 14, 2, 1, 0, 18, 16,
                     17 , 16, 14, 15, 4, 7, 6, 17, 19, 18, 15, 16, 16, 6, 5, 4, 20, 21, 18,
                     17, 18, 16, 8, 11, 10, 18, 19, 20, 16, 16, 17, 10, 9, 8, 22, 23, 24, 19,
                     20, 20, 12, 15, 14, 24, 25, 22, 20, 19, 19, 14, 13, 12, 23, 26, 24, 20,
                     21, 20, 16, 18, 17, 25, 21, 20, 19, 18, 17, 19, 22, 21, 20, 22, 25, 17,
                     19, 19, 21, 20, 19, 26, 23, 27, 21, 20, 22, 18, 16, 23, 14, 26, 27, 12,
                     21, 22, 24, 26, 25, 14, 15, 26, 12, 13, 21, 24, 27, 26
                    };
        }
    }
}

/*
 * Builds a mesh from fixed tables in the same way as diodema_7. createArrays adds three
 * ShortContainer tables tagged 0, 1 and 2, plus one TriangleContainer, sets the two scales, and
 * then calls the inherited createArrays. Each table is filled in its constructor at creation time.
 * Part0 has 28 rows, and its third column runs from 26777 to 28804, lower than in diodema_7. Part1
 * has 21 rows, Part2 is identical to diodema_7's, and the triangle table again stays within 0 to
 * 27.
 */
package velravan.alexey.cinderella_story.Models.girl_decor;

import velravan.alexey.cinderella_story.GLES.Mesh;

public class diodema_8 extends Mesh
{
    /**
     * The list order Part0, Part1, Part2 matches the type tags 0, 1, 2; if the adds were
     * reordered, the tags would no longer follow list position.
     */
    @Override
    public void createArrays()
    {
        // Each new Part object is an inner-class instance tied to this mesh, so the tables can
        // only be built from inside a diodema_8.
        containers.add(new Part0());
        containers.add(new Part1());
        containers.add(new Part2());
        trianglesContainers.add(new Triangles0());
        // The scales match diodema_7 exactly, 200.0F and 475.615F, which fits Part2 being the same
        // table in both files.
        containersScale = 200.0F;
        textureScale = 475.615F;
        // Runs only after both lists and both scales hold this model's values, so the parent sees
        // a complete set when it starts.
        super.createArrays();
    }

    /**
     * Holds 28 numbered rows, 0 to 27, of three shorts each; the largest magnitude is 28804, well
     * inside the short range.
     */
    public class Part0 extends ShortContainer
    {
        public Part0()
        {
            type = 0;
            val = new short[]{
                    -676, -1578, 28516, //0
                    -840, -1327, 27669, //1
                    147, -1543, 27643, //2
                    248, -1798, 28804, //3
                    -1562, -704, 28169, //4
                    -1355, -731, 27518, //5
                    -1672, 83, 27133, //6
                    -1886, 124, 28079, //7
                    -1614, 597, 27177, //8
                    -2036, 519, 28007, //9
                    -1179, 1957, 27766, //10
                    -1000, 1843, 27104, //11
                    -588, 2434, 27450, //12
                    -715, 2094, 26961, //13
                    127, 2240, 26863, //14
                    128, 2331, 27218, //15
                    1109, -1578, 28360, //16
                    1124, -1327, 27497, //17
                    1922, -704, 27864, //18
                    1605, -731, 27259, //19
                    1851, 83, 26825, //20
                    2225, 124, 27719, //21
                    1801, 597, 26879, //22
                    1300, 1776, 26777, //23
                    1480, 1955, 27531, //24
                    2360, 519, 27622, //25
                    868, 2419, 27334, //26
                    992, 2026, 26801 //27
                };
        }
    }

    /**
     * Holds 21 rows of small values between -4 and 4, the same count as diodema_7, though several
     * rows differ, for example the first row ends in 0 instead of -1.
     */
    public class Part1 extends ShortContainer
    {
        public Part1()
        {
            type = 1;
            val = new short[]
                    {-1, -4, 0,
                    -2, -4, 0,
                    0, -4, -1,
                    -4, -2, 0,
                    -3, -2, -1,
                    -4, 0, -1,
                    -4, -1, 0,
                    -4, 1, -1,
                    -3, 2, -1,
                    -2, 4, -1,
                    -2, 3, -1,
                    0, 4, -1,
                    1, -4, -1,
                    2, -4, -1,
                    3, -2, -1,
                    4, 0, -2,
                    4, -1, -1,
                    4, 1, -2,
                    3, 2, -1,
                    1, 4, -2,
                    2, 3, -2
                    };
        }
    }

    /**
     * Holds 56 entries, 18 full rows plus the final 424, 274, giving twice the 28 rows of Part0.
     */
    public class Part2 extends ShortContainer
    {
        public Part2()
        {
            type = 2;
            // The trailing comma after 274 is legal Java and does not add a zero element.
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
     * Sets no type and is added to the separate trianglesContainers list, not to containers.
     */
    public class Triangles0 extends TriangleContainer
    {
        public Triangles0()
        {
            // Entries run from 0 to 27, and the sequence matches diodema_7's except at a number of
            // positions, such as the 23rd value, which is 4 here and 3 there.
            val = new short[]
                    {0, 1, 2, 0, 1, 2, 0, 1, 2, 2, 3, 0, 2, 2, 0, 2, 3, 0, 4, 5, 1, 3, 4,
                     1, 4, 5, 6, 1, 0, 4, 1, 0, 3, 6, 7, 4, 6, 5, 4, 5, 4, 3, 8, 9, 10, 4, 7,
                     6, 3, 6, 5, 10, 11, 8, 8, 9, 10, 7, 5, 8, 12, 13, 14, 10, 11, 8, 8, 8,
                     7, 14, 15, 12, 11, 10, 12, 8, 8, 9, 16, 17, 18, 9, 8, 6, 5, 7, 5, 19, 20,
                     21, 6, 7, 9, 5, 6, 5, 21, 22, 19, 12, 13, 11, 9, 10, 8, 18, 23, 16, 14, 13,
                     12, 11, 10, 9, 24, 25, 26, 14, 12, 15, 11, 9, 11, 24, 26, 27, 16, 3, 2, 12,
                     2, 2, 0, 3, 2, 2, 17, 16, 2, 13, 12, 2, 1, 0, 18, 16, 17 , 14, 12, 13, 4, 7,
                     6, 17, 19, 18, 13, 14, 14, 6, 5, 4, 20, 21, 18, 15, 16, 14, 8, 11, 10, 18, 19,
                     20, 14, 14, 15, 10, 9, 8, 22, 23, 24, 17, 18, 18, 12, 15, 14, 24, 25, 22, 18,
                     15, 17, 14, 13, 12, 23, 26, 24, 18, 19, 18, 16, 18, 17, 25, 21, 20, 15, 16,
                     15, 19, 22, 21, 20, 22, 25, 15, 17, 15, 21, 20, 19, 26, 23, 27, 19, 18,
                     20, 18, 16, 23, 14, 26, 27, 11, 19, 20, 24, 26, 25, 14, 15, 26, 11, 11, 19,
                     24, 27, 26
                    };
        }
    }
}

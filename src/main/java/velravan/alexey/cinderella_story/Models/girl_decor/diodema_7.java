/*
 * Builds one mesh entirely from constant tables, with nothing computed at run time. createArrays
 * registers three ShortContainer tables tagged type 0, 1 and 2 and one TriangleContainer, sets two
 * scale fields, and only then hands over to the inherited Mesh.createArrays. Each container fills
 * its val array in its own constructor, so its data exists as soon as createArrays creates it. The
 * type 0 table has 28 numbered rows of three values and the type 1 table has 21 rows of three. The
 * type 2 table holds 56 values, and every triangle entry lies between 0 and 27.
 */
package velravan.alexey.cinderella_story.Models.girl_decor;

import velravan.alexey.cinderella_story.GLES.Mesh;

public class diodema_7 extends Mesh
{
    /**
     * The add calls place the tables in the list as Part0, Part1, Part2, which matches their type
     * tags 0, 1, 2; reordering the calls changes list positions while the tags stay the same.
     */
    @Override
    public void createArrays()
    {
        // Part0 is a non-static inner class, so new Part0() here is bound to this mesh as its
        // enclosing instance and cannot be created without a diodema_7 object.
        containers.add(new Part0());
        containers.add(new Part1());
        containers.add(new Part2());
        trianglesContainers.add(new Triangles0());
        // Both scales are plain float constants; diodema_8 and diodema_9 use the same 475.615F and
        // also share this file's type 2 table.
        containersScale = 200.0F;
        textureScale = 475.615F;
        // The parent call comes last, after both lists and both scale fields are set, so anything
        // it reads from them already holds this model's data.
        super.createArrays();
    }

    /**
     * Holds 28 rows of three shorts, numbered 0 to 27 in the trailing comments; the largest value,
     * 29114, still fits the short range of -32768 to 32767.
     */
    public class Part0 extends ShortContainer
    {
        public Part0()
        {
            type = 0;
            val = new short[]{
                    -736, -1390, 28808, //0
                    -877, -1114, 27964, //1
                    110, -1330, 27959, //2
                    180, -1619, 29114, //3
                    -1613, -506, 28462, //4
                    -1388, -514, 27816, //5
                    -1695, 311, 27447, //6
                    -1935, 325, 28387, //7
                    -1638, 823, 27507, //8
                    -2082, 722, 28322, //9
                    -1219, 2166, 28147, //10
                    -1005, 2072, 27494, //11
                    -618, 2654, 27858, //12
                    -726, 2329, 27356, //13
                    84, 2492, 27250, //14
                    99, 2560, 27639, //15
                    1053, -1386, 28700, //16
                    1091, -1110, 27846, //17
                    1878, -498, 28253, //18
                    1578, -507, 27638, //19
                    1835, 319, 27235, //20
                    2185, 334, 28140, //21
                    1783, 831, 27302, //22
                    1256, 2034, 27275, //23
                    1444, 2169, 27985, //24
                    2322, 731, 28058, //25
                    835, 2641, 27785, //26
                    937, 2286, 27262 //27
                };
        }
    }

    /**
     * Holds 21 rows of three, every value between -4 and 4, so its row count differs from Part0's
     * 28.
     */
    public class Part1 extends ShortContainer
    {
        public Part1()
        {
            type = 1;
            val = new short[]
                    {-1, -4, -1,
                    -2, -4, -1,
                    0, -4, -1,
                    -3, -2, -1,
                    -4, 0, -1,
                    -4, -1, -1,
                    -4, 1, -2,
                    -3, 2, -1,
                    -2, 4, -1,
                    -2, 3, -1,
                    0, 4, -1,
                    0, 4, 0,
                    1, -4, -1,
                    2, -4, -1,
                    3, -2, -1,
                    4, 0, -2,
                    4, -1, -1,
                    4, 1, -2,
                    3, 2, -1,
                    1, 4, -1,
                    2, 3, -2
                    };
        }
    }

    /**
     * Holds 56 values written in rows of three with a last row of only two, so the length is 18
     * times 3 plus 2; that is exactly twice Part0's 28 rows.
     */
    public class Part2 extends ShortContainer
    {
        public Part2()
        {
            type = 2;
            // Java allows the comma after 274 in an array initializer, and it adds no element, so
            // the length stays 56.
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
     * Unlike the three parts, this container sets no type and goes into trianglesContainers rather
     * than containers.
     */
    public class Triangles0 extends TriangleContainer
    {
        public Triangles0()
        {
            // Every entry lies between 0 and 27, the same range as Part0's numbered rows; the
            // array opens with 0, 1, 2 written three times in a row.
            val = new short[]
                {0, 1, 2, 0, 1, 2, 0, 1, 2, 2, 3, 0, 2, 2, 0, 2, 3, 0, 4, 5, 1, 3, 3,
                 1, 4, 5, 6, 1, 0, 4, 1, 0, 3, 6, 7, 4, 6, 5, 4, 4, 3, 3, 8, 9, 10, 4, 7,
                 6, 3, 5, 4, 10, 11, 8, 8, 9, 10, 6, 4, 7, 12, 13, 14, 10, 11, 8, 7, 7, 
                 6, 14, 15, 12, 11, 10, 12, 7, 7, 8, 16, 17, 18, 9, 8, 6, 4, 6, 4, 19, 20,
                 21, 6, 7, 9, 4, 5, 4, 21, 22, 19, 12, 13, 11, 8, 9, 7, 18, 23, 16, 14, 13, 
                 12, 10, 9, 8, 24, 25, 26, 14, 12, 15, 10, 8, 11, 24, 26, 27, 16, 3, 2, 12, 
                 2, 2, 0, 3, 2, 2, 17, 16, 2, 13, 12, 2, 1, 0, 18, 16, 17 , 14, 12, 13, 4, 7, 
                 6, 17, 19, 18, 13, 14, 14, 6, 5, 4, 20, 21, 18, 15, 16, 14, 8, 11, 10, 18, 19, 
                 20, 14, 14, 15, 10, 9, 8, 22, 23, 24, 17, 18, 18, 12, 15, 14, 24, 25, 22, 18, 
                 15, 17, 14, 13, 12, 23, 26, 24, 18, 19, 18, 16, 18, 17, 25, 21, 20, 15, 16, 
                 15, 19, 22, 21, 20, 22, 25, 15, 17, 15, 21, 20, 19, 26, 23, 27, 19, 18, 
                 20, 18, 16, 23, 14, 26, 27, 10, 19, 20, 24, 26, 25, 14, 15, 26, 10, 11, 19,
                 24, 27, 26
                };
        }
    }
}

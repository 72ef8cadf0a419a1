/*
 * Defines one mesh as constant short arrays and passes them to the base Mesh. It has 55 vertex
 * triples in Part0, 13 small triples in Part1 and 32 pairs in Part2. Triangles0 and Triangles1
 * together form one sequence of nine-short records; each record gives three Part0 indices, then
 * three Part1 indices, then three Part2 indices. createArrays registers all five containers and
 * both scale factors and only then calls the base createArrays, so the data is in place when it
 * runs.
 */
package velravan.alexey.cinderella_story.Models.pregradi_city;

import velravan.alexey.cinderella_story.GLES.Mesh;

public class lavka2 extends Mesh {
    @Override
    public void createArrays() {
        containers.add(new Part0());
        containers.add(new Part1());
        containers.add(new Part2());

        // Triangles1 has to follow Triangles0, because Triangles0 ends with only the Part0 triple
        // 45,46,43 of a record whose Part1 and Part2 triples open Triangles1.
        trianglesContainers.add(new Triangles0());
        trianglesContainers.add(new Triangles1());

        containersScale = 300;
        textureScale = 619.630f;

        // Placed after every add and both scale assignments, so the base method is called only
        // once this mesh's data is registered.
        super.createArrays();
    }

    public class Triangles1 extends TriangleContainer {
        public Triangles1() {
            // 96 shorts. The Part1 triple 10,10,10 and the Part2 triple 17,16,15 complete the
            // record opened at the end of Triangles0, and ten full records follow. Indices reach
            // 54 in Part0 and 31 in Part2, the last entry of each list.
            val = new short[]{10,10,10, 17,16,15, 44,47,48, 6,6,6, 18,18,17, 48,45,44, 6,6,6, 17,17,18,
                    38,49,50, 7,7,7, 11,11,10, 50,39,38, 7,7,7, 10,10,11, 31,24,23, 7,7,7, 19,22,21, 23,32,31, 7,7,7, 21,20,19,
                    51,52,53, 4,9,9, 30,31,31, 53,54,51, 9,4,4, 31,30,30, 51,54,30, 4,4,5, 30,30,25, 30,29,51, 5,5,4, 25,25,30};
        }
    }

    public class Triangles0 extends TriangleContainer {
        public Triangles0() {
            // In records such as 35,36,6 | 1,1,1 | 26,27,6, the same index can appear in the Part0
            // and Part2 triples; each triple still indexes its own list. Part1 index 12, the last
            // entry, is used only by 36,35,41 | 12,12,12 | 27,26,28.
            val = new short[]{0,1,2, 0,0,0, 0,1,2, 2,3,0, 0,0,0, 2,3,0, 4,5,6, 1,1,1, 4,5,6, 6,7,4, 1,1,1, 6,7,4, 8,9,10, 0,0,0, 8,9,10, 10,11,8, 0,0,0, 10,11,8, 7,12,13, 2,2,2, 7,12,13, 7,13,4, 3,3,3, 7,13,4, 4,14,5, 4,4,4, 4,14,5, 13,14,4, 5,5,5, 13,14,4, 15,16,17, 0,0,0, 15,16,17, 17,18,15, 0,0,0, 17,18,15, 18,17,19, 6,6,6, 18,17,17, 19,20,18, 6,6,6, 17,18,18, 11,10,21, 7,7,7, 11,10,10, 21,22,11, 7,7,7, 10,11,11, 0,3,23, 7,7,7, 19,20,21, 23,24,0, 7,7,7, 21,22,19, 25,26,27, 8,9,9, 23,24,24, 27,28,25, 9,8,8, 24,23,23, 26,29,30, 9,5,5, 24,25,25, 30,27,26, 5,9,9, 25,24,24, 31,32,33, 10,10,10, 0,3,2, 33,34,31, 10,10,10, 2,1,0, 35,36, 6, 1,1,1, 26,27, 6, 6,5,35, 1,1,1, 6,5,26, 37,38,39, 10,10,10, 8,11,10, 39,40,37, 10,10,10, 10,9,8, 36,41,42, 11,11,11, 27,28,29, 36,35,41, 12,12,12, 27,26,28, 35,5,14, 4,4,4, 26,5,14, 41,35,14, 5,5,5, 28,26,14, 43,44,45, 10,10,10, 15,18,17, 45,46,43};
        }
    }

    public class Part2 extends ShortContainer {
        public Part2() {
            type = 2;
            // 32 pairs, indices 0 to 31. First values run from 63 to 288 and second values from
            // 107 to 618.
            val = new short[]{65,617, 227,616, 224,460, 63,493, 253,404, 176,404, 176,433, 288,429, 285,535, 69,537, 73,554, 285,552, 288,333, 269,331, 176,330, 288,531, 70,532, 78,548, 287,553, 249,618, 249,482, 80,482, 80,618, 70,155, 70,131, 70,125, 96,404, 65,429, 83,331, 64,333, 70,119, 70,107};
        }
    }

    public class Part1 extends ShortContainer {
        public Part1() {
            type = 1;
            // 13 triples with components from -5 to 5, read through the middle triple of each
            // record.
            val = new short[]{5,0,0, 0,-3,3, 1,0,4, 2,0,4, 0,-1,4, 0,0,4, 0,-4,0, 0,-5,0, 0,-4,2, 0,-2,4, -5,0,0, -1,0,4, -2,0,4};
        }
    }

    public class Part0 extends ShortContainer {
        public Part0() {
            type = 0;
            // The trailing comments give each entry's position twice. Entries 5, 6, 14, 23 and 24
            // lie on x = 0; for example, the record 35,5,14 meets that plane at 5 (0,-2606,10109)
            // and 14 (0,4216,11617).
            val = new short[]{
                    10396, -4821, 82,//0, 0
                    10396, 4207, 84,//1, 1
                    10396, 4207, 10104,//2, 2
                    10396, -4824, 8309,//3, 3
                    7335, -2606, 10109,//4, 4
                    0, -2606, 10109,//5, 5
                    0, -4517, 8366,//6, 6
                    10406, -4517, 8366,//7, 7
                    10785, 4216, 81,//8, 8
                    10785, 4216, 26182,//9, 9
                    10785, 3595, 25845,//10, 10
                    10785, 3595, 81,//11, 11
                    10406, 4206, 10107,//12, 12
                    8661, 4196, 10659,//13, 13
                    0, 4216, 11617,//14, 14
                    10881, -2318, 83,//15, 15
                    10881, -6817, 23100,//16, 16
                    10881, -7271, 22056,//17, 17
                    10881, -3140, 81,//18, 18
                    10416, -7271, 22056,//19, 19
                    10416, -3140, 81,//20, 20
                    10398, 3595, 25698,//21, 21
                    10398, 3595, 81,//22, 22
                    0, -4824, 8309,//23, 23
                    0, -4821, 82,//24, 24
                    10885, -7997, 20583,//25, 25
                    10881, -6817, 23101,//26, 26
                    -10882, -6817, 23101,//27, 27
                    -10885, -7997, 20583,//28, 28
                    10881, -3288, 23194,//29, 29
                    -10881, -3288, 23194,//30, 30
                    -10396, -4821, 82,//31, 31
                    -10396, -4824, 8309,//32, 32
                    -10396, 4207, 10104,//33, 33
                    -10396, 4207, 84,//34, 34
                    -7635, -2606, 10109,//35, 35
                    -10406, -4517, 8366,//36, 36
                    -10785, 4216, 81,//37, 37
                    -10785, 3595, 81,//38, 38
                    -10785, 3595, 25845,//39, 39
                    -10785, 4216, 26182,//40, 40
                    -8721, 4196, 10745,//41, 41
                    -10406, 4206, 10107,//42, 42
                    -10881, -2318, 83,//43, 43
                    -10881, -3140, 81,//44, 44
                    -10881, -7271, 22056,//45, 45
                    -10881, -6817, 23100,//46, 46
                    -10416, -3140, 81,//47, 47
                    -10416, -7271, 22056,//48, 48
                    -10398, 3595, 81,//49, 49
                    -10398, 3595, 25698,//50, 50
                    10880, 1210, 24378,//51, 51
                    10878, 4216, 26211,//52, 52
                    -10878, 4216, 26211,//53, 53
                    -10880, 1210, 24378,//54, 54
            };
        }
    }
}

/*
 * Defines one mesh entirely as constant short arrays and registers them with the base Mesh. Part0
 * holds 45 vertex triples, Part1 eight small triples and Part2 26 pairs. Triangles0 and Triangles1
 * hold one stream of nine-short records: three Part0 indices, three Part1 indices and three Part2
 * indices. createArrays fills the inherited lists and scales before delegating to the base
 * createArrays.
 */
package velravan.alexey.cinderella_story.Models.pregradi_city;

import velravan.alexey.cinderella_story.GLES.Mesh;

public class lavka1 extends Mesh {
    @Override
    public void createArrays() {
        containers.add(new Part0());

        containers.add(new Part1());
        containers.add(new Part2());

        // The order matters because Triangles0 ends partway through a record and Triangles1
        // carries on from there.
        trianglesContainers.add(new Triangles0());
        trianglesContainers.add(new Triangles1());

        containersScale = 300;
        textureScale = 621.737f;

        // Everything the base method may read from is set before this call, so the call has to
        // stay last.
        super.createArrays();
    }

    public class Triangles1 extends TriangleContainer {
        public Triangles1() {
            // 24 shorts. 4,4,4 and 22,23,20 finish the record that Triangles0 opened with Part0
            // triple 44,26,25, and two full records follow.
            val = new short[]{4,4,4, 22,23,20, 3,2,44, 4,4,4, 24,25,22, 44,16,3, 4,4,4, 22,21,24};
        }
    }

    public class Triangles0 extends TriangleContainer {
        public Triangles0() {
            // 300 shorts: 33 full records plus the Part0 triple 44,26,25. The indices stay inside
            // their lists: Part0 indices reach 44 of 45 entries, Part1 indices 7 of 8, and Part2
            // indices 22 of 26.
            val = new short[]{0,1,2, 0,0,0, 0,1,2, 2,3,0, 0,0,0, 2,3,0, 4,5,6, 0,0,0, 4,5,6, 6,7,4, 0,0,0, 6,7,4, 8,9,10, 0,0,0, 8,9,10, 10,11,8, 0,0,0, 10,11,8, 11,10,12, 1,1,1, 11,10,10, 12,13,11, 1,1,1, 10,11,11, 7,6,14, 2,2,2, 7,6,6, 14,15,7, 2,2,2, 6,7,7, 0,3,16, 1,1,1, 12,13,14, 16,17,0, 1,1,1, 14,0,12, 18,19,20, 3,4,4, 15,16,16, 20,21,18, 4,3,3, 16,15,15, 19,22,23, 4,5,5, 16,17,17, 23,20,19, 5,4,4, 17,16,16, 24,25,26, 6,6,6, 0,3,2, 26,27,24, 6,6,6, 2,1,0, 28,29,30, 6,6,6, 4,7,6, 30,31,28, 6,6,6, 6,5,4, 32,33,34, 6,6,6, 8,11,10, 34,35,32, 6,6,6, 10,9,8, 33,36,37, 1,1,1, 11,11,10, 37,34,33, 1,1,1, 10,10,11, 29,38,39, 2,2,2, 7,7,6, 39,30,29, 2,2,2, 6,6,7, 24,17,16, 1,1,1, 12,0,14, 16,25,24, 1,1,1, 14,13,12, 40,41,42, 7,4,4, 18,19,19, 42,43,40, 4,7,7, 19,18,18, 40,43,23, 7,7,5, 18,18,17, 23,22,40, 5,5,7, 17,17,18, 25,16,44, 4,4,4, 20,21,22, 44,26,25};
        }
    }

    public class Part2 extends ShortContainer {
        public Part2() {
            type = 2;
            // 26 pairs, read through the third triple of each record; first values run from 63 to
            // 289 and second values from 109 to 620.
            val = new short[]{80,620, 221,620, 221,441, 80,512, 286,537, 70,539, 74,556, 286,554, 289,533, 71,534, 78,550, 288,555, 250,620, 250,484, 80,484, 129,157, 129,133, 129,127, 129,121, 129,109, 63,326, 175,326, 175,224, 63,224, 288,326, 288,224};
        }
    }

    public class Part1 extends ShortContainer {
        public Part1() {
            type = 1;
            // Eight triples with components from -5 to 5; indices 0 to 7 are all used by the
            // middle triples of the records.
            val = new short[]{5,0,0, 0,-4,0, 0,-5,0, 0,-4,2, 0,-2,4, 0,0,4, -5,0,0, 0,-1,4};
        }
    }

    public class Part0 extends ShortContainer {
        public Part0() {
            type = 0;
            // Entries are mostly mirrored in x, such as 0 (10396,-4821,82) and 24
            // (-10396,-4821,82). Only 16, 17 and 44 lie on x = 0, and the record 25,16,44 joins
            // one of them to both sides.
            val = new short[]{
                    10396, -4821, 82,//0
                    10396, 4207, 84,//1
                    10396, 4207, 11539,//2

                    10396, -4824, 6990,//3
                    10785, 4216, 81,//4
                    10785, 4216, 26182,//5
                    10785, 3595, 25845,//6
                    10785, 3595, 81,//7
                    10881, -2318, 83,//8
                    10881, -6817, 23100,//9
                    10881, -7271, 22056,//10
                    10881, -3140, 81,//11
                    10416, -7271, 22056,//12
                    10416, -3140, 81,//13
                    10398, 3595, 25698,//14
                    10398, 3595, 81,//15

                    0, -4824, 6990,//16
                    0, -4821, 82,//17
                    10885, -7997, 20583,//18
                    10882, -6817, 23101,//19
                    -10881, -6817, 23101,//20
                    -10885, -7997, 20583,//21
                    10881, -3288, 23194,//22
                    -10881, -3288, 23194,//23
                    -10396, -4821, 82,//24
                    -10396, -4824, 6990,//25
                    -10396, 4207, 11539,//26
                    -10396, 4207, 84,//27
                    -10785, 4216, 81,//28
                    -10785, 3595, 81,//29
                    -10785, 3595, 25845,//30
                    -10785, 4216, 26182,//31
                    -10881, -2318, 83,//32
                    -10881, -3140, 81,//33
                    -10881, -7271, 22056,//34
                    -10881, -6817, 23100,//35
                    -10416, -3140, 81,//36
                    -10416, -7271, 22056,//37
                    -10398, 3595, 81,//38
                    -10398, 3595, 25698,//39
                    10880, 1210, 24378,//40
                    10878, 4216, 26211,//41
                    -10878, 4216, 26211,//42
                    -10880, 1210, 24378,//43
                    0, 4207, 11539,//44
            };
        }
    }
}

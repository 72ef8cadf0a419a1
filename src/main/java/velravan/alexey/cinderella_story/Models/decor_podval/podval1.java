/*
 * Builds a fixed mesh by adding three typed short tables and one triangle table, then setting two
 * scale fields and running the base createArrays; each nine-value triangle row holds three indices
 * into the 22 Part0 triples, three into the 7 Part1 triples and three into the 23 Part2 pairs.
 */
package velravan.alexey.cinderella_story.Models.decor_podval;

import velravan.alexey.cinderella_story.GLES.Mesh;

public class podval1 extends Mesh {
	public class Part0 extends ShortContainer {

		public Part0() {
			type = 0;
			// Extends the podval table with triples split at middle value 0 and third value 12543,
			// such as triple 2 (-12000, 0, 24056) and triple 10 (-12000, 0, 12543).
			val = new short[] {
			12000 ,-12000 ,24056 ,  //1
					-12000 ,-12000 ,24056 ,
					-12000 ,0 ,24056 ,
					-12000 ,12000 ,24056  ,
					12000 ,12000 ,24056 ,  //5
					12000 ,0 ,24056 ,
					10279 ,-12000 ,0,
					10279 ,12000 ,0,
					-10279 ,12000 ,0 ,
					-10279 ,-12000 ,0,  //10
					-12000 ,0 ,12543,
					-12000 ,0 ,1030,
					-12000 ,12000 ,1030,
					12000 ,0 ,12543,
					12000 ,0 ,1031  ,//15
					12000 ,-12000 ,1031,  //16
					-12000 ,-12000 ,1030,
					12000 ,12000 ,1031,
					-12000 ,-12000 ,12543,
					-12000 ,12000 ,12543,  //20
					12000 ,12000 ,12543,
					12000 ,-12000 ,12543
			};
		}
	}


	public class Part1 extends ShortContainer {
		public Part1() {
			type = 1;
			val = new short[] {
			0 ,0 ,-5 ,  //1 
					0 ,0 ,5 ,  //2
					5 ,0 ,0 ,  //3
					-5 ,0 ,0 ,  //4
					4 ,0 ,0 ,  //5
					2 ,0 ,4 ,  //6
					-2 ,0 ,4  //7
			};
		}
	}



	public class Part2 extends ShortContainer {
		public Part2() {
			type = 2;
			val = new short[] {
					0, 480, 480, 480, 480, 240, 480, 0, 0, 0, 0, 240, 446, 480, 446, 0, 34, 0, 34, 480, 240, 480, 240, 250, 240, 20, 0, 20, -31, 480, -31, 0, -31, 240, 511, 0, 511, 480, 511, 240, 480, 250, 480, 20, 0, 250
			};
		}
	}

	public class Triangles0 extends TriangleContainer {

		public Triangles0() {
			// The seventeenth to twenty-second rows all contain triple 10 with pair 11, and the
			// twenty-third to twenty-eighth all contain triple 13 with pair 11, repeating the
			// earlier rows' pair indices in the same order. Likewise the seventh and ninth rows
			// share pairs 10, 1, 11, and the eighth and tenth share 12, 13, 11, so a change to one
			// of these pairs affects both sides.
			val = new short[]{
0, 1, 2, 0, 0, 0, 0, 1, 2,
2, 3, 0, 0, 0, 0, 2, 3, 0,
3, 4, 5, 0, 0, 0, 3, 4, 5,
5, 0, 3, 0, 0, 0, 5, 0, 3,
6, 7, 8, 1, 1, 1, 6, 7, 8,
8, 9, 6, 1, 1, 1, 8, 9, 6,
2, 1, 10, 2, 2, 2, 10, 1, 11,
11, 12, 10, 2, 2, 2, 12, 13, 11,
5, 4, 13, 3, 3, 3, 10, 1, 11,
14, 15, 13, 3, 3, 3, 12, 13, 11,
16, 9, 8, 4, 1, 1, 14, 9, 8,
8, 12, 11, 5, 5, 5, 8, 15, 16,
11, 16, 8, 5, 5, 5, 16, 14, 8,
17, 7, 6, 3, 1, 1, 17, 7, 6,
6, 15, 14, 6, 6, 6, 6, 18, 19,
14, 17, 6, 6, 6, 6, 19, 17, 6,
18, 16, 10, 2, 2, 2, 20, 21, 11,
10, 3, 2, 2, 2, 2, 11, 0, 10,
19, 3, 10, 2, 2, 2, 22, 0, 11,
10, 16, 11, 2, 2, 2, 11, 21, 12,
1, 18, 10, 2, 2, 2, 1, 20, 11,
12, 19, 10, 2, 2, 2, 13, 22, 11,
20, 17, 13, 3, 3, 3, 20, 21, 11,
13, 0, 5, 3, 3, 3, 11, 0, 10,
21, 0, 13, 3, 3, 3, 22, 0, 11,
13, 17, 14, 3, 3, 3, 11, 21, 12,
4, 20, 13, 3, 3, 3, 1, 20, 11,
15, 21, 13, 3, 3, 3, 13, 22, 11
			};
		}
	}


	@Override
	public void createArrays() {

		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());

		trianglesContainers.add(new Triangles0());

		containersScale = 400;
		textureScale = 480.706f;

		
		super.createArrays();
	}
}

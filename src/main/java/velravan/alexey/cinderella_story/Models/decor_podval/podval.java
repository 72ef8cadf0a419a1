/*
 * Builds a fixed mesh by adding three typed short tables and one triangle table, setting two scale
 * fields and running the base createArrays.
 */
package velravan.alexey.cinderella_story.Models.decor_podval;

import velravan.alexey.cinderella_story.GLES.Mesh;

public class podval extends Mesh {
	public class Part0 extends ShortContainer {

		public Part0() {
			type = 0;
			// Triples 0 to 3 share third value 24056, triples 4 to 7 share 0, and triples 8 to 11
			// sit at 1030 or 1031.
			val = new short[] {
			12000 ,-12000 ,24056,  //1
					-12000 ,-12000 ,24056 ,  //2
					-12000 ,12000 ,24056 ,  //3
					12000 ,12000 ,24056 ,
					10279 ,-12000 ,0,  //5
					10279 ,12000 ,0,
					-10279 ,12000 ,0 ,
					-10279 ,-12000 ,0,
					-12000 ,-12000 ,1030,  //9
					-12000 ,12000 ,1030 ,
					12000 ,12000 ,1031 ,
					12000 ,-12000 ,1031
			};
		}
	}


	public class Part1 extends ShortContainer {
		public Part1() {
			type = 1;
			val = new short[] {
			-5 ,0 ,0 ,  //1
					5 ,0 ,0 ,  //2
					4 ,0 ,0 ,  //3
					0 ,0 ,5
			};
		}
	}



	public class Part2 extends ShortContainer {
		public Part2() {
			type = 2;
			val = new short[] {
			0, 480, 480, 480, 480, 0, 0, 0, 446, 480, 446, 0, 34, 0, 34, 480, 480, 20, 0, 20, -31, 480, -31, 0, 511, 0, 511, 480
			};
		}
	}

	public class Triangles0 extends TriangleContainer {

		public Triangles0() {
			// Rows give three Part0 triple indices, three Part1 triple indices and three Part2
			// pair indices, and the middle three may differ within one row. For example, row 8, 7,
			// 6 takes Part1 triple 2, (4, 0, 0), for its first corner and triple 3, (0, 0, 5), for
			// the other two, with pairs (-31, 480), (34, 480) and (34, 0).
			val = new short[]{
0, 1, 2, 0, 1, 2, 0, 1, 2,
2, 3, 0, 2, 0, 0, 2, 3, 0,
4, 5, 6, 3, 3, 3, 4, 5, 6,
6, 7, 4, 3, 3, 3, 6, 7, 4,
2, 1, 8, 2, 2, 2, 0, 1, 8,
8, 9, 2, 2, 2, 2, 8, 9, 0,
0, 3, 10, 0, 0, 0, 0, 1, 8,
10, 11, 0, 0, 0, 0, 8, 9, 0,
8, 7, 6, 2, 3, 3, 10, 7, 6,
6, 9, 8, 3, 2, 2, 6, 11, 10,
10, 5, 4, 0, 3, 3, 12, 5, 4,
4, 11, 10, 3, 0, 0, 4, 13, 12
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

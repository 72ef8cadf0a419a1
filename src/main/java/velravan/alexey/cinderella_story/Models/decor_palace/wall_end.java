/*
 * Builds a fixed mesh by adding three typed short tables and one triangle table, setting two scale
 * fields and then running the base createArrays.
 */
package velravan.alexey.cinderella_story.Models.decor_palace;

import velravan.alexey.cinderella_story.GLES.Mesh;

public class wall_end extends Mesh {
	public class Part0 extends ShortContainer {

		public Part0() {
			type = 0;
			val = new short[] {
			5623 ,-70 ,22050 ,  //1
					1960 ,-70 ,24815 ,  //2
					-2567 ,-70 ,24815 ,  //3
					-6231 ,-70 ,22050 ,
					-8009 ,-70 ,16713 ,  //5
					-6875 ,-70 ,16713,
					6268 ,-70 ,16713,
					7402 ,-70 ,16713 ,  //8
					-8009 ,-70 ,-9 ,  //9
					-6875 ,-70 ,-9 ,
					7402 ,-70 ,-9,
					6268 ,-70 ,-9
			};
		}
	}

	public class Part1 extends ShortContainer {
		public Part1() {
			type = 1;
			val = new short[] {
			0 ,-5 ,0 
			};
		}
	}



	public class Part2 extends ShortContainer {
		public Part2() {
			type = 2;
			val = new short[] {
			272, -301, 137, -403, -29, -403, -164, -301, -229, -104, -187, -104, 296, -104, 338, -104, -229, 512, -187, 512, 338, 512, 296, 512
			};
		}
	}


	public class Triangles0 extends TriangleContainer {

		public Triangles0() {
			// Each row of nine holds three indices into the Part0 triples, three into the Part1
			// triples and three into the Part2 pairs; here the last three always repeat the first
			// three, so row 4, 8, 9 joins triples 4, 8, 9 with pairs (-229, -104), (-229, 512) and
			// (-187, 512).
			val = new short[]{
0, 1, 2, 0, 0, 0, 0, 1, 2,
2, 3, 4, 0, 0, 0, 2, 3, 4,
0, 2, 4, 0, 0, 0, 0, 2, 4,
0, 4, 5, 0, 0, 0, 0, 4, 5,
0, 5, 6, 0, 0, 0, 0, 5, 6,
7, 0, 6, 0, 0, 0, 7, 0, 6,
4, 8, 9, 0, 0, 0, 4, 8, 9,
9, 5, 4, 0, 0, 0, 9, 5, 4,
10, 7, 6, 0, 0, 0, 10, 7, 6,
6, 11, 10, 0, 0, 0, 6, 11, 10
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
		textureScale = 108.807f;

		
		super.createArrays();
	}
}

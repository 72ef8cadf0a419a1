/*
 * Builds a fixed mesh from three typed short tables (38 triples, 7 triples and 75 pairs) and two
 * triangle tables, then sets two scale fields and runs the base createArrays. Triangle data is a
 * run of nine-value rows, each with three indices into the Part0 triples, three into the Part1
 * triples and three into the Part2 pairs. The rows cross from Triangles0 into Triangles1, so the
 * two tables only line up when read one after the other in the order they are added.
 */
package velravan.alexey.cinderella_story.Models.decor_palace;

import velravan.alexey.cinderella_story.GLES.Mesh;

public class window extends Mesh {
	public class Part0 extends ShortContainer {

		public Part0() {
			type = 0;
			// Most triples come in twos that differ only in the middle value, -1208 or 30, such as
			// triples 0 and 1 at (4157, 2319).
			val = new short[] {
			4157 ,-1208 ,2319 ,  //1
					4157 ,30 ,2319 ,
					4157 ,30 ,59 ,
					4157 ,-1208 ,59 ,
					9162 ,-1208 ,221 ,  //5
					9162 ,30 ,221 ,
					9323 ,30 ,14478 ,
					9323 ,-1208 ,13620 ,
					10905 ,-1208 ,13620 ,
					10905 ,30 ,13620 ,  //10
					9823 ,30 ,21247 ,
					9823 ,-1208 ,21247 ,
					1 ,-1208 ,28214 ,
					1 ,30 ,28214 ,
					-10371 ,30 ,29037 ,  //15
					-10371 ,-1208 ,29037,
					-9861 ,30 ,21449,
					-9861 ,-1208 ,21449,
					10373 ,-1208 ,28875,
					10373 ,30 ,28875 ,  //20
					-10984 ,30 ,13862,
					-10984 ,-1208 ,13862,
					-9241 ,-1208 ,13620,
					-9241 ,30 ,14375,
					-9241 ,30 ,59,  //25
					-9241 ,-1208 ,59 ,
					-4317 ,-1208 ,-21 ,
					-4317 ,30 ,-21 ,
					-4317 ,30 ,2158 ,
					-4317 ,-1208 ,2158,  //30
					4157 ,-626 ,2319,
					4169 ,-626 ,24254,
					-339 ,-626 ,23509,
					-4334 ,-626 ,24254,
					-4317 ,-626 ,2158,  //35
					4169 ,-1208 ,24254,
					-4334 ,-1208 ,24254,
					-339 ,-1208 ,23509
			};
		}
	}


	public class Part1 extends ShortContainer {
		public Part1() {
			type = 1;
			val = new short[] {
			-5 ,0 ,0 ,  //1 
			4 ,0 ,0 ,  //2
			0 ,0 ,4 ,  //3
			-4 ,0 ,0 ,  //4
			5 ,0 ,0 ,  //5
			0 ,-5 ,0 ,  //6
			0 ,0 ,-4 //7
			};
		}
	}


	public class Part2 extends ShortContainer {
		public Part2() {
			type = 2;
			val = new short[] {
			54, 100, 35, 100, 35, 134, 54, 134, 41, 185, 53, 185, 53, 56, 41, 56, 33, 184, 55, 184, 55, 55, 33, 55, 51, 122, 44, 122, 44, 178, 51, 178, 55, 57, 34, 57, 34, 187, 55, 187, 51, 66, 44, 66, 32, 187, 53, 187, 53, 57, 32, 57, 52, 56, 31, 56, 31, 185, 52, 185, 49, 58, 37, 58, 37, 187, 49, 187, 34, 144, 55, 144, 55, 109, 34, 109, 262, 478, 263, 117, 190, 129, 126, 117, 126, 480, 267, 473, 267, 509, 344, 506, 346, 286, 267, 110, 378, 287, 360, 160, 368, 43, 196, 53, 29, 156, 10, 282, 40, 286, 40, 509, 122, 510, 122, 476, 121, 110, 22, 40, 191, 122, 45, 186, 45, 57, 42, 57, 42, 186, 53, 189, 53, 120, 44, 120, 44, 189, 53, 58, 44, 58, 41, 58, 41, 187, 45, 187, 45, 58
			};
		}
	}

	public class Triangles0 extends TriangleContainer {

		public Triangles0() {
			// Holds 300 values: 33 full rows plus the first three indices of row 34 (26, 29, 36).
			// The rest of that row, 5, 5, 5 and 56, 57, 58, opens Triangles1, so rows in both
			// tables must be edited together.
			val = new short[]{
0, 1, 2, 0, 0, 0, 0, 1, 2,
2, 3, 0, 0, 0, 0, 2, 3, 0,
4, 5, 6, 1, 1, 1, 4, 5, 6,
6, 7, 4, 1, 1, 1, 6, 7, 4,
8, 9, 10, 1, 1, 1, 8, 9, 10,
10, 11, 8, 1, 1, 1, 10, 11, 8,
12, 13, 14, 2, 2, 2, 12, 13, 14,
14, 15, 12, 2, 2, 2, 14, 15, 12,
15, 14, 16, 3, 3, 3, 16, 17, 18,
16, 17, 15, 3, 3, 3, 18, 19, 16,
18, 19, 13, 2, 2, 2, 20, 21, 13,
13, 12, 18, 2, 2, 2, 13, 12, 20,
11, 10, 19, 1, 1, 1, 22, 23, 24,
19, 18, 11, 1, 1, 1, 24, 25, 22,
17, 16, 20, 3, 3, 3, 26, 27, 28,
20, 21, 17, 3, 3, 3, 28, 29, 26,
22, 23, 24, 0, 0, 0, 30, 31, 32,
24, 25, 22, 0, 0, 0, 32, 33, 30,
26, 27, 28, 4, 4, 4, 34, 35, 36,
28, 29, 26, 4, 4, 4, 36, 37, 34,
30, 31, 32, 5, 5, 5, 38, 39, 40,
30, 32, 33, 5, 5, 5, 38, 40, 41,
34, 30, 33, 5, 5, 5, 42, 38, 41,
0, 3, 4, 5, 5, 5, 43, 44, 45,
0, 4, 7, 5, 5, 5, 43, 45, 46,
35, 0, 7, 5, 5, 5, 47, 43, 46,
7, 8, 11, 5, 5, 5, 46, 48, 49,
35, 7, 11, 5, 5, 5, 47, 46, 49,
35, 11, 18, 5, 5, 5, 47, 49, 50,
35, 18, 12, 5, 5, 5, 47, 50, 51,
17, 21, 22, 5, 5, 5, 52, 53, 54,
22, 25, 26, 5, 5, 5, 54, 55, 56,
17, 22, 26, 5, 5, 5, 52, 54, 56,
26, 29, 36
			};
		}
	}


	@Override
	public void createArrays() {

		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());

		// Triangles1 must come after Triangles0 because its first six values finish the row begun
		// there; taking them the other way round would shift every row by three values.
		trianglesContainers.add(new Triangles0());
		trianglesContainers.add(new Triangles1());

		containersScale = 1000;
		textureScale = 552.796f;

		
		super.createArrays();
	}

	public class Triangles1 extends TriangleContainer
	{

		public Triangles1() {
			// Read with the three trailing values of Triangles0, the first record here is 26, 29,
			// 36 / 5, 5, 5 / 56, 57, 58. The array closes on 73, 74, 71, the last Part2 pair
			// index, making 423 values or 47 rows across both tables.
			val = new short[]{
					5, 5, 5, 56, 57, 58, 17, 26, 36,
					5, 5, 5, 52, 56, 58, 15, 17, 36,
					5, 5, 5, 59, 52, 58, 12, 15, 36,
					5, 5, 5, 51, 59, 58, 12, 36, 37,
					5, 5, 5, 51, 58, 60, 35, 12, 37,
					5, 5, 5, 47, 51, 60, 0, 35, 31,
					3, 3, 3, 61, 62, 63, 31, 30, 0,
					3, 3, 3, 63, 64, 61, 35, 37, 32,
					6, 6, 6, 65, 66, 67, 32, 31, 35,
					6, 6, 6, 67, 68, 65, 37, 36, 33,
					6, 6, 6, 66, 69, 70, 33, 32, 37,
					6, 6, 6, 70, 67, 66, 36, 29, 34,
					1, 1, 1, 71, 72, 73, 34, 33, 36,
					1, 1, 1, 73, 74, 71
			};
		}
	};
}

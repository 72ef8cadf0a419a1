/*
 * Holds a second fixed mesh with the same layout as dom0. createArrays fills the inherited
 * container lists with a type 0, 1 and 2 ShortContainer and one TriangleContainer, sets a
 * container scale of 2000 and a texture scale of 533.056, and then defers to Mesh.createArrays.
 * Only the tables' sizes and values differ, so the triangle records must be rechecked against the
 * new counts after any change.
 */
package velravan.alexey.cinderella_story.Models.decor_derevnya;

import velravan.alexey.cinderella_story.GLES.Mesh;

public class dom1 extends Mesh {
	@Override
	public void createArrays() {
		// Order matters only as far as the base class reads the list. Here it matches the type
		// tags 0, 1, 2, as in every mesh in this package.
		containers.add((new Part0()));
		containers.add((new dom1.Part1()));
		containers.add((new dom1.Part2()));
		trianglesContainers.add((new dom1.Triangles0()));
		containersScale = (float) 2000.0;
		textureScale = (float) 533.056;
		// Called last, after both lists and both scale fields are populated.
		super.createArrays();
	}

	public class Triangles0 extends TriangleContainer {
		public Triangles0(){
			// Again 17 records of nine shorts. Every record keeps its first three entries within
			// Part0's 14 triples, repeats one of Part1's 6 triples (0 to 5) in the middle, and
			// uses Part2 pairs 0 to 31 at the end. For example, record two, 0,2,3 / 0,0,0 / 2,3,0,
			// reuses triples 0 and 2 from record one, so the two records share an edge.
			val = new short[153];val[0]=0;val[1]=1;val[2]=2;val[3]=0;val[4]=0;val[5]=0;val[6]=0;val[7]=1;val[8]=2;val[9]=2;val[10]=3;val[11]=0;val[12]=0;val[13]=0;val[14]=0;val[15]=2;val[16]=3;val[17]=0;val[18]=4;val[19]=5;val[20]=1;val[21]=1;val[22]=1;val[23]=1;val[24]=4;val[25]=5;val[26]=6;val[27]=1;val[28]=0;val[29]=4;val[30]=1;val[31]=1;val[32]=1;val[33]=6;val[34]=7;val[35]=4;val[36]=3;val[37]=2;val[38]=6;val[39]=2;val[40]=2;val[41]=2;val[42]=8;val[43]=9;val[44]=6;val[45]=6;val[46]=7;val[47]=3;val[48]=2;val[49]=2;val[50]=2;val[51]=6;val[52]=10;val[53]=8;val[54]=8;val[55]=9;val[56]=10;val[57]=0;val[58]=0;val[59]=0;val[60]=11;val[61]=12;val[62]=13;val[63]=11;val[64]=12;val[65]=9;val[66]=3;val[67]=3;val[68]=3;val[69]=14;val[70]=15;val[71]=16;val[72]=9;val[73]=8;val[74]=11;val[75]=3;val[76]=3;val[77]=3;val[78]=16;val[79]=17;val[80]=14;val[81]=8;val[82]=10;val[83]=13;val[84]=4;val[85]=4;val[86]=4;val[87]=16;val[88]=17;val[89]=18;val[90]=13;val[91]=11;val[92]=8;val[93]=4;val[94]=4;val[95]=4;val[96]=18;val[97]=19;val[98]=16;val[99]=9;val[100]=12;val[101]=4;val[102]=5;val[103]=5;val[104]=5;val[105]=20;val[106]=21;val[107]=22;val[108]=4;val[109]=0;val[110]=9;val[111]=5;val[112]=5;val[113]=5;val[114]=22;val[115]=23;val[116]=20;val[117]=10;val[118]=3;val[119]=7;val[120]=5;val[121]=5;val[122]=5;val[123]=24;val[124]=25;val[125]=26;val[126]=7;val[127]=13;val[128]=10;val[129]=5;val[130]=5;val[131]=5;val[132]=26;val[133]=27;val[134]=24;val[135]=10;val[136]=9;val[137]=0;val[138]=5;val[139]=5;val[140]=5;val[141]=28;val[142]=29;val[143]=30;val[144]=0;val[145]=3;val[146]=10;val[147]=5;val[148]=5;val[149]=5;val[150]=30;val[151]=31;val[152]=28;
		}
	}

	public class Part2 extends ShortContainer {
		public Part2(){
			type = 2;
			// Holds 32 pairs, matching the highest index of 31 in the last three entries of the
			// triangle records.
			val = new short[64];val[0]=464;val[1]=310;val[2]=464;val[3]=529;val[4]=73;val[5]=529;val[6]=73;val[7]=310;val[8]=430;val[9]=309;val[10]=430;val[11]=527;val[12]=100;val[13]=528;val[14]=100;val[15]=309;val[16]=429;val[17]=310;val[18]=429;val[19]=528;val[20]=100;val[21]=310;val[22]=263;val[23]=150;val[24]=464;val[25]=298;val[26]=62;val[27]=298;val[28]=4;val[29]=197;val[30]=4;val[31]=21;val[32]=193;val[33]=21;val[34]=193;val[35]=197;val[36]=3;val[37]=197;val[38]=3;val[39]=21;val[40]=85;val[41]=296;val[42]=422;val[43]=296;val[44]=391;val[45]=274;val[46]=107;val[47]=274;val[48]=422;val[49]=293;val[50]=400;val[51]=277;val[52]=116;val[53]=277;val[54]=85;val[55]=293;val[56]=87;val[57]=293;val[58]=424;val[59]=293;val[60]=407;val[61]=277;val[62]=100;val[63]=277;
		}
	}

	public class Part1 extends ShortContainer {
		public Part1(){
			type = 1;
			// Holds only 6 triples, one fewer than dom0. Triangle records must therefore never
			// pick 6 in their middle entries.
			val = new short[18];val[0]=0;val[1]=-5;val[2]=0;val[3]=-5;val[4]=0;val[5]=0;val[6]=5;val[7]=0;val[8]=0;val[9]=-2;val[10]=0;val[11]=4;val[12]=2;val[13]=0;val[14]=4;val[15]=0;val[16]=0;val[17]=-5;
		}
	}

	public class Part0 extends ShortContainer {
		public Part0(){
			type = 0;
			// Holds 14 triples. The first eight use only -13450 or 13881, 271 or 19414, and 0 or
			// 16966, giving every combination of one value from each pair.
			val = new short[42];val[0]=-13450;val[1]=271;val[2]=16966;val[3]=-13450;val[4]=271;val[5]=0;val[6]=13881;val[7]=271;val[8]=0;val[9]=13881;val[10]=271;val[11]=16966;val[12]=-13450;val[13]=19414;val[14]=16966;val[15]=-13450;val[16]=19414;val[17]=0;val[18]=13881;val[19]=19414;val[20]=0;val[21]=13881;val[22]=19414;val[23]=16966;val[24]=53;val[25]=-1170;val[26]=26262;val[27]=-14896;val[28]=-1170;val[29]=16966;val[30]=15003;val[31]=-1170;val[32]=16966;val[33]=53;val[34]=21497;val[35]=26262;val[36]=-14896;val[37]=21497;val[38]=16966;val[39]=15003;val[40]=21497;val[41]=16966;
		}
	}
}

/*
 * Holds the fourth fixed mesh, in the same layout as its neighbours. createArrays hands the
 * inherited lists a type 0, 1 and 2 ShortContainer and one TriangleContainer, sets the container
 * scale to 2000 and the texture scale to 517.015, then calls the base method. Because the triangle
 * table refers to the others only by position, the counts of 14 triples, 7 triples and 30 pairs
 * must agree with the indices it uses.
 */
package velravan.alexey.cinderella_story.Models.decor_derevnya;

import velravan.alexey.cinderella_story.GLES.Mesh;

public class dom3 extends Mesh {
	@Override
	public void createArrays() {
		// Types 0, 1 and 2 are added in that order, like every mesh in this package.
		containers.add((new Part0()));
		containers.add((new dom3.Part1()));
		containers.add((new dom3.Part2()));
		trianglesContainers.add((new dom3.Triangles0()));
		containersScale = (float) 2000.0;
		textureScale = (float) 517.015;
		// The base call comes after every field it could read has been set.
		super.createArrays();
	}

	public class Triangles0 extends TriangleContainer {
		public Triangles0(){
			// Again 17 records of nine, using Part0 triples 0 to 13, Part1 triples 0 to 6 and
			// Part2 pairs 0 to 29. For example, the third record, 4,0,2 / 2,2,2 / 6,7,8, and the
			// fourth, 4,2,5 / 2,2,2 / 6,8,4, both use Part1 index 2 and share Part2 pairs 6 and 8.
			val = new short[153];val[0]=0;val[1]=1;val[2]=2;val[3]=0;val[4]=0;val[5]=0;val[6]=0;val[7]=1;val[8]=2;val[9]=1;val[10]=3;val[11]=2;val[12]=1;val[13]=1;val[14]=1;val[15]=3;val[16]=4;val[17]=5;val[18]=4;val[19]=0;val[20]=2;val[21]=2;val[22]=2;val[23]=2;val[24]=6;val[25]=7;val[26]=8;val[27]=4;val[28]=2;val[29]=5;val[30]=2;val[31]=2;val[32]=2;val[33]=6;val[34]=8;val[35]=4;val[36]=2;val[37]=3;val[38]=5;val[39]=1;val[40]=1;val[41]=1;val[42]=5;val[43]=4;val[44]=9;val[45]=6;val[46]=7;val[47]=8;val[48]=3;val[49]=3;val[50]=3;val[51]=10;val[52]=11;val[53]=12;val[54]=8;val[55]=9;val[56]=6;val[57]=3;val[58]=3;val[59]=3;val[60]=12;val[61]=13;val[62]=10;val[63]=10;val[64]=11;val[65]=12;val[66]=4;val[67]=4;val[68]=4;val[69]=11;val[70]=10;val[71]=13;val[72]=12;val[73]=13;val[74]=10;val[75]=4;val[76]=4;val[77]=4;val[78]=13;val[79]=12;val[80]=11;val[81]=6;val[82]=9;val[83]=12;val[84]=5;val[85]=5;val[86]=5;val[87]=14;val[88]=15;val[89]=16;val[90]=12;val[91]=11;val[92]=6;val[93]=5;val[94]=5;val[95]=5;val[96]=16;val[97]=17;val[98]=14;val[99]=13;val[100]=12;val[101]=0;val[102]=6;val[103]=6;val[104]=6;val[105]=18;val[106]=19;val[107]=20;val[108]=0;val[109]=4;val[110]=13;val[111]=6;val[112]=6;val[113]=6;val[114]=20;val[115]=21;val[116]=18;val[117]=1;val[118]=0;val[119]=12;val[120]=6;val[121]=6;val[122]=6;val[123]=22;val[124]=23;val[125]=24;val[126]=12;val[127]=9;val[128]=1;val[129]=6;val[130]=6;val[131]=6;val[132]=24;val[133]=25;val[134]=22;val[135]=9;val[136]=8;val[137]=3;val[138]=6;val[139]=6;val[140]=6;val[141]=26;val[142]=27;val[143]=28;val[144]=3;val[145]=1;val[146]=9;val[147]=6;val[148]=6;val[149]=6;val[150]=28;val[151]=29;val[152]=26;
		}
	}

	public class Part2 extends ShortContainer {
		public Part2(){
			type = 2;
			// Holds 30 pairs, indexed 0 to 29 by the last three entries of each triangle record.
			val = new short[60];val[0]=393;val[1]=164;val[2]=393;val[3]=489;val[4]=511;val[5]=326;val[6]=350;val[7]=267;val[8]=29;val[9]=267;val[10]=350;val[11]=54;val[12]=29;val[13]=59;val[14]=350;val[15]=59;val[16]=350;val[17]=270;val[18]=29;val[19]=51;val[20]=274;val[21]=484;val[22]=31;val[23]=484;val[24]=31;val[25]=299;val[26]=274;val[27]=299;val[28]=375;val[29]=484;val[30]=375;val[31]=298;val[32]=3;val[33]=298;val[34]=3;val[35]=484;val[36]=47;val[37]=314;val[38]=328;val[39]=314;val[40]=342;val[41]=303;val[42]=32;val[43]=303;val[44]=342;val[45]=302;val[46]=32;val[47]=302;val[48]=42;val[49]=315;val[50]=336;val[51]=315;val[52]=46;val[53]=312;val[54]=327;val[55]=312;val[56]=342;val[57]=305;val[58]=32;val[59]=305;
		}
	}

	public class Part1 extends ShortContainer {
		public Part1(){
			type = 1;
			// Holds 7 triples with values from -5 to 5. The seventh, 0,0,-4, is the one the final
			// record group selects with 6.
			val = new short[21];val[0]=0;val[1]=-3;val[2]=3;val[3]=3;val[4]=0;val[5]=3;val[6]=-3;val[7]=0;val[8]=3;val[9]=5;val[10]=0;val[11]=0;val[12]=-5;val[13]=0;val[14]=0;val[15]=0;val[16]=-5;val[17]=0;val[18]=0;val[19]=0;val[20]=-4;
		}
	}

	public class Part0 extends ShortContainer {
		public Part0(){
			type = 0;
			// Holds 14 triples. The first six are mirrored in their first value, such as -16510
			// and 16510, while the last eight use only 15887 or -15452, 108 or 26121, and 0 or
			// either 16024 or 16038.
			val = new short[42];val[0]=-16510;val[1]=-1224;val[2]=16038;val[3]=16510;val[4]=-1224;val[5]=16038;val[6]=0;val[7]=-1224;val[8]=26198;val[9]=16510;val[10]=27541;val[11]=16038;val[12]=-16510;val[13]=27541;val[14]=16038;val[15]=-323;val[16]=27541;val[17]=26198;val[18]=15887;val[19]=108;val[20]=0;val[21]=15887;val[22]=26121;val[23]=0;val[24]=15887;val[25]=26121;val[26]=16024;val[27]=15887;val[28]=108;val[29]=16024;val[30]=-15452;val[31]=26121;val[32]=0;val[33]=-15452;val[34]=108;val[35]=0;val[36]=-15452;val[37]=108;val[38]=16024;val[39]=-15452;val[40]=26121;val[41]=16024;
		}
	}
}

/*
 * Builds one fixed mesh from four tables of whole numbers. createArrays adds three inner
 * ShortContainer tables, tagged with type 0, 1 and 2, and one TriangleContainer to the inherited
 * lists, sets the two inherited scale fields, and only then calls the base Mesh.createArrays. The
 * triangle table links the other three by index, so editing any one table means checking the
 * others still match.
 */
package velravan.alexey.cinderella_story.Models.decor_derevnya;

import velravan.alexey.cinderella_story.GLES.Mesh;

public class dom0 extends Mesh {
	@Override
	public void createArrays() {
		// Tables are added in type order: 0, then 1, then 2. Part0 is an inner class built for
		// this mesh, exactly like the qualified dom0.Part1 form on the next lines.
		containers.add((new Part0()));
		containers.add((new dom0.Part1()));
		containers.add((new dom0.Part2()));
		trianglesContainers.add((new dom0.Triangles0()));
		// Both scales are assigned before the base call so that it runs with them already set.
		// This mesh uses 1000, while dom1 to dom3 use 2000.
		containersScale = (float) 1000.0;
		textureScale = (float) 520.749;
		super.createArrays();
	}

	public class Triangles0 extends TriangleContainer {
		public Triangles0(){
			// The 153 shorts form 17 records of nine. The first three entries stay within Part0's
			// 14 triples (0 to 13). The middle three repeat one Part1 entry (0 to 6). The last
			// three stay within Part2's 29 pairs (0 to 28). For example, the first record 0,1,2 /
			// 0,0,0 / 0,1,2 picks Part0 triples 0, 1 and 2, and all three share -1057 as their
			// middle value.
			val = new short[153];
			val[0]=0;val[1]=1;val[2]=2;val[3]=0;val[4]=0;val[5]=0;val[6]=0;val[7]=1;val[8]=2;val[9]=1;val[10]=3;val[11]=4;val[12]=1;val[13]=1;val[14]=1;val[15]=3;val[16]=4;val[17]=5;val[18]=4;val[19]=2;val[20]=1;val[21]=1;val[22]=1;val[23]=1;val[24]=5;val[25]=6;val[26]=3;val[27]=5;val[28]=0;val[29]=2;val[30]=2;val[31]=2;val[32]=2;val[33]=3;val[34]=4;val[35]=5;val[36]=2;val[37]=4;val[38]=5;val[39]=2;val[40]=2;val[41]=2;val[42]=5;val[43]=6;val[44]=3;val[45]=6;val[46]=7;val[47]=8;val[48]=0;val[49]=0;val[50]=0;val[51]=7;val[52]=8;val[53]=9;val[54]=8;val[55]=9;val[56]=6;val[57]=0;val[58]=0;val[59]=0;val[60]=9;val[61]=10;val[62]=7;val[63]=7;val[64]=10;val[65]=11;val[66]=3;val[67]=3;val[68]=3;val[69]=11;val[70]=8;val[71]=12;val[72]=11;val[73]=8;val[74]=7;val[75]=3;val[76]=3;val[77]=3;val[78]=12;val[79]=13;val[80]=11;val[81]=12;val[82]=6;val[83]=9;val[84]=4;val[85]=4;val[86]=4;val[87]=14;val[88]=15;val[89]=12;val[90]=9;val[91]=13;val[92]=12;val[93]=4;val[94]=4;val[95]=4;val[96]=12;val[97]=16;val[98]=14;val[99]=3;val[100]=11;val[101]=8;val[102]=5;val[103]=5;val[104]=5;val[105]=17;val[106]=18;val[107]=19;val[108]=3;val[109]=8;val[110]=1;val[111]=5;val[112]=5;val[113]=5;val[114]=17;val[115]=19;val[116]=20;val[117]=8;val[118]=9;val[119]=0;val[120]=5;val[121]=5;val[122]=5;val[123]=21;val[124]=22;val[125]=23;val[126]=8;val[127]=0;val[128]=1;val[129]=5;val[130]=5;val[131]=5;val[132]=21;val[133]=23;val[134]=24;val[135]=9;val[136]=0;val[137]=5;val[138]=6;val[139]=6;val[140]=6;val[141]=25;val[142]=26;val[143]=27;val[144]=9;val[145]=5;val[146]=13;val[147]=6;val[148]=6;val[149]=6;val[150]=25;val[151]=27;val[152]=28;
		}
	}

	public class Part2 extends ShortContainer {
		public Part2(){
			type = 2;
			// Holds 58 shorts, read as 29 pairs, which the last three entries of each triangle
			// record point into. The array length is fixed at allocation, so adding a pair means
			// changing both the size and the assignments.
			val = new short[58];val[0]=14;val[1]=187;val[2]=364;val[3]=187;val[4]=189;val[5]=19;val[6]=379;val[7]=243;val[8]=379;val[9]=508;val[10]=512;val[11]=508;val[12]=512;val[13]=243;val[14]=14;val[15]=485;val[16]=364;val[17]=485;val[18]=364;val[19]=224;val[20]=14;val[21]=224;val[22]=13;val[23]=485;val[24]=364;val[25]=223;val[26]=13;val[27]=223;val[28]=13;val[29]=484;val[30]=364;val[31]=484;val[32]=15;val[33]=223;val[34]=339;val[35]=183;val[36]=323;val[37]=181;val[38]=55;val[39]=181;val[40]=47;val[41]=183;val[42]=337;val[43]=178;val[44]=54;val[45]=178;val[46]=47;val[47]=186;val[48]=339;val[49]=186;val[50]=55;val[51]=179;val[52]=47;val[53]=185;val[54]=339;val[55]=185;val[56]=323;val[57]=179;
		}
	}

	public class Part1 extends ShortContainer {
		public Part1(){
			type = 1;
			// Holds 21 shorts, read as 7 triples with values from -5 to 5. Each triangle record
			// picks one of them three times.
			val = new short[21];val[0]=0;val[1]=-5;val[2]=0;val[3]=4;val[4]=0;val[5]=2;val[6]=-4;val[7]=0;val[8]=2;val[9]=5;val[10]=0;val[11]=0;val[12]=-5;val[13]=0;val[14]=0;val[15]=0;val[16]=0;val[17]=4;val[18]=0;val[19]=0;val[20]=-4;
		}
	}

	public class Part0 extends ShortContainer {
		public Part0(){
			type = 0;
			// Holds 14 triples; triples 6 to 13 all use 0 or 9504 as their last value. Triangles0
			// uses no index above 13, which matches this count.
			val = new short[42];val[0]=-6869;val[1]=-1057;val[2]=9499;val[3]=7203;val[4]=-1057;val[5]=9499;val[6]=167;val[7]=-1057;val[8]=15773;val[9]=7203;val[10]=13393;val[11]=9499;val[12]=167;val[13]=13393;val[14]=15773;val[15]=-6869;val[16]=13393;val[17]=9499;val[18]=-6562;val[19]=-691;val[20]=0;val[21]=7103;val[22]=-691;val[23]=0;val[24]=7103;val[25]=-691;val[26]=9504;val[27]=-6562;val[28]=-691;val[29]=9504;val[30]=7103;val[31]=12572;val[32]=0;val[33]=7103;val[34]=12572;val[35]=9504;val[36]=-6562;val[37]=12572;val[38]=0;val[39]=-6562;val[40]=12572;val[41]=9504;
		}
	}
}

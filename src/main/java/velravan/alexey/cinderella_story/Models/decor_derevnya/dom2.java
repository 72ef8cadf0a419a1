/*
 * Defines another fixed mesh in the same format as dom0 and dom1. createArrays registers a type 0,
 * 1 and 2 ShortContainer table plus one triangle table, applies a container scale of 2000 and a
 * texture scale of 533.723, and lets Mesh.createArrays finish the work. Triangle records refer to
 * the other tables purely by position, so reordering entries in any table changes which triangles
 * they form.
 */
package velravan.alexey.cinderella_story.Models.decor_derevnya;

import velravan.alexey.cinderella_story.GLES.Mesh;

public class dom2 extends Mesh {
	@Override
	public void createArrays() {
		// Each inner part needs this mesh as its enclosing instance, so the parts can only be
		// built from an instance method like this one.
		containers.add((new Part0()));
		containers.add((new dom2.Part1()));
		containers.add((new dom2.Part2()));
		trianglesContainers.add((new dom2.Triangles0()));
		containersScale = (float) 2000.0;
		textureScale = (float) 533.723;
		// Runs only once the three tables, the triangle table and both scales are in place.
		super.createArrays();
	}

	public class Triangles0 extends TriangleContainer {
		public Triangles0(){
			// The 153 shorts form 17 records of nine, covering Part0 triples 0 to 13, Part1
			// triples 0 to 5 and Part2 pairs 0 to 30. For example, the fourth record, 6,7,4 /
			// 1,1,1 / 6,7,4, uses index 1 of Part1 for all three corners.
			val = new short[153];val[0]=0;val[1]=1;val[2]=2;val[3]=0;val[4]=0;val[5]=0;val[6]=0;val[7]=1;val[8]=2;val[9]=2;val[10]=3;val[11]=0;val[12]=0;val[13]=0;val[14]=0;val[15]=2;val[16]=3;val[17]=0;val[18]=4;val[19]=5;val[20]=3;val[21]=1;val[22]=1;val[23]=1;val[24]=4;val[25]=5;val[26]=6;val[27]=3;val[28]=2;val[29]=4;val[30]=1;val[31]=1;val[32]=1;val[33]=6;val[34]=7;val[35]=4;val[36]=0;val[37]=3;val[38]=5;val[39]=2;val[40]=2;val[41]=2;val[42]=8;val[43]=9;val[44]=10;val[45]=6;val[46]=7;val[47]=8;val[48]=3;val[49]=3;val[50]=3;val[51]=11;val[52]=12;val[53]=13;val[54]=8;val[55]=9;val[56]=6;val[57]=3;val[58]=3;val[59]=3;val[60]=13;val[61]=14;val[62]=11;val[63]=10;val[64]=11;val[65]=12;val[66]=4;val[67]=4;val[68]=4;val[69]=12;val[70]=11;val[71]=14;val[72]=12;val[73]=13;val[74]=10;val[75]=4;val[76]=4;val[77]=4;val[78]=14;val[79]=13;val[80]=12;val[81]=6;val[82]=9;val[83]=12;val[84]=2;val[85]=2;val[86]=2;val[87]=15;val[88]=16;val[89]=17;val[90]=12;val[91]=11;val[92]=6;val[93]=2;val[94]=2;val[95]=2;val[96]=17;val[97]=18;val[98]=15;val[99]=1;val[100]=0;val[101]=9;val[102]=5;val[103]=5;val[104]=5;val[105]=19;val[106]=20;val[107]=21;val[108]=9;val[109]=8;val[110]=1;val[111]=5;val[112]=5;val[113]=5;val[114]=21;val[115]=22;val[116]=19;val[117]=5;val[118]=12;val[119]=9;val[120]=5;val[121]=5;val[122]=5;val[123]=23;val[124]=24;val[125]=25;val[126]=9;val[127]=0;val[128]=5;val[129]=5;val[130]=5;val[131]=5;val[132]=25;val[133]=26;val[134]=23;val[135]=5;val[136]=4;val[137]=13;val[138]=5;val[139]=5;val[140]=5;val[141]=27;val[142]=28;val[143]=29;val[144]=13;val[145]=12;val[146]=5;val[147]=5;val[148]=5;val[149]=5;val[150]=29;val[151]=30;val[152]=27;
		}
	}

	public class Part2 extends ShortContainer {
		public Part2(){
			type = 2;
			// Holds 31 pairs. The highest pair index in the triangle records is 30, so the count
			// and the references agree.
			val = new short[62];val[0]=328;val[1]=52;val[2]=9;val[3]=52;val[4]=9;val[5]=254;val[6]=328;val[7]=254;val[8]=332;val[9]=52;val[10]=6;val[11]=52;val[12]=6;val[13]=254;val[14]=332;val[15]=254;val[16]=354;val[17]=520;val[18]=512;val[19]=304;val[20]=354;val[21]=88;val[22]=222;val[23]=525;val[24]=37;val[25]=525;val[26]=37;val[27]=323;val[28]=222;val[29]=323;val[30]=332;val[31]=528;val[32]=332;val[33]=325;val[34]=7;val[35]=325;val[36]=7;val[37]=528;val[38]=41;val[39]=356;val[40]=295;val[41]=356;val[42]=284;val[43]=329;val[44]=52;val[45]=329;val[46]=295;val[47]=346;val[48]=281;val[49]=339;val[50]=59;val[51]=339;val[52]=41;val[53]=346;val[54]=41;val[55]=353;val[56]=295;val[57]=353;val[58]=283;val[59]=332;val[60]=52;val[61]=332;
		}
	}

	public class Part1 extends ShortContainer {
		public Part1(){
			type = 1;
			// Holds 6 triples with values from -5 to 3. Middle entries in the triangle records go
			// up to 5.
			val = new short[18];val[0]=3;val[1]=0;val[2]=3;val[3]=-3;val[4]=0;val[5]=3;val[6]=0;val[7]=-5;val[8]=0;val[9]=5;val[10]=0;val[11]=0;val[12]=-5;val[13]=0;val[14]=0;val[15]=0;val[16]=0;val[17]=-5;
		}
	}

	public class Part0 extends ShortContainer {
		public Part0(){
			type = 0;
			// Holds 14 triples, 42 shorts. The last eight use only 14410 or -12921, 696 or 19838,
			// and 0 or 16596 as their values.
			val = new short[42];val[0]=16651;val[1]=-195;val[2]=16596;val[3]=16651;val[4]=20778;val[5]=16596;val[6]=995;val[7]=20778;val[8]=28409;val[9]=995;val[10]=-195;val[11]=28409;val[12]=-14660;val[13]=20778;val[14]=16596;val[15]=-14660;val[16]=-195;val[17]=16596;val[18]=14410;val[19]=696;val[20]=0;val[21]=14410;val[22]=19838;val[23]=0;val[24]=14410;val[25]=19838;val[26]=16596;val[27]=14410;val[28]=696;val[29]=16596;val[30]=-12921;val[31]=19838;val[32]=0;val[33]=-12921;val[34]=696;val[35]=0;val[36]=-12921;val[37]=696;val[38]=16596;val[39]=-12921;val[40]=19838;val[41]=16596;
		}
	}
}

/*
 * Builds, once per AllLevels instance, a map from absolute track block index to an obstacle object
 * for every level of the game. The constructor calls addPrepyatstviya, which walks the areas and
 * levels in order and asks getPregradiForLevel for the obstacle kinds allowed on each level. It
 * then picks one kind at random every few blocks and moves freely placed obstacles out of the lane
 * used by the previous one. Each obstacle kind is a non-static inner subclass of Prepyatstvie
 * whose constructor sets its ellipsoid size, side position, rotation and jumpability, and whose
 * create() returns a fresh instance of the same kind. All of them draw from one Random seeded with
 * 0, so the layout repeats between runs as long as the number and order of draws stay the same.
 */
package velravan.alexey.cinderella_story;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Random;

/**
 * The obstacle classes are inner, not static, so they can only be built through an AllLevels
 * instance and read its random field; the two static level tables can be used without an instance.
 */
public class AllLevels {
/**
 * Five areas with 16 levels in total; addPrepyatstviya visits them in this order, and
 * getPregradiForLevel chooses candidates by the area index.
 */
public static final int LevelsInArea[] = {3, 3, 3, 2, 5}; //количество уровней в каждой области
/**
 * Running totals written out by hand, here {3, 6, 9, 11, 16}; nothing derives them from
 * LevelsInArea, so changing a count or adding an area means editing this array too.
 */
public static final int LevelsInAreaSumm[] = {LevelsInArea[0], //сколько уровней в области и предыдущих
        LevelsInArea[0]+LevelsInArea[1],
        LevelsInArea[0]+LevelsInArea[1]+LevelsInArea[2],
        LevelsInArea[0]+LevelsInArea[1]+LevelsInArea[2]+LevelsInArea[3],
        LevelsInArea[0]+LevelsInArea[1]+LevelsInArea[2]+LevelsInArea[3]+LevelsInArea[4]};

    //-----------------------------------------------------------------------------------------------------------------------------
    public abstract class Prepyatstvie { //класс препятствие
        /**
         * When true, addPrepyatstviya may move the obstacle to another lane so it does not repeat
         * the previous obstacle's lane; subclasses that pin themselves to a side set it to false.
         */
        public boolean anyX=true; //любой икс
        /**
         * Set to true by a subset of subclasses, such as Prepyatstvie_Dog and Prepyatstvie_Box;
         * nothing in this class reads it.
         */
        public boolean canOverJump=false;//можно перепрыгнуть
        /**
         * Draws a boolean first and an int only when the boolean is false: 0 comes out with
         * probability 1/2 + 1/6 = 2/3, while -1 and 1 each come out with 1/6. The initializer runs
         * before any subclass constructor body, so these draws are consumed even by subclasses
         * that overwrite x afterwards.
         */
        public float x=(random.nextBoolean()?0: (random.nextInt(3) - 1)); //координата икс
        /**
         * Three dimensions indexed 0..2; each concrete subclass sets all three in its constructor.
         */
        public float size[]=new float[] {1f,1f,1f}; //размер эллипсоида
        /**
         * A whole number of degrees in 0..359, drawn for every obstacle, so subclasses that later
         * set their own angle still advance the shared random sequence.
         */
        public float turnZ=random.nextInt(360); //угол поворота вокруг оси z
        /**
         * Called by addPrepyatstviya on an object from the candidate list; every implementation
         * returns a new object of its own class, so each placed obstacle gets its own random
         * position and angle.
         */
        public abstract Prepyatstvie create();
    }
//-----------------------------------------------------------------------------------------------------------------------------
    public abstract class Prepyatstvie_u_steni extends Prepyatstvie { //препятствие у стены
        /**
         * Wall obstacle: x becomes 2 or -2 with a matching turn of -90 or 90 degrees, e.g. a true
         * draw gives x = 2 and turnZ = -90. These replace the base initializer values, and anyX
         * false keeps addPrepyatstviya from moving it off the wall.
         */
        public Prepyatstvie_u_steni(){
            super();
            anyX=false;
            boolean right=random.nextBoolean();
            x=(right?2f:-2f);
            turnZ=(right?-90:90);
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    public abstract class Prepyatstvie_skraiu extends Prepyatstvie { //препятствие на краю
        /**
         * Edge obstacle: same side choice as the wall kind but at x = 1 or -1, which
         * addPrepyatstviya classifies as an outer lane.
         */
        public Prepyatstvie_skraiu(){
            super();
                boolean right=random.nextBoolean();
                x=(right?1f:-1f);
                anyX=false;
                turnZ=(right?-90:90);
        }
    }
//-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Table extends Prepyatstvie { //стол
        /**
         * Free-standing obstacle: keeps the base random x in -1..1 and the random angle, so only
         * its size is set here.
         */
        public Prepyatstvie_Table() {
            super();
            size[0] = 0.5f;
            size[1] = 0.5f;
            size[2] = 0.8f;
        }

        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Table();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Vaza extends Prepyatstvie { //ваза
        /**
         * Also free-standing with the base random x and angle; only the size differs from the
         * table.
         */
        public Prepyatstvie_Vaza() {
            super();
            size[0] = 0.3f;
            size[1] = 0.3f;
            size[2] = 2.2f;
        }

        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Vaza();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Shkaf extends Prepyatstvie_u_steni { //шкаф
        /**
         * Side, x and angle come from Prepyatstvie_u_steni; Komod, Kamin and Divan follow the same
         * pattern, and Komod and Kamin use identical sizes.
         */
        public Prepyatstvie_Shkaf() {
            super();
            size[0] = 0.7f;
            size[1] = 1.3f;
            size[2] = 2.7f;
        }

        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Shkaf();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Komod extends Prepyatstvie_u_steni { //Комод
        public Prepyatstvie_Komod() {
            super();
            size[0] = 0.7f;
            size[1] = 1.3f;
            size[2] = 1f;
        }

        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Komod();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Kamin extends Prepyatstvie_u_steni { //Камин
        public Prepyatstvie_Kamin() {
            super();
            size[0] = 0.7f;
            size[1] = 1.3f;
            size[2] = 1f;
        }

        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Kamin();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Flowers extends Prepyatstvie { //цветы
        /**
         * turnZ is fixed to 0 after the base initializer has already drawn a random angle, so that
         * draw is consumed but discarded.
         */
        public Prepyatstvie_Flowers() {
            super();
            size[0] = 0.5f;
            size[1] = 0.5f;
            size[2] = 1.7f;
            turnZ=0;
        }

        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Flowers();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Divan extends Prepyatstvie_u_steni { //диван
        public Prepyatstvie_Divan() {
            super();
            size[0] = 0.8f;
            size[1] = 1.2f;
            size[2] = 1.2f;
        }

        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Divan();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Telega extends Prepyatstvie { //телега
        /**
         * Angle limited to 70..109 degrees, since nextInt(40) gives 0..39, so it stays within
         * about 20 degrees of 90 while x stays random.
         */
        public Prepyatstvie_Telega() {
            super();
            size[0] = 0.7f;
            size[1] = 0.5f;
            size[2] = 0.8f;
            turnZ=random.nextInt(40)+70;
        }

        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Telega();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Skameika extends Prepyatstvie_skraiu { //скамеечка
        /**
         * Placed at x = 1 or -1 by Prepyatstvie_skraiu, with only the size set here.
         */
        public Prepyatstvie_Skameika() {
            super();
            size[0] = 0.7f;
            size[1] = 0.3f;
            size[2] = 1.0f;
        }

        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Skameika();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Lavka2 extends Prepyatstvie { //лавка
        /**
         * Sets its placement directly instead of through a side base class: x = 1.5 or -1.5, which
         * addPrepyatstviya classifies as lane 1 or -1, with the matching -90 or 90 angle and anyX
         * false. Prepyatstvie_Lavka1 has the same body.
         */
        public Prepyatstvie_Lavka2() {
            super();
            size[0] = 0.7f;
            size[1] = 0.7f;
            size[2] = 2.0f;
            boolean right=random.nextBoolean();
            x=(right?1.5f:-1.5f);
            turnZ=(right?-90:90);
            anyX=false;
        }

        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Lavka2();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Lavka1 extends Prepyatstvie { //лавка
        public Prepyatstvie_Lavka1() {
            super();
            size[0] = 0.7f;
            size[1] = 0.7f;
            size[2] = 2.0f;
            boolean right=random.nextBoolean();
            x=(right?1.5f:-1.5f);
            turnZ=(right?-90:90);
            anyX=false;
        }

        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Lavka1();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Fonar extends Prepyatstvie { //фонарь
        /**
         * Uses Math.random instead of the seeded field, so this angle, from 0 up to 360, differs
         * between runs even though the rest of the layout repeats.
         */
        public Prepyatstvie_Fonar() {
            super();
            size[0] = 0.4f;
            size[1] = 0.4f;
            size[2] = 1.4f;
            turnZ=(float) (Math.random()*360.0) ;
        }
        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Fonar();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Dog extends Prepyatstvie {
        /**
         * Angle in -10..10 degrees from Math.random, so it varies between runs; the seeded angle
         * drawn by the base initializer is overwritten.
         */
        public Prepyatstvie_Dog() { //собака
            super();
            size[0] = 0.2f;
            size[1] = 0.6f;
            size[2] = 0.9f;
            turnZ=(float) ((Math.random()*20.0)-10.0);
            canOverJump=true;
        }

        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Dog();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Tachka extends Prepyatstvie { //тачка
        /**
         * Keeps the base random x and angle; only the size and canOverJump change. Penek,
         * Kirpichi, Drova, Zerno, Sunduk, Meshok, Box and Apple follow the same pattern.
         */
        public Prepyatstvie_Tachka() {
            super();
            size[0] = 0.6f;
            size[1] = 0.4f;
            size[2] = 0.5f;
            canOverJump=true;
        }

        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Tachka();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Sheep extends Prepyatstvie { //овцы
        /**
         * Angle near 0 or near 180: Math.random gives -10..10, and 180*random.nextInt(2) adds 0 or
         * 180, e.g. -4 + 180 = 176. Only the nextInt draw comes from the seeded sequence.
         */
        public Prepyatstvie_Sheep() {
            super();
            size[0] = 0.6f;
            size[1] = 0.4f;
            size[2] = 0.7f;
            turnZ=(float) ((Math.random()*20.0)-10.0+180*random.nextInt(2));
            canOverJump=true;
        }

        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Sheep();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Penek extends Prepyatstvie { //пенек
        /**
         * Free position and angle from the base class, with canOverJump set.
         */
        public Prepyatstvie_Penek() {
            super();
            size[0] = 0.4f;
            size[1] = 0.4f;
            size[2] = 0.6f;
            canOverJump=true;
        }

        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Penek();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Kolodec extends Prepyatstvie { //колодец
        /**
         * Placed at x = 1.5 or -1.5 with anyX false like the benches, but turnZ keeps the base
         * random angle instead of facing the side.
         */
        public Prepyatstvie_Kolodec() {
            super();
            size[0] = 1.0f;
            size[1] = 1.0f;
            size[2] = 2.5f;
            boolean right=random.nextBoolean();
            x=(right? 1.5f:-1.5f);
            anyX=false;
        }

        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Kolodec();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Kirpichi extends Prepyatstvie { //кирпичи
        /**
         * Kirpichi and Drova below use identical sizes and settings.
         */
        public Prepyatstvie_Kirpichi() {
            super();
            size[0] = 0.6f;
            size[1] = 0.5f;
            size[2] = 0.7f;
            canOverJump=true;
        }

        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Kirpichi();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Drova extends Prepyatstvie { //дрова
        public Prepyatstvie_Drova() {
            super();
            size[0] = 0.6f;
            size[1] = 0.5f;
            size[2] = 0.7f;
            canOverJump=true;
        }

        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Drova();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Budka extends Prepyatstvie_skraiu { //будка
        /**
         * Side placement at x = 1 or -1 comes from Prepyatstvie_skraiu.
         */
        public Prepyatstvie_Budka() {
            super();
            size[0] = 0.6f;
            size[1] = 0.6f;
            size[2] = 1f;
        }

        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Budka();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Brevno extends Prepyatstvie { //бревно
        /**
         * Has the largest size[0] of all kinds, 2.0, and turnZ fixed at 0, so it is never rotated.
         */
        public Prepyatstvie_Brevno() {
            super();
            size[0] = 2.0f;
            size[1] = 0.6f;
            size[2] = 0.9f;
            turnZ=0;
            canOverJump=true;
        }

        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Brevno();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Zerno extends Prepyatstvie { //зернышки
        /**
         * The sizes are assigned out of index order, which has no effect since each index is
         * written once.
         */
        public Prepyatstvie_Zerno() {
            super();
            size[1] = 0.4f;
            size[2] = 1.0f;
            size[0] = 0.4f;
            canOverJump=true;
        }

        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Zerno();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Sunduk extends Prepyatstvie { //сундук
        /**
         * Free position and angle, with canOverJump set.
         */
        public Prepyatstvie_Sunduk() {
            super();
            size[0] = 0.7f;
            size[1] = 0.5f;
            size[2] = 0.9f;
            canOverJump=true;
        }

        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Sunduk();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Meshok extends Prepyatstvie { //мешок
        /**
         * Same pattern as Prepyatstvie_Zerno, with size[2] of 1.2 instead of 1.0.
         */
        public Prepyatstvie_Meshok() {
            super();
            size[1] = 0.4f;
            size[2] = 1.2f;
            size[0] = 0.4f;
            canOverJump=true;
        }

        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Meshok();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Box extends Prepyatstvie { //коробка
        /**
         * Free position and angle, with canOverJump set.
         */
        public Prepyatstvie_Box() {
            super();
            size[1] = 0.5f;
            size[0] = 0.5f;
            size[2] = 0.8f;
            canOverJump=true;
        }

        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Box();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------


    //-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Bochka extends Prepyatstvie { //Бочка
        /**
         * Free position and angle; canOverJump stays false from the base class.
         */
        public Prepyatstvie_Bochka() {
            super();
            size[1] = 0.7f;
            size[0] = 0.7f;
            size[2] = 1.7f;
        }

        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Bochka();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    public class Prepyatstvie_Apple extends Prepyatstvie { //яблока
        /**
         * Same sizes and settings as Prepyatstvie_Kirpichi and Prepyatstvie_Drova.
         */
        public Prepyatstvie_Apple() {
            super();
            size[0] = 0.6f;
            size[1] = 0.5f;
            size[2] = 0.7f;
            canOverJump=true;
        }

        @Override
        public Prepyatstvie create() {
            return new Prepyatstvie_Apple();
        }
    }

    //-----------------------------------------------------------------------------------------------------------------------------
    public SparseArray<Prepyatstvie> allPrepyatstviya = new SparseArray<Prepyatstvie>(); //все препятствия
    /**
     * Although declared after the inner classes, it is initialized before the constructor body
     * runs, which matters because every obstacle created in addPrepyatstviya reads it. Any added
     * or removed draw, including in a constructor or in getPregradiForLevel, shifts every later
     * position and choice.
     */
    private Random random = new Random(0);//рендом с константной последовательностью, чтобы всем препятствия давались в одном порядке
    /**
     * The map is complete once the constructor returns; nothing else in this class writes to it.
     */
    public AllLevels() { //конструктр, добавить все препятствия
        addPrepyatstviya(); //добавить все препятствия
    }
//----------------------------------------------------------------------------------------------------------------
    /**Добавляем все препятствия в коллекцию препятствий*/
    private void addPrepyatstviya() {
        // Absolute index of the first block of the current level; grows by Level.size after each
        // level.
        int blockPos=0; //начальное значение блока для самого начала
        // Lane of the previously placed obstacle; declared outside both loops, so the first
        // obstacle of a level is compared with the last obstacle of the previous level.
        float right=0; //-1 - слева, 0 - по центру, 1- справа
        for(int area=0;area<LevelsInArea.length;area ++) //пробегаемся по всем типам уровней
            for(int level=0;level<LevelsInArea[area];level ++) {//level - уровень в этой области
                // A new candidate list per level; building it constructs objects, so it consumes
                // random draws as well.
                ArrayList<Prepyatstvie> sp = getPregradiForLevel(area,level); //получаем список препятствий для уровня
                // The first 10 blocks of each level never receive an obstacle.
                int startOfLevel=blockPos+10; //начальный блок
                int endOfLevel=blockPos+Level.size; //конечный блок
                // Steps are 4..8 blocks, since nextInt(5) gives 0..4, and the loop stops before
                // the last 15 blocks; e.g. the first obstacle sits at start+10 and the second at
                // start+14..start+18. A level gets obstacles only when Level.size is above 25,
                // because 10 must be below Level.size-15. Since i only grows, no key repeats
                // within a level.
                for (int i = startOfLevel; i < endOfLevel-15; i=i+4+random.nextInt(5)) //пробегаемся по блокам уровня
                    try {
                        // Picks one candidate uniformly and calls create() for a fresh object. An
                        // empty list would make nextInt throw and the catch would skip the block,
                        // but with the current tables every area and level pair yields at least
                        // two candidates.
                        Prepyatstvie p = sp.get(random.nextInt(sp.size())).create();
                        if(p!=null){
                            // Stored before its x is adjusted; the map holds the reference, so the
                            // changes below still reach the stored obstacle.
                            allPrepyatstviya.put(i, p);
                            float pright;
                            // Lane classification: x below -0.5 is left (-1), above 0.5 right (1),
                            // otherwise center; wall obstacles at ±2 and bench and well obstacles
                            // at ±1.5 fall into the outer lanes.
                            if(p.x<-0.5)
                               pright=-1;
                            else
                            if(p.x>0.5)
                                pright=1;
                            else
                                pright=0;

                            // Only obstacles with anyX are moved; side-pinned ones keep their x
                            // even when they share the previous lane. Example: previous in the
                            // center and new one at 0, so it moves to 1 or -1 at random.
                            if(p.anyX) //если p на любое места
                                if(pright==right){ //если стоит там же, где предыдущее
                                    // Each branch produces a lane other than the previous one:
                                    // after the left lane the result is 0 or 1, after the right
                                    // lane 0 or -1.
                                    if(right==-1) //перенести в центр или вправо
                                        p.x=random.nextInt(2);//0 или 1
                                    else
                                        if(right==0)//перенести на лево или право
                                            p.x=(random.nextBoolean()?1:-1);
                                        else //перенести в центр или влево
                                            p.x=-random.nextInt(2);//0 или -1
                                }
                            // Recomputed from the final x, so the next obstacle is compared with
                            // where this one actually stands.
                            right=(p.x<-0.5)?-1:((p.x>0.5)?1:0);
                        }
                    } catch (Exception e) {
                        // An exception loses only the obstacle of the current block; the loop goes
                        // on with the next position.
                        e.printStackTrace();
                    }
                // Advances by the full level length, not to the last used block, so the next
                // level's keys start exactly Level.size blocks later.
                blockPos=blockPos+Level.size;
            }

    }
    //-----------------------------------------------------------------------------------------------------------------------------
    /**Получить список препятствий для уровня*/
    private ArrayList<Prepyatstvie> getPregradiForLevel(int area, int level) {
        // Conditions filter by area and by level index within the area: level>-1 admits every
        // level, level>0 the second level on, level>1 the third on. Example: area 0 level 0 offers
        // Apple, Bochka and Box; level 2 adds Meshok, Sunduk and Zerno for six candidates. Each
        // added object is constructed right away, consuming seeded draws, and serves only as the
        // object whose create() is called.
        ArrayList<Prepyatstvie> spisok=new ArrayList<Prepyatstvie>();
        //здесь предписываются препятствия, которые будут появлятся на конкретном уровне
        if (area==0) //первая область
            spisok.add(new Prepyatstvie_Apple());
        if (area==0)
            spisok.add(new Prepyatstvie_Bochka());
        if (area==0)
            spisok.add(new Prepyatstvie_Box());
        if (area==0 && level>0)
            spisok.add(new Prepyatstvie_Meshok());
        if (area==0 && level>0)
            spisok.add(new Prepyatstvie_Sunduk());
        if (area==0 && level>1)
            spisok.add(new Prepyatstvie_Zerno());
        //-----------------------------------------------------
        if (area==1 && level>-1)
            spisok.add(new Prepyatstvie_Penek());
        if (area==1 && level>-1)
            spisok.add(new Prepyatstvie_Budka());
        if (area==1 && level>-1)
            spisok.add(new Prepyatstvie_Drova());
        if (area==1 && level>-1)
            spisok.add(new Prepyatstvie_Tachka());
        if (area==1 && level>0)
            spisok.add(new Prepyatstvie_Kirpichi());
        if (area==1 && level>0)
            spisok.add(new Prepyatstvie_Kolodec());
        if (area==1 && level>1)
            spisok.add(new Prepyatstvie_Brevno());
        //-----------------------------------------------------
        if (area==2 && level>-1)
            spisok.add(new Prepyatstvie_Sheep());
        if (area==2 && level>-1)
            spisok.add(new Prepyatstvie_Tachka());
        if (area==2 && level>-1)
            spisok.add(new Prepyatstvie_Lavka1());
        if (area==2 && level>-1)
            spisok.add(new Prepyatstvie_Lavka2());
        if (area==2 && level>0)
            spisok.add(new Prepyatstvie_Dog());
        if (area==2 && level>1)
            spisok.add(new Prepyatstvie_Fonar());
        //-----------------------------------------------------
        if (area==3 && level>-1)
            spisok.add(new Prepyatstvie_Skameika());
        if (area==3 && level>-1)
            spisok.add(new Prepyatstvie_Telega());
        //-----------------------------------------------------
        if (area==4 && level>-1)
            spisok.add(new Prepyatstvie_Divan());
        if (area==4 && level>-1)
            spisok.add(new Prepyatstvie_Flowers());
        if (area==4 && level>0)
            spisok.add(new Prepyatstvie_Kamin());
        if (area==4 && level>0)
            spisok.add(new Prepyatstvie_Komod());
        if (area==4 && level>1)
            spisok.add(new Prepyatstvie_Shkaf());
        if (area==4 && level>1)
            spisok.add(new Prepyatstvie_Vaza());
        if (area==4 && level>1)
            spisok.add(new Prepyatstvie_Table());
        // For an area index outside 0..4 the returned list is empty.
        return spisok;
    }

//-----------------------------------------------------------------------------------------------------------------------------

}

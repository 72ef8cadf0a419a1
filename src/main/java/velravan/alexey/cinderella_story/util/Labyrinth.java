/*
 * Builds a random maze on a boolean grid and finds routes through it. The public generateLabyrinth
 * creates a Map and seeds the Random, then grows corridors from the start. buildWay walks the
 * shared position until step fails, and goToEmptyPosition jumps to another cell that can still be
 * added; this repeats until no such cell is left. A cell becomes road only when exactly one of its
 * four neighbours is road, so each new cell joins the corridors by a single edge and the corridors
 * form one tree. The cost table is then rebuilt, WayFinder measures path lengths from the start,
 * and the farthest road cell becomes the finish that findWay later routes to.
 */
package velravan.alexey.cinderella_story.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class Labyrinth {

    /**
     * Replaced on every public generateLabyrinth call; the inner WayFinder reads this field, so a
     * WayFinder must be created after the map it should search.
     */
    public Map map;

    /**
     * Upper bound on the steps taken in one buildWay call; the five-argument overload overwrites
     * it, and the new value stays for later calls.
     */
    public int maxLengthOfEachWay = 1000000;
    // напрвление движения
    public int orientation;

    // текущее положение( точка до которой дошла стена)
    public int position[] = new int[2];

    /**
     * Recreated for each generation; because no other source of randomness is used, the same seed,
     * sizes and start give the same maze.
     */
    public Random random;

    /**
     * Marks the start as road, then alternates: buildWay extends a corridor from position until it
     * gets stuck, and goToEmptyPosition moves position to a fresh cell. The loop ends only when no
     * cell on the grid can take a road.
     */
    private void generateLabyrinth(int[] start){
        Log.d("generateWay", "generateWay startX" + start[0] + "  starty" + start[1]);
        position[0] = start[0];
        position[1] = start[1];
        map.setRoad(start[0], start[1], true);
        do {
            buildWay();
        } while (goToEmptyPosition(start));
        // Rebuilds wayTable from the finished road grid; WayFinder reads it as step costs, so this
        // must run before getMapWidth in the public caller.
        map.invalidateWayTable();

        // wayTable holds only 1 or 100000 at this point, so this scan stores the first road cell
        // in x-then-y order; the public caller replaces map.finish afterwards.
        int maxLength = 0;
        for (int x = 0; x < map.mapSizeX; x++) {
            for (int y = 0; y < map.mapSizeY; y++) {
                if (map.wayTable[x][y] > maxLength && map.wayTable[x][y] < 10000) {
                    maxLength = map.wayTable[x][y];
                    map.finish[0] = x;
                    map.finish[1] = y;
                }
            }
        }

    }

    /**
     * находит пустое место для постепенной генерации новой нитки лабиринта
     */
    private boolean goToEmptyPosition(int[] start) {
        // Twenty random probes come first; tryToMakeRoadStep both marks the cell and moves
        // position, so a hit leaves the next walk starting there.
        for (int k = 0; k < 20; k++) {
            if (tryToMakeRoadStep((int) (random.nextFloat() * map.mapSizeX), (int) (random.nextFloat() * map.mapSizeY)))
                return true;

        }
        // If the probes miss, the full scan makes a false result mean that no cell on the grid can
        // still be added, which is what ends generation.
        for (int x = 0; x < map.mapSizeX; x++) {
            for (int y = 0; y < map.mapSizeY; y++) {
                if (tryToMakeRoadStep(x, y)) return true;
            }
        }
        return false;


    }

    /**
     * если получилось сдвинутся, то true
     */
    private boolean step() {
        // The first pass keeps the orientation set by buildWay and the other 14 draw a random one,
        // so false only means 15 tries failed; some directions may be drawn twice and others
        // never.
        for (int i = 0; i < 15; i++) {
            if (i != 0) {
                orientation = (int) (4 * random.nextFloat());
            }


            // Orientation 0 is y+1, 1 is x+1, 2 is y-1 and 3 is x-1.
            switch (orientation) {
                case 0:
                    if (tryToMakeRoadStep(position[0], position[1] + 1))
                        return true;
                    break;
                case 1:
                    if (tryToMakeRoadStep(position[0] + 1, position[1]))
                        return true;
                    break;
                case 2:
                    if (tryToMakeRoadStep(position[0], position[1] - 1))
                        return true;
                    break;
                case 3:
                    if (tryToMakeRoadStep(position[0] - 1, position[1]))
                        return true;
                    break;
            }


        }
        return false;
    }


    /**
     * Succeeds only for an in-grid cell that is not road and has exactly one road neighbour; on
     * success it moves position there and marks it. Example: with road at (2,2), (2,3) and (3,3),
     * the cell (3,2) touches two road cells and is refused, which keeps corridors one cell wide
     * and free of loops.
     */
    private boolean tryToMakeRoadStep(int x, int y) {
        if (map.getRoad(x, y))
            return false;
        // Neighbours off the grid count as walls because getRoad returns false outside it, so
        // counting before the bounds check cannot throw.
        int countAround = 0;
        if (map.getRoad(x + 1, y)) {
            countAround++;
        }

        if (map.getRoad(x - 1, y)) {
            countAround++;
        }

        if (map.getRoad(x, y + 1)) {
            countAround++;
        }

        if (map.getRoad(x, y - 1)) {
            countAround++;
        }

        if (countAround != 1 || x < 0 || x >= map.mapSizeX || y < 0 || y >= map.mapSizeY)
            return false;

        position[0] = x;
        position[1] = y;
        map.setRoad(position[0], position[1], true);
        return true;
    }


    /**
     * Before each step there is a 70% chance to redraw the direction, so corridors turn often. The
     * walk ends when step fails or after maxLengthOfEachWay steps, leaving position at the last
     * cell added.
     */
    public void buildWay() {
        map.setRoad(position[0], position[1], true);
        orientation = (int) (4 * random.nextFloat());
        for (int j = 0; j < maxLengthOfEachWay; j++) {
            if (random.nextFloat() < .7f) {
                orientation = (int) (4 * random.nextFloat());
            }

            if (!step())
                break;
        }

    }


    /**
     * Routes from map.start to map.finish. The list runs from the finish backward and leaves out
     * the start, and it is null when getWay finds no route.
     */
    public List<int[]> findWay() {
        List<int []> way = new LinkedList<>();
        WayFinder wayFinder = new WayFinder();
        return wayFinder.getWay(map.start, map.finish);
    }

    /**
     * Unseeded variant: each call draws a fresh Random.
     */
    public Map generateLabyrinth(int mapSizeX, int mapSizeY, int[] start) {
        return generateLabyrinth(mapSizeX, mapSizeY, start, null);
    }

    /**
     * @param start    - стартовая точка для генерации на карте
     * @param seed     - null соответсвенно полностью рандомное значение иначе  по seed.
     */
    public Map generateLabyrinth(int mapSizeX, int mapSizeY, int[] start, Integer seed) {
        map = new Map(mapSizeX, mapSizeY);
        map.start = start;
        if (seed == null) {
            random = new Random();
        } else {
            random = new Random(seed);
        }
        generateLabyrinth(start);

        // For each road cell reached, g_score holds the number of steps from the start, since each
        // step costs that cell's wayTable value of 1; all other cells hold 0.
        int[][] mapWidth = new WayFinder().getMapWidth();
        // The finish stays at the start if no cell has a positive distance, as on a 1x1 grid. On
        // ties the first cell in x-then-y order wins, because the test is strictly greater.
        int[] finish = start.clone();
        int maxasd = 0;
        for (int j = 0; j < mapWidth.length; j++) {
            for (int j1 = 0; j1 < mapWidth[j].length; j1++) {
                if (mapWidth[j][j1] > maxasd) {
                    maxasd = mapWidth[j][j1];
                    finish[0] = j;
                    finish[1] = j1;
                }
            }
        }
        map.finish = finish;
        return map;
    }

    /**
     * Sets the per-walk step limit before generating; a smaller limit ends each walk sooner, so
     * more corridors begin through goToEmptyPosition.
     */
    public Map generateLabyrinth(int mapSizeX, int mapSizeY, int[] start, Integer seed, int maxLengthOfEachWay) {
        this.maxLengthOfEachWay = maxLengthOfEachWay;
        return generateLabyrinth(mapSizeX, mapSizeY, start, seed);
    }

    /**
     * Holds the road grid indexed [x][y], the start and finish cells and the cost table. Its
     * accessors treat coordinates outside mapSizeX by mapSizeY as not road and ignore writes
     * there.
     */
    public class Map {
        public static final int KIRPICHI = 3000001;
        public static final int BETON = 3000003;
        public static final int START = 3000006;
        public static final int FINISH = 3000007;
        public static final int ROAD = 3000008;

        public int mapSizeX, mapSizeY;
        public boolean road[][];
        public int[] start;
        public int[] finish = new int[2];
        /**
         * Per-cell cost read by WayFinder: after invalidateWayTable it holds 1 for road and 100000
         * for wall; a new map holds all 0.
         */
        public int[][] wayTable;


        public Map(int mapSizeX, int mapSizeY) {
            this.mapSizeX = mapSizeX;
            this.mapSizeY = mapSizeY;
            road = new boolean[mapSizeX][mapSizeY];
            wayTable = new int[mapSizeX][mapSizeY];

        }


        public boolean getRoad(int x, int y) {
            if (!isIndexCorrect(x, y)) {
                return false;
            }
            return road[x][y];
        }

        /**
         * clone copies only the outer array, so the column arrays are shared with the map and
         * writes through them change it.
         */
        public boolean[][] getRoad() {
            return road.clone();
        }


        public int[][] getWayTable() {
            return wayTable;
        }

        public void setRoad(int x, int y, boolean isRoad) {
            if (!isIndexCorrect(x, y)) {
                return;
            }
            road[x][y] = isRoad;
        }

        public void invalidateWayTable() {
            for (int x = 0; x < mapSizeX; x++) {
                for (int y = 0; y < mapSizeY; y++) {
                    // WayFinder treats any cost of 1000 or more as impassable, so 100000 keeps
                    // wall cells out of every search.
                    wayTable[x][y] = getRoad(x, y) ? 1 : 100000;
                }

            }
        }

        public boolean isIndexCorrect(int x, int y) {
            return !(x < 0 || x >= mapSizeX || y < 0 || y >= mapSizeY);
        }

        public boolean isRunnable(int x, int y) {
            return isIndexCorrect(x, y) && getRoad(x, y);
        }
    }

    public class WayFinder {


        /**
         * Holds one int[2] per cell, used as that cell's identity. ArrayList.contains relies on
         * equals, which compares arrays by reference, so open and close recognise a cell only
         * through the same array object.
         */
        public int[][][] linksTable;

        /**
         * Sized from the current map, so a WayFinder built before a regeneration no longer matches
         * the new grid.
         */
        public WayFinder() {
            linksTable = new int[map.mapSizeX][map.mapSizeY][2];
            //последние две пар-ы - это собственные индексы
        }


        // A* search; without a goal check it fills g_score for every reachable cell
        public int[][] getMapWidth() {
            long cur = System.currentTimeMillis();


            int[][] mapH = map.getWayTable();
            ArrayList<int[]> open = new ArrayList<>();
            ArrayList<int[]> close = new ArrayList<>();
            int[][] g_score = new int[map.mapSizeX][map.mapSizeY];
            int[][] h_score = new int[map.mapSizeX][map.mapSizeY];
            int[][] f_score = new int[map.mapSizeX][map.mapSizeY];
            int[][][] came_from = new int[map.mapSizeX][map.mapSizeY][2];
            g_score[map.start[0]][map.start[1]] = 0;
            h_score[map.start[0]][map.start[1]] = heuristic_cost_estimate(map.start, map.start);
            f_score[map.start[0]][map.start[1]] = g_score[map.start[0]][map.start[1]] + h_score[map.start[0]][map.start[1]];
            // Stores the map.start array itself, so contains calls and reconstruct_path's
            // reference check recognise the start.
            linksTable[map.start[0]][map.start[1]] = map.start;
            open.add(map.start);

            while (!open.isEmpty()) {

                int[] x = minimum_from_open(open, f_score);

                open.remove(x);
                close.add(x);
                // Passing the start as goal makes h the distance back to the start; with no goal
                // check the loop expands until open is empty.
                findWaysAroundPoint(x, open, close, g_score, h_score, f_score, mapH, came_from, map.start);


            }
            System.out.println("Time:" + (System.currentTimeMillis() - cur) + "   close:" + close.size());


            // Holds 0 for walls, unreached cells and the start itself. Because the roads form a
            // tree, each cell has a single route from the start, and its value is that route's
            // step count.
            return g_score;
        }

        // A* search from start to goal; null if goal is unreachable
        public LinkedList<int[]> getWay(int[] start, int[] goal) {
            long cur = System.currentTimeMillis();


            int[][] mapH = map.getWayTable();
            ArrayList<int[]> open = new ArrayList<>();
            ArrayList<int[]> close = new ArrayList<>();
            int[][] g_score = new int[map.mapSizeX][map.mapSizeY];
            int[][] h_score = new int[map.mapSizeX][map.mapSizeY];
            int[][] f_score = new int[map.mapSizeX][map.mapSizeY];
            int[][][] came_from = new int[map.mapSizeX][map.mapSizeY][2];
            g_score[start[0]][start[1]] = 0;
            h_score[start[0]][start[1]] = heuristic_cost_estimate(start, goal);
            f_score[start[0]][start[1]] = g_score[start[0]][start[1]] + h_score[start[0]][start[1]];

            // Registers the given arrays as these cells' identities; reconstruct_path stops only
            // at the map.start object, so start must be that array, as findWay passes it.
            linksTable[start[0]][start[1]] = start;
            linksTable[goal[0]][goal[1]] = goal;
            open.add(start);

            while (!open.isEmpty()) {

                int[] x = minimum_from_open(open, f_score);
                // The goal check happens when the goal is taken from open, before it is moved to
                // close.
                if (x[0] == goal[0] && x[1] == goal[1]) {
                    System.out.println("Time:" + (System.currentTimeMillis() - cur) + "   close:" + close.size());
                    return reconstruct_path(goal, came_from);
                }

                open.remove(x);
                close.add(x);
                findWaysAroundPoint(x, open, close, g_score, h_score, f_score, mapH, came_from, goal);


            }

            return null;
        }


        // передаем x в качетсве центра от этой точки ищем овсе пути, они описано
        private void findWaysAroundPoint(int[] x, ArrayList<int[]> open, ArrayList<int[]> close, int[][] g_score, int[][] h_score, int[][] f_score, int[][] mapH, int[][][] came_from, int[] goal) {
            ArrayList<int[]> neighbour_nodes = new ArrayList();
            // A wall cell expands nothing.
            if (mapH[x[0]][x[1]] >= 1000)
                return;

            // Each in-grid neighbour's linksTable entry is refreshed with its own coordinates;
            // only road neighbours, with cost below 1000, are kept.
            if (x[0] > 0) {// -1 0
                linksTable[x[0] - 1][x[1]][0] = x[0] - 1;
                linksTable[x[0] - 1][x[1]][1] = x[1];
                if (mapH[x[0] - 1][x[1]] < 1000)
                    neighbour_nodes.add(linksTable[x[0] - 1][x[1]]);
            }
            if (x[0] < map.mapSizeX - 1) {// +1 0
                linksTable[x[0] + 1][x[1]][0] = x[0] + 1;
                linksTable[x[0] + 1][x[1]][1] = x[1];
                if (mapH[x[0] + 1][x[1]] < 1000)
                    neighbour_nodes.add(linksTable[x[0] + 1][x[1]]);
            }

            if (x[1] > 0) {// 0 -1
                linksTable[x[0]][x[1] - 1][0] = x[0];
                linksTable[x[0]][x[1] - 1][1] = x[1] - 1;
                if (mapH[x[0]][x[1] - 1] < 1000)
                    neighbour_nodes.add(linksTable[x[0]][x[1] - 1]);
            }
            if (x[1] < map.mapSizeY - 1) {//0 +1
                linksTable[x[0]][x[1] + 1][0] = x[0];
                linksTable[x[0]][x[1] + 1][1] = x[1] + 1;
                if (mapH[x[0]][x[1] + 1] < 1000)
                    neighbour_nodes.add(linksTable[x[0]][x[1] + 1]);
            }


            for (int i = 0; i < neighbour_nodes.size(); i++) {// foreach y in neighbor_nodes(x)
                if (close.contains(neighbour_nodes.get(i))) continue;// if y in closedset continue
                // Example: from a cell with g 4 to a road neighbour of cost 1, the tentative g is
                // 5.
                int tent_g_score = g_score[x[0]][x[1]] + mapH[neighbour_nodes.get(i)[0]][neighbour_nodes.get(i)[1]];

                boolean tentative_is_better;

                // A newly found cell is always accepted; a cell already in open is updated only if
                // the new route is shorter.
                if (!open.contains(neighbour_nodes.get(i))) {
                    open.add(neighbour_nodes.get(i));
                    tentative_is_better = true;
                } else {
                    tentative_is_better = tent_g_score < g_score[neighbour_nodes.get(i)[0]][neighbour_nodes.get(i)[1]];
                }


                if (tentative_is_better) {
                    // came_from keeps x by reference, so following these links from any cell leads
                    // back to the start array.
                    came_from[neighbour_nodes.get(i)[0]][neighbour_nodes.get(i)[1]] = x;
                    g_score[neighbour_nodes.get(i)[0]][neighbour_nodes.get(i)[1]] = tent_g_score;
                    h_score[neighbour_nodes.get(i)[0]][neighbour_nodes.get(i)[1]] = heuristic_cost_estimate(neighbour_nodes.get(i), goal);
                    f_score[neighbour_nodes.get(i)[0]][neighbour_nodes.get(i)[1]] = g_score[neighbour_nodes.get(i)[0]][neighbour_nodes.get(i)[1]] + h_score[neighbour_nodes.get(i)[0]][neighbour_nodes.get(i)[1]];
                }
            }
        }

        // манхэттенское расстояние, умноженное на 16
        private int heuristic_cost_estimate(int[] st, int[] fn) {
            // Example: from (0,0) to (3,2) the estimate is (3+2)*16 = 80.
            return (Math.abs(st[0] - fn[0]) + Math.abs(st[1] - fn[1])) * 16;
        }

        /**
         * Scans open linearly and returns the first cell with the smallest f, so on ties the cell
         * added earliest wins.
         */
        private int[] minimum_from_open(ArrayList<int[]> open, int[][] f_score) {


            int min = 100000000;
            int[] res = null;
            for (int i = 0; i < open.size(); i++) {
                int[] cur = open.get(i);
                if (f_score[cur[0]][cur[1]] < min) {
                    min = f_score[cur[0]][cur[1]];
                    res = cur;
                }
            }
            return res;


        }

        /**
         * Follows came_from from the goal until it meets the map.start object, adding each cell on
         * the way, so the list runs goal first and leaves out the start. Example: start (0,0),
         * goal (0,2) reached through (0,1) gives [(0,2),(0,1)].
         */
        private LinkedList<int[]> reconstruct_path(int[] finished, int[][][] came_from) {
            LinkedList<int[]> way = new LinkedList<>();
            int[] curs = finished;
            while (curs != map.start) {
                way.add(curs);
                curs = came_from[curs[0]][curs[1]];

            }

            return way;
        }


    }
}

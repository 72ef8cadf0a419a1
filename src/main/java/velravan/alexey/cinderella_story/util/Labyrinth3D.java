package velravan.alexey.cinderella_story.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

/**
 * Builds a 3D labyrinth by random walks; each accepted cell stores its way index and its distance
 * from the start.
 */
public class Labyrinth3D {

	public Map3D map3D;
	public int roadIndex = 0;// для нумерации путей в лабиринте
	public int distToStart;// дистанция до старта
	public Random random;// случайность генерации

	public int[] position = new int[3];// текущая позиция в дороге
	public int[] orientation = new int[3];// текущее направление в дороге

	/*
	 * генерация лабиринта
	 */
	private void generateLabyrinth(int[] start) {

		Log.d("generateWay", "generateWay startX" + start[0] + "  starty" + start[1]);

		position[0] = start[0];// находим начальную позицию
		position[1] = start[1];// находим начальную позицию
		position[2] = start[2];
		map3D.setRoad(start[0], start[1], start[2], true);// помечаем в
															// путешествии
															// начало дорогой

		do {
			// пока есть куда идти
			buildWay();// построили дорогу
			// Each way built by buildWay gets a new index, on top of the extra increments made
			// inside buildWay.
			roadIndex++;// увеличили индекс
		} while (goToEmptyPosition(start));
	}

	/*
	 * переход к одной из точек путем ее пометки. возвращает false если не
	 * смогли перейти
	 */
	private boolean goToEmptyPosition(int[] start) {
		// сначала пытаемся найти пустое место случайно(20 попыток)
		for (int i = 0; i < 20; i++) {
			// Up to 20 random probes come first. The full scan below returns false only when no
			// cell in the map can be accepted, and that ends generation.
			if (tryToMakeRoadStep(random.nextInt(map3D.mapSizeX),
					random.nextInt(map3D.mapSizeY),
					random.nextInt(map3D.mapSizeZ))) {
				return true;// нашли это место
			}
		}
		// если не нашли пустые - перебираем все варианты
		for (int x = 0; x < map3D.mapSizeX; x++) {
			for (int y = 0; y < map3D.mapSizeY; y++) {
				for (int z = 0; z < map3D.mapSizeZ; z++) {
					if (tryToMakeRoadStep(x, y, z)) {
						return true;// нашли это место
					}
				}
			}
		}
		return false;// не смогли найти(лабиринт заполнен)
	}

	/**
	 * Euclidean distance. For example, (0,0,0) to (1,2,2) gives sqrt(1+4+4) = 3.
	 */
	public static float heuristic_cost_estimate(int[] start, int[] end) {
		int dx = Math.abs(start[0] - end[0]);
		int dy = Math.abs(start[1] - end[1]);
		int dz = Math.abs(start[2] - end[2]);
		return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	/*
	 * попытка сделать шаг, если не получилось, возвращает фальш
	 */
	private boolean step() {
		// пробуем до 15 направлений
		for (int i = 0; i < 15; i++) {
			// The first try keeps the current orientation. The 14 retries draw random directions
			// that may repeat, so a false result does not prove that all six directions are
			// blocked.
			if (i != 0) {
				// не первая итерация - на каждой следующей поворачиваем на
				// новое направление
				newRandomOrientation();
			}
			if (tryToMakeRoadStep(position[0] + orientation[0], position[1]
					+ orientation[1], position[2] + orientation[2])) {
				return true; // нашли подходящее направление
			}
		}

		return false;// не нашли такого шага - дорога кончилась
	}

	/*
	 * попытка сделать шаг: если получилось, помечает клетку дорогой,
	 * переносит туда позицию и возвращает true, иначе возвращает фальш
	 */
	private boolean tryToMakeRoadStep(int roadX, int roadY, int roadZ) {
		int wallAroundCount = 0;// подсчет количества дорог вокруг (включая диагонали)
		// Neighbours outside the map read as not road, so border cells are judged only by their
		// in-map neighbours.
		if (map3D.getRoad(roadX, roadY, roadZ)) {
			return false;// эта позиция уже занята дорогой, пропускаем
		}
		int countRoadAround = 0;// число дорог, прилегающих по граням
		for (int x = -1; x < 2; x++) {
			for (int y = -1; y < 2; y++) {
				for (int z = -1; z < 2; z++) {
					if ((x == 0) && (y == 0) && (z == 0)) {
						continue;
					}

					// не проверяем координаты в которых новая клетка
					if (map3D.getRoad(roadX + x, roadY + y, roadZ + z)) {
						// здесь стоит дорога
						wallAroundCount++;// увеличили счетчик
					}
				}
			}
		}

		// A cell is accepted only if fewer than 4 of its 26 neighbours are road and exactly one
		// face neighbour is road. This keeps corridors thin and attaches each new cell to a single
		// existing cell.
		for (int x = -1; x < 2; x++) {
			for (int y = -1; y < 2; y++) {
				for (int z = -1; z < 2; z++) {
					if ((x == 0) && (y == 0) && (z == 0)) {
						continue;
					}

					if (Math.abs(x) + Math.abs(y) + Math.abs(z) > 1) {
						continue;
					}
					// не проверяем координаты в которых новая клетка
					if (map3D.getRoad(roadX + x, roadY + y, roadZ + z)) {
						// здесь стоит дорога
						countRoadAround++;// увеличили счетчик дорог вокруг

						// After the loop this holds the distance of the last face neighbour seen.
						// When the cell is accepted that neighbour is the only one, so the new
						// cell gets its distance plus one.
						distToStart = 
										map3D.distToStart[roadX + x][roadY + y][roadZ + z];
	
						// Finish is chosen only among road cells next to a probed cell, and this
						// happens even if the probe is then rejected.
						if (map3D.finishDist < distToStart) {
							// самая дальняя от старта точка становится финишем
							map3D.finish[0] = roadX + x;
							map3D.finish[1] = roadY + y;
							map3D.finish[2] = roadZ + z;
							map3D.finishDist=distToStart;
							
						}

					}
				}
			}
		}

		// Cells outside the map pass the counting above; only the bounds check below rejects them.
		if (wallAroundCount < 4) {
			// мало дорог вокруг
			if (countRoadAround == 1) {
				// ровно одна соседняя дорога
				if (map3D.isIndexCorrect(roadX, roadY, roadZ)) {
					// только входим в индексы
					position[0] = roadX;
					position[1] = roadY;
					position[2] = roadZ;
					map3D.setRoad(position[0], position[1], position[2], true);
					// The cell takes the current roadIndex and a distance one greater than its
					// parent's.
					map3D.roadIndexes[roadX][roadY][roadZ] = roadIndex;// пометили
																		// число
																		// для
																		// дороги
					map3D.distToStart[roadX][roadY][roadZ] = ++distToStart;

					return true;// исполнили шаг
				}
			}
		}
		return false;// не исполнили шаг
	}

	/*
	 * создание карты 3d
	 */
	public Map3D generateMap3D(int mapSizeX, int mapSizeY, int mapSizeZ) {

		map3D = new Map3D(mapSizeX, mapSizeY, mapSizeZ);// создаем карту нужных
														// размеров

		return map3D;
	}

	public Map3D generateLabyrinth3D(int mapSizeX, int mapSizeY, int mapSizeZ,
			int[] start) {
		// The seed is x*100 + y*10 + z, so sizes 5, 20, 3 give 703. The same sizes always rebuild
		// the same labyrinth.
		random = new Random(mapSizeX * 100 + mapSizeY * 10 + mapSizeZ);// генератор
																		// случайности
		// зависит от размеров карты

		map3D = new Map3D(mapSizeX, mapSizeY, mapSizeZ);// создаем карту нужных
														// размеров

		map3D.start = start;

		generateLabyrinth(start);// сгенерировали дорогу

		return map3D;
	}

	/*
	 * делает шаги в новом направлении, пока не остановится
	 */
	public void buildWay() {
		map3D.setRoad(position[0], position[1], position[2], true);// помечаем в
																	// путешествии
																	// начало
																	// дорогой
		newRandomOrientation();// находим первое направление
		int loopCount = 0;// счетчик шагов текущей дороги
		do {
			// Before every step there is a 50% chance of turning.
			if (random.nextFloat() < 0.5F) {
				// 50% шанс смены направления
				newRandomOrientation();// находим новое направление
			}
			// The check uses the count before the increment, so on every sixth pass roadIndex
			// grows and the count restarts. Long ways are split into segments of about six cells.
			if (loopCount++ > 4) {
				// увеличиваем

				roadIndex++;// увеличили индекс
				loopCount = 0;// обнулили счетчик для новой дороги

			}
		} while (step());// пока удается сделать шаг
	}

	/*
	 * задаем новое рандомное направление движения
	 */
	public void newRandomOrientation() {

		// The result is one of six unit axis steps, each with probability 1/6.
		orientation[0] = 0;
		orientation[1] = 0;
		orientation[2] = 0;
		// находим новое случайное направление
		int coordinate = random.nextInt(3);// координата, которая изменится
		int direction = (random.nextBoolean()) ? 1 : -1;// направление в
														// положительную или
														// отрицательную сторону
		orientation[coordinate] = direction;

	}

	/**
	 * Non-static inner class. Its sizes are fixed at construction, and all three grids share them.
	 */
	public class Map3D {
		public int mapSizeX; // размер карты по X
		public int mapSizeY; // размер карты по Y
		public int mapSizeZ; // размер карты по Z
		public boolean road[][][];// карта лабиринта (дорога)
		public int roadIndexes[][][];// карта индексов всех дорог
		public int distToStart[][][];// дистанция до старта при проходе
		public int[] start = new int[3];// начальная точка
		public int[] finish = new int[3];// самая дальняя от старта точка
		/**
		 * The start cell has distance 0, so only cells with distance above 0 can replace the
		 * initial finish of {0,0,0}.
		 */
		public int finishDist = 0;// дистанция от старта до финиша

		public Map3D(int mapSizeX, int mapSizeY, int mapSizeZ) {
			this.mapSizeX = mapSizeX;
			this.mapSizeY = mapSizeY;
			this.mapSizeZ = mapSizeZ;
			road = new boolean[mapSizeX][mapSizeY][mapSizeZ];
			distToStart = new int[mapSizeX][mapSizeY][mapSizeZ];
			roadIndexes = new int[mapSizeX][mapSizeY][mapSizeZ];

		}

		/*
		 * сохранить дорогу в лабиринт, вне карты ничего не делает
		 */
		public void setRoad(int x, int y, int z, boolean b) {
			if (!isIndexCorrect(x, y, z)) {
				return;
			}
			road[x][y][z] = b;

		}

		public boolean[][][] getRoad() {
			// clone() of a 3D array is shallow: the inner arrays are shared, so writes through the
			// result change this map.
			return road.clone();
		}

		public boolean getRoad(int x, int y, int z) {

			if (!isIndexCorrect(x, y, z)) {
				// Out-of-map cells read as "no road", and the generator's neighbour counting
				// depends on this.
				return false;
			}
			return road[x][y][z];
		}

		public boolean isIndexCorrect(int x, int y, int z) {
			if (0 <= x && x < mapSizeX) {
				if (0 <= y && y < mapSizeY) {
					if (0 <= z && z < mapSizeZ) {
						return true;
					}
				}
			}
			return false;
		}

		/*
		 * находится ли данная точка на карте и на дороге
		 */
		public boolean isRunnable(int x, int y, int z) {
			return (isIndexCorrect(x, y, z) && (getRoad(x, y, z) == true));
		}

	}

	public class WayFinder {
		public int linksTable[][][][];// таблица координат точек карты

		public WayFinder() {
			// Reads map3D when constructed, so it must be created after the map and sized to it.
			// Each cell gets its own int[3], and those objects serve as the cell's identity in the
			// lists below.
			linksTable = new int[map3D.mapSizeX][map3D.mapSizeY][map3D.mapSizeZ][3];
		}

		/*
		 * найти все пути от текущей точки, сохраняем данные в массиве
		 */
		private void findWaysAroundPoint(int[] current,
				ArrayList<int[]> expectedPathPoints,
				ArrayList<int[]> pathSumpledPoints, float[][][] g_score_base,
				boolean[][][] wall, int[][][][] route_base, int[] finishPoint) {
			ArrayList<int[]> temp = new ArrayList<int[]>();
			// Every move raises y by exactly one, while x and z may change by -1, 0 or +1,
			// diagonals included.
			if (wall[current[0]][current[1]][current[2]]) {
				// по y проверяются только соседи со смещением +1
				for (int x = -1; x < 2; x++) {
					for (int y = 1; y < 2; y++) {
						for (int z = -1; z < 2; z++) {
							if (x == 0 && y == 0 && z == 0) {
								continue;
							}

							if (current[0] == 0 && x == -1) {
								// правый край - дальше некуда
								continue;
							}

							if (current[0] == map3D.mapSizeX - 1 && x == 1) {
								// левый край - дальше некуда
								continue;
							}

							if (current[1] == 0 && y == -1) {
								// верх - дальше некуда
								continue;
							}

							if (current[1] == map3D.mapSizeY - 1 && y == 1) {
								// дно - дальше некуда
								continue;
							}

							if (current[2] == 0 && z == -1) {
								// начало - дальше некуда
								continue;
							}

							if (current[2] == map3D.mapSizeZ - 1 && z == 1) {
								// конец - дальше некуда
								continue;
							}

							linksTable[current[0] + x][current[1] + y][current[2]
									+ z][0] = current[0] + x;
							linksTable[current[0] + x][current[1] + y][current[2]
									+ z][1] = current[1] + y;
							linksTable[current[0] + x][current[1] + y][current[2]
									+ z][2] = current[2] + z;

							if (wall[current[0] + x][current[1] + y][current[2]
									+ z]) {
								temp.add(linksTable[current[0] + x][current[1]
										+ y][current[2] + z]);// соседняя точка -
																// дорога,
																// добавляем в
																// кандидаты
							}
						}
					}
				}
			}

			for (int i = 0; i < temp.size(); i++) {
				int tmp_x = temp.get(i)[0];// координаты соседней точки
				int tmp_y = temp.get(i)[1];
				int tmp_z = temp.get(i)[2];

				if (!map3D.getRoad(tmp_x, tmp_y, tmp_z)) {
					continue;// точка не на дороге - игнорируем
				}

				// The step cost is the move length: 1, about 1.41 or about 1.73.
				float tentative_g_score = g_score_base[current[0]][current[1]][current[2]]
						+ heuristic_cost_estimate(temp.get(i), current);// стоимость
																		// пути
																		// до
																		// соседа
																		// через
																		// текущую
																		// точку

				boolean tentative_is_better = false;

				// contains() and remove() on int[] compare references. This works because each
				// cell is always represented by its single linksTable array.
				if (!pathSumpledPoints.contains(temp.get(i))) {
					tentative_is_better = true;// если еще не было пути, то им
												// станет этот путь
				} else {
					if (tentative_g_score < g_score_base[tmp_x][tmp_y][tmp_z]) {
						// нашли более короткий путь
						tentative_is_better = true;
					}
				}

				if (pathSumpledPoints.contains(temp.get(i))
						|| expectedPathPoints.contains(temp.get(i))) {

					if (pathSumpledPoints.contains(temp.get(i))
							&& !expectedPathPoints.contains(temp.get(i))
							&& tentative_is_better) {
						// запоминаем, с какой точки мы пришли на эту точку

						route_base[tmp_x][tmp_y][tmp_z] = current;
						pathSumpledPoints.remove(temp.get(i));
						expectedPathPoints.add(temp.get(i));
						g_score_base[tmp_x][tmp_y][tmp_z] = tentative_g_score;

					}

				} else {
					expectedPathPoints.add(temp.get(i));
					route_base[tmp_x][tmp_y][tmp_z] = current;
					g_score_base[tmp_x][tmp_y][tmp_z] = tentative_g_score;
				}

			}

			pathSumpledPoints.add(current);

		}

		/*
		 * выбор из открытого списка точки с min f_score
		 */
		private int[] minimum_from_open(ArrayList<int[]> expectedPathPoints,
				float[][][] g_score_base) {

			// Precondition: the open list must not be empty, because get(size - 1) would throw.
			ArrayList<int[]> temp = new ArrayList<int[]>();

			// за основу берем последнюю точку, добавленную в открытый список

			int gate = expectedPathPoints.size() - 1;

			int[] minVal = expectedPathPoints.get(gate);
			temp.add(minVal);

			float cen = 0.2f;
			boolean goToFirstWindowPoint = false;
			// Uses Math.random, not the seeded generator, so the path can differ between runs on
			// the same map.
			if (Math.random() <= cen) {
				// в 20% случаев выбираем точки по координате y
				goToFirstWindowPoint = true;
			}

			float minval_score = g_score_base[minVal[0]][minVal[1]][minVal[2]]
					+ heuristic_cost_estimate(minVal, map3D.finish);// оценка
																	// f_score
																	// в
																	// данной
																	// точке

			// смотрим только последние 10 точек открытого списка
			for (int i = Math.max(0, expectedPathPoints.size() - 10); i < expectedPathPoints
					.size(); i++) {

				int[] val = expectedPathPoints.get(i);

				// In this mode the candidates are the window points from the last one whose y
				// exceeds the last point's y up to the end. Without such a point, the last point
				// itself is also counted twice.
				if (goToFirstWindowPoint) {
					if (val[1] > minVal[1]) {// координата y больше,
												// чем у последней точки -
												// начинаем выборку заново
						temp.clear();
					}

				} else {// ищем точки с наименьшей оценкой f_score

					float tmpValScore = g_score_base[val[0]][val[1]][val[2]]
							+ heuristic_cost_estimate(val, map3D.finish);// оценка
																			// f_score
																			// в
																			// данной
																			// точке

					if (tmpValScore == minval_score) {
						// такая же оценка - добавляем как равноценный вариант
						temp.add(val);
						continue;
					}

					if (tmpValScore < minval_score) {

						temp.clear();
						minval_score = tmpValScore;
						temp.add(val);

					}

					continue;

				}

				temp.add(val);// добавляем точку

			}

			int tmpBound = temp.size();
			double d = Math.random();
			d *= tmpBound;

			// Math.random() is below 1, so the index always falls within 0..size-1.
			int index = (int) d;

			int[] ansver = temp.get(index);// выбираем рандомный следующий путь

			expectedPathPoints.remove(ansver);

			return ansver;
		}

		/*
		 * восстановление пути по таблице переходов от текущей точки до старта
		 */
		private LinkedList<int[]> reconstruct_path(int[] current,
				int[][][][] route_base) {
			LinkedList<int[]> totalPath = new LinkedList<int[]>();

			// This is a reference comparison: the walk stops only at the very array held in
			// map3D.start, so getWay must receive that object as startPoint. The start is left out
			// of the result and the finish is kept.
			while (current != map3D.start) {

				totalPath.add(0, current);// вставляем в начало пути текущую
											// точку
				current = route_base[current[0]][current[1]][current[2]];
			}
			return totalPath;
		}

		/*
		 * поиск пути от startPoint до finishPoint, возвращает null если пути нет
		 */
		public LinkedList<int[]> getWay(int[] startPoint, int[] finishPoint) {

			ArrayList<int[]> expectedPathPoints = new ArrayList<int[]>();// открытый
																			// список
																			// точек
			ArrayList<int[]> pathSumpledPoints = new ArrayList<int[]>();// закрытый
																		// список
																		// точек

			float[][][] g_score_base = new float[map3D.mapSizeX][map3D.mapSizeY][map3D.mapSizeZ];// стоимость
																									// пути
																									// от
																									// старта

			int[][][][] route_base = new int[map3D.mapSizeX][map3D.mapSizeY][map3D.mapSizeZ][3];

			g_score_base[startPoint[0]][startPoint[1]][startPoint[2]] = 0;// в
																			// начале
																			// у
																			// нас
																			// нет
																			// никакого
																			// расхода
																			// на
																			// движение

			linksTable[startPoint[0]][startPoint[1]][startPoint[2]] = startPoint;
			// These slots hold the caller's own arrays, so the neighbour lookups later hand back
			// those same objects and the == checks at the finish and the start recognise them.
			linksTable[finishPoint[0]][finishPoint[1]][finishPoint[2]] = finishPoint;
			// открываем стартовую точку

			expectedPathPoints.add(startPoint);// добавляем начальную точку в
												// открытый список
			int lastY=0;
			
			while (expectedPathPoints.isEmpty() == false) {

				int[] current = minimum_from_open(expectedPathPoints,
						g_score_base);// находим минимум в открытом списке
				
				// The highest y reached so far is kept only for the dump below.
				lastY=Math.max(lastY, current[1]);

				if (current == finishPoint) {// пришли - получаем путь
					return reconstruct_path(finishPoint, route_base);
				}

				expectedPathPoints.remove(current);// убираем найденную точку
													// из открытого списка
				findWaysAroundPoint(current, expectedPathPoints,
						pathSumpledPoints, g_score_base, map3D.road,
						route_base, finishPoint);// проверяем все
													// соседние
													// точки

			}

			// путь не найден - выводим окрестность последней достигнутой точки
			int sy=Math.max(0,lastY-3);
			String debug="";
			
			while(sy<(lastY+2)){
				
				debug+="y="+sy+"\n";
		
				// The dump covers x and z from 0 to 2 on layers lastY-3 to lastY+1. Cells outside
				// the map print false instead of throwing.
				debug+=map3D.getRoad(0, sy, 2)+""+map3D.getRoad(1, sy, 2)+""+map3D.getRoad(2, sy, 2)+"\n";
				debug+=map3D.getRoad(0, sy, 1)+""+map3D.getRoad(1, sy, 1)+""+map3D.getRoad(2, sy, 1)+"\n";
				debug+=map3D.getRoad(0, sy, 0)+""+map3D.getRoad(1, sy, 0)+""+map3D.getRoad(2, sy, 0)+"\n";
				
				sy++;
			}
			Log.e("TMP","cant find way!"+" laseY="+lastY+"\n road size="+map3D.mapSizeY  +"\n" + debug);
			
			return null;
		}
	}

}

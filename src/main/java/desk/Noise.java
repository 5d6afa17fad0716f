package desk;

/**
 * Smooth 2-D value noise: a random value from 0 to 255 at every SPACING-th cell, blended between
 * them. A cell's value depends only on the seed and its position, so the same arguments give the
 * same field, and x one higher gives the same field moved by one cell.
 */
public class Noise {
	
	static final int SPACING = 8;
	
	/**
	 * Returns w by h values, indexed [i][j], sampled from the cells at (x+i, y+j).
	 */
	public static int[][] noise(int seed, int x, int y, int w, int h) {
		int[][] field = new int[w][h];
		for(int i=0; i<w; i++) {
			for(int j=0; j<h; j++) {
				field[i][j] = (int) sample(seed, x+i, y+j);
			}
		}
		return field;
	}
	
	private static float sample(int seed, int x, int y) {
		int gx = Math.floorDiv(x, SPACING);
		int gy = Math.floorDiv(y, SPACING);
		float fx = fade((x - gx*SPACING) / (float) SPACING);
		float fy = fade((y - gy*SPACING) / (float) SPACING);
		float top = lerp(lattice(seed, gx, gy), lattice(seed, gx+1, gy), fx);
		float bottom = lerp(lattice(seed, gx, gy+1), lattice(seed, gx+1, gy+1), fx);
		return lerp(top, bottom, fy);
	}
	
	// smoothstep, so the field has no creases at the grid points
	private static float fade(float t) {
		return t*t*(3-2*t);
	}
	
	private static float lerp(float a, float b, float t) {
		return a + (b-a)*t;
	}
	
	// hashes a grid point to a value from 0 to 255
	private static int lattice(int seed, int x, int y) {
		int h = seed*374761393 + x*668265263 + y*1274126177;
		h = (h ^ (h >>> 13)) * 1103515245;
		return (h ^ (h >>> 16)) & 255;
	}
}

/*
 * Checks Noise.noise for one seed: repeated arguments give the same field, values stay from 0 to
 * 255, starting one cell to the right gives the field moved by one column, neighbours differ by
 * under 64, and the field spans over 64.
 */
package desk;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class NoiseTest {

	@Test
	void aSmoothFieldInRangeThatRepeatsAndMovesOneCellWithX() {
		// Starting at x = -1 puts the first column in grid cell floorDiv(-1, 8) = -1, so the shift
		// is checked across a grid line.
		int[][] field = Noise.noise(0, -1, 0, 75, 75);
		int[][] moved = Noise.noise(0, 0, 0, 75, 75);
		assertTrue(Arrays.deepEquals(field, Noise.noise(0, -1, 0, 75, 75)));
		int min = 255, max = 0;
		for (int i = 0; i < 75; i++) {
			for (int j = 0; j < 75; j++) {
				assertTrue(field[i][j] >= 0 && field[i][j] <= 255);
				min = Math.min(min, field[i][j]);
				max = Math.max(max, field[i][j]);
				if (i < 74) {
					assertEquals(field[i + 1][j], moved[i][j]);
					assertTrue(Math.abs(field[i + 1][j] - field[i][j]) < 64, "smooth");
				}
			}
		}
		assertTrue(max - min > 64, "the field varies");
	}
}

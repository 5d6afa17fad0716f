/*
 * Checks Plot's variables. Saved values, an empty one included, load back after a reset. parse
 * fills in each variable by its whole name, so $wiz does not match the front of $wizLike. An
 * assignment stores the result of a comparison.
 */
package muse;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

class PlotTest {

	@Test
	void savedVariablesLoadBackIntoAFreshPlot() {
		long seed = 8675309;
		File folder = new File("saves/" + seed);
		try {
			Plot.reset();
			Plot.put("$day", "3");
			Plot.put("$nextGlinda", "");
			Plot.save(seed);
			Plot.reset();
			Plot.load(seed);
			assertEquals("3", Plot.parse("$day"));
			assertEquals("", Plot.parse("$nextGlinda"));
		} finally {
			// Deletes the save file first, since a folder must be empty for File.delete to remove
			// it.
			new File(folder, "eventVariables.txt").delete();
			folder.delete();
		}
	}

	@Test
	void variablesAreFilledInByWholeNameAndASetKeepsItsComparison() {
		Plot.reset();
		Plot.put("$wiz", "Oscar");
		Plot.put("$wizLike", "5");
		assertEquals("Oscar likes you 5", Plot.parse("$wiz likes you $wizLike"));
		Plot.execute("$met = $wizLike == 5");
		assertEquals("true", Plot.parse("$met"));
	}
}

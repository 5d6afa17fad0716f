/*
 * Drives the night ledger, EndDayIntertitle, by clicking its rows. Its total follows the costs
 * left on and never drops below zero. Going to sleep carries savings, hunger, cold and purchases
 * into day two's card. A night after day four, or with savings at -100, leads to the Endtitle.
 */
package menu;

import static org.junit.jupiter.api.Assertions.*;

import desk.Desk;

import engine.ECTGame;
import engine.GameObject;

import java.lang.reflect.Method;

import muse.Plot;

import org.junit.jupiter.api.Test;

class EndDayIntertitleTest {

	// Ledger rows in lines below the first, with no work rows but savings and income and no flu:
	// 6 food, 7 heat, 9 notebook.
	static void toggle(int row) throws Exception {
		// Rows start 150 above the screen's middle, one console line apart; the click lands 2
		// above a row's middle, 190 right of centre.
		float lh = GameObject.console.getLineHeight();
		Play.click(ECTGame.WIDTH / 2 + 190, ECTGame.HEIGHT / 2 - 150 + row * lh + lh / 2 - 2);
	}

	static EndDayIntertitle night() throws Exception {
		// Builds the ledger directly and gives it the same 300 frames continueCard gives a card
		// before any click.
		EndDayIntertitle ledger = new EndDayIntertitle();
		Play.frames(300);
		return ledger;
	}

	@Test
	void theTotalComesFromTheShownCostsAndNoToggleTakesItBelowZero() throws Exception {
		Play.start();
		Play.continueCard();
		// With savings at -15 the total starts at 10: toggling food brings it to 0, toggling heat
		// and the notebook keeps it at 0, and toggling food again gives 10 back.
		Plot.put("$savings", "-15");
		EndDayIntertitle ledger = night();
		assertEquals(10, ledger.total);
		toggle(6);
		assertEquals(0, ledger.total);
		toggle(7);
		toggle(9);
		assertEquals(0, ledger.total);
		toggle(6);
		assertEquals(10, ledger.total);
	}

	@Test
	void goingToSleepCarriesTheNightIntoTheNextDaysCard() throws Exception {
		Play.start();
		Play.continueCard();
		Play.call("The Wizard");
		Play.choose("It sounds marvelous.");
		Play.choose("I can't take that.");
		Play.choose("Good day.");
		night();
		// Toggles the food and notebook rows; the checks below then find $boughtNotepad true and
		// Desk.notepad made.
		toggle(6);
		toggle(9);
		Play.continueCard();
		assertEquals("2", Plot.parse("$day"));
		assertEquals("60", Plot.parse("$savings"));
		assertEquals("0", Plot.parse("$hunger"));
		assertEquals("1", Plot.parse("$cold"));
		assertEquals("true", Plot.parse("$boughtNotepad"));
		assertNotNull(Desk.notepad);
		Intertitle card = Play.find(Intertitle.class);
		assertTrue(card.description.startsWith("A farmhouse fell"));
		// opinion is private, so it is reached by reflection.
		Method opinion = Intertitle.class.getDeclaredMethod("opinion", String.class);
		opinion.setAccessible(true);
		assertEquals(" rather likes you.", opinion.invoke(card, "$wiz"));
	}

	@Test
	void theNightAfterDayFourOrBelowZeroEndsTheGame() throws Exception {
		endsTheGameAfterANightWith("$day", "4");
		endsTheGameAfterANightWith("$savings", "-100");
		// Each call starts a new game, so $day reads 1 after the second one.
		assertEquals("1", Plot.parse("$day"));
	}

	static void endsTheGameAfterANightWith(String variable, String value) throws Exception {
		Play.start();
		Play.continueCard();
		Plot.put(variable, value);
		night();
		Play.continueCard();
		assertNotNull(Play.find(Endtitle.class));
	}
}

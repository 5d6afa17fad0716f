/*
 * Plays the Wizard's day-one call. Each chosen response moves to the next node and runs its
 * scripts, setting $wizLike and then $bribes to 10. The closing response clears
 * ConversationMenu.curConv and removes the menu from the game's objects.
 */
package menu;

import static org.junit.jupiter.api.Assertions.*;

import muse.Plot;

import org.junit.jupiter.api.Test;

class ConversationMenuTest {

	@Test
	void responsesMoveTheInterviewSetVariablesAndAnEndingClosesIt() throws Exception {
		Play.start();
		Play.continueCard();
		Play.call("The Wizard");
		ConversationMenu menu = ConversationMenu.curConv;
		assertEquals("wizard1", menu.conv.name);
		Play.choose("It sounds marvelous.");
		assertEquals("Oscar", menu.conv.current.getSpeaker());
		assertTrue(menu.conv.current.getLine().startsWith("A reporter with taste!"));
		assertEquals("10", Plot.parse("$wizLike"));
		Play.choose("(Pocket the coins.)");
		assertEquals("10", Plot.parse("$bribes"));
		Play.choose("I will.");
		assertNull(ConversationMenu.curConv);
		assertNull(Play.find(ConversationMenu.class));
	}
}

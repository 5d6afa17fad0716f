/*
 * Plays day one through to the article. Clicking the paper opens nothing before the Editor's call;
 * after it, the article opens as a conversation written by the typewriter. Its choices leave
 * $wizOpinion at 85, and frames then run until the night ledger appears with the headline and body
 * typed.
 */
package desk;

import static org.junit.jupiter.api.Assertions.*;

import engine.GameObject;

import menu.ConversationMenu;
import menu.EndDayIntertitle;
import menu.Play;

import muse.Plot;

import org.junit.jupiter.api.Test;

class TypewriterTest {

	/**
	 * Clicks the middle of the paper, 10 above a console line centred on the typewriter.
	 */
	static void beginWriting(Typewriter typewriter) throws Exception {
		Play.click(typewriter.paperx + typewriter.paperw / 2,
				typewriter.position.y + typewriter.height / 2 - GameObject.console.getLineHeight() / 2 - 10);
	}

	@Test
	void theArticleIsTypedOnceTheEditorIsDoneAndThenTheDayEnds() throws Exception {
		Play.start();
		Play.continueCard();
		Typewriter typewriter = Desk.typewriter;
		beginWriting(typewriter);
		assertNull(ConversationMenu.curConv, "not before the editor's call");

		Play.call("The Editor");
		Play.choose("What does it pay?");
		Play.choose("I won't let you down.");
		beginWriting(typewriter);
		assertSame(typewriter, ConversationMenu.curConv.write);
		Play.choose("The Wizard promised a road to every corner of Oz.");
		Play.choose("Reporting for the Emerald City Tribune.");
		assertEquals("85", Plot.parse("$wizOpinion"));

		// Caps the wait at 20000 frames, so typing that never ends fails at the check below
		// instead of hanging.
		for (int frame = 0; frame < 20000 && Play.find(EndDayIntertitle.class) == null; frame++)
			Play.frames(1);
		assertNotNull(Play.find(EndDayIntertitle.class));
		assertEquals("WIZARD OPENS A ROAD OF YELLOW BRICK", typewriter.lines.get(0).trim());
		// Joins the lines and squeezes runs of spaces so that a sentence wrapped over lines still
		// matches.
		String paper = String.join(" ", typewriter.lines).replaceAll(" +", " ");
		assertTrue(paper.contains("Oz. Work begins at the city gates tomorrow. Reporting for"), paper);
	}
}

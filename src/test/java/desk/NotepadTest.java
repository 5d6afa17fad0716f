/*
 * Plays two calls to the Editor with the notepad bought and checks the transcripts. Each call is
 * kept under its own name, the second with "(2)" added. A transcript can be reopened from the
 * notepad's list. Writing follows the text to its last page, and the arrows turn pages. A reopened
 * or new transcript opens on its first page.
 */
package desk;

import static org.junit.jupiter.api.Assertions.*;

import engine.GameObject;

import java.util.ArrayList;
import java.util.List;

import menu.Play;

import org.junit.jupiter.api.Test;

class NotepadTest {

	@Test
	void callsAreTranscribedKeptByNameReopenedAndTurnedByPage() throws Exception {
		Play.startDayWith("$boughtNotepad", "true");
		Notepad notepad = Desk.notepad;
		assertNotNull(Play.find(Notepad.class));
		for (int call = 0; call < 2; call++) {
			Play.call("The Editor");
			Play.choose("Yes, sir.");
			Play.choose("I won't let you down.");
		}
		assertEquals(2, notepad.convs.size());
		List<String> first = notepad.convs.get("The Editor");
		// The latest call's transcript is the one on show.
		assertSame(notepad.lines, notepad.convs.get("The Editor(2)"));
		assertTrue(first.get(0).startsWith("The Editor: So you are"));

		reopen(notepad, "The Editor");
		assertSame(first, notepad.lines);

		for (int i = 0; i < 20; i++)
			notepad.write("", "note " + i);
		int last = notepad.page;
		assertTrue(last > 0, "a write follows the text to its last page");
		// The arrow row lies 60 below the notepad's top plus twelve hand-font lines; the left
		// arrow at x + 15 moves the page back by 13, and the right one at width - 15 moves it
		// forward again.
		float arrows = notepad.position.y + 60 + GameObject.handMid.getLineHeight() * 12 + 1;
		Play.click(notepad.position.x + 15, arrows);
		assertEquals(last - 13, notepad.page);
		Play.click(notepad.position.x + notepad.width - 15, arrows);
		assertEquals(last, notepad.page);

		reopen(notepad, "The Editor(2)");
		assertEquals(0, notepad.page, "a reopened transcript shows its first page");
		for (int i = 0; i < 20; i++)
			notepad.write("", "note " + i);
		Play.call("The Editor");
		assertEquals(0, notepad.page, "a new call shows its first page");
	}

	private static void reopen(Notepad notepad, String name) throws Exception {
		Play.click(notepad.position.x + 50, notepad.position.y + 50);
		assertTrue(notepad.select);
		// Rows follow the order of the convs key set, so the row index is taken from that same
		// order.
		Play.clickRow(notepad, new ArrayList<>(notepad.convs.keySet()).indexOf(name));
	}
}

/*
 * Checks a fresh game: every font is loaded and $day is 1. The desk sits paused behind the Day 1
 * card with the crystal ball and typewriter present, and the day's story has an article and its
 * description.
 */
package engine;

import static org.junit.jupiter.api.Assertions.*;

import desk.CrystalBall;
import desk.Desk;
import desk.Typewriter;

import menu.Intertitle;
import menu.Play;

import muse.Plot;

import org.junit.jupiter.api.Test;

class ECTGameTest {

	@Test
	void startsOnTheDayOneCardWithTheDeskPausedBehindIt() throws Exception {
		Play.start();
		assertNotNull(GameObject.fancy, "every font loaded");
		assertEquals("1", Plot.parse("$day"));
		assertEquals(GameObject.MENU, ECTGame.paused);
		assertNotNull(Play.find(Intertitle.class));
		assertNotNull(Play.find(CrystalBall.class));
		assertNotNull(Play.find(Typewriter.class));
		assertNotNull(Desk.currentStory().article);
		assertTrue(Desk.story(0).desc.startsWith("The Wizard has promised"));
	}
}

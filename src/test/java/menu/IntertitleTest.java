/*
 * Checks the day card's "Start Work." text. A click before the card has turned in leaves the game
 * paused on the menu, while one after continueCard's wait returns to the desk. Once the card is
 * rendered, the words' box, scaled to window pixels, holds dark pixels.
 */
package menu;

import static org.junit.jupiter.api.Assertions.*;

import engine.ECTGame;
import engine.GameObject;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Graphics;

class IntertitleTest {

	@Test
	void startWorkOnceTheCardHasSettledReturnsToTheDesk() throws Exception {
		Play.start();
		Play.click(ECTGame.WIDTH / 2, ECTGame.HEIGHT * 7 / 8);
		assertEquals(GameObject.MENU, ECTGame.paused, "the card is still turning");
		Play.continueCard();
		assertEquals(GameObject.DESK, ECTGame.paused);
		assertNull(Play.find(Intertitle.class));
	}

	@Test
	void startWorkIsDrawnInsideItsClickBoxAtTheWindowsScale() throws Exception {
		Play.start();
		Play.frames(300);
		Graphics g = Play.container.getGraphics();
		g.resetTransform();
		Play.game.render(Play.container, g);
		float half = GameObject.console.getWidth("Start Work.") / 2f;
		float lh = GameObject.console.getLineHeight();
		int dark = 0;
		// Steps through the box one game unit at a time and reads the window pixel at that point
		// times SCALE.
		for (float x = ECTGame.WIDTH / 2 - half; x < ECTGame.WIDTH / 2 + half; x++)
			for (float y = ECTGame.HEIGHT * 7 / 8 - lh / 2; y < ECTGame.HEIGHT * 7 / 8 + lh / 2; y++)
				if (g.getPixel((int) (x * ECTGame.SCALE), (int) (y * ECTGame.SCALE)).getRed() < 128)
					dark++;
		assertTrue(dark > 50, "dark pixels of the words in their box: " + dark);
	}
}

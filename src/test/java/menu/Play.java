package menu;

import desk.Desk;

import engine.ECTGame;
import engine.GameObject;

import muse.Plot;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Vector2f;

/**
 * Runs the game in a real window (under Xvfb) at ECTGame's default scale, without its loop: a
 * test starts it, steps frames and clicks at 1280×720 game coordinates.
 */
public class Play {

	static AppGameContainer container;
	static ECTGame game;

	/** A new game, started as ECTGame.main starts it, with its Day 1 card up. */
	public static void start() throws SlickException {
		Desk.notepad = null;
		game = new ECTGame("Emerald City Tribune");
		if (container == null) {
			container = new AppGameContainer(game, (int) (ECTGame.WIDTH * ECTGame.SCALE),
					(int) (ECTGame.HEIGHT * ECTGame.SCALE), false) {
				{ setup(); }
			};
		} else {
			game.init(container);
		}
		frames(1);
	}

	/** A new game whose first day begins with a story variable set, as a night would leave it. */
	public static void startDayWith(String variable, String value) throws SlickException {
		start();
		Plot.put(variable, value);
		new Intertitle();
		continueCard();
	}

	public static void frames(int n) throws SlickException {
		for (int i = 0; i < n; i++)
			game.update(container, 17);
	}

	/** One frame in which the mouse is pressed at (x, y). */
	public static void click(float x, float y) throws SlickException {
		ECTGame.mouse = new Vector2f(x, y);
		ECTGame.mousePressed = true;
		for (GameObject go : ECTGame.objects())
			if ((go.pauseBit & ECTGame.paused) != 0)
				go.step(1, container);
		ECTGame.mousePressed = false;
		frames(1);
	}

	/** Lets a card spin in, then clicks its continue text. */
	public static void continueCard() throws SlickException {
		frames(300);
		click(ECTGame.WIDTH / 2, ECTGame.HEIGHT * 7 / 8);
	}

	/** Clicks a response of the open conversation. */
	public static void choose(String response) throws SlickException {
		ConversationMenu menu = ConversationMenu.curConv;
		float y = menu.position.y + 30 + GameObject.times.getLineHeight() * (menu.lines.size() + 0.5f);
		for (muse.Response r : menu.conv.current.getResponses()) {
			if (r.getResponse().equals(response)) {
				click(menu.position.x + 35, y + 5);
				return;
			}
			y += GameObject.times.getLineHeight() * 1.5f;
		}
		throw new AssertionError("No response \"" + response + "\" in " + menu.conv.current);
	}

	/** Clicks the centre of the crystal ball. */
	public static void clickBall() throws SlickException {
		GameObject ball = Desk.crystal;
		click(ball.position.x + ball.width / 2, ball.position.y + ball.width / 2);
	}

	/** Clicks a name row of the popup above a desk object, as the crystal ball and notepad lay it out. */
	public static void clickRow(GameObject owner, int row) throws SlickException {
		click(owner.position.x + 35, owner.position.y - 195 + GameObject.times.getLineHeight() * (row + 1) + 5);
	}

	/** Opens the crystal ball and calls the named interview of the day. */
	public static void call(String name) throws SlickException {
		clickBall();
		clickRow(Desk.crystal, Desk.currentStory().listInterviews().indexOf(name));
	}

	@SuppressWarnings("unchecked")
	public static <T> T find(Class<T> type) {
		for (GameObject go : ECTGame.objects(GameObject.DESK | GameObject.MENU))
			if (type.isInstance(go))
				return (T) go;
		return null;
	}
}

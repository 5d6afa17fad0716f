/*
 * Runs the game window on Slick: it loads the shared fonts and story state, then each frame steps
 * every active object, tests solid objects for overlap and draws them. All objects live in a
 * static map from depth to lists, walked in ascending depth, so stepping and drawing go from the
 * lowest depth up. add, remove and reposition only queue changes, and sort applies them at the end
 * of update, so changes made during a frame take effect in the next one. The paused bitmask picks
 * which worlds are stepped and drawn.
 */
package engine;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import menu.Intertitle;

import muse.Conversation;
import muse.Plot;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.TrueTypeFont;
import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.geom.Vector2f;

public class ECTGame extends BasicGame {

	private static List<GameObject> remove;
	private static List<GameObject> add;
	private static List<GameObject> reorder;
	/**
	 * A TreeMap, so values() yields the depth lists in ascending key order.
	 */
	private static SortedMap<Integer, List<GameObject>> map;
	public static int WIDTH = 1280;
	public static int HEIGHT = 720;
	/**
	 * Factor between the 1280×720 logical space and the real window; main may overwrite it from
	 * its first argument.
	 */
	public static float SCALE = 1.5f;

	public ECTGame(String gamename) {
		super(gamename);
		remove = new ArrayList<GameObject>();
		add = new ArrayList<GameObject>();
		reorder = new ArrayList<GameObject>();
		map = new TreeMap<Integer, List<GameObject>>();
	}

	@Override
	public void init(GameContainer gc) throws SlickException {
		loadFonts();
		Plot.reset();
		// Arguments are read as key, value pairs, so the count must be even or plotInit reads past
		// the end.
		plotInit("$wizOpinion", "75", "$westOpinion", "-50", "$glindaOpinion", "25", "$dorothyOpinion", "0", "$wizLike", "5", "$westLike", "0", "$glindaLike", "0", "$dorothyLike", "0",
				"$wiz", "Oscar", "$west", "Esmerelda", "$glinda", "Glinda", "$dorothy", "Dorothy", "$wizTitleBase", "Wizard", "$westTitleBase", "Witch of the West", "$glindaTitleBase", "Witch of the North", "$dorothyTitleBase",
				"Farmgirl of Kansas","$characters", "$wiz,$west,$glinda,$dorothy", "$dorothyKnown", "false", "$day", "1",
				"$wizNom", "He", "$westNom", "She", "$glindaNom", "She", "$dorothyNom", "She",
				"$readers", "500", "$income", "75", "$rent", "-50", "$food", "-10", "$heat", "-10", "$medicine", "-10", "$sick", "false", "$savings", "50","$nextGlinda", "");
		try {
			// Runs after Plot is filled; a missing folder prints the trace and skips creating the
			// Intertitle.
			Conversation.loadFolder("stories");
			new Intertitle();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void plotInit(String... strings) {
		for (int i = 0; i < strings.length; i += 2) {
			Plot.put(strings[i], strings[i + 1]);
		}
	}

	public void loadFonts() {
		// Each face is loaded at several point sizes into static GameObject fields; one failure
		// prints the trace and leaves that font and every later one unset.
		try {
			GameObject.times = new TrueTypeFont(
					Font.createFont(Font.TRUETYPE_FONT,
							new File("./fonts/times.ttf"))
					.deriveFont(24f), true);
			GameObject.timesMid = new TrueTypeFont(
					Font.createFont(Font.TRUETYPE_FONT,
							new File("./fonts/times.ttf"))
					.deriveFont(16f), true);
			GameObject.timesSmall = new TrueTypeFont(
					Font.createFont(Font.TRUETYPE_FONT,
							new File("./fonts/times.ttf"))
					.deriveFont(10f), true);
			GameObject.console = new TrueTypeFont(
					Font.createFont(Font.TRUETYPE_FONT,
							new File("./fonts/cour.ttf"))
					.deriveFont(24f), true);
			GameObject.consoleMid = new TrueTypeFont(
					Font.createFont(Font.TRUETYPE_FONT,
							new File("./fonts/cour.ttf"))
					.deriveFont(16f), true);
			GameObject.consoleSmall = new TrueTypeFont(
					Font.createFont(Font.TRUETYPE_FONT,
							new File("./fonts/cour.ttf"))
					.deriveFont(10f), true);
			GameObject.handSmall = new TrueTypeFont(
					Font.createFont(Font.TRUETYPE_FONT,
							new File("./fonts/BuxtonSketch.ttf"))
					.deriveFont(10f), true);
			GameObject.handMid = new TrueTypeFont(
					Font.createFont(Font.TRUETYPE_FONT,
							new File("./fonts/BuxtonSketch.ttf"))
					.deriveFont(16f), true);
			GameObject.hand = new TrueTypeFont(
					Font.createFont(Font.TRUETYPE_FONT,
							new File("./fonts/BuxtonSketch.ttf"))
					.deriveFont(24f), true);
			GameObject.fancy = new TrueTypeFont(
					Font.createFont(Font.TRUETYPE_FONT,
							new File("./fonts/OLDENGL.TTF"))
					.deriveFont(48f), true);
		} catch (FontFormatException | IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Objects of the current worlds, plus queued additions from any world, minus queued removals,
	 * so callers see pending changes before sort applies them.
	 */
	public static List<GameObject> objects() {
		List<GameObject> obj = currentObjects();
		obj.addAll(add);
		obj.removeAll(remove);
		return obj;
	}

	private static List<GameObject> currentObjects() {
		return objects(paused);
	}

	/**
	 * Flattens the map in depth order, keeping objects whose pauseBit shares a bit with world; for
	 * example, world DESK|MENU (3) keeps objects of either world.
	 */
	public static List<GameObject> objects(int world) {
		List<GameObject> obj = new LinkedList<GameObject>();
		for (List<GameObject> o : map.values()) {
			for (GameObject go : o)
				if ((go.pauseBit & world) != 0)
					obj.add(go);
		}
		return obj;
	}

	/**
	 * Bitmask of active worlds.
	 */
	public static int paused = GameObject.DESK;
	public static int mouseWheel = 0;
	public static Vector2f mouse;
	public static boolean mousePressed;

	@Override
	public void update(GameContainer gc, int delta) throws SlickException {
		mouse = new Vector2f(gc.getInput().getMouseX(), gc.getInput()
				.getMouseY());
		mousePressed = gc.getInput().isMousePressed(Input.MOUSE_LEFT_BUTTON);
		List<GameObject> objs = currentObjects();
		// Delta is divided by about 16.67 ms so 1.0 means one 60 fps frame; a 33 ms frame gives
		// about 1.98.
		for (GameObject go : objs) {
			if ((go.pauseBit & paused) != 0)
				go.step(delta / 16.66667f, gc);
		}
		// Reset after stepping, so a wheel amount set by mouseWheelMoved is seen for one update
		// only.
		mouseWheel = 0;
		// Each ordered pair is visited, so when both objects are solid each one gets its own
		// collision call. The cheap rectangle test gates the exact rotated masks, and go1's mask
		// is built at most once per outer object.
		for (GameObject go1 : objs) {
			if (!go1.solid)
				continue;
			Shape bounds = go1.quickBounds();
			Shape g1 = null;
			for (GameObject go2 : objs) {
				if (!go2.solid || go1 == go2 || (go1.pauseBit & go2.pauseBit) == 0)
					continue;
				Shape bounds2 = go2.quickBounds();
				if (bounds.intersects(bounds2)) {
					if (g1 == null)
						g1 = go1.bounds();
					Shape g2 = go2.bounds();
					// A null bounds counts as no collision; containment is tested too, for one
					// shape lying inside the other.
					if (g1 != null && g2 != null && (g1.intersects(g2) || g1.contains(g2) || g2.contains(g1)))
						go1.collision(go2);
				}
			}
		}
		// Applies this frame's queued changes after all steps and collisions, so the lists
		// iterated above do not change under them.
		sort();
	}

	private void sort() {
		// Order matters: additions go in first, then removals, with every reordered object
		// included, take objects out of their old depth list, and then reordered ones go to
		// newDepth. An object added and removed in the same frame ends up absent.
		for (GameObject go : add) {
			if (!map.containsKey(go.depth))
				map.put(go.depth, new LinkedList<GameObject>());
			map.get(go.depth).add(go);
		}
		remove.addAll(reorder);
		for (GameObject go : remove)
			map.get(go.depth).remove(go);
		for (GameObject go : reorder) {
			if (!map.containsKey(go.newDepth))
				map.put(go.newDepth, new LinkedList<GameObject>());
			map.get(go.newDepth).add(go);
			go.depth = go.newDepth;
		}
		add.clear();
		remove.clear();
		reorder.clear();
	}

	@Override
	public void render(GameContainer gc, Graphics g) throws SlickException {
		// Drawing is scaled up and input is scaled down by the inverse, so objects work in
		// 1280×720 coordinates; at 1.5, a mouse x of 300 window pixels reads as 200.
		g.scale(SCALE, SCALE);
		gc.getInput().setScale(1.0f / SCALE, 1.0f / SCALE);
		g.setFont(GameObject.timesMid);
		g.setLineWidth(SCALE);
		// visible affects only drawing; hidden objects still step and collide.
		for (GameObject go : currentObjects())
			if ((go.pauseBit & paused) != 0 && go.visible)
				go.draw(g, gc);
	}

	@Override
	public void mouseWheelMoved(int amount) {
		mouseWheel = amount;
	}

	public static void main(String[] args) {
		if (args.length > 0) {
			// The first argument is the scale, and the window is WIDTH and HEIGHT times it; for
			// example, 1.5 gives 1920×1080.
			SCALE = Float.parseFloat(args[0]);
		}
		try {
			AppGameContainer appgc = new AppGameContainer(new ECTGame(
					"Emerald City Tribune"));
			appgc.setDisplayMode((int) (WIDTH * SCALE),
					(int) (HEIGHT * SCALE), false);
			appgc.setShowFPS(false);
			appgc.setAlwaysRender(true);
			appgc.start();
		} catch (SlickException ex) {
			Logger.getLogger(ECTGame.class.getName()).log(Level.SEVERE, null,
					ex);
		}

	}

	/**
	 * Only queues each matching object for removal, so the map is not changed while it is
	 * iterated; the objects disappear at the next sort.
	 */
	public static void clear(int world) {
		for (List<GameObject> o : map.values()) {
			for (GameObject go : o)
				if ((go.pauseBit & world) != 0)
					go.instanceRemove();
		}
	}

	public static void add(GameObject obj) {
		if (obj != null)
			add.add(obj);
		else
			System.out.println("Error: Attempted to add null to GameObjects list!");
	}

	public static void reposition(GameObject obj, int i) {
		// The depth change waits for sort, which moves the object from its current depth list to
		// i.
		reorder.add(obj);
		obj.newDepth = i;
	}

	public static void remove(GameObject gameObject) {
		remove.add(gameObject);
	}
}

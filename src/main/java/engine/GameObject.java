/*
 * Base type for everything the game loop holds: ECTGame calls step and draw each frame and
 * collision for overlapping solid objects, and it reads depth, pauseBit, visible and solid to
 * order and filter them. The collision shape is a local mask, which bounds places on screen using
 * angle, position and the shared view offset. The five-argument constructor registers the object
 * with ECTGame, queued until the next sort.
 */
package engine;

import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.SpriteSheet;
import org.newdawn.slick.TrueTypeFont;
import org.newdawn.slick.geom.Path;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.geom.Transform;
import org.newdawn.slick.geom.Vector2f;

public abstract class GameObject {

	public Vector2f position;
	public int width, height;
	public int depth, newDepth;
	public int pauseBit = DESK;
	public boolean visible = true, solid = true;
	public static Vector2f view;
	public static final int DESK = 1, MENU = 2;

	public SpriteSheet spritesheet;
	public Image sprite;
	public Shape mask;
	public float angle;

	public static TrueTypeFont princeps, times, timesMid, timesSmall, console, consoleMid, consoleSmall, hand, handMid, handSmall, fancy;

	public abstract void step(float delta, GameContainer gc);
	public abstract void draw(Graphics g, GameContainer gc);
	
	public void collision(GameObject go) {

	}
	
	public void destroy(GameContainer gc) {}
	
	/**
	 * Returns the first frame of a sheet cut into w by h tiles, without touching this object's
	 * fields, or null if loading fails.
	 */
	public Image getImage(String s, int w, int h) {
		try {
			SpriteSheet spritesheet = new SpriteSheet(s, w, h);
			return spritesheet.getSprite(0, 0);
		} catch (SlickException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public void sprite(String s, int w, int h) {
		try {
			spritesheet = new SpriteSheet(s, w, h);
			// The sprite is stretched to the object's size, while the mask is traced at the source
			// size w by h.
			sprite = spritesheet.getSprite(0, 0).getScaledCopy(width, height);
			setMaskFromImage(sprite, w, h);
		} catch (SlickException e) {
			e.printStackTrace();
		}
	}

	public void setMaskFromImage(Image sprite, int w, int h) {
		Area mask = new Area();
		// Joins one 1×1 square for each pixel with any alpha, so a fully transparent image yields
		// an empty area and a null mask.
		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {
				if (sprite.getColor(i, j).getAlpha() > 0)
				{
					mask.add(new Area(new java.awt.Rectangle(i,j,1,1)));
				}
			}
		}
		// getColor reads the source pixels even of a scaled copy; the mask takes the object's size
		mask.transform(AffineTransform.getScaleInstance((float) width / w, (float) height / h));
		PathIterator i = mask.getPathIterator(null);
		Path p = null;
		while (!i.isDone())
		{
			float[] point = new float[2];
			i.currentSegment(point);
			i.next();
			// Close segments write no coordinates and leave (0,0), so they are skipped here; a
			// vertex really at the origin is dropped too. Every remaining point, across all
			// subpaths, is chained into one path.
			if (point[0] == 0 && point[1] == 0)
			{
				continue;
			}
			if (p == null)
			{
				p = new Path(point[0],point[1]);
			}
			else
			{
				p.lineTo(point[0],point[1]);
			}
		}
		if (p != null) p.close();
		this.mask = p;
	}

	public Shape bounds() {
		try {
			// Rotates about the object's centre, then shifts by position minus view; any
			// exception, such as from a null mask, position or view, gives null.
			return mask.transform(Transform.createRotateTransform((float) Math.toRadians(angle), width/2, height/2)).transform(Transform.createTranslateTransform(position.x - view.x, position.y - view.y));
		} catch (Exception e) {
			return null;
		}
	}
	
	public Shape quickBounds() {
		return new Rectangle(position.x, position.y, width, height);
	}
	
	/**
	 * Leaves position null and does not register with ECTGame.
	 */
	public GameObject(){}
	
	private GameObject(int d)
	{
		depth=d;
		ECTGame.add(this);
	}
	
	public GameObject(float x, float y, int w, int h, int d)
	{
		this(d);
		position = new Vector2f(x,y);
		width = w;
		height = h;
		mask = new Rectangle(0,0,w,h);
	}

	public void instanceRemove(){
		ECTGame.remove(this);
	}
	
	public void instanceDestroy(){
		instanceRemove();
		// destroy receives null here instead of a container.
		destroy(null);
	}
}

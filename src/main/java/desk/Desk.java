/*
 * Paints the brown desk surface and holds the shared desk objects and the day stories as static
 * state. The constructor must run before currentStory or story is called, because it fills stories
 * and sets curr from $day, so day 1 maps to index 0. Other classes reach the typewriter, crystal
 * ball and notepad through these static fields.
 */
package desk;

import engine.ECTGame;
import engine.GameObject;

import java.io.FileNotFoundException;

import muse.Plot;

import news.Story;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;

public class Desk extends GameObject {
	
	public static Typewriter typewriter;
	
	public static CrystalBall crystal;
	
	public static Notepad notepad;
	
	/**
	 * Loaded in order from ./stories/<name>.story; index i is day i+1.
	 */
	private static String[] storyLocations = {"day1", "day2","day3","day4"};
	private static Story[] stories;
	
	private static int curr;

	public Desk() throws FileNotFoundException {
		super(0, ECTGame.HEIGHT*7/12, ECTGame.WIDTH, ECTGame.HEIGHT*5/12, 0);
		
		typewriter = new Typewriter(4);
		
		crystal = new CrystalBall();
		
		// notepad stays null unless $boughtNotepad is "true", and CrystalBall checks for that
		// null.
		if(Plot.parse("$boughtNotepad").equals("true")) notepad = new Notepad();
		
		stories = new Story[storyLocations.length];
		
		for(int i=0; i<storyLocations.length; i++) {
			String location = storyLocations[i];
			stories[i] = new Story("./stories/"+location+".story");
		}
		
		// $day must parse as an integer; for example, "2" gives curr 1.
		curr = Integer.parseInt(Plot.parse("$day"))-1;
	}

	@Override
	public void step(float delta, GameContainer gc) {
		
	}
	
	public static void advanceStory() {
		// Moves only the index; $day is not changed here.
		curr++;
	}
	
	public static Story currentStory() {
		return stories[curr];
	}

	@Override
	public void draw(Graphics g, GameContainer gc) {
		g.setColor(new Color(.75f, .4f, .1f));
		g.fillRect(position.x, position.y, width, height);
	}
	
	public static Story story(int i) {
		return stories[i];
	}

	public static boolean hasNextStory() {
		// Checks $day, not curr; with four locations this is true for days 1 to 3.
		if(Integer.parseInt(Plot.parse("$day"))<storyLocations.length) return true;
		return false;
	}
}

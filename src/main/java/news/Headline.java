/*
 * Draws one line of white text in the inherited times font near the top of the screen, kept
 * horizontally centred.
 */
package news;

import engine.ECTGame;
import engine.GameObject;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;

public class Headline extends GameObject {
	String headline;
	
	public Headline()
	{
		super (ECTGame.WIDTH / 2, 100,0,0,10);
		headline = "BUTTS";
		position.x = ECTGame.WIDTH/2 - times.getWidth(headline)/2;
		
	}

	public void step(float delta, GameContainer gc) 
	{
		// Recomputed every frame so that a changed headline string stays centred.
		position.x = ECTGame.WIDTH/2 - times.getWidth(headline)/2;
	}
	
	public void draw(Graphics g, GameContainer gc)
	{
		g.setColor(Color.white);
		g.setFont(times);
		g.drawString(headline,position.x - width/2, position.y);
	}
}

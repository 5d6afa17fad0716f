/*
 * Final screen that EndDayIntertitle opens in place of a next day, showing end-of-game stats, the
 * score and credits. It reuses the parent's fonts, header and continue text, and exits the process
 * when dismissed.
 */
package menu;

import muse.Plot;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;

public class Endtitle extends EndDayIntertitle {

	/**
	 * Holds the total passed in by EndDayIntertitle.destroy.
	 */
	int money;
	public Endtitle(int total) {
		money = total;
		continueText = "Quit Game";
	}
	
	@Override
	public void destroy(GameContainer gc) {
		// Ending the program replaces the parent's day-advancing logic.
		System.exit(0);
	}
	
	@Override
	public void draw(Graphics g) {
		g.setColor(Color.black);
		g.fillRect(0,0,width,height);
		g.setColor(Color.white);
		drawHeader(g);

		g.setFont(console);
		String day = "End of Game";
		g.drawString(day, width/2-console.getWidth(day)/2f, height/8+fancy.getLineHeight());
		day = "You made it to the end of Day "+Plot.parse("$day");
		g.drawString(day, width/2-console.getWidth(day)/2f, height/8+2*fancy.getLineHeight());
		
		String health = String.format("You ended %s.",getHealth());
		g.drawString(health, width/2 - console.getWidth(health)/2f, height/8+3*fancy.getLineHeight());
		
		String readers = "The Emerald City Tribune had "+Plot.parse("$readers")+" readers";
		g.drawString(readers, width/2 - console.getWidth(readers)/2f, height/8+4*fancy.getLineHeight());
		
		String score = "Your final score is: $"+money;
		g.drawString(score, width/2 - console.getWidth(score)/2f, height/8+5*fancy.getLineHeight());
		// Green only when strictly positive, so a score of zero is drawn red.
		g.setColor(money>0?Color.green:Color.red);
		// Overdraws just the amount, offset by the width of the prefix, so only the number takes
		// the colour.
		g.drawString("$"+money, width/2 - console.getWidth(score)/2f+console.getWidth("Your final score is: "), height/8+5*fancy.getLineHeight());
		
		
		g.setColor(Color.white);
		// Credits begin three console lines below the score line.
		float y = height/8+5*fancy.getLineHeight()+3*console.getLineHeight();
		String s = "CREDITS";
		g.drawString(s, width/2 - console.getWidth(s)/2f, y);
		y += console.getLineHeight();
		// The underline extends 10px past the heading on each side.
		g.fillRect(width/2 - console.getWidth(s)/2f-10,y,console.getWidth(s)+20,2);

		s = "Made by Sam Porter";
		g.drawString(s, width/2 - console.getWidth(s)/2f, y);
		y += console.getLineHeight();
		
		s = "Based on the works of Frank L. Baum";
		g.drawString(s, width/2 - console.getWidth(s)/2f, y);
		
		drawContinueText(g);
	}
}

/*
 * Draws a crystal ball on the desk whose blue interior is an animated noise field, and lets the
 * player pick an interview from the current story by clicking it. step swaps in a new noise field
 * every 30 time units and keeps the old one, so draw can cross-fade between the two. A click
 * inside the ball opens the "Call:" popup, and a click on an unlocked name there starts a
 * ConversationMenu and, when a notepad exists, starts its notes. The popup rows are laid out the
 * same way in step and draw, so both must change together.
 */
package desk;

import engine.ECTGame;
import engine.GameObject;

import menu.ConversationMenu;

import muse.Plot;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Polygon;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Vector2f;

public class CrystalBall extends GameObject {
	
	/**
	 * Square grid of width/4 by width/4 noise values that draw reads as alpha on a 0 to 255 scale;
	 * previousBall holds the grid it replaced.
	 */
	int[][] ball;
	int[][] previousBall;
	
	/**
	 * x is the noise offset, raised by one on each refresh; the field y is never changed in this
	 * class, so the noise only scrolls along x.
	 */
	int x, y;
	
	/**
	 * Counts down from 30 to 0 and doubles as the cross-fade weight in draw.
	 */
	float time;
	
	/**
	 * Opacity of the "Click Here" hint in sixtieths. It starts at 60 and only falls while
	 * $day1Editor is true, so the hint stays until that flag is set.
	 */
	float fade;
	
	Image front;
	Image back;
	
	/**
	 * True while the popup is open; stop makes step return right after the noise update.
	 */
	boolean select;
	boolean stop;
	
	public CrystalBall() {
		super(5, ECTGame.HEIGHT*4/12, 300, 363, 5);
		try {
			// Both images are scaled to the object's size so they line up with the noise cells
			// drawn at position. If loading fails, the stack trace is printed and the images stay
			// null.
			front = new Image("./images/crystalball.png").getScaledCopy(width, height);
			back = new Image("./images/crystalballback.png").getScaledCopy(width, height);
		} catch (SlickException e) {
			e.printStackTrace();
		}
		ball = Noise.noise(0,0,0,width/4,width/4);
		// The previous field is sampled at x offset -1, one step before the first field, so the
		// first blend has two distinct fields.
		previousBall = Noise.noise(0,-1,0,width/4,width/4);
		
		fade = 60;
		if(Plot.parse("$day1Editor").equals("true")) {
			fade = 0; 
		}
	}

	@Override
	public void step(float delta, GameContainer gc) {
		// time starts at 0, so the first step refreshes at once.
		time-=delta;
		// every 30 ticks shift the noise field and keep the previous one for blending
		if(time<0) {
			time=30;
			x++;
			previousBall = ball;
			ball = Noise.noise(0, x, y, width/4, width/4);
		}
		// When stopped the ball keeps animating but ignores clicks and no longer fades the hint.
		if(stop) {
			return;
		}
		if(Plot.parse("$day1Editor").equals("true")) {
			fade-=delta;
		}
		
		if(ConversationMenu.curConv == null && ECTGame.mousePressed) {
			if(select) {
				// Rows start one line below the "Call:" header at position.y-195. Each hit box
				// starts at x+20 and is the name's width plus 10 wide, so it covers both the dot
				// and the text.
				float y = position.y-195 + times.getLineHeight();
				for(String name : Desk.currentStory().listInterviews()) {
					if(Desk.currentStory().interview(name).isUnlocked() && new Rectangle(position.x+20, y, times.getWidth(name)+10, times.getLineHeight()).contains(ECTGame.mouse.x, ECTGame.mouse.y)) {
						if(Desk.notepad != null)
							Desk.notepad.startNotes(name);
						new ConversationMenu(Desk.currentStory().interview(name), Desk.notepad);
					}
					y+=times.getLineHeight();
				}
			}
			
			// Uses the old value of select, so the name check above runs first. If the popup was
			// open, any click closes it. If it was closed, it opens only when the click is within
			// width/2 of the point (x+150, y+150) for width 300.
			select = !select && ECTGame.mouse.distance(new Vector2f(position.x+width/2,position.y+width/2)) < width/2;
		}
	}

	@Override
	public void draw(Graphics g, GameContainer gc) {
		// Glow from stacked ovals at 0.01 alpha that shrink by 4 px each pass. The largest is
		// width*1.25 = 375 px, starting width/8 outside the ball, and the overlaps make the centre
		// brightest.
		if(select || ECTGame.mouse.distance(new Vector2f(position.x+width/2,position.y+width/2)) < width/2) {
			g.setColor(new Color(1, 1, 1, 0.01f));
			for(int i=0; i<width*1.25; i+=2) {
				g.fillOval(position.x+i-width/8, position.y+i-width/8, width*1.25f-2*i,  width*1.25f-2*i);
			}
		}
		
		g.drawImage(back, position.x, position.y);
		
		if (fade > 0) {
			g.setFont(fancy);
			// fade/60 maps 60..0 to 1..0, so the text goes from white toward blue while it turns
			// transparent.
			g.setColor(new Color(fade / 60, fade / 60, 1, fade / 60));
			g.drawString("Click", position.x+width/2-fancy.getWidth("Click")/2, position.y+height/3-fancy.getLineHeight());
			g.drawString("Here", position.x+width/2-fancy.getWidth("Here")/2, position.y+height/3);
		}
		
		// Cell size in pixels. The field is width/4 cells, so 300/75 gives 4 px cells.
		int s = width/ball.length;
		
		for(int i=0; i<ball.length; i++) {
			for(int j=0; j<ball[i].length; j++) {
				// Offsets from the grid centre; ball.length/2 uses integer division.
				float x = i-ball.length/2;
				float y = j-ball.length/2;
				// only cells inside the circle of the ball
				if(x*x+y*y > ((ball.length-2)*(ball.length-2))/4) continue;
				
				// time runs 30 down to 0, so this blends from the previous field (previousBall) to the
				// new one. Dividing by 255 makes a value of 255 fully opaque.
				float alpha = (ball[i][j]+time*(previousBall[i][j]-ball[i][j])/30f)/255f;
				
				// Worked case: time 15, previous 200, new 100 gives 100+15*100/30 = 150, so alpha
				// is about 0.59.
				g.setColor(new Color(0, 0, 1, alpha));
				g.fillRect(position.x+s*i, position.y+s*j, s, s);
			}
		}
		
		g.drawImage(front, position.x, position.y);
		
		// A white speech bubble 190 px tall above the ball, with a pointer at the bottom centre.
		if(select) {
			g.setColor(Color.white);
			Polygon p = new Polygon();
			p.addPoint(position.x, position.y-200);
			p.addPoint(position.x+width, position.y-200);
			p.addPoint(position.x+width, position.y-10);
			p.addPoint(position.x+width/2+10, position.y-10);
			p.addPoint(position.x+width/2, position.y);
			p.addPoint(position.x+width/2-10, position.y-10);
			p.addPoint(position.x, position.y-10);
			g.fill(p);
			g.setColor(Color.gray);
			g.draw(p);
			g.setFont(times);
			g.setColor(Color.black);
			g.drawString("Call:", position.x+5, position.y-195);
			float y = position.y-195 + times.getLineHeight();
			for(String name : Desk.currentStory().listInterviews()) {
				g.setColor(Color.black);
				// Locked names are grey and never highlighted, matching step, which ignores clicks
				// on them.
				boolean locked = !Desk.currentStory().interview(name).isUnlocked();
				if(locked) g.setColor(Color.lightGray);
				if(!locked && new Rectangle(position.x+20, y, times.getWidth(name)+10, times.getLineHeight()).contains(ECTGame.mouse.x, ECTGame.mouse.y)) {
					g.setColor(Color.green);
				}
				g.fillOval(position.x+20, y-4+times.getLineHeight()/2, 8, 8);
				g.drawString(name, position.x+30, y);
				y+=times.getLineHeight();
			}
		}
	}

}

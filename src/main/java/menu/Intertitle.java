/*
 * Shows the between-days card: a full-screen white sheet listing the day, each known character's
 * public standing and liking, the paper's readership and the day's story text, all read from Plot
 * variables. Building one pauses the game at MENU and, by default, clears the desk, builds a new
 * Desk and takes the description from the current day's story. step spins and zooms the card in
 * until it settles upright, then waits for a click on the continue text. draw renders the card
 * into a shared offscreen image and draws that rotated and scaled. Destroying it returns the game
 * to DESK and sets $expenditures to 0.
 */
package menu;

import desk.Desk;

import engine.ECTGame;
import engine.GameObject;

import java.io.FileNotFoundException;

import muse.Plot;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

public class Intertitle extends GameObject {
	
	/**
	 * Shared by every card and created on the first construction at the scaled screen size, so
	 * later cards reuse and clear the same buffer.
	 */
	static Image img;
	
	/**
	 * zoom grows from 0 to 1 and spin is in degrees; active turns true once the intro animation
	 * ends, and only then are clicks accepted.
	 */
	float zoom, spin;
	boolean active;
	String continueText, description;
	
	public Intertitle() {
		this(true);
	}

	public Intertitle(boolean resetDesk) {
		super(0,0,ECTGame.WIDTH,ECTGame.HEIGHT,100);
		// The card and the game both stay at MENU until destroy sets the game back to DESK.
		pauseBit = MENU;
		ECTGame.paused = MENU;
		
		continueText = "Start Work.";
		
		if(img == null)
			try {
				img = new Image((int)(width*ECTGame.SCALE), (int)(height*ECTGame.SCALE));
			} catch (SlickException e) {
				e.printStackTrace();
			}
	
		if(resetDesk){
			ECTGame.clear(DESK);
			ConversationMenu.curConv = null;
			
			try {
				new Desk();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			
			// $day counts from 1 while stories are indexed from 0, so day 1 shows story 0;
			// description is set only on this path.
			description = Desk.story(Integer.parseInt(Plot.parse("$day"))-1).desc;
		}
	}
	
	@Override
	public void destroy(GameContainer gc){
		ECTGame.paused = DESK;
		Plot.put("$expenditures","0");
	}
	
	@Override
	public void step(float delta, GameContainer gc){
		if(!active){
			spin += delta*10;
			zoom += delta/100;
			// Once positive, zoom also grows by its own fraction each step, so the card speeds up
			// as it nears full size.
			if(zoom>0) zoom *= 1 + delta/100;
		}
		// At full size the card keeps spinning until the angle is within 10 degrees past a whole
		// turn; e.g. spin 725 gives 5, so it snaps upright and becomes active, while 700 gives 340
		// and the spin goes on.
		if(zoom>1){
			zoom = 1;
			if(spin%360 < 10){
				spin = 0;
				active = true;
			}
		}
		
		// The hit box matches the one in drawContinueText, shifted by position because that
		// drawing happens in image-local coordinates.
		if(active && ECTGame.mousePressed && new Rectangle(position.x + width/2-console.getWidth(continueText)/2,
				position.y + height*7/8-console.getLineHeight()/2, 
				console.getWidth(continueText),console.getLineHeight()).contains(ECTGame.mouse.x, ECTGame.mouse.y))
			instanceDestroy();
	}
	
	
	/**
	 * Strength comes from the magnitude and the sign separately; e.g. 30 gives moderately
	 * positive, -60 highly negative, 3 just positive after the trim, and 0 unknown. The value is
	 * parsed as a float and truncated.
	 */
	private String parsePublicOpinion(String character){
		int i = (int) Float.parseFloat(Plot.parse(character + "Opinion"));
		String out = "";
		if(Math.abs(i)> 50) out += "highly";
		else if(Math.abs(i)> 25) out += "moderately";
		else if(Math.abs(i)>  5) out += "slightly";
		
		if(i > 0) out += " positive";
		if(i < 0) out += " negative";
		
		if(i == 0) out =" unknown";
		
		return out.trim();
	}
	/**
	 * The trailing space lets the result sit directly before the title; between -30 and 30 no
	 * adjective is added.
	 */
	private String modifier(String character){
		int i = (int) Float.parseFloat(Plot.parse(character + "Opinion"));
		if(i > 50) return "Wonderful ";
		if(i > 30) return "Good ";
		
		if(i < -50) return "Awful ";
		if(i < -30) return "Wicked ";
		return "";
	}
	/**
	 * The leading space lets it follow the character's name. Like values from 1 to 5 read as no
	 * opinion, while any negative value dislikes; e.g. 12 gives really likes you. and -12 gives
	 * really dislikes you.
	 */
	private String opinion(String character){
		int i = (int) Float.parseFloat(Plot.parse(character + "Like"));
		String out = " ";
		
		if(Math.abs(i)> 15) out += "strongly ";
		else if(Math.abs(i)> 10) out += "really ";
		else if(Math.abs(i)>  5) out += "rather ";
		
		if(i >  5) out += "likes you.";
		else if(i <  0) out += "dislikes you.";
		else 		   out += "has no opinion of you.";
		
		return out;
	}
	
	
	@Override
	public void draw(Graphics g, GameContainer gc) {
		// The card is drawn into the offscreen image, whose graphics already carry the game's
		// scale, so it is not scaled again. The image is then shrunk by zoom around the centre; at
		// zoom 0.5 it lands at (width/4, height/4).
		if(img != null){
			try {
				Graphics imageGraphics = img.getGraphics();
				imageGraphics.clear();
				this.draw(imageGraphics);
			} catch (SlickException e) {
				e.printStackTrace();
			}
			
			g.rotate(width/2, height/2, spin);
			g.drawImage(img.getScaledCopy((1f/ECTGame.SCALE)*zoom), 
				width/2-(width/2)*zoom, 
				height/2-(height/2)*zoom);
		}
	}
	public void draw(Graphics g){
		g.setColor(Color.white);
		g.fillRect(0,0,width,height);
		
		g.setColor(Color.black);
		drawHeader(g);
		g.setFont(console);
		String day = "Day " + Plot.parse("$day");
		g.drawString(day, width/2-console.getWidth(day)/2f,
				height/8 + fancy.getLineHeight());
		
		g.setFont(consoleMid);
		String[] characters = Plot.parse("$characters").split(",");
	
		
		// Each shown character takes three line heights: the public opinion line, an indented
		// liking line and a blank gap.
		float y = height/3;

		String form = "Public opinion of %s is %s (%s), and is known as the %s.";
		for(String s: characters){
			// Any value other than the exact text false shows the character.
			if(!Plot.parse(s+"Known").equals("false")){
				String out = String.format(form, 
						Plot.parse(s), 
						parsePublicOpinion(s), 
						Plot.parse(s+"Opinion"),
						modifier(s)+Plot.parse(s+"TitleBase"));
				g.drawString(out, width/8,y);
				y += consoleMid.getLineHeight();
				
				out = Plot.parse(s + "Nom") + opinion(s);
				g.drawString(out, width*3/16, y);
	
				y += consoleMid.getLineHeight()*2;
			}
		}
		
		y += consoleMid.getLineHeight();
		String readers = "The newspaper has %s readers.";
		
		// Readers are stored as text and may be fractional, so the count is truncated to a whole
		// number.
		g.drawString(String.format(readers, (int)Float.parseFloat(Plot.parse("$readers"))), width/8, y);
		y += consoleMid.getLineHeight() * 4;
		g.drawString("Today's Major Happenings:", width/8, y);
		y+= consoleMid.getLineHeight();
		
		// word-wrap the description to three quarters of the width
		String line = "";
		for(String s: description.split(" ")){
			// A word that would push the line past three quarters of the width flushes the current
			// line and starts the next one; the last partial line is drawn after the loop.
			if(consoleMid.getWidth(line + s) < width*3/4){
				line += s + " ";
			} else {
				g.drawString(line,  width/8 + 15, y);
				line = s + " ";
				y += consoleMid.getLineHeight();
			}
		}
		g.drawString(line,  width/8 + 15, y);
	
		
		
		drawContinueText(g);
	}
	
	protected void drawHeader(Graphics g){
		g.setFont(fancy);
		float scale = 1.5f;
		// Coordinates are divided by the scale so the title still centres on width/2 at height/8
		// on screen; scaling back afterward keeps the rest of the card at normal size.
		g.scale(scale, scale);
		g.drawString("Emerald City Tribune", 
				width/2/scale - fancy.getWidth("Emerald City Tribune")/2,
				height/8/scale - fancy.getLineHeight()/2);
		g.scale(1/scale, 1/scale);
	}
	
	protected void drawContinueText(Graphics g){
		g.setFont(console);
		// The text turns green only while the card is active and hovered; otherwise it keeps the
		// black set earlier in draw.
		if(active && new Rectangle(width/2-console.getWidth(continueText)/2,
				height*7/8-console.getLineHeight()/2, 
				console.getWidth(continueText),console.getLineHeight()).contains(ECTGame.mouse.x, ECTGame.mouse.y))
			g.setColor(Color.green);
		g.drawString(continueText, width/2-console.getWidth(continueText)/2,
				height*7/8-console.getLineHeight()/2);
	}
	
	
}

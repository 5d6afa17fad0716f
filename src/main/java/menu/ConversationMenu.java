/*
 * Shows the interview's current line as a word-wrapped panel with clickable responses below it,
 * and sends each spoken line and chosen response to an optional Writable. The constructor
 * initialises the interview, registers the menu as the static curConv and fails when there is no
 * starting node. step and draw lay out the response rows with the same geometry, so a click lands
 * on the row that is highlighted. Picking a response advances the interview through say and
 * re-wraps the text; a null next node destroys the menu, and destroy clears curConv.
 */
package menu;

import desk.Writable;

import engine.ECTGame;
import engine.GameObject;

import java.util.ArrayList;
import java.util.List;

import muse.Response;

import news.Interview;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.geom.Rectangle;

public class ConversationMenu extends GameObject {

	Interview conv;
	/**
	 * Points at the most recently built menu, and is reset to null in destroy.
	 */
	static public ConversationMenu curConv;
	List<String> lines;
	
	public Writable write;
	
	public ConversationMenu(Interview interview, Writable writer) {
		super(ECTGame.WIDTH/4-10,30, ECTGame.WIDTH*3/4,ECTGame.HEIGHT*5/12, 100);
		
		conv = interview;
		conv.init();
		curConv = this;
		
		write = writer;
		
		// Checked before the write and parse calls below, both of which dereference current.
		if (conv.current == null) {
			throw new RuntimeException("Invalid conversation ("+conv.name+")");
		}
		
		if (write != null) {
			write.write(conv.current.getSpeaker(), conv.current.getLine());
		}
		parse();
	}
	
	private void parse() {
		String[] words = conv.current.getLine().split(" ");
		lines = new ArrayList<String>();
		String line = "";
		for (String word : words) {
			// Greedy wrap: a word stays on the line while line plus word measures under width-20
			// pixels; otherwise the line is stored and the word starts the next one.
			if (times.getWidth(line+word) < width-20) {
				line += word+" ";
			} else {
				lines.add(line);
				line = word+" ";
			}
		}
		// Stores the last partial line, which the loop never adds itself.
		if (!line.equals("")) {
			lines.add(line);
		}
	}
	
	@Override
	public void destroy(GameContainer gc) {
		curConv=null;
	}
	@Override
	public void step(float delta, GameContainer gc) {
		
		if (ECTGame.mousePressed) {
			
			// Must match draw: text starts 30px down, and responses start after every wrapped line
			// plus half a line. For example, 3 lines at a 20px line height put the first response
			// 100px below position.y.
			float y = (float) (position.y+30+times.getLineHeight()*(lines.size()+0.5));
			for (Response r : conv.current.getResponses()) {
				if ((new Rectangle(position.x+30,y,times.getWidth(r.getResponse()),times.getLineHeight())).contains(ECTGame.mouse.x,ECTGame.mouse.y)) {
					conv.current = conv.current.say(r);
					if (write != null) {
						write.write("", r.getResponse());
					}
					// A null node from say ends the conversation, so the menu removes itself
					// before parse can dereference it.
					if (conv.current == null) {
						instanceDestroy();
						return;
					}
					if (write != null) {
						write.write(conv.current.getSpeaker(), conv.current.getLine());
					}
					parse();
				}
				// Response rows are spaced 1.5 line heights apart, the same step that draw uses.
				y += times.getLineHeight()*1.5;
			}
		}
	}
	
	@Override
	public void draw(Graphics g, GameContainer gc) {
		
		g.setColor(Color.lightGray);
		g.fillRect(position.x,position.y,width,height);
		
		g.setColor(Color.black);
		g.drawRect(position.x, position.y, width, height);
		
		g.setFont(times);
		float y = position.y+30;
		for (String l: lines) {
			g.drawString(l, position.x+10, y);
			y += times.getLineHeight();
		}
		y += times.getLineHeight()*0.5f;
		for (Response r : conv.current.getResponses()) {
			g.setColor(Color.black);
			if ((new Rectangle(position.x+30,y,times.getWidth(r.getResponse()),times.getLineHeight())).contains(ECTGame.mouse.x,ECTGame.mouse.y)) {
				g.setColor(Color.green);
			}
			g.drawString(r.getResponse(),position.x+30,y);
			y += times.getLineHeight()*1.5;
		}
	}

}

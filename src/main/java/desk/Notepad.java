/*
 * Keeps interview transcripts on a notepad, wraps them to the page width and shows them 13 lines
 * per page. startNotes opens a new transcript under the interview name and makes it the current
 * lines. Each write call appends to the text and rewraps all of it, and openNotes reloads a saved
 * transcript. Clicking the pad toggles a popup that lists saved transcripts, and arrow triangles
 * near the bottom turn pages. The triangles and popup rows are computed the same way in step and
 * draw.
 */
package desk;

import engine.ECTGame;
import engine.GameObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import menu.ConversationMenu;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.geom.Polygon;
import org.newdawn.slick.geom.Rectangle;

public class Notepad extends GameObject implements Writable {
	
	/**
	 * text is the full unwrapped transcript. lines is the wrapped result and is the same list
	 * object stored in convs, so rewrapping also updates the saved entry.
	 */
	String text;
	/**
	 * Index of the first shown line, moved in steps of 13.
	 */
	int page = 0;
	
	List<String> lines;
	
	public Notepad() {
		super(ECTGame.WIDTH*19/24, ECTGame.HEIGHT/2, 250, 325, 105);
		text = "";
		lines = new ArrayList<>();
	}
	
	/**
	 * A HashMap, so the popup lists names in hash order, not in the order they were recorded.
	 */
	Map<String, List<String>> convs = new HashMap<>();

	public void startNotes(String name) {
		lines = new ArrayList<>();
		text = "";
		page = 0;
		// repeated interviews get a numbered suffix
		if(convs.containsKey(name)) {
			String format = name+"(%d)";
			int num = 2;
			while(convs.containsKey(name)) {
				name = String.format(format, num);
				num++;
			}
		}
		// Stored by reference, so later writes fill this entry.
		convs.put(name, lines);
	}
	
	public void openNotes(String name) {
		lines = convs.get(name);
		text = "";
		page = 0;
		// Rebuilds text from the saved wrapped lines, so the next write rewraps from this joined
		// text.
		for(String line : lines) text+=line+"\n";
	}

	@Override
	public void step(float delta, GameContainer gc) {
		if(ECTGame.mousePressed) {
			boolean turnedPage = false;
			// Arrows are checked only for clicks inside the pad.
			if(new Rectangle(position.x, position.y, width, height).contains(ECTGame.mouse.x, ECTGame.mouse.y)) {
				// next page arrow
				Polygon p = new Polygon();
				// The triangle sits near the 12th text line below the 60 px top margin and points
				// right at the right edge.
				p.addPoint(position.x+width-20, position.y+60+handMid.getLineHeight()*12-3);
				p.addPoint(position.x+width-5, position.y+60+handMid.getLineHeight()*12-3);
				p.addPoint(position.x+width-20, position.y+60+handMid.getLineHeight()*12+10);
				// Turns only if lines remain past this page; for example, with 20 lines at page 0
				// it moves to 13.
				if(lines.size() > page+13 && p.contains(ECTGame.mouse.x, ECTGame.mouse.y)) {
					turnedPage = true;
					page+=13;
				}
				// previous page arrow
				p = new Polygon();
				p.addPoint(position.x+20, position.y+60+handMid.getLineHeight()*12-3);
				p.addPoint(position.x+5, position.y+60+handMid.getLineHeight()*12-3);
				p.addPoint(position.x+20, position.y+60+handMid.getLineHeight()*12+10);
				if(page > 0 && p.contains(ECTGame.mouse.x, ECTGame.mouse.y)) {
					turnedPage = true;
					page-=13;
				}
			}
			
			if(select) {
				float y = position.y-195 + times.getLineHeight();
				for(String name : convs.keySet()) {
					if(new Rectangle(position.x+20, y, times.getWidth(name)+10, times.getLineHeight()).contains(ECTGame.mouse.x, ECTGame.mouse.y)) {
						openNotes(name);
					}
					y+=times.getLineHeight();
				}
			}
			
			// Toggles the popup unless this click turned a page or this notepad is the active
			// conversation's writer; in those cases the popup closes.
			if(!turnedPage && (ConversationMenu.curConv == null || ConversationMenu.curConv.write != this))
				select = !select && new Rectangle(position.x, position.y, width, height).contains(ECTGame.mouse.x, ECTGame.mouse.y);
			else select = false;
		}
	}
	
	boolean select;

	@Override
	public void draw(Graphics g, GameContainer gc) {
		g.setColor(new Color(.9f, .9f, .75f));
		g.fillRect(position.x, position.y, width, height);
		
		if(select || new Rectangle(position.x, position.y, width, height).contains(ECTGame.mouse.x, ECTGame.mouse.y)) {
			g.setColor(new Color(1, 1, 1, 0.012f));
			for(int i=0; i<width*1.25; i+=2) {
				// The glow rectangles shrink in proportion to the pad's height-to-width ratio so
				// they keep its shape.
				g.fillRect(position.x+i-width/8, position.y+i*height/width-height/8, width*1.25f-2*i,  height*1.25f-2*i*height/width);
			}
		}
		
		// Spiral binding of 16 rings spaced width/15, which is 16 px for width 250.
		for(int i=0; i<16; i++) {
			g.setColor(Color.black);
			g.fillOval(position.x+i*(width/15)+3-1, position.y+20-4, 6, 6);
			g.setColor(new Color(.7f, .7f, .7f));
			g.fillRect(position.x+i*(width/15)+3, position.y-20, 4, 40);
		}
		
		g.setColor(Color.darkGray);
		for(int i=55; i<height; i+=handMid.getLineHeight()) {
			g.drawLine(position.x, position.y+i, position.x+width-1, position.y+i);
		}
		
		g.setColor(Color.black);
		g.setFont(handMid);
		float y = position.y + 60 - handMid.getLineHeight();
		for(int i=page; i<page+13 && i<lines.size(); i++) {
			g.drawString(lines.get(i), position.x+5, y);
			y+=handMid.getLineHeight();
		}
		Polygon p = new Polygon();
		p.addPoint(position.x+width-20, position.y+60+handMid.getLineHeight()*12-3);
		p.addPoint(position.x+width-5, position.y+60+handMid.getLineHeight()*12-3);
		p.addPoint(position.x+width-20, position.y+60+handMid.getLineHeight()*12+10);
		if(lines.size() > page+13) {
			g.setColor(Color.black);
			if(p.contains(ECTGame.mouse.x, ECTGame.mouse.y)) g.setColor(Color.lightGray);
			g.fill(p);
		}
		p = new Polygon();
		p.addPoint(position.x+20, position.y+60+handMid.getLineHeight()*12-3);
		p.addPoint(position.x+5, position.y+60+handMid.getLineHeight()*12-3);
		p.addPoint(position.x+20, position.y+60+handMid.getLineHeight()*12+10);
		if(page > 0) {
			g.setColor(Color.black);
			if(p.contains(ECTGame.mouse.x, ECTGame.mouse.y)) g.setColor(Color.lightGray);
			g.fill(p);
		}
		
		g.setColor(Color.black);
		// For example, 26 lines gives 26/13+1 = 3 pages, and the exact multiple drops that to 2.
		// Zero lines shows "Page 1 of 1".
		int pageNum = page/13 + 1;
		int pageCount = lines.size()/13 + 1;
		if(lines.size()%13 == 0 && lines.size() != 0) pageCount--;
		String pageLabel = "Page "+pageNum + " of "+pageCount;
		g.drawString(pageLabel, position.x+width/2-handMid.getWidth(pageLabel)/2, position.y+height-handMid.getLineHeight());
		
		if(select) {
			g.setColor(Color.white);
			p = new Polygon();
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
			g.drawString("Interview Transcript for:", position.x+5, position.y-195);
			y = position.y-195 + times.getLineHeight();
			
			for(String name : convs.keySet()) {
				g.setColor(Color.black);
				if(new Rectangle(position.x+20, y, times.getWidth(name)+10, times.getLineHeight()).contains(ECTGame.mouse.x, ECTGame.mouse.y)) {
					g.setColor(Color.green);
				}
				g.fillOval(position.x+20, y-4+times.getLineHeight()/2,8,8);
				g.drawString(name, position.x+30, y);
				y+=times.getLineHeight();
			}
		}
	}
	
	@Override
	public void write(String speaker, String message) {
		text += speaker + ": " + message+" \n";
		
		// Cleared in place rather than replaced, so the list stored in convs stays shared.
		lines.clear();
		
		// rewrap the whole text to the page width
		String[] paragraphs = text.split("\n");
		for(String paragraph : paragraphs) {
			String[] words = paragraph.split(" ");
			
			String line = "";
			for(String word : words) {
				// Greedy wrap: a word joins the line while line+word stays under width-10 (240
				// px). Otherwise the line is flushed, and a too-wide first word flushes an empty
				// line.
				if(handMid.getWidth(line+word) < width-10) {
					line+=word+" ";
				}
				else {
					lines.add(line);
					line=word+" ";
				}
			}
			if(!line.equals("")) lines.add(line);
		}
		// Advances at most one page per write, to keep the newest lines in view.
		if(lines.size()>page+13) page+=13;
	}

}

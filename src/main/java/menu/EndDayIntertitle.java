/*
 * Builds an end-of-day ledger from Plot values, lets the player toggle optional expenses, and
 * writes the day's outcome back into Plot when dismissed. Costs are grouped in a map keyed by
 * heading, and order gives the display sequence, whose leading empty key holds the lone Savings
 * row. step handles toggle clicks and then recomputes total from every selected or force-selected
 * cost. draw(Graphics) walks the same layout, so the click targets line up with the drawn circles.
 * destroy advances to the next day when another story exists and total is not negative; otherwise
 * it opens Endtitle with the total.
 */
package menu;

import desk.Desk;

import engine.ECTGame;
import engine.GameObject;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import muse.Plot;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;

public class EndDayIntertitle extends Intertitle {

	/**
	 * Keys must match the headings in order, because step and draw call costs.get for each
	 * heading.
	 */
	Map<String, List<Cost>> costs;
	String order;
	int total;
	
	public EndDayIntertitle() {
		super(false);
		continueText = "Go to sleep.";
		
		costs = new HashMap<String, List<Cost>>();
		
		// The leading comma makes the empty string the first heading, so Savings is drawn under a
		// blank title.
		order = ",Work,Living Expenses,Upgrades";
		// Savings is force-selected and force-shown, so it always counts toward total and is
		// listed even when its value is zero.
		costs.put("", Arrays.asList(new Cost("Savings",true).forceShow()));
		costs.put("Work", Arrays.asList(new Cost("Income",true),new Cost("   Errors",true),new Cost("   Bonus",true),
				new Cost("Bribes",true),new Cost("Expenditures",true)));
		
		List<Cost> le = new ArrayList<Cost>();
		costs.put("Living Expenses",le);
		le.add(new Cost("Rent",true));
		le.add(new Cost("Food"));
		le.add(new Cost("Heat"));
		// destroy reads index 3 of this list only when $sick is true, which is when this row is
		// added.
		if (Plot.parse("$sick").equals("true")) {
			le.add(new Cost("Medicine"));
		}
		
		List<Cost> ups = new ArrayList<Cost>();
		costs.put("Upgrades",ups);
		if (!Plot.parse("$boughtNotepad").equals("true")) {
			// A fixed -5 entry, not read from Plot; destroy checks get(0) only under the same
			// not-yet-bought condition.
			ups.add(new Cost("Purchase Notebook",-5));
		}
	}
	
	@Override
	public void destroy(GameContainer gc) {
		if (Desk.hasNextStory() && total >= 0) {
			Plot.put("$day", (Integer.parseInt(Plot.parse("$day"))+1)+"");
			Plot.put("$savings", total+"");
			Plot.put("$errors", "0");
			Plot.put("$bribes", "0");
			Plot.put("$bonus", "0");
			Plot.put("$expenditures", "0");
			
			// The notebook is recorded as bought only when its row was selected.
			if (!Plot.parse("$boughtNotepad").equals("true") && costs.get("Upgrades").get(0).selected) {
				Plot.put("$boughtNotepad", "true");
			}
			
			boolean sick = Plot.parse("$sick").equals("true");
			// Index 1 is Food. Skipping it raises hunger and rolls a sickness chance of 0.1 per
			// point, so h=3 gives 30%. Buying it lowers hunger by one, never below 0.
			if (!costs.get("Living Expenses").get(1).selected) {
				int h = Integer.parseInt(Plot.parse("$hunger"))+1;
				if (!sick && Math.random() < 0.1*h) {
					Plot.put("$sick","true");
				}
				Plot.put("$hunger", h+"");
			} else {
				Plot.put("$hunger", Math.max(0,Integer.parseInt(Plot.parse("$hunger"))-1)+"");
			}
			// Index 2 is Heat; the same rules as Food apply to $cold.
			if (!costs.get("Living Expenses").get(2).selected) {
				int c = Integer.parseInt(Plot.parse("$cold"))+1;
				if (!sick && Math.random() < 0.1*c) {
					Plot.put("$sick","true");
				}
				Plot.put("$cold", c+"");
			} else {
				Plot.put("$cold", Math.max(0,Integer.parseInt(Plot.parse("$cold"))-1)+"");
			}
			// sick was read before this day's rolls, so medicine cures only an illness that
			// already existed, not one caught today.
			if (sick && costs.get("Living Expenses").get(3).selected) {
				Plot.put("$sick", "false");
			}
			
			// Removes the desk objects before a new Intertitle starts the next day.
			ECTGame.clear(DESK);
			new Intertitle();
		} else {
			new Endtitle(total);
		}
	}
	
	@Override
	public void step(float delta, GameContainer gc) {
		super.step(delta, gc);
		if (ECTGame.mousePressed) {
			// Starts at the same y as draw and advances one line per heading and per visible cost,
			// to mirror drawExpense's returned heights.
			float y = height/2-150;
			for (String s : order.split(",")) {
				y += console.getLineHeight();
				for (Cost c : costs.get(s)) {
					if (c.value != 0 || c.forceShow) {
						// The hit circle has a radius of 10 around the drawn toggle's centre
						// (width/2+190, y+lh/2-2).
						if (Point.distance(width/2+160+30, y+console.getLineHeight()/2f-2, ECTGame.mouse.x, ECTGame.mouse.y) <= 10) {
							// A toggle is refused if it would take total below zero. For example,
							// with total 3, selecting the -5 notebook gives -2 and is ignored.
							if ((!c.selected && total+c.value >= 0) || (c.selected && total-c.value >= 0)) {
								c.selected = !c.selected;
							}
						}
						y += console.getLineHeight();
					}
				}
			}
		}
		
		// Rebuilt from scratch on every step, so it always reflects the current selections.
		total = 0;
		for (List<Cost> l : costs.values()) {
			for (Cost c : l) {
				if (c.selected || c.forceSelected) {
					total += c.value;
				}
			}
		}
	}
	
	@Override
	public void draw(Graphics g, GameContainer gc) {
		// Draws the desk objects first, so the summary overlay is painted over them.
		for (GameObject go : ECTGame.objects(DESK)) {
			go.draw(g, gc);
		}
		super.draw(g, gc);
	}
	
	/**
	 * The hunger+cold sum picks a band, and each later threshold overwrites the earlier one.
	 * Specific cold and hunger words are then appended. For example, hunger 2 and cold 1 give
	 * "unwell. You are cold and very hungry".
	 */
	protected String getHealth() {
		int hunger = Integer.parseInt(Plot.parse("$hunger"));
		int cold = Integer.parseInt(Plot.parse("$cold"));
		
		String out = "";
		if (hunger+cold == 0) {
			out = "in good health";
		}
		if (hunger+cold > 0) {
			out = "okay";
		}
		if (hunger+cold >= 2) {
			out = "in poor health";
		}
		if (hunger+cold >= 3) {
			out = "unwell";
		}
		if (hunger+cold >= 6) {
			out = "on the verge of death";
		}
		if (hunger+cold >= 8) {
			out = "in Death's warm embrace";
		}
		
		if (Plot.parse("$sick").equals("true")) {
			out += " and down with the flu";
		}
		
		if (cold > 0 || hunger > 0) {
			out += ". You are ";
		}
		if (cold >= 4) {
			out += "ice-cold";
		} else if (cold == 3) {
			out += "freezing";
		} else if (cold == 2) {
			out += "very cold";
		} else if (cold == 1) {
			out += "cold";
		}
		if (cold > 0 && hunger > 0) {
			out += " and ";
		}
		if (hunger >= 4) {
			out += "starving";
		} else if (hunger == 3) {
			out += "ravenous";
		} else if (hunger == 2) {
			out += "very hungry";
		} else if (hunger == 1) {
			out += "hungry";
		}
		return out;
	}
	
	@Override
	public void draw(Graphics g) {
		g.setColor(Color.black);
		g.fillRect(0,0,width,height);
		g.setColor(Color.white);
		drawHeader(g);

		g.setFont(console);
		String day = "End of Day "+Plot.parse("$day");
		g.drawString(day, width/2-console.getWidth(day)/2f, height/8+fancy.getLineHeight());
		
		String health = String.format("You are %s.",getHealth());
		g.drawString(health, width/2 - console.getWidth(health)/2f, height/2-170);
		float y = height/2-150;
		for (String s : order.split(",")) {
			g.setColor(Color.white);
			g.drawString(s, width/2-210, y);
			y += console.getLineHeight();
			
			for (Cost c : costs.get(s)) {
				y += drawExpense(g,c,y,0);
			}
		}
		g.setColor(Color.white);
		g.fillRect(width/2-210, y, 420, 4);
		g.setColor(Color.green);
		if (total < 0) {
			g.setColor(Color.red);
		}
		// The total is right-aligned to the toggle column and drawn red when negative.
		g.drawString(total+"",width/2+160+30-console.getWidth(total+""),y+10);

		g.setColor(Color.white);
		drawContinueText(g);
	}
	
	/**
	 * Returns the vertical space used: one line when the row is visible and 0 when it is hidden.
	 * This lets the caller advance y exactly as step does.
	 */
	private float drawExpense(Graphics g, Cost cost, float starty, float offy) {
		int val = cost.value;
		String str = cost.name+":";
		if (val != 0 || cost.forceShow) {
			Color c = val>=0?new Color(1,255,1):Color.red;
			
			g.setColor(c);
			float y = starty+offy*console.getLineHeight();
			
			g.drawString(str, width/2-200, y);
			
			String v = val+"";
			g.drawString(v, width/2+175-console.getWidth(v), y);
			
			// Force-selected rows get no toggle circle.
			if (cost.forceSelected) {
				return console.getLineHeight();
			}
			
			g.drawOval(width/2+180,y+console.getLineHeight()/2f-12,20,20);
			
			// An unselected toggle is filled black, so it shows as an empty ring; hovering shades
			// it darker, more strongly when it is selected.
			if (!cost.selected) {
				g.setColor(Color.black);
			}
			
			if (Point.distance(width/2+160+30, y+console.getLineHeight()/2f-2, ECTGame.mouse.x, ECTGame.mouse.y) <= 10) {
				if (!cost.selected) {
					g.setColor(c.darker(0.25f));
				} else {
					g.setColor(c.darker(0.75f));
				}
			}
			
			g.fillOval(width/2+180+2,y+console.getLineHeight()/2f-10,16,16);

			return console.getLineHeight();
		}
		return 0;
	}
	
	private class Cost {
		String name;
		int value;
		boolean selected;
		boolean forceSelected;
		boolean forceShow;
		
		public Cost(String label) {
			this(label, false);
		}
		
		public Cost(String label, boolean force) {
			name = label;
			// The value comes from Plot key "$" plus the lowercased, trimmed label, so "   Errors"
			// reads "$errors". It is parsed as a float and truncated to an int.
			value = (int)Float.parseFloat(Plot.parse("$"+label.toLowerCase().trim()));
			forceSelected = force;
		}
		
		/**
		 * A fixed amount; the cost starts unselected and not forced.
		 */
		public Cost(String label, int amount) {
			name = label;
			value = amount;
		}

		public Cost forceShow() {
			forceShow = true;
			return this;
		}
	}
}

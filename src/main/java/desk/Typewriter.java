/*
 * Animates a desk typewriter that types queued text one character at a time onto a sheet of paper.
 * write and addToText append to a pending queue. Each step either eases the paper toward its
 * target after a line break, or feeds the head of the queue to type, which times each key strike
 * and wraps words. draw renders the paper, the typed lines, the moving typebar and a keyboard
 * whose next key appears pressed. Once the plot allows it, clicking a prompt opens a conversation
 * that is given this typewriter as its Writable. An idle countdown or the P key ends the day.
 */
package desk;

import engine.ECTGame;
import engine.GameObject;

import java.util.ArrayList;
import java.util.List;

import menu.ConversationMenu;
import menu.EndDayIntertitle;

import muse.Plot;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.geom.Rectangle;

public class Typewriter extends GameObject implements Writable {

	float paperx;// x position of paper
	float papery;// y position of paper
	float paperw;
	float paperh;
	
	float tpx;
	float tpy;
	
	String curLine;
	
	List<String> lines;
	
	String toType;
	
	String jabberwocky = "\"Beware the Jabberwock, my son!\n"+
			"The jaws that bite, the claws that catch!\n"+
			"Beware the Jubjub bird, and shun\n"+
			"The frumious Bandersnatch!\"\n"+
			"He took his vorpal sword in hand:\n"+
			"Long time the manxome foe he sought --\n"+
			"So rested he by the Tumtum tree,\n"+
			"And stood awhile in thought.\n"+
			"And, as in uffish thought he stood,\n"+
			"The Jabberwock, with eyes of flame,\n"+
			"Came whiffling through the tulgey wood,\n"+
			"And burbled as it came!\n"+
			"One, two! One, two! And through and through\n"+
			"The vorpal blade went snicker-snack!\n"+
			"He left it dead, and with its head\n"+
			"He went galumphing back.\n"+
			"And, has thou slain the Jabberwock?\n"+
			"Come to my arms, my beamish boy!\n"+
			"O frabjous day! Callooh! Callay!'\n"+
			"He chortled in his joy.\n";
	
	String lorem = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. "+
			"Aenean urna purus, posuere id ligula at, pharetra fringilla urna."+
			" Aliquam eget congue urna, vitae gravida augue. Cras in mi eu lacus "+
			"feugiat blandit. Integer convallis consectetur ligula. Curabitur ut ultrices"+
			" leo. Pellentesque porta velit non tortor adipiscing rhoncus. Nullam non semper"+
			" nisi. Nullam a dictum eros. Vestibulum ante ipsum primis in faucibus orci luctus"+
			" et ultrices posuere cubilia Curae; Sed at sapien eu dolor lobortis placerat et et"+
			" erat. Aenean nec consequat urna.";
	
	float time;	//time between chars typing
	float print;	//time after typing char
	/**
	 * Length of one strike phase; a letter takes two phases and is stamped halfway through.
	 */
	float printTime;
	float countdown;	//time since done writing
	
	/**
	 * Letter waiting to be stamped; zero means none is pending.
	 */
	char nextChar;
	
	/**
	 * Splitting on spaces yields three keyboard rows; ^ marks the two shift keys.
	 */
	String keys = "QWERTYUIOP ASDFGHJKL;' ^ZXCVBNM,./^";
	Font font = consoleMid;
	boolean newline;	//is a new line entering
	boolean writing;	//player currently writing?
	/**
	 * True until the first non-empty write, which is then given a line of its own.
	 */
	boolean headline;
	
	public Typewriter(float typeSpeed){
		super(ECTGame.WIDTH/4, ECTGame.HEIGHT/4+50, ECTGame.WIDTH/2, ECTGame.HEIGHT *2/3,10);
		
		// The paper is three quarters of the body's width, flush with its right edge, with the 8.5
		// by 11 proportions of a letter sheet.
		paperw = width *3/4;
		paperx = position.x + width - paperw;
		papery = position.y + height/2 - 80;
		paperh = paperw / 8.5f * 11f;
		
		lines = new ArrayList<String>();
		
		curLine = "";
		
		toType = "";

		printTime = typeSpeed;
		
		headline = true;
	}
	
	@Override
	public void step(float delta, GameContainer gc) {
		// Caps delta at 1, bounding how far one slow frame advances the paper and the timers.
		if(delta > 1) delta = 1;
		//paper positions
		if(newline){
			// Moves a fraction delta/printTime of the remaining gap each step, so the paper eases
			// in; with printTime 10 and delta 1 it closes 10% of the gap per step.
			papery += (tpy - papery) / printTime * delta;
			paperx += (tpx - paperx) / printTime * delta;
			
			// Snaps into place once both axes are within 2 pixels, which ends the line feed so
			// typing resumes.
			if(Math.abs(papery - tpy) < 2 && Math.abs(paperx - tpx) < 2){
				papery = tpy;
				paperx = tpx;
				newline = false;
			}
		} else {
			// Drops the head of the queue only when type accepted it; otherwise the same character
			// is offered again next step.
			if(type(toType)) toType = toType.substring(1);
			time -= delta;
			print -= delta;
			// The last entry of lines mirrors curLine, so it is replaced each step to show the
			// line being typed.
			if(lines.size() != 0) lines.remove(lines.size()-1);
			lines.add(curLine);
		}

		//paper out of sight
		if(papery < 0){
			// Once the paper has scrolled above the screen, starts a fresh sheet at the home
			// position.
			lines = new ArrayList<String>();
			
			curLine = "";
			
			papery = position.y + height/2 - 80;
			tpy = papery;
			tpx = position.x + width - paperw;
		}
		
		// Counts idle time only after writing has begun, while no conversation is open and nothing
		// is left to type.
		if(writing)
			if(ConversationMenu.curConv == null)
				if(toType.length() == 0)
					countdown += delta;
		
		// Creates an EndDayIntertitle on every step that this condition holds.
		if(countdown > 60 || gc.getInput().isKeyDown(Input.KEY_P)){
			new EndDayIntertitle();
		}
		
		String str = "Click here to begin writing";
		
		// Writing can begin only when $day1Editor is true and the click lands on the prompt; this
		// rectangle must match the one draw highlights.
		if(Plot.parse("$day1Editor").equals("true"))
		if(ECTGame.mousePressed)
			 if(ConversationMenu.curConv == null)
				if(!writing)
					if(new Rectangle(paperx+paperw/2 - console.getWidth(str)/2,
							position.y + height/2 - console.getLineHeight() - 10,
							console.getWidth(str), console.getLineHeight()).
							contains(ECTGame.mouse.x, ECTGame.mouse.y)){
						writing = true;
						Desk.crystal.stop = true;
						new ConversationMenu(Desk.currentStory().article, this);
					}
	}
	
	//types a string
	private boolean type(String s){
		//prints the next char
		if(print > 0 && print < printTime)
			if(nextChar != 0){
				// Stamps the pending letter once print drops below printTime, the moment the
				// typebar is fully extended.
				addChar(nextChar);
				nextChar = 0;
				return false;
			}
		
		//not done with char yet
		if(time > 0) return false;
		
		//no more text to write
		if(s.length() == 0) return false;

		//if character is normal, get next char
		if(s.charAt(0) != ' ' && s.charAt(0) != '\n') print = printTime*2;
		else{
			// Spaces and newlines are added at once, with no strike; a newline is added as a
			// space.
			addChar(' ');
			//check if end of next word is going off paper
			if(s.split(" ").length >= 2){
				// s begins with the separator, so split yields a leading empty string; for " hello
				// world", element 1 is "hello".
				String nextWord = s.split(" ")[1];
				// Breaks on a newline, or when the last line plus the next word would exceed the
				// paper width minus a 50 pixel margin.
				if(s.charAt(0) == '\n' || font.getWidth(lines.get(lines.size()-1) + " " + nextWord)
						> paperw-50){
					lines.add(curLine);
					curLine = "";
					newline = true;
					// Targets the paper one line height higher and back at its home x, undoing the
					// 5 pixel carriage shift applied per character.
					tpy = papery - font.getLineHeight();
					tpx = position.x + width - paperw;
				}
			} else if(s.charAt(0) == '\n'){
				lines.add(curLine);
				curLine = "";
				newline = true;
				tpy = papery - font.getLineHeight();
				tpx = position.x + width - paperw;
			}
		}
		
		// Blocks the next character for two strike phases; returning true tells step to drop this
		// character from the queue.
		time = printTime*2;
		nextChar = s.charAt(0);
		//done with char
		return true;
	}

	//queues text to be typed
	public void addToText(String s){
		toType += s;
	}
	
	//add character to display
	private void addChar(char c){
		// Shifts the paper 5 pixels left per character, like a carriage.
		paperx -= 5;
		curLine += c;
		//remove leading space
		while(curLine.startsWith(" ")) curLine = curLine.substring(1);
	}
	
	@Override
	public void draw(Graphics g, GameContainer gc) {
		//paper
		g.setColor(Color.white);
		// Clips the sheet at the bottom of the typewriter body.
		g.fillRect(paperx, papery, paperw,
				Math.min(paperh, position.y + height - papery));
		
		//text on paper
		g.setColor(Color.black);
		g.setFont(font);
		for(int i=0; i<lines.size(); i++){
			String line = lines.get(i);
			g.drawString(line, paperx + 30, papery + 45
					+ font.getLineHeight() * i);
		}
		
		//chain
		if(print > 0){
			float l = print;
			// l rises from 0 to printTime as print falls from twice printTime to printTime, then
			// falls back to 0; with printTime 10, print 15 gives l 5, a half-extended bar.
			if(print > printTime) l = printTime - (print - printTime);
			g.setColor(Color.black);
			
			// Aims at the end of the last line; after stamping, the paper has moved 5 pixels left,
			// so the target moves with it.
			float x = paperx + 20 + font.getWidth(lines.get(lines.size()-1));
			if(print < printTime) x -= 5;
			float y = papery + 40 + font.getLineHeight() * (lines.size() - 1);
			float sy = (y + 15) - ((position.y + height*3/4));
			float sx = (x + 5) - (position.x + width/2);
			double ang = Math.atan2(sy, sx);
			// Scales the distance from pivot to target by l/printTime, so the bar reaches the text
			// only at full extension.
			float length = (float) (l/printTime *
					Math.sqrt(sy*sy + sx*sx));
			
			g.fillOval(position.x+width/2 + 
					length * (float) Math.cos(ang) - 10,
					position.y + height*3/4 + 
					length * (float) Math.sin(ang) - 10,
					20, 20);
			g.setLineWidth(24);
			g.drawLine(position.x+width/2, position.y + height*3/4,
					position.x+width/2 + 
					length * (float) Math.cos(ang),
					position.y + height*3/4 + 
					length * (float) Math.sin(ang));
		}
		
		//case
		float keyy = position.y + height/2;
		g.setColor(Color.gray);
		g.fillArc(position.x, keyy+25, width - paperw, height - 50, 180, 0);
		g.fillArc(position.x + paperw, keyy+25, width - paperw, height - 50, 180, 0);
		g.fillOval(position.x, position.y + height - 10, width, 20, 40);
		g.fillRoundRect(position.x + width/2f - paperw/2,
				keyy, paperw, height/2, 10);
		g.setColor(Color.darkGray);
		g.setLineWidth(1);
		
		//roller
		g.fillRoundRect(paperx - 10, position.y + height/2-10,
				paperw + 20, 15, 10);
		
		//rim
		g.setAntiAlias(true);
		g.setColor(Color.gray);
		g.drawOval(position.x, position.y + height - 10,
				width, 20, 40);
		
		// keys and letters
		g.setColor(Color.darkGray);
		keyy += 60;
		float w = 30;
		for (String line: keys.split(" ")) {
			float keyx = position.x + width/2f - w*1.5f*line.length()/2;
			for (char c: line.toCharArray()) {
				float off = w/4;
				// A key drops 10 pixels when it matches the next queued character, ignoring case,
				// and the shift keys drop for an uppercase one; letter keys stay still during a
				// line feed.
				if (!newline && toType.length() > 0)
					if (toType.substring(0,1).equalsIgnoreCase(c+"")) off += 10;
				if (!newline && c == '^' && toType.length() > 0)
					if (Character.isUpperCase(toType.charAt(0))) off += 10;
				
				// keys
				g.setLineWidth(2);
				g.setColor(Color.black);
				g.fillOval(keyx+w/2-7, keyy+w/2+w*3/4-4, 14, 9);
				g.setColor(Color.darkGray);
				g.fillOval(keyx+w/2-5, keyy+w/2+w*3/4-2, 10, 5);
				g.fillRect(keyx+w/2-5, keyy+w/2+off, 10, w*3/4-off);
				g.fillOval(keyx, keyy+off, w, w*3/4);
				g.setColor(Color.white);
				g.drawOval(keyx, keyy+off, w, w*3/4);
				
				// letters
				g.drawString(c+"", keyx+w/2-font.getWidth(c+"")/2, keyy+w*3/8-(font.getLineHeight()/2)+off);
				keyx += 1.5*w;
			}
			keyy += 1.3*w;
		}
		// The space bar is ten key widths wide and drops when the next character is a space.
		float keyx = position.x + width/2f - 10*w/2;
		float off = w/4;
		if (toType.length() > 0)
			if (toType.substring(0,1).equals(" ")) off += 10;
		g.setLineWidth(2);
		g.setColor(Color.darkGray);
		g.fillRoundRect(keyx, keyy+off, 10*w, w*3/4, 10);
		g.setColor(Color.white);
		g.drawRoundRect(keyx, keyy+off, 10*w, w*3/4, 10);
		g.setAntiAlias(false);

		// Shows the prompt under the same conditions under which step accepts a click, turning it
		// green while hovered.
		if(Plot.parse("$day1Editor").equals("true"))
		if(!writing)
		 if(ConversationMenu.curConv == null){
			 String str = "Click here to begin writing";
				g.setFont(console);
				g.setColor(Color.black);
				if(ConversationMenu.curConv == null)
					if(new Rectangle(paperx+paperw/2 -
								console.getWidth(str)/2,
								position.y + height/2 -
								console.getLineHeight() - 10,
								console.getWidth(str),
								console.getLineHeight()).
								contains(ECTGame.mouse.x, ECTGame.mouse.y))
						g.setColor(Color.green);
		 
				g.drawString(str, paperx+paperw/2 - console.getWidth(str)/2,
						position.y + height/2 - console.getLineHeight() - 10);
		 }
	}
	
	@Override
	public void write(String speaker, String text) {
		// The speaker is ignored; the trailing space keeps successive pieces apart.
		addToText(text + " ");
		// The first non-empty text is followed by a newline, so it stands alone as a headline.
		if(text.length() > 0 && headline) {
			addToText("\n");
			headline = false;
		}
	}
}

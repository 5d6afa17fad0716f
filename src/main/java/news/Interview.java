/*
 * Holds one conversation tree with its entry scripts and unlock requirements; each instance
 * registers itself by name in a shared static map, which get and story loading use to find it.
 */
package news;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import muse.Conditional;
import muse.ConversationNode;
import muse.Script;

public class Interview {

	public ConversationNode start;
	public ConversationNode current;
	public List<Script> entryScripts;
	public List<Conditional> requirements;
	public String name;
	private static Map<String, Interview> interviews;
	
	public Interview(String name)
	{
		entryScripts = new ArrayList<Script>();
		requirements = new ArrayList<Conditional>();
		this.name = name;
		if(interviews == null) interviews = new HashMap<String,Interview>();
		// A repeated name replaces the earlier interview after printing a notice.
		if(interviews.containsKey(name)) System.out.println("Overwriting " + name);
		interviews.put(name, this);
	}
	
	public static Interview get(String name)
	{
		return interviews.get(name);
	}
	
	public void init()
	{
		current = start;
		for(Script s : entryScripts)
			s.execute();
	}
	
	public boolean isUnlocked()
	{
		boolean ret = true;
		// An empty list unlocks; &= keeps evaluating later conditions after one fails.
		for (Conditional condition : requirements)
			ret &= condition.eval();
		return ret;
	}
}

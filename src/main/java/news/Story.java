/*
 * Loads a story from a text file, mapping short keys to interviews already registered by name,
 * plus an article interview and a description; callers then list the keys and fetch interviews by
 * key.
 */
package news;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class Story
{

	private Map<String, Interview> convs;
	public Interview article;
	public String desc;
	
	public Story(String filename) throws FileNotFoundException
	{
		this(new File(filename));
	}
	
	// Sections: "Interviews:" followed by tab-indented "key -> interview" lines,
	// "Article:" and "Description:" each followed by a single value line
	public Story(File f) throws FileNotFoundException
	{
		convs = new HashMap<String,Interview>();
		String line;
		Scanner in = new Scanner(f);
		while (in.hasNextLine())
		{
			line = in.nextLine();
			
			if(line.startsWith("Interviews:"))
			{
				while (in.hasNextLine())
				{
					line = in.nextLine();
					// The first untabbed line ends the list and falls through to the Article and
					// Description checks below, which is why they are separate ifs.
					if(!line.startsWith("\t"))
						break;
					String[] strs = line.split("->");
					// For "\tmayor -> talk1", key mayor maps to Interview.get("talk1"), which is
					// null if no interview has that name yet.
					convs.put(strs[0].trim(), Interview.get(strs[1].trim()));
				}
			}
			if(line.startsWith("Article:"))
			{
				line = in.nextLine().trim();
				article = Interview.get(line);
			}
			if(line.startsWith("Description:"))
			{
				line = in.nextLine().trim();
				desc = line;
			}
		}
		in.close();
	}
	
	public List<String> listInterviews()
	{
		return new ArrayList<String>(convs.keySet());
	}
	
	public Interview interview(String key)
	{
		return convs.get(key);
	}

}

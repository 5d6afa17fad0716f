package muse;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import news.Interview;

/**
 * Reads interviews from the ".conv" files of a folder. A file holds one or more interviews:
 * 
 * Interview: name           (new Interview(name) registers it)
 * if / set lines            (before the first node: the interview's requirements and entry scripts)
 * Node: id                  (the first node is where the interview starts)
 * Speaker: text
 * Line: text
 * set line                  (the node's entry script, "name = expression")
 * > response -> id          (leads to node id; without "-> id" the response ends the talk)
 * 	if / set line            (tab-indented: the response's condition or script)
 * 
 * Blank lines and lines starting with "#" are skipped. Node ids belong to their interview.
 */
public class Conversation {

	public static List<Interview> loadFolder(String folder) throws FileNotFoundException {
		File[] files = new File(folder).listFiles((dir, name) -> name.endsWith(".conv"));
		if(files == null) throw new FileNotFoundException("No conversation folder: " + folder);
		Arrays.sort(files);
		List<Interview> interviews = new ArrayList<>();
		for(File file: files)
			load(file, interviews);
		return interviews;
	}

	private static void load(File file, List<Interview> interviews) throws FileNotFoundException {
		Interview interview = null;
		Map<String, ConversationNode> nodes = new HashMap<>();
		ConversationNode node = null;
		Response response = null;
		Scanner in = new Scanner(file);
		while(in.hasNextLine()){
			String line = in.nextLine();
			String text = line.trim();
			if(text.isEmpty() || text.startsWith("#")) continue;
			if(line.startsWith("\t")){
				response.addScript(text);
			} else if(text.startsWith("Interview:")){
				interview = new Interview(value(text));
				interviews.add(interview);
				nodes = new HashMap<>();
				node = null;
			} else if(text.startsWith("Node:")){
				node = node(nodes, value(text));
				if(interview.start == null) interview.start = node;
			} else if(text.startsWith("Speaker:")){
				node.speaker = value(text);
			} else if(text.startsWith("Line:")){
				node.line = value(text);
			} else if(text.startsWith(">")){
				String[] parts = text.substring(1).split("->");
				response = new Response(parts[0].trim());
				node.addChild(response, parts.length > 1 ? node(nodes, parts[1].trim()) : null);
			} else if(text.startsWith("set")){
				if(node != null) node.scripts.add(text.substring(3));
				else interview.entryScripts.add(new Script(text.substring(3)));
			} else if(text.startsWith("if")){
				interview.requirements.add(new Conditional(text.substring(2)));
			}
		}
		in.close();
	}

	// the text after the first colon
	private static String value(String text){
		return text.substring(text.indexOf(':') + 1).trim();
	}

	// a node may be named by a response before its own "Node:" line
	private static ConversationNode node(Map<String, ConversationNode> nodes, String id){
		if(!nodes.containsKey(id)) nodes.put(id, new ConversationNode());
		return nodes.get(id);
	}
}

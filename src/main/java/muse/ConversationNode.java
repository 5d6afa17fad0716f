package muse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single node in a conversation tree. It holds a speaker, a line of
 * dialogue, scripts run on entry, and links to child nodes keyed by the
 * responses that lead to them.
 */
public class ConversationNode {
	
	/**
	 * Response does not override equals or hashCode, so children are keyed by the Response object
	 * itself.
	 */
	public Map<Response, ConversationNode> children;
	/**
	 * Keeps responses in the order they were added, which the HashMap does not keep.
	 */
	List<Response> responses;
	String speaker, line;
	double time;
	List<String> scripts;
	
	/** Creates an empty ConversationNode with no speaker or line.
	 */
	public ConversationNode(){
		children = new HashMap<Response, ConversationNode>();
		responses = new ArrayList<>();
		scripts   = new ArrayList<String>();
	}
	
	/** Creates a basic ConversationNode with the given speaker.
	 */
	public ConversationNode(String speakerName) {
		this();
		speaker = speakerName;
	}

	/** Adds a child node reached through the given response.
	 * 
	 * @param r 
	 * 		- the Response that leads to the child node.
	 * @param child
	 * 		- the child node.
	 */
	public void addChild(Response r, ConversationNode child){
		children.put(r, child);
		responses.add(r);
	}
	
	/**
	 * Returns this node's speaker name.
	 */
	public String getSpeaker() {
		return Plot.parse(speaker,true);
	}
	
	/** 
	 * Gets what this node says.
	 */
	public String getLine(){
		return Plot.parse(line,true);
	}
	
	/**
	 * Activates any scripts.
	 */
	public void entryExecute(){
		for(String s: scripts) Plot.execute(s);
	}
	
	/**
	 * Gets a simple textual representation of this node.
	 */
	@Override
	public String toString(){
		if(line == null) return speaker;
		return speaker+":"+line+" "+children.keySet();
	}

	public List<Response> getResponses() {
		List<Response> list = new ArrayList<>();
		
		for(Response r: responses)
			if(r.visible())
				list.add(r);
		return list;
	}

	/**
	 * A null child ends the conversation with no scripts run. A response that is not among the
	 * children leaves the node unchanged. Otherwise the response scripts run before the child's
	 * entry scripts.
	 */
	public ConversationNode say(Response r) {
		for(Response choice: children.keySet()){
			if(choice.equals(r)){
				ConversationNode cn = children.get(choice);
				if(cn == null) return cn;
				choice.execute();
				cn.entryExecute();
				return cn;
			}
		}
		
		return this;
	}
}

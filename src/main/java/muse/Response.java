/*
 * Holds one reply the player may pick, with if lines as visibility conditions and set lines as
 * scripts run when it is chosen.
 */
package muse;

import java.util.ArrayList;
import java.util.List;

public class Response {
	
	List<Conditional> conditions;
	List<Script> scripts;
	private String response;
	List<String> tags;
	
	public Response(){}
	
	public Response(String text){
		response = text;
		scripts = new ArrayList<Script>();
		conditions = new ArrayList<>();
		tags = new ArrayList<String>();
	}

	public String getResponse(){
		return Plot.parse(response,true);
	}
	
	/**
	 * The if or set prefix is stripped before storing; other lines are ignored.
	 */
	public void addScript(String line){
		if(line.startsWith("if"))
			conditions.add(new Conditional(line.substring(2)));
		if(line.startsWith("set"))
			scripts.add(new Script(line.substring(3)));
	}
	
	/**
	 * Every condition must hold, and with none the reply is visible.
	 */
	public boolean visible(){
		boolean vis = true;
		for(Conditional c: conditions)
			vis &= c.eval();
		return vis;
	}

	public void execute(){
		for(Script script: scripts) script.execute();
	}
	
	@Override
	public String toString(){
		String out = "";
		out += "if(" + conditions + ") ";
		out += response;
		out += " {" + scripts + "}";
		return out;
	}
	
}

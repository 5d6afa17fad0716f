/*
 * Keeps the story's global state as a static map of string variables plus a JavaScript script
 * engine. reset must run first, and parse throws until it has. parse substitutes variable values
 * into text, execute evaluates an assignment's right side and stores the result, evaluate runs a
 * condition and returns its Boolean result, and save and load copy the map to and from a per-seed
 * text file.
 */
package muse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

public class Plot {


	private static Map<String,String> variables;
	private static ScriptEngine engine;

	public static void reset() {
		variables = new HashMap<>();
		engine = new ScriptEngineManager().getEngineByName("JavaScript");
	}

	public static void put(String var, String val){
		variables.put(var, val);
	}

	public static void execute(String command){
		// Only the first = splits, so the right side may hold ==; e.g. $gold = $gold + 5 with
		// $gold at 10 evaluates 10 + 5 and stores the result as text.
		String[] parts = command.split("=", 2);
		try {
			command = parse(parts[1].trim());
			variables.put(parts[0].trim(),""+engine.eval(command));
		} catch (ScriptException e) {
			e.printStackTrace();
		}
	}

	public static boolean evaluate(String condition){
		try {
			condition = parse(condition);
			// The condition must evaluate to a Boolean; a script error gives false.
			return (Boolean) engine.eval(condition);
		} catch (ScriptException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static  void load(long seed){
		try {
			Scanner in = new Scanner(new File("./saves/"+seed+"/eventVariables.txt"));

			while(in.hasNext()){
				// Each line is name[]value; the regex matches the literal [] and the limit of -1
				// keeps an empty value.
				String[] s =in.nextLine().split("\\[]", -1);
				System.out.println(s[0]+" "+s[1]);
				variables.put(s[0], s[1]);
			}

			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	public static void save(long seed){
		try {
			// The per-seed folder is created first so the file can be opened.
			new File("./saves/"+seed).mkdirs();
			PrintStream out = new PrintStream("./saves/"+seed+"/eventVariables.txt");

			for(String s:variables.keySet()){
				out.println(s+"[]"+variables.get(s));
			}

			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static String parse(String s){
		return parse(s,true);
	}
	public static String parse(String s, boolean replaceAll){
		// null gives an empty string. Unknown words that start with $ become 0 only when
		// replaceAll is true, and other unknown words stay as they are.
		if(s == null) return "";
		if(variables == null || engine == null) throw new RuntimeException("Plot not reset!");
		
		String[] words = s.split("[ .,()+-/\\*]");

		for(String word: words){
			// Only whole words are replaced, so $wiz leaves $wizOpinion alone.
			String whole = "(?<![\\w$])" + Pattern.quote(word) + "(?![\\w$])";
			if(variables.containsKey(word))
				s = s.replaceAll(whole, Matcher.quoteReplacement(variables.get(word)));
			else if(word.startsWith("$") && replaceAll){
				s = s.replaceAll(whole, "0");
			}
		}
		return s;
	}




	/*----- Statement evaluation -------------*/

	private static boolean evaluatePiece(String condition){

		// <= and >= are tested before = and the single-character operators so they are not split
		// wrongly. A missing variable counts as 0, and equality compares text, so 1 and 1.0
		// differ.
		if(condition.contains("<=")){
			String parts[] = condition.split("<=");
			if(evaluateLessThan(parts[0].trim(),parts[1].trim()) || 
					evaluateEquality(parts[0].trim(),parts[1].trim()))
				return true;
			else return false;
		} else if(condition.contains(">=")){
			String parts[] = condition.split(">=");
			if(evaluateGreaterThan(parts[0].trim(),parts[1].trim()) || 
					evaluateEquality(parts[0].trim(),parts[1].trim()))
				return true;
			else return false;
		} else if(condition.contains("=")){
			String parts[] = condition.split("==");
			return evaluateEquality(parts[0].trim(),parts[1].trim());
		} else if(condition.contains("<")){
			String parts[] = condition.split("<");
			return evaluateLessThan(parts[0].trim(),parts[1].trim());
		} else if(condition.contains(">")){
			String parts[] = condition.split(">");
			return evaluateGreaterThan(parts[0].trim(),parts[1].trim());
		}
		
		return false;
	}
	private static boolean evaluateEquality(String var, String expected){
		String value = variables.get(var);
		if(value == null)
			value = "0";
		return value.equals(expected);
	}

	private static boolean evaluateLessThan(String var, String expected){
		String value = variables.get(var);
		if(value == null)
			value = "0";
		if(Double.parseDouble(value) < Double.parseDouble(expected))
			return true;
		return false;
	}

	private static boolean evaluateGreaterThan(String var, String expected){
		String value = variables.get(var);
		if(value == null)
			value = "0";
		if(Double.parseDouble(value) > Double.parseDouble(expected))
			return true;
		return false;
	}

}

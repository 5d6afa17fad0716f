package muse;

/**
 * An assignment to a story variable, "name = expression", run through Plot.
 */
public class Script {
	
	String command;
	
	public Script(String text){
		command = text.trim();
	}
	
	public void execute(){
		Plot.execute(command);
	}
	
	@Override
	public String toString(){
		return command;
	}
}

package muse;

/**
 * A condition on the story variables, such as "$wizOpinion > 50", checked through Plot.
 */
public class Conditional {
	
	String condition;
	
	public Conditional(String text){
		condition = text.trim();
	}
	
	public boolean eval(){
		return Plot.evaluate(condition);
	}
	
	@Override
	public String toString(){
		return condition;
	}
}

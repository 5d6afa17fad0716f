package muse;

import java.io.FileNotFoundException;
import java.util.List;
import java.util.Scanner;

public class Test {

	public static void main(String[] args){
		try {
			Plot.reset();
			run(Conversation.loadFolder(".").get(0).start);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static void run(ConversationNode cn){
		Scanner in = new Scanner(System.in);

		// The first node's entry scripts run here; say runs them for each later node.
		cn.entryExecute();
		while(cn != null){
			System.out.println(cn.getSpeaker() + " : " + cn.getLine());

			List<Response> res = cn.getResponses();
			int i = 1;
			for(Response s: res)
				System.out.println("\t" + i++ + ": " + s.getResponse());

			// Choices are shown starting at 1, so the input is shifted to a list index. A number that
			// is not shown asks again.
			int r = in.nextInt() - 1;
			if(r < 0 || r >= res.size()) continue;

			cn = cn.say(res.get(r));
		}
		in.close();
	}
}

package desk;

import static org.junit.jupiter.api.Assertions.*;

import menu.ConversationMenu;
import menu.Play;

import news.Interview;

import org.junit.jupiter.api.Test;

class CrystalBallTest {

	@Test
	void aClickListsTheCallsAndOnlyAnOpenInterviewCanBeCalled() throws Exception {
		Play.startDayWith("$day", "2");
		CrystalBall ball = Desk.crystal;
		Play.click(ball.position.x + ball.width / 2, ball.position.y + ball.width / 2);
		assertTrue(ball.select);
		Play.click(ball.position.x - 100, ball.position.y);
		assertFalse(ball.select);

		Play.call("Glinda");
		assertNull(ConversationMenu.curConv, "locked until the Wizard names her");
		Play.call("The Girl from Kansas");
		Interview dorothy = Desk.currentStory().interview("The Girl from Kansas");
		assertNotNull(ConversationMenu.curConv);
		assertSame(dorothy.start, dorothy.current);
	}
}

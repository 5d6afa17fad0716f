/*
 * Drives the crystal ball through Play's clicks. A click opens its call list and a click off to
 * the side closes it. A locked interview opens no conversation, while an open one starts at its
 * first node. A day ended mid-interview still leaves the next day's ball working.
 */
package desk;

import static org.junit.jupiter.api.Assertions.*;

import menu.ConversationMenu;
import menu.EndDayIntertitle;
import menu.Play;

import news.Interview;

import org.junit.jupiter.api.Test;

class CrystalBallTest {

	@Test
	void aClickListsTheCallsAndOnlyAnOpenInterviewCanBeCalled() throws Exception {
		Play.startDayWith("$day", "2");
		CrystalBall ball = Desk.crystal;
		Play.clickBall();
		assertTrue(ball.select);
		Play.click(ball.position.x - 100, ball.position.y);
		assertFalse(ball.select);

		Play.call("Glinda");
		assertNull(ConversationMenu.curConv, "locked until the Wizard names her");
		Play.call("A Kansas Girl");
		Interview dorothy = Desk.currentStory().interview("A Kansas Girl");
		assertNotNull(ConversationMenu.curConv);
		assertSame(dorothy.start, dorothy.current);
	}

	@Test
	void aDayEndedDuringAnInterviewLeavesTheNextDaysBallWorking() throws Exception {
		Play.start();
		Play.continueCard();
		Play.call("The Wizard");
		// Ends the day while the Wizard's call is still open.
		new EndDayIntertitle();
		Play.continueCard();
		Play.continueCard();
		Play.clickBall();
		assertTrue(Desk.crystal.select);
	}
}

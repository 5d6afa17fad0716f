/*
 * Loads the stories folder with Conversation and checks it end to end. Each day's story file names
 * an article, a description and interviews that all have a start node. A choice runs scripts that
 * unlock an interview and add an article response. A missing folder throws, and muse.Test plays
 * the first interview from typed numbers.
 */
package muse;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.PrintStream;

import news.Interview;
import news.Story;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConversationTest {

	/**
	 * Plot is reached only through static calls, so its variables carry between tests unless reset
	 * here.
	 */
	@BeforeEach
	void reset() {
		Plot.reset();
	}

	@Test
	void theStoriesFindEveryInterviewAndArticleTheyName() throws Exception {
		// loadFolder sorts the files by name before loading, so the first interview is that of the
		// first file.
		assertEquals("editor", Conversation.loadFolder("stories").get(0).name);
		for (int day = 1; day <= 4; day++) {
			Story story = new Story("stories/day" + day + ".story");
			assertNotNull(story.article.start, "article of day " + day);
			assertNotNull(story.desc, "description of day " + day);
			assertFalse(story.listInterviews().isEmpty());
			for (String name : story.listInterviews())
				assertNotNull(story.interview(name).start, name);
		}
	}

	@Test
	void aChoiceSetsVariablesThatUnlockAnInterviewAndShowAResponse() throws Exception {
		Conversation.loadFolder("stories");
		Plot.put("$wiz", "Oscar");
		Plot.put("$wizLike", "5");
		Interview wizard = Interview.get("wizard1");
		ConversationNode article = Interview.get("article1").start;
		Interview glinda = Interview.get("glinda2");
		assertEquals(1, article.getResponses().size());
		assertFalse(glinda.isUnlocked());

		wizard.init();
		ConversationNode node = wizard.start;
		assertEquals("Oscar", node.getSpeaker());
		// say returns the node the response leads to, or null for a response with no target, as
		// the last step shows.
		node = node.say(node.getResponses().get(0));
		assertEquals("The people, naturally. And a few generous friends.", node.getLine());
		node = node.say(node.getResponses().get(0));
		// $wizLike was put at 5 and reads 2 after the second choice.
		assertEquals("2", Plot.parse("$wizLike"));
		assertEquals("true", Plot.parse("$askedGlinda"));
		assertEquals(2, article.getResponses().size());
		assertTrue(glinda.isUnlocked());
		assertNull(node.say(node.getResponses().get(0)));
	}

	@Test
	void aMissingFolderIsReported() {
		assertThrows(FileNotFoundException.class, () -> Conversation.loadFolder("no-such-folder"));
	}

	@Test
	void theConsolePlayerPlaysTheFirstInterviewByTypedNumbers() throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			// Types 2 and then 1 to pick responses; the printed menu numbers them from 1, as the
			// tab-indented lines checked below show.
			System.setIn(new ByteArrayInputStream("2\n1\n".getBytes()));
			System.setOut(new PrintStream(printed, true));
			muse.Test.run(Conversation.loadFolder("stories").get(0).start);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("\t2: What does it pay?"));
		assertTrue(printed.toString().contains("\t1: I won't let you down."));
		assertEquals("true", Plot.parse("$day1Editor"));
	}
}

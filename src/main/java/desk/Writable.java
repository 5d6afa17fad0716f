/*
 * Receives text with its speaker; Typewriter queues it for typing.
 */
package desk;

public interface Writable {
	void write(String speaker, String text);
}

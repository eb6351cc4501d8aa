/*
 * Pairs a public count with a text string, with no behaviour.
 */
package app.group.data;

public class NamedCount {
	public int count;
	public String text;
}

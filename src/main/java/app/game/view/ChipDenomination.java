/*
 * Holds one chip value, its table index and a chip count, with -1 meaning unset.
 */
package app.game.view;

public class ChipDenomination 
{ 
	public int denominationIndex = -1;
	public int value=-1;
	public int count=0;
	public ChipDenomination(){}
}

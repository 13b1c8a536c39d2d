/*
 * A named selectable value with a code and active, selected and hidden flags.
 */
package app.model;

public class Option {

	public String name;
	public String value;

	public String code;
	public boolean active;	
	public boolean selected;
	public boolean hidden;

	public boolean isSelected() { return selected; }

}

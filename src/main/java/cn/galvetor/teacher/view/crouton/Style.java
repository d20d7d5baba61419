package cn.galvetor.teacher.view.crouton;

/**
 * Look of a {@link Crouton}: bar colour, text colour and how long it stays.
 */
public class Style {

	public static final int DURATION_SHORT = 3000;

	public static final Style ALERT = new Style(0xffff4444, 0xffffffff, DURATION_SHORT);
	public static final Style CONFIRM = new Style(0xff99cc00, 0xffffffff, DURATION_SHORT);
	public static final Style INFO = new Style(0xff33b5e5, 0xffffffff, DURATION_SHORT);

	final int backgroundColor;
	final int textColor;
	final int durationInMilliseconds;

	private Style(int backgroundColor, int textColor, int durationInMilliseconds) {
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
		this.durationInMilliseconds = durationInMilliseconds;
	}
}

package cn.galvetor.teacher.upyun;

/**
 * Thrown when an upload policy cannot be built.
 */
public class UpYunException extends Exception {

	public UpYunException(String message) {
		super(message);
	}
}

package cn.galvetor.teacher.share;

/**
 * What is shared.
 */
public enum SHARE_TYPE {
	TYPE_BABYNEWS
}

package cn.galvetor.teacher.bean;

/**
 * User details. Only referenced as a type; no member is used yet.
 */
public class UserInfo {
}

/*
 * Holds the app's custom JPush message permission name as a string constant.
 */
package cn.galvetor.teacher;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="cn.galvetor.teacher.permission.JPUSH_MESSAGE";
  }
}

/*
 * Pairs a user id with an audio id.
 */
package cn.galvetor.teacher.jewelbox.bean;

public class Pivot {
    public long uid; // 用户id
    public long audio_id; // 音频id
}

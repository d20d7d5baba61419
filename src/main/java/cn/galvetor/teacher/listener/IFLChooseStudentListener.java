package cn.galvetor.teacher.listener;

import cn.galvetor.teacher.bean.StudentBean;

/**
 * 选择学生
 *
 */
public interface IFLChooseStudentListener {
    /**
     * 选择学生
     */
    public void onChooseStudent(StudentBean studentBean);
}

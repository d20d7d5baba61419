/*
 * Builds sample StudentBean data so list screens can be tried without a server. getStudentList
 * walks enNameArr and pairs each name with the avatar URL at the same index. The index also serves
 * as the student id. The three arrays are parallel, with fifteen entries each.
 */
package cn.galvetor.teacher.test;

import cn.galvetor.teacher.bean.StudentBean;

import java.util.List;

public class TestUtils {

	/**
	 * Indexed in step with enNameArr. It must be at least as long, or getStudentList throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String[] imgArr={
		 "http://images.example/public/uploadfile/2013/0521/20130521035122826.jpg",
		 "http://images.example/public/uploadfile/2013/0521/20130521034939760.jpg",
		 "http://images.example/public/uploadfile/2013/0521/20130521034900132.jpg",
		 "http://images.example/public/uploadfile/2013/0521/20130521040343805.jpg",
		 "http://images.example/public/uploadfile/2014/05/1399693651JUUYNR.jpg",
		 "http://images.example/public/uploadfile/2013/0719/20130719120015770.jpg",
		 "http://images.example/public/uploadfile/2013/0719/20130719120113265.jpg",
		 "http://images.example/public/uploadfile/2013/0719/20130719120333830.jpg",
		 "http://images.example/public/uploadfile/2013/0719/20130719120419383.jpg",
		 "http://images.example/public/uploadfile/2013/0719/20130719120502873.jpg",
		 "http://images.example/public/uploadfile/2013/0719/20130719120613276.jpg",
		 "http://images.example/public/uploadfile/2013/0719/20130719120713332.jpg",
		 "http://images.example/public/uploadfile/2013/0719/20130719120837517.jpg",
		 "http://images.example/public/uploadfile/2013/0618/20130618101118153.jpg",
		 "http://images.example/public/uploadfile/2013/0618/20130618100755532.jpg"
	};
	
	public static String[] cnNameArr={
		"学生一",
		"学生二",
		"学生三",
		"学生四",
		"学生五",
		"学生六",
		"学生七",
		"学生八",
		"学生九",
		"学生十",
		"学生十一",
		"学生十二",
		"学生十三",
		"学生十四",
		"学生十五"
	};
	
	public static String[] enNameArr={
		"StudentOne",
		"StudentTwo",
		"StudentThree",
		"StudentFour",
		"StudentFive",
		"StudentSix",
		"StudentSeven",
		"StudentEight",
		"StudentNine",
		"StudentTen",
		"StudentEleven",
		"StudentTwelve",
		"StudentThirteen",
		"StudentFourteen",
		"StudentFifteen"
	};
	
	/**
	 * Appends to the caller's list rather than replacing it, so two calls give thirty entries with
	 * ids "0" to "14" repeated. Example: index 2 gives StudentThree, the third URL and sid "2".
	 */
	public static void getStudentList(List<StudentBean> list) {
		for (int i = 0; i < enNameArr.length; i++) {
			StudentBean bean=new StudentBean();
			
			bean.setEn_name(enNameArr[i]);
			bean.setAvator(imgArr[i]);
			bean.setSid(Integer.toString(i));
			list.add(bean);
		}
	}
}

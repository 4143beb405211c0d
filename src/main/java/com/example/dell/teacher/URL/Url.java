/*
 * Holds the server endpoint addresses as string constants, each made by appending a path to one of
 * five base addresses declared first. Because every field is a constant expression, Java inlines
 * the values into the classes that use them, so changing a base takes effect only after those
 * classes are recompiled. Some addresses appear under more than one name.
 * FRAGMENT__PARENT_DELLL_PHONE and FRAGMENT__PARENT_DEL_PHONE are the same string.
 * FRAGMENT__PARENT_MODIFY_PHONE and FRAGMENT__PARENT_MODIF_PHONE share the path "/upqqh" but sit
 * on different bases.
 */
package com.example.dell.teacher.URL;

public class Url {
	/**
	 * The five bases differ only in their last path segment; editing one moves every endpoint
	 * built on it.
	 */
	public static final String BsaeImageUrl="https://api.teacher-app.example/teauser" ;
	public static final String BsaeImageUrl2="https://api.teacher-app.example/teafuwu" ;
	public static final String BsaeImageUrl3="https://api.teacher-app.example/apiperson" ;
	public static final String BsaeImageUrl4="https://api.teacher-app.example/teaclass" ;
	public static final String BsaeImageUrl5="https://api.teacher-app.example/teaperson" ;
	/**
	 * FRAGMENT__SWITH_SYUDENTS below also ends in "/index", but on the third base, so the two are
	 * separate endpoints.
	 */
	public static final String FRAGMENT1 =BsaeImageUrl+"/index"; //老师模块
	//首页
	public static final String FRAGMENT_GG = BsaeImageUrl+"/topnotice";//老师首页滚动通知头条
	public static final String FRAGMENT_DT = BsaeImageUrl+"/topnews";//老师首页滚动动态头条
	//地区三级
	public static final String FRAGMENT__CITY = BsaeImageUrl+"/city";//老师所有中国地区城市 供全部获取使用
	/**
	 * Same "/city" path as the line above but on the third base, so it is a separate endpoint.
	 */
	public static final String FRAGMENT__CITY_LIST = BsaeImageUrl3+"/city";//老师所有中国地区城市 供家长选择地区使用



	public static final String FRAGMENT_SCHOOL_GG = BsaeImageUrl+"/notice";//老师学校通知
	public static final String FRAGMENT__ZZ = BsaeImageUrl+"/register";//老师注册（终端）
	public static final String LOG = BsaeImageUrl+"/login";//老师登录
	public static final String FRAGMENT__PASS = BsaeImageUrl+"/forgetpwd";//老师密码找回
	public static final String FRAGMENT__SEMND_MSG = BsaeImageUrl3+"/suggest";//老师意见反馈
	/**
	 * Differs from FRAGMENT__SEMND_MSG in both base and path; the two names are not
	 * interchangeable.
	 */
	public static final String FRAGMENT__SEND_MSG = BsaeImageUrl+"/duanxin";

//	老师端
	public static final String FRAGMENT__CLASS = BsaeImageUrl+"/getclass";//老师获取所带班级
	/**
	 * Same "/getclass" path as FRAGMENT__CLASS but on the third base; the "/getschool" pair below
	 * follows the same split.
	 */
	public static final String FRAGMENT__CLASS_LIST = BsaeImageUrl3+"/getclass";//获取要选择的班级
	public static final String FRAGMENT__SCHOOL = BsaeImageUrl+"/getschool";//老师查询学校
	public static final String FRAGMENT__SCHOOL_LIST = BsaeImageUrl3+"/getschool";//注册中选择学校
	public static final String FRAGMENT__SEND_LIST = BsaeImageUrl3+"/addchild";//老师(注册后)添加班级
	public static final String FRAGMENT__CLASS_DT = BsaeImageUrl+"/dynamics";//老师班级动态
	/**
	 * Holds exactly the same string as FUNCTIONAL_CONTACTS.
	 */
	public static final String FRAGMENT__SHOW_CLASS = BsaeImageUrl2+"/gerlxr";//老师显示班级通信录列表
	//	家长端
	public static final String FRAGMENT__STUDENT_INFORMATION = BsaeImageUrl3+"/stulist";//家长切换页面学生信息
	/**
	 * Holds exactly the same string as FUNCTIONAL_CLASS_PEOPLE.
	 */
	public static final String FRAGMENT__SWITH_CHAT = BsaeImageUrl4+"/stulist";//老师信息
	/**
	 * Built on the first base even though it sits among the third-base entries.
	 */
	public static final String POST_STDENTS = BsaeImageUrl+"/addclass";//家长添加学生 提交得 URL（家长切换页面得  添加学生 （老师端））
	public static final String FRAGMENT__STUDENT_DEL = BsaeImageUrl3+"/delstu";
	public static final String FRAGMENT__MODIFY_USERNAME = BsaeImageUrl3+"/upname";//老师修改姓名
	public static final String FRAGMENT__SWITH_SYUDENTS = BsaeImageUrl3+"/index";//老师获取所用学生业务界面
	public static final String FRAGMENT__SWITH_SEND = BsaeImageUrl3+"/qiehuanstu";//老师切换通信录所用学生
	public static final String FRAGMENT__UPDATA_PHONE = BsaeImageUrl3+"/uptel";//老师修改手机
	public static final String FRAGMENT__UPDATA_PASS = BsaeImageUrl3+"/updatepwd";//老师修改密码
	public static final String FRAGMENT__INQUIRY_LIST = BsaeImageUrl3+"/scorequery";//老师获取考试列表
	public static final String FRAGMENT__INQUIRY_LIST_SHOW = BsaeImageUrl3+"/scoreview";//老师获取考试内容
	public static final String FRAGMENT__LEAVE_LIST = BsaeImageUrl3+"/qingjia";//老师请假
	public static final String FRAGMENT__FOODCARD = BsaeImageUrl2+"/records";//老师吃饭卡信息
	public static final String FRAGMENT__SAFENOTICE = BsaeImageUrl2+"/security";//老师安全通知消息
//	老师联系人
	public static final String FRAGMENT__SWITH_SCHOOL_SHOWLIST = BsaeImageUrl2+"/stulxr";//老师通信录中选择所需-选择家长联系人显示
	public static final String FRAGMENT__SWITH_NAME_SHOW = BsaeImageUrl5+"/getnames";//老师通信录中获取用户列表
	public static final String FRAGMENT__PARENT_PHONE = BsaeImageUrl2+"/child";//老师通信录 根据ID 获取需要数据  去电 短信显示
	public static final String FRAGMENT__STUDENTS_INFORMATION = BsaeImageUrl4+"/lxr";//老师家长联系人信息
	public static final String FRAGMENT_SHOW = BsaeImageUrl+"/fccontent";
	public static final String FUNCTIONAL_CONTACTS = BsaeImageUrl2+"/gerlxr";//个人通信录
//	增加号码
public static final String FRAGMENT__PARENT_ADD_PHONE= BsaeImageUrl4+"/addqqtel";

	//详情
	public static final String FRAGMENT__PARENT_ALL= BsaeImageUrl5+"/qingjiaxq";//详情  请假信息
	//删除
	public static final String FRAGMENT__PARENT_DELLL_PHONE= BsaeImageUrl4+"/delqqh";

	/**
	 * Belongs with the other "qingjia…" leave endpoints, all on the fifth base: details, reviewed
	 * and pending lists.
	 */
	public static final String FRAGMENT__PARENT_NO= BsaeImageUrl5+"/qingjiacz";

	/**
	 * Sits on the fifth base along with "/safecard" and "/safacont" further down.
	 */
	public static final String FRAGMENT__PARENT_Y= BsaeImageUrl5+"/monthsafa";

	//已审核
	public static final String FRAGMENT__PARENT_YSH= BsaeImageUrl5+"/qingjiaysh";

//	修改号码
	public static final String FRAGMENT__PARENT_MODIFY_PHONE=BsaeImageUrl2+"/upqqh";




	//待审核
	public static final String FRAGMENT__PARENT_QJDS= BsaeImageUrl5+"/qingjiadsh";

	//老师删除联系人电话
	public static final String FRAGMENT__PARENT_DEL_PHONE=BsaeImageUrl4+"/delqqh";

	//老师修改联系人电话
	public static final String FRAGMENT__PARENT_MODIF_PHONE=BsaeImageUrl4+"/upqqh";
//发件箱
	public static final String FRAGMENT__PARENT_SEND=BsaeImageUrl2+"/outbox";
	//发件箱中获取内容
	public static final String FRAGMENT__PARENT_SEND_SHOW=BsaeImageUrl2+"/outboxcont";
	/**
	 * Shares the fifth base with "/monthsafa" and with the next constant.
	 */
	public static final String FRAGMENT__PARENT_SENDS=BsaeImageUrl5+"/safecard";
	public static final String FRAGMENT__PARENT_Z=BsaeImageUrl5+"/safacont";

	/**
	 * Fetches a single message's content; its list is "/inbox" below, mirroring the "/outbox" and
	 * "/outboxcont" pair.
	 */
	public static final String FRAGMENT__PARENT_GET=BsaeImageUrl2+"/inboxcont";
	/**
	 * Uses the same second base as the inbox and outbox endpoints.
	 */
	public static final String FUNCTIONAL_SEND_LETTER=BsaeImageUrl2+"/sendmessage";
	//收件箱
	public static final String FRAGMENT__PARENT_COMN=BsaeImageUrl2+"/inbox";

	/**
	 * Logout sits on the third base, while login (LOG) sits on the first.
	 */
	public static final String FRAGMENT__OUTAPP = BsaeImageUrl3+"/loginout";

	//版本更新
	public static final String FRAGMENT__UPAPP = BsaeImageUrl5+"/upgrade";

	//功能
	public static final String FUNCTIONAL_PAYMENT = BsaeImageUrl4+"/recharge";//家长充值
	/**
	 * Shares the fourth base with the recharge and "/alipay" endpoints beside it.
	 */
	public static final String FUNCTIONAL_PAYMENT_TWO= BsaeImageUrl4+"/totaljr";//老师端统计信息接口
	/**
	 * Separate from FUNCTIONAL_PAYMENT above, although both are payment-related and on the fourth
	 * base.
	 */
	public static final String FUNCTIONAL_PAYMENT_PAY= BsaeImageUrl4+"/alipay";
	//老师班级通信录
	public static final String FUNCTIONAL_CLASS_PEOPLE = BsaeImageUrl4+"/stulist";//班级列表及学生成员信息
	/**
	 * Belongs to the group of card and solution endpoints that all use the fourth base.
	 */
	public static final String FUNCTIONAL_CCAED_PAY = BsaeImageUrl4+"/canka";//老师吃卡接口
	public static final String FUNCTIONAL_SCHOOL_PAY = BsaeImageUrl4+"/solution";//老师学校解决方案信息接口
	/**
	 * "/water" and "/shuika" below are two distinct endpoints on the same base.
	 */
	public static final String FUNCTIONAL_WATER_PAY = BsaeImageUrl4+"/water";//老师换水卡接口
	public static final String FUNCTIONAL_WARTER_PAY = BsaeImageUrl4+"/shuika";//老师水卡接口
}

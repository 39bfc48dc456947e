/*
 * Collects result codes as String constants, so comparisons must use equals on the code text, not
 * == or numeric parsing.
 */
package com.qualerix.ydbao.core.http;

public class HttpStatus {

	public final static String LOGIN_REGISTER_SUCCESS = "100";
	public final static String REGISTER_FAIL = "102";
	public final static String SIGN_ERROR = "201";
	public final static String DATA_ERROR = "211";
	public final static String DATABASE_EXECUTE_FAIL = "221";
	public final static String USER_NAME_OR_PASSWORD_ERROR = "101";
	public final static String COMPANY_ALREADY_EXIST = "111";
	public final static String PHONE_NUMBER_ALREADY_EXIST = "112";
	public final static String SMS_CODE_OVERDUE = "113";
	public final static String REGISTER_OVERDUE = "114";

	public final static String SIGN_OVERDUE = "121";
	public final static String STATISTICAL_ANOMALY = "122";

	public final static String RETURN_MASSAGE = "321";
	public static final String MESSAGE_EXPIRATION = "322";
	
	/**
	 * There are two separate success values, 100 and 200, and a check against one does not match
	 * the other.
	 */
	public static final String REQUEST_SUCCESS = "200";
	public static final String PHONE_NO_REGISTER = "116";
	
	public static final String DELETE_STORE_SUCCESS = "300";
	
	//包含商品无绑定相关模块时用作返回码

	public static final String NO_DATA_204 = "204";
	
	/**
	 * NO_DATA (355) and NO_DATA_204 are distinct codes, so matching one does not cover the other.
	 */
	public final static String NO_DATA = "355";
	
	
	
	public final static String RESULT_NOT_OBTAIN = "123";
	
	/*
	 * 	100  注册成功
101  用户名或者密码不正确
102  注册失败
111  公司已存在
113  短信验证码已失效
211 数据错误
221 数据库执行失败
	 */
}

package cn.norrorel.app.database;

import java.util.HashMap;

/**
 * 用户密码存储接口(操作SqlLite数据库)
 * 
 * 
 */
public interface PasswordStore {

	/**
	 * 根据用户名查找密码
	 * @param username 用户id
	 * @param password_type 密码类型
	 * @return 用户id与密码的映射
	 */
	HashMap findPasswords(String username, String password_type);

	/**
	 * 保存用户名和密码到用户密码表
	 *
	 */
	void savePassword(String username, String password, String password_type);

}

/*
 * A serializable bean for one notification entry, holding the fields listed in the block comment
 * below. Each accessor reads or writes its field directly, and the no-argument constructor sets
 * nothing, so every field starts at its Java default.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class NC extends Model implements Serializable {

	/*
    NC Id  <nc_id>
    成员编号 <user_code>
    通知日期 <notify_date>
    通知标题 <title>
    通知内容名称 <name>
    通知内容描述 <description>
    应用代码 <app_code>
    应用流程实例编号 <app_inst_id>
    通知标志 <notified>
	 */
	
	
	private static final long serialVersionUID = -930867872010714447L;
	
	private int nc_id;
	private String user_code;
	/**
	 * notify_date is a mutable java.util.Date; the getter and setter pass the same instance, so
	 * changing a returned Date changes this object's value too.
	 */
	private Date notify_date;
	private String title;
	private String name;
	private String description;
	private String app_code;
	private String app_inst_id;
	/**
	 * notified is stored as text, not a boolean, and nothing here limits which values it may take.
	 */
	private String notified;

	

	public int getNc_id() {
		return nc_id;
	}

	public void setNc_id(int nc_id) {
		this.nc_id = nc_id;
	}

	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	public Date getNotify_date() {
		return notify_date;
	}

	public void setNotify_date(Date notify_date) {
		this.notify_date = notify_date;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getApp_code() {
		return app_code;
	}

	public void setApp_code(String app_code) {
		this.app_code = app_code;
	}

	public String getApp_inst_id() {
		return app_inst_id;
	}

	public void setApp_inst_id(String app_inst_id) {
		this.app_inst_id = app_inst_id;
	}

	public String getNotified() {
		return notified;
	}

	public void setNotified(String notified) {
		this.notified = notified;
	}

	

	
	/**
	 * The only constructor; it leaves nc_id at 0 and every reference field null.
	 */
	public NC(){
		
	}



	

	
	
}

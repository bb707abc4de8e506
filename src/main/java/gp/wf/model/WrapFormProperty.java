/*
 * Copies an engine form property into public fields, adds a prefix to its id and adds extra
 * information that depends on the type.
 */
package gp.wf.model;

import org.activiti.engine.form.FormProperty;

/**
 * 包装了表单控件属性对象的model
 */
public class WrapFormProperty {
	public String id;
	
	public String name;
	
	public String value;
	
	/** 类型 */
	public String type;
	
	/** 可读 */
	public Boolean isReadable;
	
	/** 必填 */
	public Boolean isRequired;
	
	/** 可写 */
	public Boolean isWritable;
	
	/** 控件的附加信息，仅enum（可选值）和date（日期格式）类型提供 */
	public Object info;
	
	public WrapFormProperty(FormProperty fp) {
		this.type = fp.getType().getName();
		// Example: an engine id "amount" becomes "gywf_fp_amount".
		this.id = "gywf_fp_" + fp.getId();
		this.name = fp.getName();
		this.value = fp.getValue();
		this.isReadable = fp.isReadable();
		this.isRequired =fp.isRequired();
		this.isWritable = fp.isWritable();
		// Only the enum and date types fill info, from the "values" or "datePattern" entry. For
		// other types, or if the lookup throws, info stays null.
		try {
			if (this.type.equals("enum")) {
				this.info = fp.getType().getInformation("values");
			} else if (this.type.equals("date")) {
				this.info = fp.getType().getInformation("datePattern");
			}
		} catch (Exception e) {
		}
	}
}

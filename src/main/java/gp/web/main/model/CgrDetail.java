/*
 * Serializable bean, extending Model, for one detail row of a code rule, linked by cgr_id. It
 * holds fixed text, date format, parameter type, length, substring and fill settings, sequence
 * numbers and an order. The @Repository annotation registers it as a Spring component named
 * "CgrDetail" wherever component scanning covers this package. Every field has a plain getter and
 * setter and no checks.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

import org.springframework.stereotype.Repository;

/**
 *编码规则信息表
 */
@Repository(value="CgrDetail")
public class CgrDetail extends Model implements Serializable 
{
 
	private static final long serialVersionUID = 5783668607550168330L;

	/**
	 * Numeric fields default to 0 and String fields to null until their setters run.
	 */
	private int id;
    
	/**
	 * cgr_id matches the key field name of CodeGenRule and BaseSeq.
	 */
	private int cgr_id;
    
	private String code;
    
	private String fixed_text;
	
	private String date_format;
	
	private String uparam_type;
	
    /**
     * len is an int with no lower or upper bound enforced here.
     */
    private int len;
    
    /**
     * is_substr is held as a String, not a boolean, and its content is not checked.
     */
    private String is_substr;
    
    /**
     * sub_start and sub_end are independent ints; nothing here requires start not to exceed end or
     * checks them against len.
     */
    private int sub_start;
    
    private int sub_end;
    
    /**
     * fill_char is a String, so it may hold any number of characters, including none or null.
     */
    private String fill_char;
    
    /**
     * is_fillafter is a free String flag, not a boolean.
     */
    private String is_fillafter;
    
    /**
     * seed, step, step_jmp, min_value, max_value and reset_mode have the same names and types as
     * the fields of BaseSeq.
     */
    private long seed;

    private long step;
    
    private long step_jmp;
    
    private long min_value;
    
    private long max_value;
    
    private String reset_mode;
    
    /**
     * order_seq is stored only; nothing here sorts or compares beans by it.
     */
    private int order_seq;
    
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getCgr_id() {
		return cgr_id;
	}
	public void setCgr_id(int cgr_id) {
		this.cgr_id = cgr_id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getDate_format() {
		return date_format;
	}
	public void setDate_format(String date_format) {
		this.date_format = date_format;
	}
 
	public String getIs_substr() {
		return is_substr;
	}
	public void setIs_substr(String is_substr) {
		this.is_substr = is_substr;
	}
	public int getSub_start() {
		return sub_start;
	}
	public void setSub_start(int sub_start) {
		this.sub_start = sub_start;
	}
	public int getSub_end() {
		return sub_end;
	}
	public void setSub_end(int sub_end) {
		this.sub_end = sub_end;
	}
	public String getFill_char() {
		return fill_char;
	}
	public void setFill_char(String fill_char) {
		this.fill_char = fill_char;
	}
	public String getIs_fillafter() {
		return is_fillafter;
	}
	public void setIs_fillafter(String is_fillafter) {
		this.is_fillafter = is_fillafter;
	}
	public long getSeed() {
		return seed;
	}
	public void setSeed(long seed) {
		this.seed = seed;
	}
	public long getStep() {
		return step;
	}
	public void setStep(long step) {
		this.step = step;
	}
	public long getStep_jmp() {
		return step_jmp;
	}
	public void setStep_jmp(long step_jmp) {
		this.step_jmp = step_jmp;
	}
	public int getOrder_seq() {
		return order_seq;
	}
	public void setOrder_seq(int order_seq) {
		this.order_seq = order_seq;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public void setFixed_text(String fixed_text) {
		this.fixed_text = fixed_text;
	}
	public String getFixed_text() {
		return fixed_text;
	}
	public void setMin_value(long min_value) {
		this.min_value = min_value;
	}
	public long getMin_value() {
		return min_value;
	}
	public void setMax_value(long max_value) {
		this.max_value = max_value;
	}
	public long getMax_value() {
		return max_value;
	}
	public void setLen(int len) {
		this.len = len;
	}
	public int getLen() {
		return len;
	}
	public String getReset_mode() {
		return reset_mode;
	}
	public void setReset_mode(String reset_mode) {
		this.reset_mode = reset_mode;
	}
	public void setUparam_type(String uparam_type) {
		this.uparam_type = uparam_type;
	}
	public String getUparam_type() {
		return uparam_type;
	}
	
	
}
